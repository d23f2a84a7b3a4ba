/*
 * Tests that drive the cash-box services the way the example screen calls them, each on a patient
 * episode built inside the test transaction, then read the outcome back as single aggregated
 * strings from the database. episode() fills the shared screen and lines fields and starts a sale,
 * so it must run before invoices() or pay(), which act on those fields. The sql, documents and
 * sessionLines helpers turn many rows into one string, so each check is a single assertEquals.
 * Tests that need committed data use a null transaction or a commit, and undo what they leave
 * behind in a finally block.
 */
package cl.lannozo.cashbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.adempiere.core.domains.models.X_EX_Insurance;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MOrderLine;
import org.compiere.model.MSysConfig;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.junit.jupiter.api.Test;
import org.zkoss.zk.ui.util.Clients;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cl.lannozo.cashbox.base.info.CashBoxBonusInfo;
import cl.lannozo.cashbox.base.info.CashBoxDiscountInfo;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.payment.base.CashBoxCollectDetail;
import cl.lannozo.cashbox.service.CashBoxBonusProcess;
import cl.lannozo.cashbox.service.CashBoxCreditProcess;
import cl.lannozo.cashbox.service.CashBoxInvoiceProcess;
import cl.lannozo.cashbox.service.CashBoxPaymentProcess;
import cl.lannozo.cashbox.service.CashBoxVoidProcess;
import cl.lannozo.pos.imed.service.ImedDecoder;
import cl.lannozo.pos.imed.service.ImedService;
import cl.lannozo.pos.imed.service.MessageBuilder;
import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import stubs.cashbox.CashBoxScreen;

/** L1-L7: the cash-box services as the example screen (stubs.cashbox.CashBoxScreen) calls them, on an episode made here */
class CashBoxTest extends HostTest {

	/**
	 * Built by episode(), or directly in the card test; all helpers act on whichever screen is set
	 * last.
	 */
	CashBoxScreen screen;
	/**
	 * Order lines by index: 0 is the taxed 20000 consultation, 1 the exempt 8000 exam, 2 the taxed
	 * 30000 procedure; tests pick lines by these positions.
	 */
	List<MOrderLine> lines;

	/** A patient's episode: a taxed consultation (20000 + IVA), an exempt exam (8000), a taxed procedure (30000 + IVA) */
	void episode() {
		// The nanosecond suffix keeps the partner and product names of this run apart from those
		// of earlier runs.
		String n = String.valueOf(System.nanoTime());
		MBPartner patient = Fixtures.partner(ctx, "Paciente " + n, "12345678-5", trxName);
		// The tax list pairs with the product list by position, so the exam is the only exempt
		// line.
		lines = CashBoxScreen.episode(ctx, patient, List.of(Fixtures.product(ctx, "Consulta " + n, 20000, trxName),
				Fixtures.product(ctx, "Examen " + n, 8000, trxName), Fixtures.product(ctx, "Procedimiento " + n, 30000, trxName)),
				List.of(Fixtures.TAX_IVA, Fixtures.TAX_EXEMPT, Fixtures.TAX_IVA), trxName);
		// The screen gets the episode of the requisition behind the first line's requisition line,
		// read in the same transaction that created it.
		screen = new CashBoxScreen(ctx, CashBoxScreen.openSession(ctx, trxName), patient, DB.getSQLValueEx(trxName, "SELECT r.HIS_Episode_ID FROM M_RequisitionLine rl"
				+ " JOIN M_Requisition r ON r.M_Requisition_ID = rl.M_Requisition_ID WHERE rl.M_RequisitionLine_ID=?", lines.get(0).getM_RequisitionLine_ID()));
		// A new sale must be open before lines are selected or invoiced.
		screen.newSale(trxName);
	}

	/** The three lines selected in three visits, the procedure marked released */
	CashBoxInvoiceProcess invoices() {
		// Each line goes into its own visit key, visit0 to visit2.
		for (int i = 0; i < 3; i++)
			screen.select(lines.get(i), "visit" + i);
		// The payments map is keyed by order line id; marking the procedure released is what l1
		// sees as the separate EX Invoice of 35700.
		screen.detail.payments.put(lines.get(2).getC_OrderLine_ID(), "Liberado");
		return screen.invoice(trxName);
	}

