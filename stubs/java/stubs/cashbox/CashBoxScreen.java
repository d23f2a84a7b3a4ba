/*
 * Example of the cash-box screen, which is not part of this code: it does the screen's part and no more. A CashBox
 * and a CashBoxDetail over plain values (the POS, its open session, a patient, an episode, the selected lines and
 * the tenders typed in), and main() makes the calls a screen makes, in order, on an episode it is handed: invoices
 * for the selection, payment by cash and by card, an IMED bonus, a partial void, a full void, a prepayment receipt.
 * The episode (HIS admission, prescriptions, orders) comes from outside the cash box; episode() writes one.
 * Run after stubs/setup.sh:
 *   java -DPropertyFile=target/Adempiere.properties -cp "target/classes:$(cat target/cp.txt)" stubs.cashbox.CashBoxScreen
 * It works in one transaction and rolls it back at the end.
 */
package stubs.cashbox;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.adempiere.core.domains.models.X_HIS_Episode;
import org.adempiere.core.domains.models.X_HIS_POSPaymentSummary;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MOrder;
import org.compiere.model.MOrderLine;
import org.compiere.model.MPOS;
import org.compiere.model.MProduct;
import org.compiere.model.MRequisition;
import org.compiere.model.MRequisitionLine;
import org.compiere.model.MSysConfig;
import org.compiere.model.MTax;
import org.compiere.model.Query;
import org.compiere.process.DocAction;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Trx;

import cl.lannozo.cashbox.base.info.CashBoxBonusInfo;
import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.base.info.CashBoxDetailInfo;
import cl.lannozo.cashbox.base.info.CashBoxDiscountInfo;
import cl.lannozo.cashbox.base.info.CashBoxTreatmentInfo;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.base.interfaces.CashBoxDetail;
import cl.lannozo.cashbox.service.CashBoxBonusProcess;
import cl.lannozo.cashbox.service.CashBoxCreditProcess;
import cl.lannozo.cashbox.service.CashBoxInvoiceProcess;
import cl.lannozo.cashbox.service.CashBoxPaymentProcess;
import cl.lannozo.cashbox.service.CashBoxVoidProcess;
import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.pos.imed.service.ConvenioBuilder;
import cl.lannozo.pos.imed.service.ImedDecoder;
import cl.lannozo.pos.imed.service.ImedService;
import cl.lannozo.pos.imed.service.MessageBuilder;
import cl.lannozo.pos.imed.service.MessageLineBuilder;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;
import cl.lannozo.pos.imed.service.payload.LineMessage;
import stubs.launcher.Host;

public class CashBoxScreen implements CashBox {

	public static final int POS = 1000000;

	private final Properties ctx;
	private final MPOS pos;
	private final MBPartner partner;
	private final int episodeId, sessionId;
	public final Detail detail = new Detail();
	public final List<X_HIS_POSPaymentSummary> summary = new ArrayList<>();
	public BigDecimal pending = Env.ZERO;
	private MPOSTransaction transaction;

	public CashBoxScreen(Properties ctx, int sessionId, MBPartner partner, int episodeId) {
		this.ctx = ctx;
		this.pos = new MPOS(ctx, POS, null);
		this.sessionId = sessionId;
		this.partner = partner;
		this.episodeId = episodeId;
	}

	/** The cashier opens the POS's session (status OP), which the screen then works in */
	public static int openSession(Properties ctx, String trxName) {
		MPOSSession session = new MPOSSession(ctx, 0, trxName);
		session.setAD_Org_ID(Host.ORG_ID);
		session.setC_POS_ID(POS);
		session.setName("Caja 1");
		session.setEX_PosSessionStatus("OP");
		session.setDateFrom(new Timestamp(System.currentTimeMillis()));
		session.saveEx();
		return session.getC_POSSession_ID();
	}

