/*
 * Splits the lines of a cash-box sale into documents: tickets, standard invoices, treatment,
 * no-cost and charge invoices, plus credit memos for covenant lines. generateInvoices groups the
 * selected detail rows, sends each order line through a chain of rules to createLine, and
 * createLine adds it to the open invoice of the chosen kind, creating that invoice on first use.
 * The open invoices live in instance fields that checkMaxLines, the end of each group and
 * completeInvoice complete and clear. Completed documents go into two result lists, which
 * getInvoiceInfo and getGeneratedCreditMemos expose. generateInvoiceFromLines is a static path
 * that builds one standard invoice per transaction organization inside its own transaction.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.base.info.CashBoxDetailInfo;
import cl.lannozo.cashbox.base.info.CashBoxDiscountInfo;
import cl.lannozo.cashbox.base.info.CashBoxInvoiceInfo;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.base.interfaces.CashBoxDetail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.X_C_POSDiscountSchema;
import org.adempiere.core.domains.models.X_HIS_Episode;
import org.adempiere.core.domains.models.X_HIS_POSPaymentSummary;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MOrder;
import org.compiere.model.MOrderLine;
import org.compiere.model.MRequisitionLine;
import org.compiere.model.MSysConfig;
import org.compiere.model.MUser;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Trx;

public class CashBoxInvoiceProcess {


	/**
	 * Kind codes passed to createLine; each picks which open invoice field receives the line.
	 */
	private static final int TICKET 		= 0; // Boleta
	private static final int STANDARD 		= 1; // Factura
	private static final int TREATMENT		= 2; // Tratamiento Libre de Cobro
	private static final int NO_COST 		= 3; // Documento sin costo
	private static final int CHARGE 		= 4; // Cargo

	private static final String NOTE			= "Pagaré";
	private static final String URGENCY_LAW = "AM07";
	
	private static final String PRODUCTTYPE_Insumo = "IN";
	private static final String PRODUCTTYPE_Sala = "SA";

	/**
	 * Open invoices, one per kind, created when first needed; each is completed and set back to
	 * null at the end of a group or when it reaches maxLines.
	 */
	private MInvoice ticketInvoice;
	private MInvoice standardInvoice;
	private MInvoice treatmentInvoice;
	private MInvoice noCostInvoice;
	private MInvoice chargeInvoice;
	private MInvoice creditSaleInvoice;
	private MInvoice companyCopaymentInvoice;
	private MInvoice companyVoucherInvoice;

	/**
	 * Results of the latest generateInvoices call, filled by completeInvoice; credit memos are
	 * kept apart from the rest.
	 */
	private List<MInvoice> generatedInvoices;
	private List<MInvoice> generatedCreditMemos;
	/**
	 * Orders touched by billed lines, in first-seen order, with no duplicates; getOrders reloads
	 * them.
	 */
	private List<Integer> processedOrderIds;

	private int maxLines;
	private int treatmentOrderId=0;
	private CashBox posPanel;
	private Properties ctx;
	

	public CashBoxInvoiceProcess(CashBox posPanel)
	{
		this.ctx = posPanel.getCtx();
		this.posPanel=posPanel;
		this.generatedInvoices = new ArrayList<MInvoice>();
		this.generatedCreditMemos = new ArrayList<MInvoice>();
		this.processedOrderIds = new ArrayList<Integer>();

		// Line limit per ticket or standard invoice; when the config entry is absent the limit is
		// 100.
		maxLines = MSysConfig.getIntValue("CASHBOX_INVOICE_MAX_LINES", 100);
	}
	
	
	
	/**
	 * Runs inside Trx.run, and its transaction name goes to every query, load and save. Lines are
	 * grouped by transaction organization, and each group gets at most one invoice whose header
	 * comes from the order of the first line billed in that group. The returned list holds the new
	 * invoices, each in the draft state left by its save.
	 */
	public static List<MInvoice> generateInvoiceFromLines(List<MOrderLine> orderLines, String acctType)
	{
		List<MInvoice> generatedInvoices = new ArrayList<MInvoice>();
		Trx.run(trxName->
		{

			// Collectors.toSet gives no order guarantee, so which order supplies the invoice
			// header is not fixed.
			Map<Integer, Set<MOrderLine>> result = orderLines.stream()
					.collect(Collectors.groupingBy(MOrderLine::getAD_OrgTrx_ID,
		                     Collectors.toSet()));
			
			result.forEach((orgTrxId, orderLinesSet) -> {
				
				AtomicInteger currentOrderId = new AtomicInteger(0);
				MInvoice newInvoice = null;
 		      	for (MOrderLine orderLine: orderLinesSet) {
					
					// No generar factura si las líneas tiene valor 0;
					if (orderLine.getPriceActual().compareTo(Env.ZERO)==0) {	continue;	}		
					
					// Verificar si la línea ya tiene factura en borrados
					int invCount = DB.getSQLValue(trxName, "SELECT COUNT(1) FROM C_InvoiceLine il JOIN C_Invoice i ON (il.C_Invoice_ID = i.C_Invoice_ID) AND i.DocStatus = 'DR' WHERE il.C_OrderLine_ID = ?",
									orderLine.getC_OrderLine_ID());
					if (invCount>0) continue;										

					MRequisitionLine epLine = new MRequisitionLine(Env.getCtx(), orderLine.getM_RequisitionLine_ID(), trxName );
					
				// See if we need to create a new order			
					if (orderLine.getC_Order_ID() != currentOrderId.get())
					{
						currentOrderId.set(orderLine.getC_Order_ID());
					}
						
					// The order is reloaded for every line, but only the first line billed in a
					// group uses it, to build the invoice header.
					MOrder order = new MOrder(Env.getCtx(), currentOrderId.get(), trxName);
					
					// The invoice is created lazily, so a group whose lines are all zero-priced or
					// already on drafts produces no invoice.
					if (newInvoice==null) 
					{
						newInvoice = new MInvoice(order,CashBoxConstants.get().getStandardDocTypeID(),order.getDateOrdered());
						newInvoice.setC_DocType_ID(CashBoxConstants.get().getStandardDocTypeID());
						newInvoice.setAD_Org_ID(orderLine.getAD_OrgTrx_ID());
						newInvoice.setAD_OrgTrx_ID(orderLine.getAD_OrgTrx_ID());
						if (acctType!=null && acctType.length()>0)
							newInvoice.set_CustomColumn("AdministrativeMark", acctType);
						newInvoice.saveEx();
						generatedInvoices.add(newInvoice);
					}
					
					
					MInvoiceLine line = new MInvoiceLine(newInvoice);
					line.setOrderLine(orderLine);
					line.setQtyInvoiced(orderLine.getQtyEntered());
					line.setQtyEntered(orderLine.getQtyEntered());
					line.setLine(orderLine.getLine());
					line.set_CustomColumn("IsSplit", orderLine.get_ValueAsBoolean("IsSplit"));
					line.set_CustomColumn("PriceExempt", orderLine.get_Value("PriceExempt"));
					line.setTaxAmt((BigDecimal)orderLine.get_Value("TaxAmt"));
					// Con ley de urgencia y lista de precios Fonasa, la línea queda exenta.
					//TODO: Make it behaviour dynamic
					if (acctType!= null && acctType.length()>0) {
						// With the URGENCY_LAW mark and the configured price list version, the tax
						// is replaced by a fixed tax id and zeroed. The fallback version id
						// applies when the config entry is missing.
						if ( URGENCY_LAW.equals(acctType)
								&& orderLine.get_ValueAsInt("M_PriceList_Version_ID")==MSysConfig.getIntValue("FonasaPriceListVersionID", 1000401)) {
							line.setC_Tax_ID(1000004);
							line.setTaxAmt(Env.ZERO);
						}
					}
					// Uses the tax after any zeroing above, so an exempt line's total is just its
					// net amount.
					line.setLineTotalAmt(orderLine.getLineNetAmt().add(line.getTaxAmt()));
					
					line.set_ValueOfColumn("M_RequisitionLine_ID", epLine.getM_RequisitionLine_ID());
					line.saveEx();
				}
				
			});
		});
		return generatedInvoices;
	}
	
	
	/**
	 * Resets all per-run state except the credit memo invoice fields, then handles rows grouped by
	 * organization and episode. Each group's open documents are completed before the next group
	 * starts, so documents never mix groups. Rows that already have an invoice are only retyped at
	 * the end. The only return value is true; failures arrive as exceptions from saveEx or
	 * completeInvoice.
	 */
	public boolean generateInvoices(String trxName,CashBoxDetail details)
	{
		generatedInvoices  = new ArrayList<MInvoice>();
		generatedCreditMemos  = new ArrayList<MInvoice>();
		processedOrderIds =  new ArrayList<Integer>();
		this.ticketInvoice = null;
		this.standardInvoice = null;
		this.treatmentInvoice = null;
		this.noCostInvoice = null;
		this.chargeInvoice = null;
		
		Set<Integer> createdInvoices = new HashSet<Integer>();
		
		List<CashBoxDetailInfo> detailInfoList = details.getSelectedRowsInfo(trxName);
		List<CashBoxDiscountInfo> discounts = details.getDiscounts();
		

		// Grouping key comes from CashBoxDetailInfo.getOrgEpisode; each distinct key yields its
		// own set of documents.
		Map<String, Set<CashBoxDetailInfo>> result = detailInfoList.stream()
				.collect(Collectors.groupingBy(CashBoxDetailInfo::getOrgEpisode,
	                     Collectors.toSet()));
		
		result.forEach((orgEpisode, detailInfoSet) -> {
			
			// Atomic because lambda captures must be effectively final. An order id is appended
			// once, the first time it is seen.
			AtomicInteger currentOrderId = new AtomicInteger(0);

			detailInfoSet.forEach(detailInfo ->{
				
				// Si la línea ya tiene factura, se almacena en una lista de
				// facturas existentes, para ser actualizadas al completar la
				// generación de las factura
				if (detailInfo.getInvoiceId().intValue()>0)
				{
					// The set removes duplicates, so an invoice shared by several rows is retyped
					// once.
					createdInvoices.add(detailInfo.getInvoiceId());
					return;
				}

				Integer orderLineID = detailInfo.getOrderLineId();	
				MOrderLine orderLine = new MOrderLine(ctx, orderLineID, trxName);
				
				// No generar factura si las líneas tiene valor 0;
				if (orderLine.getPriceActual().compareTo(Env.ZERO)==0) {	return;	}				
				
				MRequisitionLine epLine = new MRequisitionLine(ctx, detailInfo.getEpisodelineId(), trxName );
				
			// See if we need to create a new order			
				if (orderLine.getC_Order_ID() != currentOrderId.get())
				{
					currentOrderId.set(orderLine.getC_Order_ID());
					if (!processedOrderIds.contains(orderLine.getC_Order_ID()))
						processedOrderIds.add(orderLine.getC_Order_ID());
				}
					
				MOrder order = new MOrder(ctx, currentOrderId.get(), trxName);
				BigDecimal qty = detailInfo.getQty();
				BigDecimal totalDiscount = details.getTotalDiscount(orderLineID);
				BigDecimal copayment = details.getCopayment(orderLineID);
				String payment = details.getLinePayment(orderLineID);
				String productType = epLine.get_ValueAsString("ProductType");
				// A program id is passed only for unpaid requisition lines; for paid ones it is
				// null.
				Integer program =  (!(epLine.get_ValueAsBoolean("IsPaid"))) ? epLine.get_ValueAsInt("EX_Program") : null;			
				Integer schemaType = orderLine.get_ValueAsInt("Type"); 
					
				// Routing order: charge lines first, then forced standard billing, then paid
				// treatment, then discounted or copayment non-supply products, and everything else
				// goes to the ticket.
				if (orderLine.getC_Charge_ID() > 0) {
					// if the line is a charge line the we just bill it.
						createLine(CHARGE,order, orderLine, qty, qty, null,program, epLine);
				}
				else	{
					// A standard invoice is forced if any discount is a promissory note, if the
					// line's schema type is 1 or 2, or if the line payment is "Liberado".
					if( discounts.stream().filter( cashBoxDiscountInfo -> NOTE.equals(cashBoxDiscountInfo.getDocName())).count()>0 
						|| schemaType == 1 || schemaType ==2 || "Liberado".equals(payment) ) {						
//					always generate invoice if have a promissory note (pagare), if is a covenant or if the payment is released
						createLine(STANDARD,order, orderLine, qty, qty, null,program, epLine);
					}
					else {
						// Verify type of program.
						if (epLine.get_ValueAsInt("EX_Program")>0 
								&& epLine.get_ValueAsBoolean("IsPaid")
								&& details.isPaidTreatment(orderLineID)) {
							//if the line is part of a free treatment, put into a individual invoice 
							createLine(TREATMENT,order, orderLine, qty, qty, null, epLine.get_ValueAsInt("EX_Program"), epLine);
							// Holds the order of the most recent treatment line; it is never
							// reset, so it can hold a value from an earlier run.
							treatmentOrderId = order.getC_Order_ID();
						} // productos que no son insumos, con descuento o copago
						else if (!PRODUCTTYPE_Insumo.equals(productType)
								&& (BigDecimal.ZERO.compareTo(totalDiscount) != 0 || orderLine.get_ValueAsBoolean("IsCopayment") )) {
							// if this product has a copayment and isn't a room, invoice the line totals.
							if (BigDecimal.ZERO.compareTo(copayment) != 0 && !PRODUCTTYPE_Sala.equals(productType)) {
								createLine(STANDARD,order, orderLine, qty, qty, null,program, epLine);
							}
							else {
								// Splits the unit total (price plus tax) between invoice and
								// ticket. Example: price 10000, tax 1900, so the total is 11900;
								// IMED price 9000 gives an IMED discount of 2900.
								BigDecimal oLineTotalAmt = orderLine.getPriceActual().add((BigDecimal)orderLine.get_Value("TaxAmt"));
								BigDecimal imedPrice = details.getImedPrice(orderLineID);
								BigDecimal imedDiscount = oLineTotalAmt.subtract(imedPrice);
								
								X_HIS_Episode episode = new X_HIS_Episode(ctx, posPanel.getEpisodeId(), trxName);
								// Finds the business partner that owns the episode's price list;
								// it is compared below with the Fonasa id.
								int payorBPId = DB.getSQLValue(null, "SELECT p.C_BPartner_ID FROM M_PriceList p JOIN M_PriceList_Version pv ON pv.M_PriceList_ID = p.M_PriceList_ID WHERE pv.M_PriceList_Version_ID = ?", episode.getM_PriceList_Version_ID());
								// Unless the episode location is "A", the product is a room and
								// the payor is Fonasa, the discounts go to the invoice. With a
								// discount of 1000 on the example above, the invoice amount is
								// 1000+2900=3900 and the ticket gets 11900-1000-2900=8000.
								if (!"A".equals(episode.getLocationType()) || !"SA".equals(epLine.get_ValueAsString("ProductType")) || CashBoxConstants.get().getFonasaID() != payorBPId )
								{
									// The discounts go to the invoice, the rest to the ticket.
									createLine(STANDARD,order, orderLine, qty, qty, totalDiscount.add(imedDiscount),program, epLine);
									BigDecimal remainingAmt = oLineTotalAmt.subtract(totalDiscount).subtract(imedDiscount);
									// No ticket line is created when the discounts use up the
									// whole total.
									if (remainingAmt.compareTo(BigDecimal.ZERO)>0) {
										createLine(TICKET,order, orderLine, qty, qty, remainingAmt, program, epLine);		
									}
								}
								else
								{
									// For Fonasa room lines the roles swap: the ticket carries the
									// IMED discount (2900 in the example) and the invoice gets the
									// rest (9000).
									if (imedDiscount.compareTo(BigDecimal.ZERO)>0) {
										createLine(TICKET,order, orderLine, qty, qty, imedDiscount,program, epLine);
									}
									BigDecimal remainingAmt = oLineTotalAmt.subtract(imedDiscount);
									createLine(STANDARD,order, orderLine, qty, qty, remainingAmt, program, epLine);
								}
							}
						}
						else {
							// Otherwise, bill it in the ticket
							createLine(TICKET,order, orderLine, qty, qty, null,program, epLine);
						}
					}				
				} 
				
				// Covenant lines also get a credit memo line, on top of the billing line made
				// above.
				if (orderLine.get_ValueAsInt("C_POSCovenantSchema_ID")>0) 
					createCreditMemoLine(order,orderLine,qty,epLine);
				
			});
			
			// Complete all pending invoices, because a new one will be created
			if (ticketInvoice != null) {
				// checkTax runs before checkPromissoryNote, so a note-only sale ends with the
				// standard type even when the ticket was exempt.
				checkTax(trxName, ticketInvoice);
				checkPromissoryNote();
				completeInvoice(ticketInvoice, false);
				ticketInvoice = null;
			}
			
			if (standardInvoice != null) {
				completeInvoice(standardInvoice, false);
				standardInvoice = null;
			}
			
			if (treatmentInvoice != null) {
				completeInvoice(treatmentInvoice, false);
				treatmentInvoice = null;
			}
			
			if (noCostInvoice != null) {
				completeInvoice(noCostInvoice, false);
				noCostInvoice = null;
			}
			
			if (chargeInvoice != null) {
				// Charge invoices are built as tickets, so they also switch to the exempt ticket
				// type when they carry no tax.
				checkTax(trxName, chargeInvoice);
				completeInvoice(chargeInvoice, false);
				chargeInvoice = null;
			}
			
			// Credit memos are completed with the flag set, so they go to generatedCreditMemos and
			// not to generatedInvoices.
			if (creditSaleInvoice != null) {
				completeInvoice(creditSaleInvoice, true);
				creditSaleInvoice = null;
			}
			if (companyCopaymentInvoice != null) {
				completeInvoice(companyCopaymentInvoice, true);
				companyCopaymentInvoice = null;
			}
			if (companyVoucherInvoice != null) {
				completeInvoice(companyVoucherInvoice, true);
				companyVoucherInvoice = null;
			}
		});

		// Con todas las facturas nuevas ya generadas y procesadas, se actualizan aquellas 
		// que formaban parte del resumen, para que reflejen los datos en el reporte.
		
		createdInvoices.forEach(invId -> {
			MInvoice inv = new MInvoice(ctx, invId,trxName);
			// The invoice is attached to this POS whether or not its type changes.
			inv.setC_POS_ID(posPanel.getM_POS().getC_POS_ID());
			
			AtomicBoolean isDiscount = new AtomicBoolean(false);
			AtomicBoolean isExempt = new AtomicBoolean(true);
			
			Arrays.asList(inv.getLines()).forEach(il -> {
				BigDecimal totalDiscount = details.getTotalDiscount(il.getC_OrderLine_ID());
				
				if (BigDecimal.ZERO.compareTo(totalDiscount) != 0) {
					isDiscount.set(true);
				}
				if (BigDecimal.ZERO.compareTo(il.getTaxAmt()) != 0) {
					isExempt.set(false);
				}			
			});
			
			if (!isDiscount.get()) {				
				inv.setC_DocType_ID(isExempt.get() ? CashBoxConstants.get().getExemptTicketDocTypeID() : CashBoxConstants.get().getTicketDocTypeID());		
				inv.setC_DocTypeTarget_ID(isExempt.get() ? CashBoxConstants.get().getExemptTicketDocTypeID() : CashBoxConstants.get().getTicketDocTypeID());		
			}	
			inv.saveEx();
			
		} );
		
		
		return true;
	}

	/**
	 * Schema types 1, 2 and 3 pick the credit-sale, company-copayment and company-voucher memos;
	 * any other type returns without adding a line. The memo is created on first use for that
	 * type, with the covenant schema's partner.
	 */
	private void createCreditMemoLine(MOrder order, MOrderLine orderLine, BigDecimal qty, MRequisitionLine epLine) {
		MInvoice curInvoice = null;
		// The schema is loaded without a transaction name, outside trxName.
		X_C_POSDiscountSchema schema = new X_C_POSDiscountSchema(Env.getCtx(), orderLine.get_ValueAsInt("C_POSCovenantSchema_ID"), null);
		int schemaType = orderLine.get_ValueAsInt("Type");
		
		switch (schemaType) {
		case 1:
			curInvoice = createCreditMemo(creditSaleInvoice, order, CashBoxConstants.get().getCreditSaleDocTypeID(),orderLine.getAD_OrgTrx_ID(), schema.getC_BPartner_ID());
			creditSaleInvoice = curInvoice;
			break;
		case 2:
			curInvoice = createCreditMemo(companyCopaymentInvoice, order, CashBoxConstants.get().getCompanyCopaymentDocTypeID(),orderLine.getAD_OrgTrx_ID(), schema.getC_BPartner_ID());
			companyCopaymentInvoice = curInvoice;
			break;
		case 3:
			curInvoice = createCreditMemo(companyVoucherInvoice, order, CashBoxConstants.get().getCompanyVoucherDocTypeID(),orderLine.getAD_OrgTrx_ID(), schema.getC_BPartner_ID());
			companyVoucherInvoice = curInvoice;
			break;
		default:
			return;
		}
		
		MInvoiceLine line = new MInvoiceLine(curInvoice);
		line.setOrderLine(orderLine);
		line.setQtyInvoiced(qty);
		line.setQtyEntered(qty);
		line.setLine(orderLine.getLine());
		var copayment = posPanel.getDetailPanel().getCopayment(orderLine.getC_OrderLine_ID());
		// A company copayment memo line is priced at the copayment with the configured exempt tax;
		// other types copy the order line's exempt price and tax.
		if (schemaType == 2) {
			// Is Company Copayment
			line.setPrice(copayment);
			line.set_CustomColumn("PriceExempt", copayment);
			line.setC_Tax_ID((MSysConfig.getIntValue("DefaultTaxExemptID", 1000004)));
		}
		else {
			line.set_CustomColumn("PriceExempt", orderLine.get_Value("PriceExempt"));
			line.setTaxAmt((BigDecimal)orderLine.get_Value("TaxAmt"));
		}
		line.set_ValueOfColumn("M_RequisitionLine_ID", epLine.getM_RequisitionLine_ID());
		line.saveEx();		
	}

	/**
	 * Turns the open ticket into a standard invoice when a promissory-note discount exists and no
	 * payment summary entry has a different name; an empty payment summary counts as note-only. It
	 * must be called only while ticketInvoice is non-null.
	 */
	private void checkPromissoryNote() {
		boolean existsPromissoryNote = posPanel.getDetailPanel().getDiscounts().stream().filter(e -> NOTE.equals(e.getDocName())).count() > 0;
		// verificar si existe otra forma de pago que no sea pagaré
		boolean existsOthersPayments = posPanel.getPaymentSummary().stream().filter(e -> !NOTE.equals(e.getName())).count() > 0;
		
		// Si existe pagaré
		if (existsPromissoryNote) {
			// Si solo tiene pagaré se clasifica como factura.
			if (!existsOthersPayments) {
				ticketInvoice.setC_DocType_ID(CashBoxConstants.get().getStandardDocTypeID());
				ticketInvoice.setC_DocTypeTarget_ID(CashBoxConstants.get().getStandardDocTypeID());
				ticketInvoice.saveEx();
			}
		}
	}

	// This method check if the number of lines is reach.
	private void checkMaxLines(int type, String trxName) {
		// Ticket lines are counted through the database function, while the standard invoice count
		// uses getLines. The invoice is completed when the count equals maxLines, and the next
		// createLine opens a new one.
		if(type == TICKET && ticketInvoice != null && getLineCount(ticketInvoice .getC_Invoice_ID(), trxName) == maxLines)
		{
			checkTax(trxName, ticketInvoice); // Durante la creación se verifica si la boleta es exenta y se cambia el tipo de documento.
			completeInvoice(ticketInvoice,false);
			ticketInvoice = null;
		}
		else
		if (type == STANDARD && standardInvoice != null)
		{
			if (standardInvoice.getLines().length == maxLines)
			{
				completeInvoice(standardInvoice,false);
				standardInvoice = null;
			}

		}
	}
	
	private int getLineCount (int c_Invoice_ID, String trxName)
	{
		// Counts the rows that the database function returns for this invoice id.
		return DB.getSQLValue(trxName,"SELECT COUNT(1) FROM EX_SII_ElectronicTributaryDocumentLines_V2_F("+c_Invoice_ID+")");
	}
	
	private void checkTax(String trxName, MInvoice invoice) {
		// A null sum, meaning no tax rows, is treated like zero tax, and the invoice becomes an
		// exempt ticket.
		BigDecimal totalTax = DB.getSQLValueBD(trxName, "SELECT SUM(TaxAmt) FROM C_InvoiceTax WHERE C_Invoice_ID = ?", invoice.getC_Invoice_ID());
		if (totalTax == null || totalTax.compareTo(Env.ZERO)==0) {
			invoice.setC_DocType_ID(CashBoxConstants.get().getExemptTicketDocTypeID());
			invoice.setC_DocTypeTarget_ID(CashBoxConstants.get().getExemptTicketDocTypeID());
			invoice.saveEx();
		}
	}

	/**
	 * Completes the document and throws AdempiereException with its process message if completion
	 * fails. On success it saves, registers the invoice in the panel's current transaction and
	 * appends it to the matching result list.
	 */
	private void completeInvoice(MInvoice curInvoice, boolean isCreditMemo)
	{
		if (!curInvoice.processIt(MInvoice.DOCACTION_Complete))
		{
			throw new AdempiereException("completeInvoice - failed: " + curInvoice.getProcessMsg());
		}
		curInvoice.saveEx();
		this.posPanel.getCurrentTransaction().createTransactionLine(curInvoice);	
		
		if (isCreditMemo) generatedCreditMemos.add(curInvoice);
		else generatedInvoices.add(curInvoice);
	}
	
	/**
	 * The line-limit check uses the requested type, before any change of TICKET to NO_COST or
	 * STANDARD below. When amount is given it is the tax-inclusive line price; otherwise the price
	 * is left as setOrderLine sets it.
	 */
	private void createLine(int type, MOrder order,  MOrderLine orderLine,BigDecimal qtyInvoiced, BigDecimal qtyEntered, BigDecimal amount, Integer program, MRequisitionLine epLine)
	{
		MInvoice curInvoice = null;	
		checkMaxLines(type, order.get_TrxName());
		
		// Verificar si existen formas de pago distintas a boleta, si están, la boleta se cambia
		// a sin costo.
		Optional<X_HIS_POSPaymentSummary> nonTicketPayment = this.posPanel.getPaymentSummary().stream().filter(p -> !p.isGenerateTicket()).findAny();
		
		// One payment summary entry that does not generate a ticket is enough to turn every ticket
		// line into a no-cost line.
		if (type==TICKET && nonTicketPayment.isPresent())
			type=NO_COST; // Sin costo
		
		// Verificar si existen forma de pago 'Fugado' el cual no genera una boleta.
		Optional<X_HIS_POSPaymentSummary> fugadoPayment = this.posPanel.getPaymentSummary().stream().filter(e -> "Fugado".equals(e.getName())).findAny();
		// Only reached when every payment generates a ticket, because the check above has already
		// changed the type otherwise; a "Fugado" payment then moves ticket lines to the standard
		// invoice.
		if (type==TICKET && fugadoPayment.isPresent())
			type=STANDARD;
		
		if (type==TICKET)
		{
			curInvoice = createTicket(ticketInvoice, order, orderLine.getAD_OrgTrx_ID());
			ticketInvoice = curInvoice;
		} 
		else
		if (type==STANDARD)
		{
			curInvoice = createInvoice(standardInvoice, order, CashBoxConstants.get().getStandardDocTypeID(), orderLine.getAD_OrgTrx_ID());
			standardInvoice = curInvoice;
		}
		else
		if (type== TREATMENT)
		{
			curInvoice = createInvoice(treatmentInvoice,order, CashBoxConstants.get().getTreatmentDocTypeID(),orderLine.getAD_OrgTrx_ID());
			treatmentInvoice = curInvoice;
		}
		else
		if (type==NO_COST)
		{
			curInvoice = createInvoice(noCostInvoice,order, CashBoxConstants.get().getNoCostDocTypeID(),orderLine.getAD_OrgTrx_ID());
			noCostInvoice = curInvoice;
		}
		else
		if (type==CHARGE)
		{
			curInvoice = createTicket(chargeInvoice, order, orderLine.getAD_OrgTrx_ID());
			chargeInvoice = curInvoice;			
		}		
		
		// For company-voucher covenants the schema id is stamped on the invoice header; it is
		// stored by a later save of that invoice, such as the one in completeInvoice.
		if (orderLine.get_ValueAsInt("C_POSCovenantSchema_ID")>0) {
			X_C_POSDiscountSchema schema = new X_C_POSDiscountSchema(Env.getCtx(), orderLine.get_ValueAsInt("C_POSCovenantSchema_ID"), null);
			if(schema.isCompanyVoucher())
				curInvoice.set_ValueOfColumn("C_POSDiscountSchema_ID", schema.getC_POSDiscountSchema_ID());
		}
			
		
		MInvoiceLine line = new MInvoiceLine(curInvoice);
		line.setOrderLine(orderLine);
		line.setQtyInvoiced(qtyInvoiced);
		line.setQtyEntered(qtyEntered);
		line.setLine(orderLine.getLine());

		if (amount != null) {
			line.setPrice(amount.subtract((BigDecimal)orderLine.get_Value("TaxAmt")));
		}
		line.set_CustomColumn("IsSplit", orderLine.get_ValueAsBoolean("IsSplit"));
		line.set_CustomColumn("PriceExempt", orderLine.get_Value("PriceExempt"));
		line.setTaxAmt((BigDecimal)orderLine.get_Value("TaxAmt"));
		line.set_ValueOfColumn("M_RequisitionLine_ID", epLine.getM_RequisitionLine_ID());
		line.saveEx();
	}
	
	/**
	 * Returns the given ticket unchanged when it exists; otherwise it creates one dated with the
	 * panel's transaction date, with the configured service indicator and the context user as
	 * sales rep.
	 */
	private MInvoice createTicket(MInvoice newInvoice,MOrder order, int orgId)
	{
		if (newInvoice==null)
		{
			MUser salesRep = MUser.get(ctx);
			String serviceIndicator = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE Name = 'EX_DEFAULT_SERVICE_INDICATOR_TICKET'");
			newInvoice = new MInvoice(order,CashBoxConstants.get().getTicketDocTypeID(),posPanel.getDateTrx());
			newInvoice.setC_POS_ID(posPanel.getM_POS().getC_POS_ID());
			newInvoice.set_CustomColumn("EX_ServiceIndicator", serviceIndicator);
			newInvoice.setAD_Org_ID(orgId);
			if (salesRep!=null)
				newInvoice.setSalesRep_ID(salesRep.getAD_User_ID());
			newInvoice.saveEx();
		}
		return newInvoice;
	}

	/**
	 * Returns the given invoice or creates one of the requested type; a failed save throws
	 * IllegalStateException instead of returning an unsaved invoice.
	 */
	private MInvoice createInvoice(MInvoice newInvoice,MOrder order, int docTypeId, int orgId)
	{
		if ( newInvoice == null)
		{
			newInvoice = new MInvoice(order,docTypeId,posPanel.getDateTrx());
			newInvoice.setC_DocType_ID(docTypeId);
			newInvoice.setC_POS_ID(posPanel.getM_POS().getC_POS_ID());	
			newInvoice.setAD_Org_ID(orgId);
			newInvoice.setAD_OrgTrx_ID(orgId);
			if (!newInvoice.save()) {
				throw new IllegalStateException("Could not create Invoice");
			}
		}
		return newInvoice;
	}
	
	/**
	 * Same as createInvoice, but also writes the covenant partner into ex_bpartner_id.
	 */
	private MInvoice createCreditMemo(MInvoice newInvoice,MOrder order, int docTypeId, int orgId, int bpId)
	{
		if ( newInvoice == null)
		{
			newInvoice = new MInvoice(order,docTypeId,posPanel.getDateTrx());
			newInvoice.setC_DocType_ID(docTypeId);
			newInvoice.setC_POS_ID(posPanel.getM_POS().getC_POS_ID());	
			newInvoice.setAD_Org_ID(orgId);
			newInvoice.setAD_OrgTrx_ID(orgId);
			newInvoice.set_CustomColumn("ex_bpartner_id", bpId);
			if (!newInvoice.save()) {
				throw new IllegalStateException("Could not create Invoice");
			}
		}
		return newInvoice;
	}
	


	/**
	 * Covers only completed non-memo documents, each paired with its grand total as the amount to
	 * pay.
	 */
	public List<CashBoxInvoiceInfo> getInvoiceInfo()
	{
		return generatedInvoices
				.stream()
				.map(inv->{
					CashBoxInvoiceInfo info = new CashBoxInvoiceInfo();
					info.setInvoice(inv);
					info.setTotalToPay(inv.getGrandTotal());
					return info;
				})
				.collect(Collectors.toList());
	}
	
	/**
	 * Reloads each processed order in the caller's transaction, keeping the order in which the
	 * orders were first billed.
	 */
	public List<MOrder> getOrders(String trxName)
	{
		return
				processedOrderIds.stream()
				.map(orderId->new MOrder(Env.getCtx(), orderId, trxName))
				.collect(Collectors.toList());
				
	}
	
	public int getTreatmentOrderId() {
		return this.treatmentOrderId;
	}
	
	public List<MInvoice> getGeneratedCreditMemos() {
		return this.generatedCreditMemos;
	}
	
	

}