	/** Cash first, the rest by card (typed in from the voucher) */
	void pay(CashBoxInvoiceProcess invoices, int cash) {
		// Cash is tendered first under tender type X.
		screen.tender("X", cash);
		// Card covers only what cash leaves, and only when cash is short: with the full 67500
		// pending and 40000 cash, the card gets 27500.
		if (screen.pending.intValue() > cash)
			screen.tender("C", screen.pending.intValue() - cash).setOperationNumber("000123");
		// Both tenders are posted together against the invoices just created.
		screen.pay(invoices, trxName);
	}

	/**
	 * Returns one value, which is why the queries aggregate their rows with string_agg.
	 */
	String sql(String select, Object... params) {
		return DB.getSQLValueStringEx(trxName, select, params);
	}

	/** Document type, total and tax of the transaction's documents */
	String documents(int transactionId) {
		// Tax is derived as GrandTotal minus TotalLines, e.g. 23800 - 20000 = 3800; ordering by
		// name, then total descending, keeps the string the same on every run.
		return sql("SELECT string_agg(d.Name || ' ' || i.GrandTotal || ' ' || (i.GrandTotal - i.TotalLines) || ' ' || i.DocStatus, ', ' ORDER BY d.Name, i.GrandTotal DESC)"
				+ " FROM C_Invoice i JOIN C_DocType d ON d.C_DocType_ID = i.C_DocTypeTarget_ID"
				+ " WHERE i.C_Invoice_ID IN (SELECT C_Invoice_ID FROM C_POSTransactionLine WHERE C_POSTransaction_ID=?)", transactionId);
	}

	String sessionLines() {
		// One entry per payment type of the open session, ordered by the type's value.
		return sql("SELECT string_agg(t.Value || ' ' || l.LineTotalAmt, ', ' ORDER BY t.Value) FROM C_POSSessionLine l"
				+ " JOIN C_POSPaymentType t ON t.C_POSPaymentType_ID = l.C_POSPaymentType_ID WHERE l.C_POSSession_ID=?", screen.getPOSSessionID());
	}

	int transactionId() {
		// After a void the screen's current transaction is the one holding the credit memos, so
		// tests that void first keep the original id.
		return screen.getCurrentTransaction().getC_POSTransaction_ID();
	}

	@Test
	void l1InvoicesTheSelectionAsTicketExemptTicketAndInvoiceWithTaxes() {
		episode();
		invoices();
		// Consultation 20000 + 3800 IVA = 23800 as a ticket, exam 8000 with no tax as an exempt
		// ticket, procedure 30000 + 5700 = 35700 as an invoice, all completed.
		assertEquals("AR Exempt Ticket 8000 0 CO, AR Ticket 23800 3800 CO, EX Invoice 35700 5700 CO", documents(transactionId()));
	}

	@Test
	void l2PaysByCashAndCardAllocatesAndAddsToTheSessionTotals() {
		episode();
		CashBoxInvoiceProcess invoices = invoices();
		pay(invoices, 40000);
		assertEquals("C 27500 CO Y, X 40000 CO Y", sql("SELECT string_agg(p.TenderType || ' ' || p.PayAmt || ' ' || p.DocStatus || ' ' || p.IsAllocated, ', '"
				+ " ORDER BY p.TenderType) FROM C_Payment p JOIN C_POSTransactionLine l ON l.C_Payment_ID = p.C_Payment_ID WHERE l.C_POSTransaction_ID=?", transactionId()));
		// All three invoices are marked paid once the two payments are allocated.
		assertEquals("Y Y Y", sql("SELECT string_agg(IsPaid, ' ') FROM C_Invoice WHERE C_Invoice_ID IN (SELECT C_Invoice_ID FROM C_POSTransactionLine"
				+ " WHERE C_POSTransaction_ID=?)", transactionId()));
		// cash adds the POS's opening amount (20000) on the session's first cash movement
		assertEquals("C 27500, X 60000", sessionLines());
	}