	/** A tender as the payment panel lists it, of the POS payment type with that Value */
	public X_HIS_POSPaymentSummary tender(String posPaymentType, int amount) {
		MPOSPaymentType type = MPOSPaymentType.getByValue(ctx, posPaymentType, Env.getAD_Client_ID(ctx));
		X_HIS_POSPaymentSummary tender = new X_HIS_POSPaymentSummary(ctx, 0, null);
		tender.setTenderType(type.getTenderType());
		tender.setName(type.getName());
		tender.setC_POSPaymentType_ID(type.getC_POSPaymentType_ID());
		tender.setPayAmt(BigDecimal.valueOf(amount));
		tender.setGenerateTicket(true);
		summary.add(tender);
		return tender;
	}

	/** A new sale in the session: a new POS transaction, nothing selected, no tenders */
	public void newSale(String trxName) {
		createTransaction(trxName);
		detail.rows.clear();
		detail.discounts.clear();
		detail.payments.clear();
		summary.clear();
		pending = Env.ZERO;
	}

	/** The invoice button: the documents of the selected lines */
	public CashBoxInvoiceProcess invoice(String trxName) {
		CashBoxInvoiceProcess invoices = new CashBoxInvoiceProcess(this);
		invoices.generateInvoices(trxName, detail);
		return invoices;
	}

	/** The pay button: the tenders become payments, allocated with the bonuses to the documents */
	public void pay(CashBoxInvoiceProcess invoices, String trxName) {
		CashBoxPaymentProcess payments = new CashBoxPaymentProcess(this, getAD_Org_ID());
		payments.processTenderTypes(trxName, summary, Map.of(), new ArrayList<>(), episodeId);
		payments.allocateDocuments(invoices.getInvoiceInfo(), getWriteOff(), false, detail, invoices.getTreatmentOrderId(), invoices.getGeneratedCreditMemos());
	}

	/** What the bonus panel puts in the context for CashBoxBonusProcess: patient, episode, POS */
	public void setBonusContext() {
		Env.setContext(ctx, 0, "Cashbox_bPartnerId", partner.getC_BPartner_ID());
		Env.setContext(ctx, 0, "Cashbox_episodeId", episodeId);
		Env.setContext(ctx, 0, "Cashbox_posId", POS);
	}

	/** Selects an order line of the episode, grouped as the screen groups them (organization and episode) */
	public CashBoxDetailInfo select(MOrderLine line, String group) {
		CashBoxDetailInfo row = new CashBoxDetailInfo();
		row.setOrderLineId(line.getC_OrderLine_ID());
		row.setEpisodelineId(line.getM_RequisitionLine_ID());
		row.setQty(line.getQtyEntered());
		row.setPrice(line.getPriceActual());
		row.setTotal((BigDecimal) line.get_Value("LineTotalAmt"));
		row.setOrgEpisode(line.getAD_OrgTrx_ID() + "-" + group);
		row.setInvoiceId(0);
		row.setIsPaid(false);
		detail.rows.add(row);
		pending = pending.add(row.getTotal());
		return row;
	}

	public Properties getCtx() { return ctx; }
	public MBPartner getBPartner() { return partner; }
	public MPOS getM_POS() { return pos; }
	public void createTransaction(String trxName) { createTransaction(partner.getC_BPartner_ID(), episodeId, Env.getAD_User_ID(ctx), trxName); }
	public void createTransaction(Integer patientID, Integer moduleID, Integer userID, String trxName) {
		transaction = new MPOSTransaction(ctx, 0, trxName);
		transaction.setAD_Org_ID(pos.getAD_Org_ID());
		transaction.setC_BPartner_ID(patientID);
		transaction.setHIS_Episode_ID(moduleID == null ? 0 : moduleID);
		transaction.setAD_User_ID(userID == null ? Env.getAD_User_ID(ctx) : userID);
		transaction.setC_POSSession_ID(sessionId);
		transaction.setDateAcct(getDateTrx());
		transaction.saveEx();
	}
	public MPOSTransaction getOrCreateTransaction(String trxName) {
		if (transaction == null)
			createTransaction(trxName);
		return transaction;
	}
	public MPOSTransaction getCurrentTransaction() { return transaction; }
	public void setCurrentTransaction(MPOSTransaction transaction) { this.transaction = transaction; }
	public Timestamp getDateTrx() { return new Timestamp(System.currentTimeMillis()); }
	public int getC_Currency_ID() { return 228; }
	public int getPOSSessionID() { return sessionId; }
	public boolean hasBPartner() { return partner != null; }
	public CashBoxDetail getDetailPanel() { return detail; }
	public BigDecimal getPending() { return pending; }
	public int getC_POS_ID() { return POS; }
	public BigDecimal getPrepaymentAvailable() { return Env.ZERO; }
	public int getAD_Org_ID() { return pos.getAD_Org_ID(); }
	public Integer getEpisodeId() { return episodeId; }
	public List<X_HIS_POSPaymentSummary> getPaymentSummary() { return summary; }
	public BigDecimal getWriteOff() { return Env.ZERO; }
	public String getHealthCareType() { return "A"; }
	public boolean hasBonusNote() { return !detail.discounts.isEmpty(); }