	@Test
	void l2PrintsTheCardVoucherThroughItsReportProcess() throws Exception {
		// Needs no episode: the voucher text is passed to the report and the test looks for it on
		// the PDF's first page.
		File pdf = CashBoxPaymentProcess.getTransbankVoucher("VENTA 15000 AUT 123456");
		assertTrue(new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1).contains("voucher = VENTA 15000 AUT 123456"));
	}

	@Test
	void l3VoidsTheTransactionCompletelyWithThePaymentReturnsAndTheOrder() {
		episode();
		pay(invoices(), 40000);
		// Kept before voiding, since the void changes the screen's current transaction.
		int transactionId = transactionId();
		CashBoxVoidProcess voids = new CashBoxVoidProcess(screen);
		voids.voidCompleteTransaction(trxName, transactionId, "Paciente desiste", true, true, true, 0);
		// cash comes back as cash (return rule 1), the card only as a reversal of the same tender (rule 2)
		assertEquals("AR Return C 27500 CO, AR Return X 40000 CO", sql("SELECT string_agg(d.Name || ' ' || p.TenderType || ' ' || p.PayAmt || ' ' || p.DocStatus, ', '"
				+ " ORDER BY p.TenderType) FROM C_Payment p JOIN C_DocType d ON d.C_DocType_ID = p.C_DocType_ID WHERE p.Reversal_ID IN (SELECT C_Payment_ID"
				+ " FROM C_POSTransactionLine WHERE C_POSTransaction_ID=?)", transactionId));
		// One credit memo mirrors each document of l1, with the same total and tax.
		assertEquals("AR Credit Memo 23800 3800 CO, AR Credit Memo 8000 0 CO, EX Credit Memo 35700 5700 CO", documents(screen.getCurrentTransaction().getC_POSTransaction_ID()));
		// The cross join yields one row holding the order's status and the transaction's void
		// flag.
		assertEquals("VO Y", sql("SELECT o.DocStatus || ' ' || t.IsVoided FROM C_Order o, C_POSTransaction t WHERE o.C_Order_ID=? AND t.C_POSTransaction_ID=?",
				lines.get(0).getC_Order_ID(), transactionId));
		// the card line back at zero is dropped, the cash line keeps the opening amount
		assertEquals("X 20000", sessionLines());
	}

	/** L3: a cash payment not in tens comes back rounded to tens, and the return's allocation nets to zero */
	@Test
	void l3VoidOfCashNotInTensBalancesTheReturnAllocation() {
		episode();
		// Cash of 40005 leaves a card tender of 67500 - 40005 = 27495.
		pay(invoices(), 40005);
		int transactionId = transactionId();
		new CashBoxVoidProcess(screen).voidCompleteTransaction(trxName, transactionId, "Paciente desiste", true, true, true, 0);
		// The subquery sums every line of the allocation header that the cash return belongs to,
		// write-offs included.
		assertEquals("40000 0", sql("SELECT p.PayAmt || ' ' || (SELECT SUM(Amount + WriteOffAmt) FROM C_AllocationLine WHERE C_AllocationHdr_ID = a.C_AllocationHdr_ID)"
				+ " FROM C_Payment p JOIN C_AllocationLine a ON a.C_Payment_ID = p.C_Payment_ID WHERE p.TenderType='X' AND p.Reversal_ID IN (SELECT C_Payment_ID"
				+ " FROM C_POSTransactionLine WHERE C_POSTransaction_ID=?)", transactionId));
	}

	@Test
	void l3VoidsOneLinePartiallyWithATreasuryReturn() {
		episode();
		CashBoxInvoiceProcess invoices = invoices();
		pay(invoices, 40000);
		int transactionId = transactionId();
		// The ticket is found by its 23800 total, not by its position in the invoice info.
		MInvoice ticket = invoices.getInvoiceInfo().stream().map(i -> i.getInvoice()).filter(i -> i.getGrandTotal().intValue() == 23800).findFirst().get();
		CashBoxVoidProcess voids = new CashBoxVoidProcess(screen);
		// Only the ticket's first line is voided, not the whole transaction.
		voids.setInvoiceLines(new MInvoiceLine[] { ticket.getLines()[0] });
		voids.voidCompleteTransaction(trxName, transactionId, "Error de digitación", true, true, false, 0);
		// Only the consultation ticket gets a credit memo; the other two documents stay as they
		// were.
		assertEquals("AR Credit Memo 23800 3800 CO", documents(screen.getCurrentTransaction().getC_POSTransaction_ID()));
		// The ticket's full 23800 goes back as a treasury return.
		assertEquals(23800, voids.getGeneratedTreasuryReturns().get(0).getPayAmt().intValue());
		// The original cash and card payments stay completed, since the money goes back as a
		// treasury return.
		assertEquals("CO CO", sql("SELECT string_agg(DocStatus, ' ') FROM C_Payment WHERE C_Payment_ID IN (SELECT C_Payment_ID FROM C_POSTransactionLine"
				+ " WHERE C_POSTransaction_ID=?)", transactionId));
	}

	/** L3: a partial void of a card payment asked as a cash return gives the card amount back in cash (the void runs in a transaction of its own: the sale is committed) */
	@Test
	void l3PartialVoidWithACashReturnReturnsInCash() {
		episode();
		// Only the exempt exam is sold, so the card covers all 8000.
		screen.select(lines.get(1), "visit0");
		CashBoxInvoiceProcess exam = screen.invoice(trxName);
		screen.tender("C", 8000).setOperationNumber("000123");
		screen.pay(exam, trxName);
		// The card payment's transaction line is the one handed to the partial void.
		int line = DB.getSQLValueEx(trxName, "SELECT l.C_POSTransactionLine_ID FROM C_POSTransactionLine l JOIN C_Payment p ON p.C_Payment_ID = l.C_Payment_ID"
				+ " WHERE l.C_POSTransaction_ID=? AND p.TenderType='C'", transactionId());
		// Kept to find the return later through Reversal_ID.
		int payment = DB.getSQLValueEx(trxName, "SELECT C_Payment_ID FROM C_POSTransactionLine WHERE C_POSTransactionLine_ID=?", line);
		trx.commit();
		try {
			new CashBoxVoidProcess(screen).voidPartialTransaction(line, "Cambio de tarjeta", true, false, true, new CashBoxCollectDetail("C", "Tarjeta"), false);
			// Read with no transaction, as the return is written outside the test transaction.
			assertEquals("X 8000 CO", DB.getSQLValueString(null, "SELECT TenderType || ' ' || PayAmt || ' ' || DocStatus FROM C_Payment WHERE Reversal_ID=?", payment));
		} finally {
			// The commit made the session outlive the test, so it is closed outside the test
			// transaction.
			DB.executeUpdateEx("UPDATE C_POSSession SET EX_POSSessionStatus='CL' WHERE C_POSSession_ID=?", new Object[] { screen.getPOSSessionID() }, null);
		}
	}

	@Test
	void l3VoidsAPrescriptionOrderOnlyInATransactionAndWithoutBonuses() {
		episode();
		int order = lines.get(0).getC_Order_ID();
		CashBoxVoidProcess voids = new CashBoxVoidProcess(screen);
		// An order that is not yet in an invoiced transaction cannot be voided.
		assertEquals(Msg.getMsg(ctx, "Could not void Order"), assertThrows(IllegalStateException.class, () -> voids.voidOrder(order, "", false, trxName)).getMessage());
		invoices();
		screen.setBonusContext();
		CashBoxBonusProcess bonus = new CashBoxBonusProcess();
		// A bonus of 16660 on the 23800 consultation against 67500 pending is accepted.
		assertTrue(bonus.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(0), "2000125", 23800, 16660, 0)),
				Fixtures.docType("EX_ElectronicBonus"), 0, new BigDecimal(67500), "E", false, new Date()), bonus.getErrorMsg());
		// Once a bonus document exists for the order, the void is refused with the bonus message
		// instead.
		assertEquals(Msg.getMsg(ctx, "POSCannotVoidOrderBonus"), assertThrows(IllegalStateException.class, () -> voids.voidOrder(order, "", false, trxName)).getMessage());
		// Deleting the bonus lifts the block, so the third call succeeds.
		bonus.getBonusMap().get("2000125").deleteEx(true);
		assertTrue(voids.voidOrder(order, "", false, trxName));
		assertEquals("VO", sql("SELECT DocStatus FROM C_Order WHERE C_Order_ID=?", order));
	}

	@Test
	void l4WritesTheBonusDocumentWithItsInsuranceRows() {
		episode();
		MBPartner insurer = Fixtures.partner(ctx, "Seguro " + System.nanoTime(), "76543210-3", trxName);
		// An insurance linked to the insurer partner; its id is given to the bonus line below.
		X_EX_Insurance insurance = new X_EX_Insurance(ctx, 0, trxName);
		insurance.setName("Seguro complementario");
		insurance.setValue("SC");
		insurance.setC_BPartner_ID(insurer.getC_BPartner_ID());
		insurance.saveEx();
		screen.setBonusContext();
		CashBoxBonusProcess bonus = new CashBoxBonusProcess();
		// Bonus 16660 plus insurance 3000 on the 23800 consultation.
		CashBoxBonusInfo info = CashBoxScreen.bonusInfo(lines.get(0), "2000123", 23800, 16660, 3000).insuranceType(insurance.get_ID());
		assertTrue(bonus.generateDocuments(trxName, List.of(info), Fixtures.docType("EX_ElectronicBonus"), 0, new BigDecimal(67500), "E", false, new Date()),
				bonus.getErrorMsg());
		MInvoice document = bonus.getBonusMap().get("2000123");
		// The bonus stays a draft, with the folio in DocumentNo2 and the 23800 price as its total.
		assertEquals("EX_ElectronicBonus DR 2000123 23800", sql("SELECT d.Name || ' ' || i.DocStatus || ' ' || i.DocumentNo2 || ' ' || i.GrandTotal FROM C_Invoice i"
				+ " JOIN C_DocType d ON d.C_DocType_ID = i.C_DocType_ID WHERE i.C_Invoice_ID=?", document.getC_Invoice_ID()));
		// The copayment is what bonus and insurance leave: 23800 - 16660 - 3000 = 4140; the
		// insurance row carries the 3000 and the insurer partner.
		assertEquals("20000 4140 3000 " + lines.get(0).getM_RequisitionLine_ID() + " 3000 " + insurer.getC_BPartner_ID(), sql("SELECT l.PriceActual || ' ' || l.EX_Copayment"
				+ " || ' ' || l.EX_InsuranceAmount || ' ' || l.M_RequisitionLine_ID || ' ' || ii.Amount || ' ' || ii.C_BPartner_ID FROM C_InvoiceLine l"
				+ " JOIN C_InvoiceInsurance ii ON ii.C_InvoiceLine_ID = l.C_InvoiceLine_ID WHERE l.C_Invoice_ID=?", document.getC_Invoice_ID()));
	}

	@Test
	void l4RepricesTheEpisodeLineToAHigherImedPrice() {
		episode();
		screen.setBonusContext();
		CashBoxBonusProcess bonus = new CashBoxBonusProcess();
		// Unlike the other bonus calls, this one passes true and a zero pending, and gives a price
		// of 26180 above the line's 23800.
		assertTrue(bonus.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(0), "2000124", 26180, 18326, 0)),
				Fixtures.docType("EX_ElectronicBonus"), 0, Env.ZERO, "E", true, new Date()), bonus.getErrorMsg());
		// 26180 with IVA is 22000 net: the order line takes it, and the bonus is written over the repriced line
		assertEquals("22000 4180 26180", sql("SELECT round(PriceActual) || ' ' || TaxAmt || ' ' || LineTotalAmt FROM C_OrderLine WHERE C_OrderLine_ID=?",
				lines.get(0).getC_OrderLine_ID()));
		// The bonus invoice line keeps the link to the episode line it repriced.
		assertEquals(String.valueOf(lines.get(0).getM_RequisitionLine_ID()), sql("SELECT M_RequisitionLine_ID::text FROM C_InvoiceLine WHERE C_Invoice_ID=?",
				bonus.getBonusMap().get("2000124").getC_Invoice_ID()));
	}

	/** L4: a bonus over a taxed line and then an exempt one gives the exempt line its own price and no tax */
	@Test
	void l4SplitsATwoLineBonusByEachLinesPriceAndTax() {
		episode();
		screen.setBonusContext();
		CashBoxBonusProcess bonus = new CashBoxBonusProcess();
		// The semicolon lists pair by position: the consultation gets 20000 with IVA 3800, the
		// exam 8000 exempt with 0; 20000 + 3800 + 8000 = 31800, and the bonus is half of it.
		CashBoxBonusInfo info = CashBoxScreen.bonusInfo(lines.get(0), "2000126", 31800, 15900, 0).internalPrice(new BigDecimal(31800))
				.episodeLines(lines.get(0).getM_RequisitionLine_ID() + ";" + lines.get(1).getM_RequisitionLine_ID())
				.prices("20000;8000").taxes(Fixtures.TAX_IVA + ";" + Fixtures.TAX_EXEMPT).taxAmts("3800;0");
		assertTrue(bonus.generateDocuments(trxName, List.of(info), Fixtures.docType("EX_ElectronicBonus"), 0, new BigDecimal(67500), "E", false, new Date()),
				bonus.getErrorMsg());
		assertEquals("8000 0", sql("SELECT round(PriceActual) || ' ' || TaxAmt FROM C_InvoiceLine WHERE C_Invoice_ID=? AND M_RequisitionLine_ID=?",
				bonus.getBonusMap().get("2000126").getC_Invoice_ID(), lines.get(1).getM_RequisitionLine_ID()));
	}

	@Test
	void l4RefusesBonusAmountsAboveThePriceOrThePending() {
		episode();
		screen.setBonusContext();
		CashBoxBonusProcess bonus = new CashBoxBonusProcess();
		int type = Fixtures.docType("EX_ElectronicBonus");
		// Bonus 20000 plus insurance 5000 makes 25000, above the 23800 price.
		assertFalse(bonus.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(0), "1", 23800, 20000, 5000)), type, 0, new BigDecimal(99999), "E", false, new Date()));
		assertEquals(Msg.getMsg(ctx, "POSAmountsHigherThanBonusPrice"), bonus.getErrorMsg());
		// The amounts fit the price, but the pending of 10000 is below the 16660 bonus.
		assertFalse(bonus.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(0), "1", 23800, 16660, 0)), type, 0, new BigDecimal(10000), "E", false, new Date()));
		assertEquals(Msg.getMsg(ctx, "POSBonusAmountHigherThanPending"), bonus.getErrorMsg());
		// Neither refused call wrote a bonus document for the patient.
		assertEquals("0", sql("SELECT COUNT(*)::text FROM C_Invoice WHERE C_BPartner_ID=? AND C_DocType_ID=?", screen.getBPartner().getC_BPartner_ID(), type));
	}

	@Test
	void l5CreatesACompletedPrepaymentReceipt() {
		episode();
		CashBoxCreditProcess credit = new CashBoxCreditProcess(screen);
		credit.setValue("X");
		// A 50000 payment tied to the episode rather than to an invoice.
		credit.createCreditPayment(trxName, new BigDecimal(50000), screen.getEpisodeId());
		// A null error message means the receipt was created.
		assertNull(credit.getErrorMsg());
		assertEquals("Prepayment X 50000 CO 1000000", sql("SELECT d.Name || ' ' || p.TenderType || ' ' || p.PayAmt || ' ' || p.DocStatus"
				+ " || ' ' || p.C_POS_ID FROM C_Payment p JOIN C_DocType d ON d.C_DocType_ID = p.C_DocType_ID WHERE p.HIS_Episode_ID=?", screen.getEpisodeId()));
	}

	@Test
	void l6VoidReturnsTheImedBonusAtImedAndTakesItOffTheSession() {
		episode();
		// The bonus is sold at IMED first; the folio it returns names the bonus document.
		String folio = CashBoxScreen.sellImedBonus(ctx, lines.get(0), "12345678-5");
		screen.setBonusContext();
		CashBoxBonusProcess bonusProcess = new CashBoxBonusProcess();
		assertTrue(bonusProcess.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(0), folio, 23800, 16660, 0)),
				Fixtures.docType("EX_ElectronicBonus"), 0, new BigDecimal(23800), "E", false, new Date()), bonusProcess.getErrorMsg());
		MInvoice bonus = bonusProcess.getBonusMap().get(folio);
		// Registering the bonus as a discount lets the payment count it; copayment 7140 = 23800 -
		// 16660.
		screen.detail.discounts.add(new CashBoxDiscountInfo().invoiceID(bonus.getC_Invoice_ID()).episodeLineID(lines.get(0).getM_RequisitionLine_ID())
				.docName("EX_ElectronicBonus").imedPrice(new BigDecimal(23800)).bonusAmt(new BigDecimal(16660)).totalDiscount(new BigDecimal(16660))
				.copayment(new BigDecimal(7140)).taxID(Fixtures.TAX_IVA).refBonusLineID(0));
		screen.select(lines.get(0), "visit");
		CashBoxInvoiceProcess invoices = screen.invoice(trxName);
		// Set by hand to the copayment, since only the consultation is sold.
		screen.pending = new BigDecimal(7140);
		// Cash covers all of the 7140 pending, so no card tender is added.
		pay(invoices, 7140);
		// The bonus shows as a type E line of 23800, and cash holds 7140 + the 20000 opening
		// amount = 27140.
		assertEquals("E 23800, X 27140", sessionLines());

		new CashBoxVoidProcess(screen).voidCompleteTransaction(trxName, transactionId(), "Paciente desiste", true, true, false, 0);
		// The bonus return points at the bonus through Ref_Invoice_ID, and the voided bonus's
		// DocumentNo gains a VO- prefix.
		assertEquals("EX Bonus Return CO VO-" + bonus.getDocumentNo(), sql("SELECT d.Name || ' ' || r.DocStatus || ' ' || b.DocumentNo FROM C_Invoice r"
				+ " JOIN C_DocType d ON d.C_DocType_ID = r.C_DocType_ID JOIN C_Invoice b ON b.C_Invoice_ID = r.Ref_Invoice_ID WHERE b.C_Invoice_ID=?", bonus.getC_Invoice_ID()));
		// IMED has the bonus voided: voiding it again meets the status error
		assertEquals("Estado del Bono No Corresponde", new ImedService(new ImedDecoder()).anulBonInterfaz(ctx, new MessageBuilder()
				.setImedUser(MSysConfig.getValue("IMED_SOAP_USER")).setImedPassword(MSysConfig.getValue("IMED_SOAP_PWD")).setDocumentNo(folio).build()).getErrorMessage());
		// The E line is gone and cash is back to the opening amount.
		assertEquals("X 20000", sessionLines());
	}

	/** L6: two bonuses above the invoice's total allocate no more than that total to it */
	@Test
	void l6BonusesAboveTheInvoiceTotalAllocateAtMostTheTotal() {
		episode();
		screen.setBonusContext();
		CashBoxBonusProcess bonusProcess = new CashBoxBonusProcess();
		// Two 20000 bonuses on the 35700 procedure add up to 40000, more than its total.
		assertTrue(bonusProcess.generateDocuments(trxName, List.of(CashBoxScreen.bonusInfo(lines.get(2), "2000127", 35700, 20000, 0),
				CashBoxScreen.bonusInfo(lines.get(2), "2000128", 35700, 20000, 0)), Fixtures.docType("EX_ElectronicBonus"), 0, new BigDecimal(67500), "E", false,
				new Date()), bonusProcess.getErrorMsg());
		for (MInvoice bonus : bonusProcess.getBonusMap().values())
			screen.detail.discounts.add(new CashBoxDiscountInfo().invoiceID(bonus.getC_Invoice_ID()).episodeLineID(lines.get(2).getM_RequisitionLine_ID())
					.docName("EX_ElectronicBonus").imedPrice(new BigDecimal(35700)).bonusAmt(new BigDecimal(20000)).totalDiscount(new BigDecimal(20000))
					.copayment(new BigDecimal(15700)).taxID(Fixtures.TAX_IVA).refBonusLineID(0));
		CashBoxInvoiceProcess invoices = invoices();
		// What the two other documents leave to pay: 67500 - 35700 = 31800.
		screen.pending = new BigDecimal(31800);
		pay(invoices, 31800);
		MInvoice invoice = invoices.getInvoiceInfo().stream().map(i -> i.getInvoice()).filter(i -> i.getGrandTotal().intValue() == 35700).findFirst().get();
		// The two bonuses together allocate only 35700, not 40000, to the procedure invoice.
		assertEquals("35700", sql("SELECT SUM(Amount)::text FROM C_AllocationLine WHERE C_Invoice_ID=?", invoice.getC_Invoice_ID()));
	}

	@Test
	void l7CardPurchaseAsksTheTerminalWithThePaymentsValuesAndRefusesZeroOrMoreThanPending() throws Exception {
		MBPartner patient = new MBPartner(ctx, 1000100, null); // registered: the terminal's pending-payment check runs outside the screen's transaction
		// Episode 0: no sale is needed to start a terminal payment.
		screen = new CashBoxScreen(ctx, CashBoxScreen.openSession(ctx, trxName), patient, 0);
		screen.pending = new BigDecimal(15000);
		// Counts taken first, so only the dialogs and scripts this test adds are compared.
		int dialogs = PosFixtures.dialogs().size();
		int scripts = Clients.getScripts().size();
		int paymentId = 0;
		try {
			// Zero and 15001 (one above the 15000 pending) are refused with a dialog each.
			card(0).pay(screen);
			card(15001).pay(screen);
			assertEquals(List.of(Msg.getMsg(ctx, "POSAmountZero"), Msg.getMsg(ctx, "POSPendingNegative")), PosFixtures.dialogs().subList(dialogs, dialogs + 2));
			// Neither refused amount sent a script to the terminal.
			assertEquals(scripts, Clients.getScripts().size());

			card(15000).pay(screen);
			// The exact amount leaves a draft host-to-host payment, read outside the test
			// transaction.
			paymentId = DB.getSQLValueEx(null, "SELECT MAX(C_Payment_ID) FROM C_Payment WHERE C_BPartner_ID=1000100 AND EX_IsHostToHostTrx='Y' AND DocStatus='DR'");
			// The purchase script carries the payment id as numeroBoleta, the session id as
			// codigoCaja, the amount and card type CR, the credit endpoint and the callback.
			assertEquals(List.of("purchase('{\"numeroEmpleado\":\"1\",\"montoOperacion\":\"15000\",\"montoPropina\":\"-1\",\"codigoMoneda\":\"CL\","
					+ "\"numeroBoleta\":\"" + paymentId + "\",\"tipoTarjeta\":\"CR\",\"codigoCaja\":\"" + screen.getPOSSessionID() + "\"}','"
					+ MSysConfig.getValue("HIS_HASAR_URL") + "api/spdh/credit','" + MSysConfig.getValue("HIS_HASAR_CALLBACK_URL") + "/cardpayment','" + paymentId + "')"),
					Clients.getScripts().subList(scripts, Clients.getScripts().size()));
			assertEquals("15000 C", DB.getSQLValueStringEx(null, "SELECT PayAmt || ' ' || TenderType FROM C_Payment WHERE C_Payment_ID=?", paymentId));
		} finally {
			// The payment was written outside the test transaction, so it is deleted outside it
			// too.
			DB.executeUpdateEx("DELETE FROM C_Payment WHERE C_Payment_ID=?", new Object[] { paymentId }, null);
		}
	}

	/** The card tender of the payment panel: it asks the terminal for a credit purchase */
	static abstract class Card extends CashBoxCollectDetail {
		/**
		 * Tender type C, the same code the purchase is checked against in the database.
		 */
		Card() {
			super("C", "Tarj. de Crédito");
		}
		/**
		 * Each instance decides how it asks for payment on the given cash box.
		 */
		abstract void pay(CashBox cashBox);
	}

	/**
	 * Builds a card tender whose pay starts a host-to-host credit (CR) purchase for the given
	 * amount.
	 */
	static Card card(int amount) {
		Card card = new Card() {
			void pay(CashBox cashBox) {
				executeHostToHostPayment(cashBox, "CR");
			}
		};
		// The pay amount has to be set before pay, since it is what the purchase sends as
		// montoOperacion and what the zero and pending checks test.
		card.setPayAmt(BigDecimal.valueOf(amount));
		return card;
	}
}