	/** The detail table: the selected lines, the bonuses (discounts) on them and what the cashier marked per line */
	public static class Detail implements CashBoxDetail {
		public final List<CashBoxDetailInfo> rows = new ArrayList<>();
		public final List<CashBoxDiscountInfo> discounts = new ArrayList<>();
		/** payment marked per order line ("Liberado" ...) */
		public final Map<Integer, String> payments = new HashMap<>();

		public List<CashBoxDetailInfo> getSelectedRowsInfo() { return rows; }
		public List<CashBoxDetailInfo> getSelectedRowsInfo(String isIsEpisode) { return rows; }
		public List<Integer> getNoteIds() { return List.of(); }
		public BigDecimal getDiscount(int orderLineId) { return getTotalDiscount(orderLineId); }
		public BigDecimal getCopayment(int orderLineId) { return sum(orderLineId, CashBoxDiscountInfo::getCopayment); }
		public BigDecimal getCopaymentAmt() { return sum(0, CashBoxDiscountInfo::getCopayment); }
		public BigDecimal getTotalDiscount(int orderLineId) { return sum(orderLineId, CashBoxDiscountInfo::getTotalDiscount); }
		public BigDecimal getImedPrice(int orderLineId) { return sum(orderLineId, CashBoxDiscountInfo::getImedPrice); }
		public String getLinePayment(int orderLineId) { return payments.get(orderLineId); }
		/** bonus document → the amount it covers of the invoice's lines */
		public Map<Integer, BigDecimal> getDiscountInfo(MInvoice invoice) {
			Map<Integer, BigDecimal> info = new HashMap<>();
			for (MInvoiceLine line : invoice.getLines())
				for (CashBoxDiscountInfo d : discounts)
					if (d.getEpisodeLineID() == line.get_ValueAsInt("M_RequisitionLine_ID"))
						info.merge(d.getInvoiceID(), d.getBonusAmt(), BigDecimal::add);
			return info;
		}
		public BigDecimal getImedDifference() { return Env.ZERO; }
		public List<Integer> getEpisodeLineIds() { return rows.stream().map(CashBoxDetailInfo::getEpisodelineId).toList(); }
		public List<CashBoxDiscountInfo> getDiscounts() { return discounts; }
		public boolean isPaidTreatment(int row) { return false; }
		public List<CashBoxTreatmentInfo> getPaidPrograms() { return new ArrayList<>(); }
		public List<CashBoxTreatmentInfo> getProgramPayments() { return new ArrayList<>(); }
		public List<CashBoxTreatmentInfo> getProgramBonus() { return new ArrayList<>(); }
		public List<CashBoxTreatmentInfo> getProgramInvoices() { return new ArrayList<>(); }
		public List<CashBoxTreatmentInfo> getPrograms() { return new ArrayList<>(); }
		public BigDecimal getProgramWriteoff() { return Env.ZERO; }

		private BigDecimal sum(int orderLineId, java.util.function.Function<CashBoxDiscountInfo, BigDecimal> amount) {
			int episodeLine = rows.stream().filter(r -> orderLineId == 0 || r.getOrderLineId() == orderLineId).findFirst()
					.map(CashBoxDetailInfo::getEpisodelineId).orElse(-1);
			return discounts.stream().filter(d -> orderLineId == 0 || d.getEpisodeLineID() == episodeLine).map(amount)
					.filter(a -> a != null).reduce(Env.ZERO, BigDecimal::add);
		}
	}

	/**
	 * An episode as the HIS hands it to the cash box: the admission (price list version 1000000), its prescriptions
	 * (a requisition, one line per product) and a completed order whose lines carry the prescription line, the tax
	 * amount and the line total. Returns the order lines.
	 */
	public static List<MOrderLine> episode(Properties ctx, MBPartner patient, List<MProduct> products, List<Integer> taxes, String trxName) {
		X_HIS_Episode episode = new X_HIS_Episode(ctx, 0, trxName);
		episode.setAD_Org_ID(Host.ORG_ID);
		episode.setC_BPartner_ID(patient.getC_BPartner_ID());
		episode.setM_PriceList_ID(1000000);
		episode.setM_PriceList_Version_ID(1000000);
		episode.setLocationType("A");
		episode.saveEx();
		MRequisition requisition = new MRequisition(ctx, 0, trxName);
		requisition.setAD_Org_ID(Host.ORG_ID);
		requisition.setM_Warehouse_ID(1000000);
		requisition.setM_PriceList_ID(1000000);
		requisition.setAD_User_ID(Env.getAD_User_ID(ctx));
		requisition.setDateRequired(new Timestamp(System.currentTimeMillis()));
		requisition.set_ValueOfColumn("HIS_Episode_ID", episode.getHIS_Episode_ID());
		requisition.saveEx();
		MOrder order = new MOrder(ctx, 0, trxName);
		order.setAD_Org_ID(Host.ORG_ID);
		order.setIsSOTrx(true);
		order.setC_DocTypeTarget_ID(DB.getSQLValueEx(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name='Standard Order' AND AD_Client_ID=?", Host.CLIENT_ID));
		order.setBPartner(patient);
		order.setM_PriceList_ID(1000000);
		order.setM_Warehouse_ID(1000000);
		order.saveEx();
		for (int i = 0; i < products.size(); i++) {
			MRequisitionLine prescription = new MRequisitionLine(requisition);
			prescription.setM_Product_ID(products.get(i).getM_Product_ID());
			prescription.setQty(Env.ONE);
			prescription.setC_Tax_ID(taxes.get(i));
			prescription.setPriceActual(price(products.get(i), trxName));
			prescription.set_ValueOfColumn("ProductType", "PR");
			prescription.saveEx();
			MOrderLine line = new MOrderLine(order);
			line.setM_Product_ID(products.get(i).getM_Product_ID());
			line.setC_UOM_ID(100);
			line.setQty(Env.ONE);
			line.setPrice(price(products.get(i), trxName));
			line.setPriceList(line.getPriceActual());
			line.setC_Tax_ID(taxes.get(i));
			line.setAD_OrgTrx_ID(Host.ORG_ID);
			line.setM_RequisitionLine_ID(prescription.getM_RequisitionLine_ID());
			BigDecimal net = line.getPriceActual(), tax = net.multiply(new MTax(ctx, taxes.get(i), trxName).getRate()).divide(Env.ONEHUNDRED, 0, java.math.RoundingMode.HALF_UP);
			line.set_ValueOfColumn("TaxAmt", tax);
			line.set_ValueOfColumn("LineTotalAmt", net.add(tax));
			line.set_ValueOfColumn("M_PriceList_Version_ID", 1000000);
			line.saveEx();
		}
		order.setDocAction(DocAction.ACTION_Complete);
		if (!order.processIt(DocAction.ACTION_Complete))
			throw new IllegalStateException(order.getProcessMsg());
		order.saveEx();
		return Arrays.asList(order.getLines(true, null));
	}

	public static void main(String[] args) throws Exception {
		Properties ctx = Host.start();
		Trx trx = Trx.get(Trx.createTrxName("cashbox"), true);
		String trxName = trx.getTrxName();
		try {
			// what the HIS hands over: a patient with an episode of four prescriptions
			MBPartner patient = new MBPartner(ctx, 0, trxName);
			patient.setValue("P" + System.currentTimeMillis());
			patient.setName("Paciente Ejemplo");
			patient.setTaxID("12345678-5");
			patient.setIsCustomer(true);
			patient.saveEx();
			org.compiere.model.MLocation address = new org.compiere.model.MLocation(ctx, 152, 0, "Santiago", trxName);
			address.saveEx();
			org.compiere.model.MBPartnerLocation location = new org.compiere.model.MBPartnerLocation(patient);
			location.setC_Location_ID(address.getC_Location_ID());
			location.saveEx();
			List<MProduct> products = new ArrayList<>();
			for (String[] p : new String[][] { { "Consulta", "20000" }, { "Examen", "8000" }, { "Procedimiento", "30000" }, { "Control", "15000" } })
				products.add(product(ctx, p[0] + " " + System.currentTimeMillis(), Integer.parseInt(p[1]), trxName));
			List<MOrderLine> lines = episode(ctx, patient, products, List.of(1000000, 1000004, 1000000, 1000000), trxName);
			int episodeId = DB.getSQLValueEx(trxName, "SELECT HIS_Episode_ID FROM M_Requisition r JOIN M_RequisitionLine rl ON rl.M_Requisition_ID = r.M_Requisition_ID WHERE rl.M_RequisitionLine_ID=?",
					lines.get(0).getM_RequisitionLine_ID());

			CashBoxScreen screen = new CashBoxScreen(ctx, openSession(ctx, trxName), patient, episodeId);
			screen.newSale(trxName);
			screen.select(lines.get(0), "visit1");
			screen.select(lines.get(1), "visit2");
			screen.select(lines.get(2), "visit3");
			screen.detail.payments.put(lines.get(2).getC_OrderLine_ID(), "Liberado");
			System.out.println("== invoices for the selection");
			CashBoxInvoiceProcess invoices = screen.invoice(trxName);
			invoices.getInvoiceInfo().forEach(i -> System.out.println(describe(i.getInvoice())));

			System.out.println("== payment by cash and by card");
			screen.tender("X", 40000);
			screen.tender("C", screen.pending.intValue() - 40000).setOperationNumber("000123");
			screen.pay(invoices, trxName);
			invoices.getInvoiceInfo().forEach(i -> System.out.println(describe(new MInvoice(ctx, i.getInvoice().getC_Invoice_ID(), trxName))));
			System.out.println("session lines: " + sessionLines(screen));
			MPOSTransaction firstSale = screen.getCurrentTransaction();

			System.out.println("== an IMED bonus for the fourth prescription (a second sale), the copayment in cash");
			screen.newSale(trxName);
			screen.setBonusContext();
			String folio = sellImedBonus(ctx, lines.get(3), "12345678-5");
			CashBoxBonusProcess bonus = new CashBoxBonusProcess();
			System.out.println("bonus: " + bonus.generateDocuments(trxName, List.of(bonusInfo(lines.get(3), folio, 17850, 12850, 0)),
					CashBoxConstants.get().getElectronicBonusDocTypeID(), 0, new BigDecimal(17850), "E", false, new java.util.Date()));
			MInvoice bonusDocument = bonus.getBonusMap().get(folio);
			screen.detail.discounts.add(new CashBoxDiscountInfo().invoiceID(bonusDocument.getC_Invoice_ID()).episodeLineID(lines.get(3).getM_RequisitionLine_ID())
					.docName("EX_ElectronicBonus").imedPrice(new BigDecimal(17850)).bonusAmt(new BigDecimal(12850)).totalDiscount(new BigDecimal(12850))
					.copayment(new BigDecimal(5000)).taxID(1000000).refBonusLineID(0));
			screen.select(lines.get(3), "visit4");
			CashBoxInvoiceProcess copayment = screen.invoice(trxName);
			screen.tender("X", 5000);
			screen.pay(copayment, trxName);
			System.out.println(describe(new MInvoice(ctx, bonusDocument.getC_Invoice_ID(), trxName)) + " folio " + folio);
			copayment.getInvoiceInfo().forEach(i -> System.out.println(describe(new MInvoice(ctx, i.getInvoice().getC_Invoice_ID(), trxName))));
			System.out.println("session lines: " + sessionLines(screen));
			MPOSTransaction secondSale = screen.getCurrentTransaction();

			System.out.println("== a partial void: the ticket's line of the first sale");
			MInvoice ticket = invoices.getInvoiceInfo().stream().map(i -> i.getInvoice())
					.filter(i -> i.getC_DocTypeTarget_ID() == CashBoxConstants.get().getTicketDocTypeID()).findFirst().get();
			CashBoxVoidProcess partial = new CashBoxVoidProcess(screen);
			partial.setInvoiceLines(new MInvoiceLine[] { ticket.getLines()[0] });
			partial.voidCompleteTransaction(trxName, firstSale.getC_POSTransaction_ID(), "Error de digitación", true, true, false, 0);
			partial.getGeneratedCreditMemos().forEach(m -> System.out.println("credit memo: " + describe(m)));
			partial.getGeneratedTreasuryReturns().forEach(r -> System.out.println("treasury return: " + r.getPayAmt()));

			System.out.println("== a full void of the second sale");
			CashBoxVoidProcess full = new CashBoxVoidProcess(screen);
			full.voidCompleteTransaction(trxName, secondSale.getC_POSTransaction_ID(), "Paciente desiste", true, true, false, 0); // the prescriptions stay
			full.getGeneratedReturns().forEach(p -> System.out.println("payment return: " + p.getDocumentNo() + " " + p.getTenderType() + " " + p.getPayAmt() + " " + p.getDocStatus()));
			full.getGeneratedCreditMemos().forEach(m -> System.out.println("credit memo: " + describe(m)));
			System.out.println("bonus: " + describe(new MInvoice(ctx, bonusDocument.getC_Invoice_ID(), trxName)));
			System.out.println("session lines: " + sessionLines(screen));

			System.out.println("== a prepayment receipt");
			CashBoxCreditProcess credit = new CashBoxCreditProcess(screen);
			credit.setValue("X");
			credit.createCreditPayment(trxName, new BigDecimal("50000"), episodeId);
			System.out.println("prepayment: " + DB.getSQLValueString(trxName, "SELECT d.Name || ' ' || p.PayAmt || ' ' || p.DocStatus FROM C_Payment p"
					+ " JOIN C_DocType d ON d.C_DocType_ID = p.C_DocType_ID WHERE p.HIS_Episode_ID=? AND d.Name='Prepayment'", episodeId)
					+ (credit.getErrorMsg() != null ? " " + credit.getErrorMsg() : ""));
		} finally {
			trx.rollback();
			trx.close();
		}
		System.exit(0);
	}

	/** An IMED bonus as the bonus panel fills it for one line: folio, price and the amounts IMED covered */
	public static CashBoxBonusInfo bonusInfo(MOrderLine line, String folio, int price, int imedAmt, int insuranceAmt) {
		return new CashBoxBonusInfo().episodeLines(String.valueOf(line.getM_RequisitionLine_ID())).payor(line.getParent().getC_BPartner_ID())
				.product(line.getM_Product_ID()).org(line.getAD_OrgTrx_ID()).documentNo(folio).qty(line.getQtyEntered())
				.internalPrice((BigDecimal) line.get_Value("LineTotalAmt")).imedPrice(BigDecimal.valueOf(price)).imedAmt(BigDecimal.valueOf(imedAmt))
				.insuranceAmt(BigDecimal.valueOf(insuranceAmt)).insuranceType(0).copaymentAmt(BigDecimal.valueOf(price - imedAmt - insuranceAmt))
				.prices(line.getLineNetAmt().toString()).taxes(String.valueOf(line.getC_Tax_ID())).taxAmts(line.get_Value("TaxAmt").toString());
	}

	/** The bonus panel's IMED sale of one line (VtaBonInterMul, with the settings' user and the POS's IMED place); the folio */
	public static String sellImedBonus(Properties ctx, MOrderLine line, String patientTaxId) {
		List<LineMessage> items = List.of(new MessageLineBuilder().setValue(new MProduct(ctx, line.getM_Product_ID(), line.get_TrxName()).getValue()).setCodItem(LineMessage.CodItem.OTROS)
				.setQty(line.getQtyEntered().intValue()).setPriceActual(((BigDecimal) line.get_Value("LineTotalAmt")).intValue()).build());
		HeaderMessage sale = new MessageBuilder().setImedUser(MSysConfig.getValue("IMED_SOAP_USER")).setImedPassword(MSysConfig.getValue("IMED_SOAP_PWD"))
				.setFinancerId(78).setOrgId(DB.getSQLValueEx(null, "SELECT EX_Loc_ID FROM C_POS WHERE C_POS_ID=?", POS))
				.setConvenios(List.of(new ConvenioBuilder().setPatientTaxId(patientTaxId).setSequence(1).setEmergency(HeaderMessage.IndUrgencia.NOURGENCIA)
						.setItems(items).build())).build();
		HeaderMessage answer = new ImedService(new ImedDecoder()).vtaBonInterMul(ctx, sale);
		if (answer.getErrorCode() != 0)
			throw new IllegalStateException(answer.getErrorCode() + " " + answer.getErrorMessage());
		return answer.getDocumentNo();
	}

	public static MProduct product(Properties ctx, String name, int price, String trxName) {
		MProduct product = new MProduct(ctx, 0, trxName);
		product.setValue(name);
		product.setName(name);
		product.setC_UOM_ID(100);
		product.setM_Product_Category_ID(1000000);
		product.setC_TaxCategory_ID(1000000);
		product.setProductType(MProduct.PRODUCTTYPE_Service);
		product.saveEx();
		org.compiere.model.MProductPrice pp = new org.compiere.model.MProductPrice(ctx, 1000000, product.getM_Product_ID(), trxName);
		pp.setPrices(BigDecimal.valueOf(price), BigDecimal.valueOf(price), BigDecimal.valueOf(price));
		pp.saveEx();
		return product;
	}

	static String sessionLines(CashBoxScreen screen) {
		return DB.getSQLValueString(screen.getCurrentTransaction().get_TrxName(), "SELECT string_agg(t.Name || ' ' || l.LineTotalAmt, ', ' ORDER BY t.Value) FROM C_POSSessionLine l"
				+ " JOIN C_POSPaymentType t ON t.C_POSPaymentType_ID = l.C_POSPaymentType_ID WHERE l.C_POSSession_ID=?", screen.sessionId);
	}

	static BigDecimal price(MProduct product, String trxName) {
		return DB.getSQLValueBDEx(trxName, "SELECT PriceStd FROM M_ProductPrice WHERE M_Product_ID=? AND M_PriceList_Version_ID=1000000", product.getM_Product_ID());
	}

	static String describe(MInvoice invoice) {
		return new Query(invoice.getCtx(), "C_DocType", "C_DocType_ID=?", null).setParameters(invoice.getC_DocTypeTarget_ID()).first().get_ValueAsString("Name")
				+ " " + invoice.getDocumentNo() + " " + invoice.getDocStatus() + " total " + invoice.getGrandTotal() + " tax "
				+ invoice.getGrandTotal().subtract(invoice.getTotalLines()) + (invoice.isPaid() ? " paid" : "");
	}
}
