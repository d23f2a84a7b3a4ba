/*
 * Static helpers for a point-of-sale cashbox that void or return bonus invoices and payments,
 * choose how a payment may be returned, and reprice or discount order lines. A bonus is voided in
 * voidBonus, or returned through returnInvoice, which builds the return document with copyFrom and
 * balances it against the original with a new allocation. Payments go through getPaymentReturnType
 * to pick a return path, then deallocatePayment or voidPayment. Most methods run in the
 * transaction carried by the document or passed in; addOrderDiscount opens its own through
 * Trx.run. Every "now" comes from getCurrentTimestamp, so dates and time windows follow the
 * database clock.
 */
package cl.lannozo.utils;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.payment.base.CashBoxCollectDetail;
import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.healthcare.model.MPOSTransactionLine;
import cl.lannozo.healthcare.model.MPaymentReturn;
import cl.lannozo.pos.imed.service.Decoder;
import cl.lannozo.pos.imed.service.ImedDecoder;
import cl.lannozo.pos.imed.service.ImedService;
import cl.lannozo.pos.imed.service.MessageBuilder;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.X_C_POSDiscountSchema;
import org.adempiere.core.domains.models.X_C_POSDiscountSchemaLine;
import org.adempiere.core.domains.models.X_HIS_Episode;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MAllocationHdr;
import org.compiere.model.MAllocationLine;
import org.compiere.model.MBPartner;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MOrder;
import org.compiere.model.MOrderLine;
import org.compiere.model.MPOS;
import org.compiere.model.MPayment;
import org.compiere.model.MPaymentAllocate;
import org.compiere.model.MPriceList;
import org.compiere.model.MRMA;
import org.compiere.model.MRequisitionLine;
import org.compiere.model.MSysConfig;
import org.compiere.model.MTax;
import org.compiere.model.MUser;
import org.compiere.model.PO;
import org.compiere.process.DocAction;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

/**
 * Holds only static members; the only shared state is the constants and the logger below.
 */
public class CashboxUtils {
	
	
	/**
	 * Throws so the class cannot be instantiated, even through reflection.
	 */
	private CashboxUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Message key for argument checks: most callers translate it with Msg.getMsg, but voidBonus
	 * throws it untranslated.
	 */
	private static final String INVALID_ARGUMENTS = "InvalidArguments";

	/**
	 * Compared verbatim with the remote error message in voidImedBonus, so it must match the
	 * service text exactly, accents and case included.
	 */
	private static final String BONUS_BAD_STATUS = "Estado del Bono No Corresponde";
	/**
	 * Codes returned by getPaymentReturnType; callers branch on these values, so they must stay
	 * distinct.
	 */
	public static final int PAYMENT_RETURN_TYPE_PENDING_VOID = 0;
	public static final int PAYMENT_RETURN_TYPE_TREASURY = 1;
	public static final int PAYMENT_RETURN_TYPE_CASH = 2;
	public static final int PAYMENT_RETURN_TYPE_ONLY_VOIDING = 3;
	public static final int PAYMENT_RETURN_TYPE_HOST_TO_HOST = 4;
	public static final int PAYMENT_RETURN_TYPE_DIRECT = 5;

	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_TREASURY = "EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_TREASURY";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_CASH = "EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_CASH";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_HOST_TO_HOST = "EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_HOST_TO_HOST";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_DIRECT_RETURN = "EX_PAYMENT_RETURN_TIME_LIMIT_DAYS_DIRECT_RETURN";

	/**
	 * MSysConfig keys read by getPaymentReturnType as hour counts with default 0, so an unset key
	 * closes that window right after the payment's creation time.
	 */
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_TREASURY = "EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_TREASURY";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_CASH = "EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_CASH";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_HOST_TO_HOST = "EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_HOST_TO_HOST";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_DIRECT_RETURN = "EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_DIRECT_RETURN";
	public static final String EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_COPAYMENT_FONASA = "EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_COPAYMENT_SF";	
	/**
	 * Product type that, with location type "A" and the fonasaId payor, makes updatePrice leave
	 * the line unchanged.
	 */
	private static final String PRODUCTTYPE_Sala = "SA";
	/**
	 * Discount type codes: DISCOUNTTYPE_Amount makes addOrderDiscount turn an amount into a
	 * percentage, and DISCOUNTTYPE_Percentage makes setInternalDiscount apply its limit as a
	 * percentage of the copayment share.
	 */
	public static final String DISCOUNTTYPE_Amount = "M";
	public static final String DISCOUNTTYPE_Percentage = "P";

	protected static CLogger	log = CLogger.getCLogger(CashboxUtils.class);

	/**
	 * Rejects non-positive ids, then blocks bonuses already matched to a financier invoice unless
	 * configuration allows it. Electronic bonuses also go through the remote void; the rest are
	 * voided locally.
	 */
	public static void voidBonus(Properties ctx, int bonusID, int posID,String trxName) {
		if (bonusID <= 0) {
			throw new IllegalStateException(INVALID_ARGUMENTS);
		}
		MInvoice bonus = new MInvoice(ctx, bonusID, trxName);
		validateInvoicedBonus(bonus);
		CashBoxConstants constants = new CashBoxConstants();
		
		// Constants are read from a fresh CashBoxConstants instance, so the electronic doc type id
		// comes from that helper, not from the bonus.
		if (bonus.getC_DocType_ID() == constants.getElectronicBonusDocTypeID()) {
			voidImedBonus(bonus,posID);
		} else {
			// Appends a random number from 0 to 9999 plus "<voided>", and saves before processIt,
			// so the voided record stops carrying its original document number.
			bonus.setDocumentNo(bonus.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
			bonus.saveEx();
			// processIt returns false instead of throwing, so the result is checked and turned
			// into an exception; the second save persists the void status.
			if (!bonus.processIt(DocAction.ACTION_Void)) {
				throw new IllegalStateException("Could not void Invoice");
			}
			bonus.saveEx();
		}
	}

	/**
	 * Throws only when the bonus is matched and EX_INVOICED_BONUS_RETURN_ALLOWED is false for the
	 * bonus's client; unmatched bonuses always pass.
	 */
	public static void validateInvoicedBonus(MInvoice bonus) {
		if (isBonusInvoiced(bonus)
				&& !MSysConfig.getBooleanValue("EX_INVOICED_BONUS_RETURN_ALLOWED", false, bonus.getAD_Client_ID())) {
			throw new AdempiereException(
					Msg.getMsg(Env.getCtx(), "POSCannotVoidBonusInvoiced"));
		}
	}
	
	public static boolean isBonusInvoiced(MInvoice bonus) {
		// matched by P9 to a financier invoice that is not voided or reversed
		int count = DB.getSQLValue(bonus.get_TrxName(), "SELECT COUNT(*) FROM HIS_MatchInvoice m JOIN C_Invoice f ON f.C_Invoice_ID = m.FinancerInvoice_ID"
				+ " WHERE m.BonusInvoice_ID = ? AND m.IsActive = 'Y' AND COALESCE(m.IsVoided, 'N') = 'N' AND f.DocStatus NOT IN ('VO', 'RE')",
				bonus.getC_Invoice_ID());
		
		return count > 0;
	}

	/**
	 * Sums EX_Copayment over active lines; a null sum (no active lines) or a total of zero or less
	 * gives false.
	 */
	public static boolean bonusHasCopayment(MInvoice bonus) {
		BigDecimal copayment = DB.getSQLValueBD(bonus.get_TrxName(),
				"SELECT SUM(EX_Copayment) AS Total_Copayment FROM C_Invoiceline WHERE C_Invoice_ID = ? AND IsActive = 'Y'",
				bonus.getC_Invoice_ID());
		return (copayment != null && copayment.compareTo(BigDecimal.ZERO) > 0);
	}
	
	
	/**
	 * Voids the bonus on the remote interface through ImedService.anulBonInterfaz, then voids it
	 * locally exactly as voidBonus does for other doc types.
	 */
	private static void voidImedBonus(MInvoice bonus, int posID) {		
		String imedUser = MSysConfig.getValue("IMED_SOAP_USER");
		String imedPwd = MSysConfig.getValue("IMED_SOAP_PWD");
		// Takes the integration value of the price list linked through bonus line, requisition
		// line, requisition, episode and price list version; this identifies the financier in the
		// remote message.
		int financierId = DB.getSQLValue(bonus.get_TrxName(), "select p.integrationValue from c_invoiceline il join m_requisitionLine rl on rl.m_requisitionline_id = il.m_requisitionline_id join m_requisition r on r.m_requisition_id = rl.m_requisition_id join his_episode e on e.his_episode_id = r.his_episode_id join m_pricelist_version pv on pv.m_pricelist_version_id = e.m_pricelist_version_id join m_pricelist p on p.m_pricelist_id = pv.m_pricelist_id  where il.c_invoice_id = ? ", (bonus.getC_Invoice_ID()));
		int locId = DB.getSQLValue(bonus.get_TrxName(), "SELECT ex_loc_id FROM c_pos WHERE c_pos_id = ?", posID);

		//Void the bonus in imed interface
		ImedService isrv = new ImedService();
		Decoder<String, String, HeaderMessage> decoder = new ImedDecoder();
		isrv.setDecoder(decoder);
		
		//ValueValidator for users
		MUser user = MUser.get(Env.getCtx());
		MBPartner uBp = new MBPartner(Env.getCtx(), user.getC_BPartner_ID(),null);
		String userTaxID = uBp.getTaxID();
		//take the value from the business partner if tax id is empty
		if (userTaxID == null || userTaxID.isEmpty()) {
			// Builds a tax id from the partner's Value and ValueValidator, for example Value
			// "12345678" and ValueValidator "9" give "12345678-9".
			userTaxID = uBp.getValue() + "-" + uBp.get_ValueAsString("ValueValidator");
		}
		
		
		MessageBuilder mb2 = new MessageBuilder()
				.setImedUser(imedUser)
				.setImedPassword(imedPwd)
				.setFinancerId(financierId)
				.setOrgId(locId)
				.setSalesRepTaxId(userTaxID)
				.setDocumentNo(bonus.get_ValueAsString("DocumentNo2"));
		
		final HeaderMessage res = isrv.anulBonInterfaz(Env.getCtx(), mb2.build());
		// A non-zero error code only shows an info dialog, and not even that when the message
		// equals BONUS_BAD_STATUS; the local void below always continues.
		if (res.getErrorCode() != 0) {
			if (!BONUS_BAD_STATUS.equals(res.getErrorMessage())) {
				DialogUtils.info("ImedBonusCouldNotBeVoided");
			}
		}
		// Runs whatever the remote result was, so the local record is voided even if the remote
		// void failed.
		bonus.setDocumentNo(bonus.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
		bonus.saveEx();
		if (!bonus.processIt(DocAction.ACTION_Void)) {
			throw new IllegalStateException("Could not void Bonus");
		}
		bonus.saveEx();
	}
	
	/**
	 * Collects lines whose invoice exists, has one of the five listed doc types and is matched to
	 * a financier invoice. Unmatched invoices are never added, and matched ones make the call
	 * throw unless returns of invoiced bonuses are allowed.
	 */
	public static List<MPOSTransactionLine> getBonusList(Properties ctx, MPOSTransaction transaction, CashBoxConstants constants) {
		if (transaction == null || constants == null) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}
		List<MPOSTransactionLine> bonusList = new ArrayList<>();
		String trxName = transaction.get_TrxName();
		for (MPOSTransactionLine transactionLine : transaction.getLines()) {
			MInvoice invoice = new MInvoice(ctx, transactionLine.getC_Invoice_ID(), trxName);
			int docTypeID = invoice.getC_DocType_ID();
			if (invoice.getC_Invoice_ID() > 0 && (docTypeID == constants.getDirectSaleDocTypeID()
					|| docTypeID == constants.getManualBonusDocTypeID() || docTypeID == constants.getLetterDocTypeID()
					|| docTypeID == constants.getElectronicBonusDocTypeID() || docTypeID == constants.getCollectionOrderDocTypeID()) && isBonusInvoiced(invoice)) {
				if (!MSysConfig.getBooleanValue("EX_INVOICED_BONUS_RETURN_ALLOWED", false, invoice.getAD_Client_ID())) {
					throw new AdempiereException(Msg.getMsg(ctx, "POSCannotVoidBonusInvoiced"));
				}
				// Of the allowed matched bonuses, only those with a positive copayment total are
				// returned.
				if (bonusHasCopayment(invoice)) {
					bonusList.add(transactionLine);
				}
			}
		}
		return bonusList;
	}
	
	/**
	 * Returns an invoice by creating and completing a return copy and allocating it against the
	 * original. A null lines array returns every line; otherwise only return lines referring to
	 * the given lines are kept.
	 */
	public static MInvoice returnInvoice(MInvoice invoice, int returnInvoiceDocTypeID, String serviceIndicator, MInvoiceLine[] lines) {
		Properties ctx = invoice.getCtx();
		String trxName = invoice.get_TrxName();
		// Active allocations are reverse-corrected first, so the invoice is open again before the
		// new allocation below ties it to the return.
		Arrays.stream(MAllocationHdr.getOfInvoice(ctx, invoice.getC_Invoice_ID(), trxName)) // getting all allocations
				.filter((allocationHdr) -> !allocationHdr.getDocStatus().equals(DocAction.STATUS_Reversed)
						&& !allocationHdr.getDocStatus().equals(DocAction.STATUS_Voided))
				.forEach((allocationHdr) -> { // reversing each one to deallocate the invoice
					allocationHdr.setDocAction(DocAction.ACTION_Reverse_Correct);
					if (!allocationHdr.reverseCorrectIt()) {
						throw new AdempiereException(allocationHdr.getProcessMsg());
					}
					allocationHdr.saveEx();
				});

		Timestamp currentTimestamp = getCurrentTimestamp();
		// Copies as a sales, counter and reversal document without the order; the order id is
		// restored a few lines below.
		MInvoice returnInvoice = copyFrom(invoice, currentTimestamp, currentTimestamp, returnInvoiceDocTypeID, true,
				true, true, trxName, false);
		
		returnInvoice.setC_DocTypeTarget_ID(returnInvoiceDocTypeID);
		returnInvoice.setC_DocType_ID(returnInvoiceDocTypeID);
		// Resets the custom transmission, link, attempt, email and posting columns copied from the
		// original, and starts EX_SIIDocStatus at "IP".
		returnInvoice.set_CustomColumn("EX_MemoMotive", "1");
		returnInvoice.set_CustomColumn("EX_ServiceIndicator", serviceIndicator);
		returnInvoice.set_CustomColumn("EX_SIIDocStatus", "IP");
		returnInvoice.set_CustomColumn("EX_SIITransmissionDate", null);
		returnInvoice.set_CustomColumn("EX_UrlPdf", null);
		returnInvoice.set_CustomColumn("EX_UrlBlankPdf", null);
		returnInvoice.set_CustomColumn("EX_UrlTransferablePdf", null);
		returnInvoice.set_CustomColumn("EX_UrlXml", null);
		returnInvoice.set_CustomColumn("EX_UrlExtendedXml", null);
		returnInvoice.set_CustomColumn("EX_SIITransmissionAttempts", BigDecimal.ZERO);
		returnInvoice.set_CustomColumn("EX_EmailSent", false);
		returnInvoice.set_CustomColumn("EX_IsPosted", false);
		returnInvoice.setC_Order_ID(invoice.getC_Order_ID());
		MInvoiceLine[] invLines = lines;
		if (invLines == null) invLines = returnInvoice.getLines();
		
		// With lines given, a return line whose reference is not among them is deleted and the
		// original line's reference cleared. Otherwise the return line takes the original's
		// requisition line. With lines null the first condition is false, so every line is kept.
		for (MInvoiceLine returnInvoiceLine : returnInvoice.getLines()) {
			if (lines != null && !Arrays.asList(invLines).stream().anyMatch(il -> il.getC_InvoiceLine_ID() == returnInvoiceLine.getRef_InvoiceLine_ID())) {
				MInvoiceLine refLine = new MInvoiceLine(Env.getCtx(), returnInvoiceLine.getRef_InvoiceLine_ID(), trxName);
				refLine.setRef_InvoiceLine_ID(0);
				refLine.saveEx();
				returnInvoiceLine.deleteEx(false);
			} else {
				MInvoiceLine refInvoiceLine = new MInvoiceLine(ctx, returnInvoiceLine.getRef_InvoiceLine_ID(), trxName);
				returnInvoiceLine.set_ValueOfColumn("M_RequisitionLine_ID", refInvoiceLine.get_ValueAsInt("M_RequisitionLine_ID"));
				returnInvoiceLine.saveEx(trxName);
			}

		}
		// Completion can fail through processIt returning false; the process message is added to
		// the exception.
		if (!returnInvoice.processIt(DocAction.ACTION_Complete)) {
			throw new AdempiereException("Could not void Invoice: " + returnInvoice.getProcessMsg());
		}
		returnInvoice.saveEx();
		
		// Builds a two-line allocation on the same date: the original invoice at amount and the
		// return at its negation, so the two lines cancel.
		MAllocationHdr allocationHdr = new MAllocationHdr(invoice.getCtx(), false, currentTimestamp,
				invoice.getC_Currency_ID(), Msg.translate(invoice.getCtx(), "C_Invoice_ID") + ": " + invoice.getDocumentNo(), trxName);
		allocationHdr.setAD_Org_ID(invoice.getAD_Org_ID());
		allocationHdr.saveEx();
		BigDecimal amount = invoice.getGrandTotal();
		// For a partial return the amount is the sum of net amount plus tax of the given lines
		// instead of the grand total.
		if (lines != null)  amount =  (BigDecimal)Arrays.asList(lines).stream().map(il -> il.getLineNetAmt().add(il.getTaxAmt())).reduce(Env.ZERO, BigDecimal::add);   

		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);
		// Sign depends on the original's target doc base type: an "ARI" invoice of 1190 puts +1190
		// on the invoice line and -1190 on the return line; any other base type flips both signs.
		if(!"ARI".equals(docType.getDocBaseType())) amount = amount.negate();
		MAllocationLine allocationLine = new MAllocationLine(allocationHdr, amount, Env.ZERO, Env.ZERO,
				Env.ZERO);
		allocationLine.setDocInfo(invoice.getC_BPartner_ID(), 0, invoice.getC_Invoice_ID());
		allocationLine.saveEx();
		
		MAllocationLine returnAllocationLine = new MAllocationLine(allocationHdr, amount.negate(), Env.ZERO, Env.ZERO,
				Env.ZERO);
		returnAllocationLine.setDocInfo(returnInvoice.getC_BPartner_ID(), 0, returnInvoice.getC_Invoice_ID());
		returnAllocationLine.saveEx();
		
		if (!allocationHdr.processIt(DocAction.ACTION_Complete)) {
			throw new AdempiereException("Failed when processing document - " + allocationHdr.getProcessMsg());
		}
		allocationHdr.saveEx();
		
		// Resets qtyInvoiced on the order lines behind the returned invoice lines, or behind every
		// line of the invoice when lines is null.
		if (lines != null) {
			DB.executeUpdateEx("UPDATE C_OrderLine SET qtyInvoiced = 0 WHERE C_OrderLine_ID IN (SELECT C_OrderLine_ID FROM C_InvoiceLine WHERE C_InvoiceLine_ID IN ( "
							+ (String) Arrays.asList(lines).stream().map(il -> "" + il.getC_InvoiceLine_ID()).collect(Collectors.joining(",")) + "))", trxName);			
		}else {
			DB.executeUpdateEx("UPDATE C_OrderLine SET qtyInvoiced = 0 WHERE C_OrderLine_ID IN (SELECT C_OrderLine_ID FROM C_InvoiceLine WHERE C_Invoice_ID = " + invoice.getC_Invoice_ID() + ")", trxName);
		}

		
		// Refreshes the partner's open balance after allocations changed; skipped when the invoice
		// has no partner.
		if (invoice.getC_BPartner_ID() != 0) {
			MBPartner partner = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
			partner.setTotalOpenBalance();
			partner.saveEx();
		}
		return returnInvoice;
	}
	
	/**
	 * Same remote void as voidImedBonus, but afterwards the bonus is returned in full through
	 * returnInvoice instead of being voided.
	 */
	public static MInvoice returnImedBonus(MInvoice bonus, int returnInvoiceDocTypeID, String serviceIndicator, int posID) {
		
		String imedUser = MSysConfig.getValue("IMED_SOAP_USER");
		String imedPwd = MSysConfig.getValue("IMED_SOAP_PWD");
		int financierId = DB.getSQLValue(bonus.get_TrxName(), "select p.integrationValue from c_invoiceline il join m_requisitionLine rl on rl.m_requisitionline_id = il.m_requisitionline_id join m_requisition r on r.m_requisition_id = rl.m_requisition_id join his_episode e on e.his_episode_id = r.his_episode_id join m_pricelist_version pv on pv.m_pricelist_version_id = e.m_pricelist_version_id join m_pricelist p on p.m_pricelist_id = pv.m_pricelist_id  where il.c_invoice_id = ? ", (bonus.getC_Invoice_ID()));
		int locId = DB.getSQLValue(bonus.get_TrxName(), "SELECT ex_loc_id FROM c_pos WHERE c_pos_id = ?", posID);

		//Void the bonus in imed interface
		ImedService isrv = new ImedService();
		Decoder<String, String, HeaderMessage> decoder = new ImedDecoder();
		isrv.setDecoder(decoder);
		
		//ValueValidator for users
		MUser user = MUser.get(Env.getCtx());
		MBPartner uBp = new MBPartner(Env.getCtx(), user.getC_BPartner_ID(),null);
		String userTaxID = uBp.getTaxID();
		//take the value from the business partner if tax id is empty
		if (userTaxID == null || userTaxID.isEmpty()) {
			userTaxID = uBp.getValue() + "-" + uBp.get_ValueAsString("ValueValidator");
		}
		
		MessageBuilder mb2 = new MessageBuilder()
				.setImedUser(imedUser)
				.setImedPassword(imedPwd)
				.setFinancerId(financierId)
				.setOrgId(locId)
				.setSalesRepTaxId(userTaxID)
				.setDocumentNo(bonus.get_ValueAsString("DocumentNo2"));
		
		final HeaderMessage res = isrv.anulBonInterfaz(Env.getCtx(), mb2.build());	
		// Unlike voidImedBonus, any non-zero error code shows the dialog, including the bad-status
		// message; the local return still proceeds.
		if (res.getErrorCode() != 0) {
			DialogUtils.info("ImedBonusCouldNotBeVoided");
		}
		
		return CashboxUtils.returnInvoice(bonus, returnInvoiceDocTypeID, serviceIndicator, null);

	}

	/**
	 * True while the database time is not later than created plus timeLimit hours. Created at
	 * 10:00 with a 24-hour limit is valid up to 10:00 the next day inclusive; a limit of 0 is
	 * valid only at the creation instant or earlier.
	 */
	public static boolean isPaymentReturnDateValid(Timestamp created, Long timeLimit) {
		Timestamp today = getCurrentTimestamp();
		return today.toLocalDateTime().compareTo(created.toLocalDateTime().plusHours(timeLimit)) <= 0;
	}

	public static int getPaymentReturnType(Properties ctx, MPayment payment, MPOSTransaction transaction) {
		return getPaymentReturnType(ctx, payment, transaction, false);
	}
	
	/**
	 * Checks are ordered and the first match wins: in-progress status, host-to-host window,
	 * financier cashbox or rule "2", rule "3" with open session, rule "1" within the cash window,
	 * then the treasury window for anything left. Falling through all of them throws.
	 */
	public static int getPaymentReturnType(Properties ctx, MPayment payment, MPOSTransaction transaction, boolean isFinancierCashBox) {
		String docStatus = payment.getDocStatus();
		if (DocAction.STATUS_InProgress.equals(docStatus)) {
			return PAYMENT_RETURN_TYPE_PENDING_VOID;
		}
		MPOSPaymentType tenderType = new MPOSPaymentType(ctx, payment.get_ValueAsInt("C_POSPaymentType_ID"),
				payment.get_TrxName());
		// Host-to-host needs the EX_IsHostToHostTrx flag, a tender type other than "D", a
		// transaction session not in a closed status, and creation within the host-to-host hours.
		if (payment.get_ValueAsBoolean("EX_IsHostToHostTrx") && !"D".equals(tenderType.getTenderType())
				&& !isSessionClosed(transaction)
				&& isPaymentReturnDateValid(payment.getCreated(), Integer.valueOf(MSysConfig.getIntValue(
						EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_HOST_TO_HOST, 0, Env.getAD_Client_ID(ctx))).longValue()))
			return PAYMENT_RETURN_TYPE_HOST_TO_HOST;

		String returnRule = tenderType.getReturnRule();
		
		//Financier cashboxes and void-only return rules can only void the payment
		if (isFinancierCashBox || 
		      ("2".equals(returnRule))
		    ) {
			return PAYMENT_RETURN_TYPE_ONLY_VOIDING;
		}

		// A rule "3" payment outside its window or without an open session is not rejected here;
		// it falls through to the treasury check.
		if ("3".equals(returnRule) && isPaymentReturnDateValid(payment.getCreated(), Integer.valueOf(MSysConfig.getIntValue(EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_DIRECT_RETURN, 0, Env.getAD_Client_ID(ctx))).longValue())
				&& hasOpenSession(payment.getC_Payment_ID(), payment.get_TrxName())) {
			return PAYMENT_RETURN_TYPE_DIRECT;
		}
		
		// A rule "1" payment past the cash window, or any other rule, can still be returned
		// through treasury if the treasury window holds.
		if ("1".equals(returnRule) && isPaymentReturnDateValid(payment.getCreated(),
				Integer.valueOf(MSysConfig.getIntValue(EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_CASH, 0, Env.getAD_Client_ID(ctx))).longValue())) {
			return PAYMENT_RETURN_TYPE_CASH;
		}
		else if (isPaymentReturnDateValid(payment.getCreated(), Integer
				.valueOf(MSysConfig.getIntValue(EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_TREASURY, 0, Env.getAD_Client_ID(ctx))).longValue())) {
			return PAYMENT_RETURN_TYPE_TREASURY;
		}
		
		// Reached only when no window applies, so the return is refused with a translated message.
		throw new AdempiereException(Msg.getMsg(ctx, "EX_MaximumReturnTimesExceeded"));
	}

	/**
	 * Treats the session statuses CL, PT, PE and WP as closed; any other status, null included,
	 * counts as open.
	 */
	private static boolean isSessionClosed(MPOSTransaction transaction) {
		String sessionStatus = transaction.getC_POSSession().getEX_PosSessionStatus();
		return "CL".equals(sessionStatus)
				|| "PT".equals(sessionStatus)
				|| "PE".equals(sessionStatus)
				|| "WP".equals(sessionStatus);
	}

	/**
	 * Reverses the payment's active allocations and, when either flag is set, creates a completed
	 * return payment allocated against the original. With both flags false it returns null after
	 * only reversing allocations and refreshing balances.
	 */
	public static MPayment deallocatePayment(MPayment oldPayment, MPOSTransaction newTransaction, boolean createReturn,
			boolean createCashReturn) {
		Properties ctx = oldPayment.getCtx();
		String trxName = oldPayment.get_TrxName();
		int oldPaymentID = oldPayment.getC_Payment_ID();
		// Reverse-corrects every allocation not already reversed or voided, so the old payment is
		// freed before being allocated against the return.
		Arrays.stream(MAllocationHdr.getOfPayment(ctx, oldPaymentID, trxName)) // getting all allocations
				.filter((allocationHdr) -> !allocationHdr.getDocStatus().equals(DocAction.STATUS_Reversed)
						&& !allocationHdr.getDocStatus().equals(DocAction.STATUS_Voided))
				.forEach((allocationHdr) -> { // reversing each one to deallocate the payments
					allocationHdr.setDocAction(DocAction.ACTION_Reverse_Correct);
					if (!allocationHdr.reverseCorrectIt()) {
						throw new AdempiereException(allocationHdr.getProcessMsg());
					}
					allocationHdr.saveEx();
				});
		MPayment newPayment = null;
		if (createReturn || createCashReturn) {
			Timestamp currentTimestamp = getCurrentTimestamp();
			newPayment = new MPayment(ctx, 0, trxName);
			// The return starts as a full column copy of the old payment; id, document number, doc
			// type, direction and reversal link are then overwritten.
			PO.copyValues(oldPayment, newPayment);
			newPayment.setDocumentNo("");
			newPayment.setAD_Org_ID(oldPayment.getAD_Org_ID());
			newPayment.setC_Payment_ID(0);
			// Doc type is found by the name 'AR Return' for the payment's client, outside the
			// current transaction.
			newPayment.setC_DocType_ID(DB.getSQLValue(null,
					"SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Return' AND AD_Client_ID = ?",
					oldPayment.getAD_Client_ID()));
			newPayment.setIsReceipt(false);
			newPayment.setReversal(true);
			newPayment.setReversal_ID(oldPaymentID);
			newPayment.setDescription(oldPayment.getDescription());
			newPayment.addDescription("{->" + oldPayment.getDocumentNo() + ")");
			BigDecimal oldPayAmt = oldPayment.getPayAmt();
			BigDecimal newPayAmt = oldPayAmt;
			String newTenderType = createCashReturn ? "X" : oldPayment.getTenderType();
			newPayment.setTenderType(newTenderType);
			BigDecimal writeOffAmt = Env.ZERO;
			// Rounds to the nearest ten, with exactly 5 rounding down: 1234 gives 1230 with
			// write-off 4, 1237 gives 1240 with write-off -3, 1235 gives 1230 with write-off 5.
			if ("X".equals(newTenderType)) {
				// round cash returns to the nearest ten, the difference goes to write-off
				BigDecimal remainder = newPayAmt.remainder(BigDecimal.TEN);
				BigDecimal roundedPayAmt = newPayAmt.subtract(remainder);
				if (remainder.compareTo(new BigDecimal(5)) > 0) {
					roundedPayAmt = roundedPayAmt.add(BigDecimal.TEN);
				}
				writeOffAmt = newPayAmt.subtract(roundedPayAmt);
				newPayAmt = roundedPayAmt;
				newPayment.setPayAmt(newPayAmt);
				newPayment.setWriteOffAmt(writeOffAmt);
				// Cash returns take the cash book of the POS behind the new transaction's session
				// and the payment type with value "X".
				MPOSSession session = new MPOSSession(ctx, newTransaction.getC_POSSession_ID(), trxName);
				MPOS pos = new MPOS(ctx, session.getC_POS_ID(), trxName);
				newPayment.setC_CashBook_ID(pos.getC_CashBook_ID());
				newPayment.set_ValueOfColumn("C_POSPaymentType_ID", MPOSPaymentType
						.getByValue(ctx, "X", Env.getAD_Client_ID(ctx)).getC_POSPaymentType_ID());
			} else {
				newPayment.setPayAmt(newPayAmt);
				newPayment.set_ValueOfColumn("C_POSPaymentType_ID", oldPayment.get_Value("C_POSPaymentType_ID"));
			}
			// Resets status, dates and processing flags copied from the old payment so processIt
			// can complete the return as a new draft.
			newPayment.setDocStatus(DocAction.STATUS_Drafted);
			newPayment.setDocAction(DocAction.ACTION_Complete);
			newPayment.setDateTrx(currentTimestamp);
			newPayment.setDateAcct(currentTimestamp);
			newPayment.setIsApproved(false);
			newPayment.setC_Payment_ID(0);
			newPayment.setPosted(false);
			newPayment.setProcessed(false);
			newPayment.setProcessing(false);
			newPayment.setIsSelfService(false);
			newPayment.set_ValueOfColumn("EX_IsPosted", false);

			newPayment.setIsAllocated(true);
			if (oldPayment.get_ValueAsString("EX_OperationNumber") != null)
				newPayment.set_ValueOfColumn("EX_OperationNumber", oldPayment.get_ValueAsString("EX_OperationNumber"));
			else {
				newPayment.set_ValueOfColumn("EX_OperationNumber", null);
			}
			newPayment.set_ValueOfColumn("EX_TransactionNumber", null);

			// After completion a non-zero write-off from the old payment replaces the rounding
			// write-off on the saved return, while the allocation below still uses the local
			// writeOffAmt.
			if (!newPayment.processIt(DocAction.ACTION_Complete)) {
				throw new AdempiereException("Could not void Payment: " + newPayment.getProcessMsg());
			}

			if (oldPayment.getWriteOffAmt().compareTo(Env.ZERO) != 0)
				newPayment.setWriteOffAmt(oldPayment.getWriteOffAmt());
			newPayment.saveEx(trxName);

			// Adds the return to the new POS transaction and points the old payment's Reversal_ID
			// at it, so both payments reference each other.
			newTransaction.createTransactionLine(newPayment);
			oldPayment.setReversal_ID(newPayment.getC_Payment_ID());
			oldPayment.saveEx();
			MAllocationHdr allocationHdr = new MAllocationHdr(ctx, false, currentTimestamp,
					oldPayment.getC_Currency_ID(),
					Msg.translate(ctx, "C_Payment_ID") + ": " + newPayment.getDocumentNo(), trxName);
			allocationHdr.setAD_Org_ID(oldPayment.getAD_Org_ID());
			allocationHdr.setDateAcct(currentTimestamp);
			allocationHdr.saveEx(trxName);

			// Lines cancel out: an old receipt of 1237 with cash return gives +1237 on the old
			// line and -1240 with write-off +3 on the return line, since the return is not a
			// receipt.
			MAllocationLine allocationLine = new MAllocationLine(allocationHdr,
					oldPayment.isReceipt() ? oldPayAmt : oldPayAmt.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
			allocationLine.setDocInfo(oldPayment.getC_BPartner_ID(), 0, 0);
			allocationLine.setPaymentInfo(oldPaymentID, 0);
			allocationLine.saveEx(trxName);
			MAllocationLine returnAllocationLine = new MAllocationLine(allocationHdr,
					newPayment.isReceipt() ? newPayAmt : newPayAmt.negate(), Env.ZERO,
					newPayment.isReceipt() ? writeOffAmt : writeOffAmt.negate(), Env.ZERO);
			returnAllocationLine.setDocInfo(newPayment.getC_BPartner_ID(), 0, 0);
			returnAllocationLine.setPaymentInfo(newPayment.getC_Payment_ID(), 0);
			returnAllocationLine.saveEx(trxName);

			if (!allocationHdr.processIt(DocAction.ACTION_Complete)) {
				throw new AdempiereException("Failed when processing document - " + allocationHdr.getProcessMsg());
			}
			allocationHdr.saveEx();

			// Copies the episode onto the return after allocation, and testAllocation recomputes
			// its allocated flag now that the header is complete.
			newPayment.set_ValueOfColumn("HIS_Episode_ID", oldPayment.get_ValueAsInt("HIS_Episode_ID"));
			newPayment.testAllocation();
			newPayment.saveEx();
		}
		if (oldPayment.getC_BPartner_ID() != 0) {
			MBPartner partner = new MBPartner(ctx, oldPayment.getC_BPartner_ID(), trxName);
			partner.setTotalOpenBalance();
			partner.saveEx();
		}

		// Reloads the old payment so its allocated flag is tested against the reversals and new
		// allocation instead of stale values.
		oldPayment.load(trxName);
		oldPayment.testAllocation();
		oldPayment.saveEx();

		return newPayment;
	}
	
	/**
	 * Reads the time from the database outside any transaction, so dates and return windows follow
	 * the server clock, not the JVM clock.
	 */
	private static Timestamp getCurrentTimestamp() {
		return DB.getSQLValueTS(null, "SELECT CURRENT_TIMESTAMP");
	}

	/**
	 * Voids the payment in its own transaction and refreshes the partner's open balance; a failed
	 * void throws with the document number in the message.
	 */
	public static void voidPayment(MPayment oldPayment) {
		Properties ctx = oldPayment.getCtx();
		String trxName = oldPayment.get_TrxName();
		// Clears the processing flag before processIt.
		oldPayment.setProcessing(false);
		oldPayment.setDocAction(DocAction.ACTION_Void);
		if (!oldPayment.processIt(DocAction.ACTION_Void))
			throw new AdempiereException(
					Msg.getMsg(ctx, "EX_CouldNotVoidPayment", new Object[] { oldPayment.getDocumentNo() }));
		oldPayment.saveEx();

		if (oldPayment.getC_BPartner_ID() != 0) {
			MBPartner partner = new MBPartner(ctx, oldPayment.getC_BPartner_ID(), trxName);
			partner.setTotalOpenBalance();
			partner.saveEx();
		}
	}

	/**
	 * Copies the collect detail's fields into the payment's custom columns, the payment type
	 * included; nothing is saved, so the caller must save the payment.
	 */
	public static void setCustomPaymentColumns(MPayment payment, CashBoxCollectDetail collectDetail) {
		payment.set_ValueOfColumn("EX_RUT", collectDetail.getRutName());
		payment.set_ValueOfColumn("EX_Guarantee_ID", collectDetail.getGuaranteeId());
		payment.set_ValueOfColumn("EX_ExpirationDate", collectDetail.getExpirationDate());
		payment.set_ValueOfColumn("EX_Phone", collectDetail.getPhone());
		payment.set_ValueOfColumn("EX_Address", collectDetail.getAddress());
		payment.set_ValueOfColumn("EX_Region", collectDetail.getRegion());
		payment.set_ValueOfColumn("EX_City", collectDetail.getCity());
		payment.set_ValueOfColumn("EX_Email", collectDetail.getEmail());
		payment.set_ValueOfColumn("EX_CheckNo", collectDetail.getCheckNo());
		payment.set_ValueOfColumn("EX_BankCode", collectDetail.getBankCode());
		payment.set_ValueOfColumn("EX_Bank_ID", collectDetail.getBankId());
		payment.set_ValueOfColumn("EX_RouteNo", collectDetail.getRouteNo());
		payment.set_ValueOfColumn("EX_CodePlaza", collectDetail.getCodePlaza());
		payment.set_ValueOfColumn("EX_CheckName", collectDetail.getCheckName());
		payment.set_ValueOfColumn("EX_CommerceCode", collectDetail.getCommerceCode());
		payment.set_ValueOfColumn("EX_CardName", collectDetail.getCardName());
		payment.set_ValueOfColumn("EX_CardNumber", collectDetail.getCardNumber());
		payment.set_ValueOfColumn("EX_Quota", collectDetail.getQuota());
		payment.set_ValueOfColumn("EX_QuotaType", collectDetail.getQuotaType());
		payment.set_ValueOfColumn("EX_OperationNumber", collectDetail.getOperationNumber());
		payment.set_ValueOfColumn("EX_AuthorizationCode", collectDetail.getAuthorizationCode());
		payment.set_ValueOfColumn("C_POSPaymentType_ID", collectDetail.getTenderId());
	}

	/**
	 * Returns the lines of every transaction reached by following EX_RefPOSTransaction_ID
	 * references from the given one, excluding its own lines.
	 */
	public static List<MPOSTransactionLine> getRefTransactionLinesRecursively(Properties ctx, int transactionID, String trxName) {
		List<MPOSTransactionLine> refTransactionLineList = new ArrayList<>();
		// If B refers to A and C refers to B, starting from A yields A, B and C, and the outer
		// filter drops A, leaving the lines of B and C.
		String sql = "WITH RECURSIVE CTE AS ( SELECT C_POSTransaction_ID FROM C_POSTransaction WHERE C_POSTransaction_ID = ? UNION ALL SELECT aux.C_POSTransaction_ID FROM C_POSTransaction aux JOIN CTE ON aux.EX_RefPOSTransaction_ID = CTE.C_POSTransaction_ID )"
				+ " SELECT C_POSTransaction_ID FROM CTE WHERE C_POSTransaction_ID != ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, transactionID);
			pstmt.setInt(2, transactionID);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				MPOSTransaction refTransaction = new MPOSTransaction(ctx, rs.getInt("C_POSTransaction_ID"), trxName);
				refTransactionLineList.addAll(Arrays.asList(refTransaction.getLines()));
			}
		} catch (SQLException e) {
			// SQL errors become an AdempiereException with a translated message and the cause
			// attached; the finally block closes the statement either way.
			throw new AdempiereException(Msg.getMsg(ctx, "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}
		return refTransactionLineList;
	}
	/**
	 * Builds a draft copy of an invoice: header saved first, then lines copied. With isReversal it
	 * links back to the source, with counter it sets Ref_Invoice_ID and the peer order or RMA, and
	 * setOrder decides whether the source order is kept.
	 */
	public static MInvoice copyFrom (MInvoice from, Timestamp dateDoc,
            Timestamp dateAcct, int docTypeTargetId, boolean isSOTrx, boolean counter,
            boolean isReversal, String trxName, boolean setOrder)
		{
			MInvoice to = new MInvoice (from.getCtx(), 0, trxName);
			PO.copyValues (from, to, true);
			to.setAD_Org_ID(from.getAD_Org_ID());
			to.setC_Invoice_ID(0);
			to.setDocumentNo("");
			//
			if(isReversal) {
				to.setReversal(true);
				to.setReversal_ID(from.getC_Invoice_ID());
				MDocType docType = MDocType.get(from.getCtx(),from.getC_DocType_ID());
				if(docType.isCopyDocNoOnReversal())
					to.setDocumentNo(from.getDocumentNo() + Msg.getMsg(from.getCtx(), "^"));
			}
			to.setDocStatus (DocAction.STATUS_Drafted);		//	Draft
			to.setDocAction(DocAction.ACTION_Complete);
			// The actual doc type is cleared and only the target is set; returnInvoice sets both
			// afterwards.
			to.setC_DocType_ID(0);
			to.setC_DocTypeTarget_ID(docTypeTargetId);
			to.setIsSOTrx(isSOTrx);
			//
			to.setDateInvoiced(dateDoc);
			to.setDateAcct(dateAcct);
			to.setDatePrinted(null);
			to.setIsPrinted (false);
			//
			to.setIsApproved (false);
			to.setC_Payment_ID(0);
			to.setC_CashLine_ID(0);
			//
			to.setIsPaid (false);
			to.setIsInDispute(false);
			//	Amounts are updated  when copying lines
			to.setGrandTotal(Env.ZERO);
			to.setTotalLines(Env.ZERO);
			//
			to.setIsTransferred (false);
			to.setPosted (false);
			to.setProcessed (false);
			to.setProcessing(false);
			to.setIsSelfService(false);
			// Without setOrder the order is cleared, though with counter a peer order found below
			// can set it again.
			if (!setOrder)
				to.setC_Order_ID(0);
			// Counter copies take the Ref_Order_ID of the source's order and the Ref_RMA_ID of its
			// RMA, where those are set.
			if (counter)
			{
				to.setRef_Invoice_ID(from.getC_Invoice_ID());
				//Try to find order/rma link
				if (from.getC_Order_ID() != 0)
				{
					MOrder peer = new MOrder (from.getCtx(), from.getC_Order_ID(), from.get_TrxName());
					if (peer.getRef_Order_ID() != 0)
						to.setC_Order_ID(peer.getRef_Order_ID());
				}
				if (from.getM_RMA_ID()!= 0)
				{
					MRMA peer = new MRMA(from.getCtx(), from.getM_RMA_ID(), from.get_TrxName());
					if (peer.getRef_RMA_ID() > 0)
						to.setM_RMA_ID(peer.getRef_RMA_ID());
				}
			}
			else
			{
				to.setRef_Invoice_ID(0);
			}
			// The header must be saved so it has an id before lines are copied onto it.
			to.saveEx(trxName);
			// A source without lines gives a header-only copy; a source with lines that copies
			// none throws.
			if (from.getLines(true).length > 0) {
			//	Lines
			if (to.copyLinesFrom(from, counter, setOrder) == 0)
				throw new IllegalStateException("Could not create Invoice Lines");
			} 
			//

			return to;
		}

	/**
	 * Update the local price of the order line linked to an episode line.
	 *  
	 * @param ctx Context
	 * @param episodelineId Requisition line to use to update the price
	 * @param newPrice New local price
	 * @param fonasaId Fonasa id
	 * @param trxName Transaction name
	 * @return True if tax is deleted, otherwise false
	 */
	public static boolean updatePrice(Properties ctx, int episodelineId,BigDecimal newPrice, int fonasaId, String trxName) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean taxDeleted = false;
		// Loads the requisition line and its episode to decide whether the price may change, then
		// reprices the single order line linked to it.
		MRequisitionLine epLine = new MRequisitionLine(ctx, episodelineId, trxName);
		X_HIS_Episode episode = new X_HIS_Episode(ctx,epLine.getParent().get_ValueAsInt("HIS_Episode_ID"), trxName);
		// Reads the payor partner of the episode's price list outside the transaction; the update
		// is skipped for location type "A", product type PRODUCTTYPE_Sala and this payor equal to
		// fonasaId.
		int payorBPId = DB.getSQLValue(null, "SELECT p.C_BPartner_ID FROM M_PriceList p JOIN M_PriceList_Version pv ON pv.M_PriceList_ID = p.M_PriceList_ID WHERE pv.M_PriceList_Version_ID = ?", episode.getM_PriceList_Version_ID());
		//If ambulatory and payor Fonasa and product is Sala don't update price
		if("A".equals(episode.getLocationType())
				&& PRODUCTTYPE_Sala.equals(epLine.get_ValueAsString("ProductType"))
				&& payorBPId == fonasaId)
			return taxDeleted;
		
		String ids;
		try {
			// The view gives the order line ids for the requisition line in one string column; no
			// row throws with the line id in the message.
			pstmt = DB.prepareStatement("SELECT c_orderline_id as ids FROM his_cashboxepisode_v WHERE m_requisitionline_id=?", trxName);
			pstmt.setInt(1, episodelineId);
			rs = pstmt.executeQuery();
			
			if (!rs.next())	throw new AdempiereException("Error updating price ID: " + episodelineId);

			ids = rs.getString("ids");			
		} catch (SQLException e) {
			throw new AdempiereException(e.getMessage());
		} finally {
			DB.close(rs, pstmt);
		}
		
		// The ids are split on commas and only a single id is repriced; several ids leave every
		// order untouched.
		String[] orderLineIds = ids.split(",");
		if (orderLineIds.length == 1) {
			
			MOrderLine orderLine = new MOrderLine(ctx, Integer.parseInt(orderLineIds [0]), trxName);
			MOrder order = orderLine.getParent();
			//reopen the order before updating
			order.setProcessed(false);
			order.saveEx();
			// Tax rate and PriceExempt decide how the new gross price becomes a net price; a
			// missing PriceExempt counts as zero.
			MTax tax = new MTax(Env.getCtx(),orderLine.getC_Tax_ID(),trxName);
			BigDecimal priceExempt = (BigDecimal)orderLine.get_Value("PriceExempt");
			if(priceExempt == null)
				priceExempt = Env.ZERO;
			// A zero tax rate sets the price as given, with no tax split.
			if(tax.getRate().compareTo(Env.ZERO) == 0) {
				orderLine.setPrice(newPrice);
			} else if(priceExempt.compareTo(Env.ZERO) == 0) {
				// With no exempt part the gross price is divided by one plus the rate: 11900 at
				// 19% gives a base of 10000.
				BigDecimal multiplier = tax.getRate().divide(Env.ONEHUNDRED, 12, RoundingMode.HALF_UP);
				multiplier = multiplier.add(Env.ONE);
				BigDecimal base = newPrice.divide(multiplier, 12,RoundingMode.HALF_UP);
				orderLine.setPrice(base);
			} else if (newPrice.compareTo(priceExempt) <= 0) {
				// A price at or below the exempt amount switches the line to the
				// DefaultTaxExemptID tax (falling back to the built-in default) and makes the
				// whole price exempt.
				orderLine.setC_Tax_ID(MSysConfig.getIntValue("DefaultTaxExemptID", 1000004));			
				orderLine.setPrice(newPrice);
				tax = new MTax(Env.getCtx(), orderLine.getC_Tax_ID(), trxName);
				orderLine.set_ValueOfColumn("PriceExempt", newPrice);
			} else {
				// With an exempt part only the taxable share carries tax: exempt 2000, new price
				// 11900, rate 19% give (2000 × 0.19 + 11900) / 1.19 = 10319 after rounding to
				// whole units.
				BigDecimal multiplier = tax.getRate().divide(Env.ONEHUNDRED, 12, RoundingMode.HALF_UP);
				BigDecimal divisor = multiplier.add(Env.ONE);
				BigDecimal dividend = priceExempt.multiply(multiplier).add(newPrice);			
				BigDecimal base = dividend.divide(divisor, 0,RoundingMode.HALF_UP);
				orderLine.setPrice(base);
			}			
			// List price follows the new actual price. Tax is computed on the price minus the
			// exempt part times quantity, and both tax and line total are stored rounded to whole
			// units.
			orderLine.setPriceList(orderLine.getPriceActual());
			BigDecimal lineNetAmt = orderLine.getPriceActual().subtract(priceExempt).multiply(orderLine.getQtyEntered());
			BigDecimal taxAmt = lineNetAmt.multiply(tax.getRate()).divide(new BigDecimal(100));
			BigDecimal lineTotalAmt = orderLine.getPriceActual().multiply(orderLine.getQtyEntered()).add(taxAmt);
			orderLine.set_ValueOfColumn("TaxAmt", taxAmt.setScale(0, RoundingMode.HALF_UP));
			orderLine.set_ValueOfColumn("LineTotalAmt", lineTotalAmt.setScale(0, RoundingMode.HALF_UP));

			orderLine.saveEx();		
			//mark the order as processed again
			order.setProcessed(true);
			order.saveEx();
		}			
		return taxDeleted;
	}

	/**
	 * True when the payment's most recent POS transaction line belongs to a session with status
	 * 'OP'; no such row gives false.
	 */
	public static boolean hasOpenSession(int paymentID, String trxName) {
		String sql = "SELECT postl.C_POSTransactionLine_ID FROM C_Payment p JOIN C_POSTransactionLine postl ON postl.C_Payment_ID = p.C_Payment_ID JOIN C_POSTransaction post ON post.C_POSTransaction_ID = postl.C_POSTransaction_ID JOIN C_POSSession poss ON poss.C_POSSession_ID = post.C_POSSession_ID"
				+ " WHERE p.C_Payment_ID = ? AND poss.EX_POSSessionStatus = 'OP' ORDER BY postl.Created DESC FETCH FIRST ROW ONLY";
		return DB.getSQLValueEx(trxName, sql, paymentID) > 0;
	}

	/**
	 * Turns the payment's allocate records into allocations, one header per organization, and
	 * completes them. No records means nothing is created.
	 */
	public static void allocatePaymentByOrg(MPayment payment) {
		MPaymentAllocate[] pAllocs = MPaymentAllocate.get(payment);
		if (pAllocs.length == 0)
			return;
		Map<Integer, MAllocationHdr> allocationHdrMap = new HashMap<>();
		Arrays.stream(pAllocs).forEach(paymentAllocate -> {
			Integer orgID = paymentAllocate.getAD_Org_ID();
			MAllocationHdr allocationHdr;
			// Headers are cached per organization id, so records of the same organization share
			// one header.
			if (allocationHdrMap.containsKey(orgID)) {
				allocationHdr = allocationHdrMap.get(orgID);
			} else {
				allocationHdr = createAllocationHdr(payment, orgID);
				allocationHdrMap.put(orgID, allocationHdr);
			}
			
			MAllocationLine allocationLine;
			// Non-receipt payments negate every amount so their allocation lines carry the
			// opposite sign from receipts.
			if (payment.isReceipt())
				allocationLine = new MAllocationLine(allocationHdr, paymentAllocate.getAmount(),
					paymentAllocate.getDiscountAmt(), paymentAllocate.getWriteOffAmt(),
					paymentAllocate.getOverUnderAmt());
			else
				allocationLine = new MAllocationLine(allocationHdr, paymentAllocate.getAmount().negate(),
						paymentAllocate.getDiscountAmt().negate(), paymentAllocate.getWriteOffAmt().negate(),
						paymentAllocate.getOverUnderAmt().negate());
			allocationLine.setDocInfo(paymentAllocate.getC_BPartner_ID(), 0, paymentAllocate.getC_Invoice_ID());
			allocationLine.setPaymentInfo(payment.getC_Payment_ID(), 0);			
			allocationLine.saveEx();
			
			// Links each allocate record to the line it produced.
			paymentAllocate.setC_AllocationLine_ID(allocationLine.getC_AllocationLine_ID());
			paymentAllocate.saveEx();
		});

		// Headers are completed only after every line exists, so each completes with all its
		// lines; a failure throws with the process message.
		allocationHdrMap.values().forEach(allocationHdr -> {
			if (!allocationHdr.processIt(DocAction.ACTION_Complete))
				throw new AdempiereException(allocationHdr.getProcessMsg());
			allocationHdr.saveEx();
		});
	}

	/**
	 * Creates and saves a manual header dated on the payment's transaction date, in its currency
	 * and transaction, set to the given organization.
	 */
	private static MAllocationHdr createAllocationHdr(MPayment payment, int orgID) {
        MAllocationHdr alloc = new MAllocationHdr (payment.getCtx(), false, 		//	manual
                payment.getDateTrx(), payment.getC_Currency_ID(), 
                Msg.translate(payment.getCtx(), "C_Payment_ID") + ": " + payment.getDocumentNo(), payment.get_TrxName());
        alloc.setAD_Org_ID(orgID);
        alloc.saveEx();
		return alloc;
	}

	/**
	 * Null throws. Otherwise a payment is invalid if unsaved, already linked to a reversal,
	 * already returned before, or voided or reversed.
	 */
	public static boolean isPaymentInvalidForReturn(Properties ctx, MPayment payment, String trxName) {
		if (payment == null) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}
		return payment.getC_Payment_ID() <= 0 
				|| payment.getReversal_ID() > 0
				|| MPaymentReturn.hasPreviousReturns(ctx, payment, trxName)
				|| DocAction.STATUS_Voided.equals(payment.getDocStatus())
				|| DocAction.STATUS_Reversed.equals(payment.getDocStatus());
	}
	
	/**
	 * Null or empty passes. Otherwise 6 to 8 digits, a hyphen and one digit or k/K: "12345678-K"
	 * passes, "1234567K" fails. A null ctx falls back to Env.getCtx() for the message.
	 */
	public static void validateTaxIDPattern(String taxID, Properties ctx) {
		if (taxID != null && !taxID.isEmpty()) {
            Pattern pat = Pattern.compile("^[0-9]{6,8}-[0-9kK]{1}$");
            Matcher mat = pat.matcher(taxID);
            if (!mat.matches()) {
            	if (ctx == null)
            		ctx = Env.getCtx();
                throw new AdempiereException(Msg.getMsg(ctx,"EX_InvalidTaxIDPattern"));
            }
        }
	}
	
	/**
	 * Accepts digits only; null or empty input passes without checks, and any other character
	 * throws NumberPatternException.
	 */
	public static void validateNumberPattern(String taxID, Properties ctx) throws NumberPatternException{
		if (taxID != null && !taxID.isEmpty()) {
            Pattern pat = Pattern.compile("^[0-9]*$");
            Matcher mat = pat.matcher(taxID);
            if (!mat.matches()) {
            	if (ctx == null)
            		ctx = Env.getCtx();
                throw new NumberPatternException(Msg.getMsg(ctx,"EX_InvalidPattern"));
            }
        }
	}

	/**
	 * Applies one discount to the given order lines in a new transaction, reopening their orders
	 * while the lines are rewritten. Returns true once Trx.run returns.
	 */
	public static boolean addOrderDiscount(List<Integer> orderLineIds, BigDecimal amount, String type) {
		Trx.run(trxName -> {
			BigDecimal totalOrders = Env.ZERO;
			List<MOrder> listOrders = new ArrayList<MOrder>();
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				// The order line ids are joined into the IN list, and DISTINCT gives each parent
				// order once even when several lines share it.
				stmt = DB.prepareStatement("SELECT DISTINCT C_Order_ID FROM C_OrderLine WHERE C_OrderLine_ID IN (" 
							+ String.join(",", orderLineIds.stream().map(x -> x.toString()).collect(Collectors.toList())) 
										+ ")", trxName);
				rs = stmt.executeQuery();
				while(rs.next()) {
					listOrders.add(new MOrder(Env.getCtx(), rs.getInt("C_Order_ID"), trxName));
				}
			} catch(Exception e) {
				log.severe(e.getMessage());
				throw new AdempiereException(e);
			} finally {
				DB.close(rs, stmt);
			}			
			
			// Orders are unprocessed before their lines change and marked processed again at the
			// end.
			listOrders.forEach(order -> { 
				order.setProcessed(false);
				order.saveEx();
			});
			
			totalOrders = DB.getSQLValueBD(trxName, "SELECT SUM(LineTotalAmt) FROM C_OrderLine WHERE C_OrderLine_ID IN (" + String.join(",", orderLineIds.stream().map(x -> x.toString()).collect(Collectors.toList())) + ")");
			BigDecimal percentage = Env.ZERO;
			// An amount is turned into a percentage of the summed line totals: 1000 over 20000
			// gives 5. Any other type uses amount as a percentage directly. A zero sum makes the
			// division throw ArithmeticException.
			if (DISCOUNTTYPE_Amount.equals(type)) {
				percentage = amount.multiply(Env.ONEHUNDRED).divide(totalOrders, 10, RoundingMode.HALF_UP);
			} else {
				percentage = amount;
			}
			
			for (Integer oLineId : orderLineIds) {
				MOrderLine oLine = new MOrderLine(Env.getCtx(), oLineId, trxName);
				MTax tax = new MTax(Env.getCtx(),oLine.getC_Tax_ID(),trxName);
				// Each line's list price is cut by the percentage and rounded to whole units:
				// 10000 at 5% gives 9500. Results of zero or less become 1.
				BigDecimal newPriceActual = new BigDecimal((100 - percentage.doubleValue()) / 100 * oLine.getPriceList().doubleValue()).setScale(0, RoundingMode.HALF_UP);
				if (newPriceActual.compareTo(Env.ZERO) <= 0) {
					newPriceActual = Env.ONE;
				}
				oLine.setPriceActual(newPriceActual);    				
				oLine.setPriceEntered(newPriceActual);
				
				BigDecimal exemptPrice = (BigDecimal)oLine.get_Value("PriceExempt");
				if(exemptPrice == null) {
					exemptPrice = Env.ZERO;
				}
				// The exempt part is cut by the same percentage; tax is charged on the new price
				// minus this discounted exempt part times quantity.
				BigDecimal newExemptPrice = new BigDecimal((100 - percentage.doubleValue()) / 100 * exemptPrice.doubleValue()).setScale(0, RoundingMode.HALF_UP);
			
				BigDecimal lineNetAmt = oLine.getPriceActual().subtract(newExemptPrice).multiply(oLine.getQtyEntered());
				BigDecimal taxAmt = lineNetAmt.multiply(tax.getRate()).divide(Env.ONEHUNDRED, 0, RoundingMode.HALF_UP);
				BigDecimal lineTotalAmt = oLine.getPriceActual().multiply(oLine.getQtyEntered()).add(taxAmt);
				oLine.set_ValueOfColumn("TaxAmt", taxAmt.setScale(0, RoundingMode.HALF_UP));
				oLine.set_ValueOfColumn("LineTotalAmt", lineTotalAmt.setScale(0, RoundingMode.HALF_UP));
				// A zero discount amount clears the line's discount schema.
				if (amount.compareTo(Env.ZERO) == 0) {
					oLine.set_ValueOfColumn("C_POSDiscountSchema_ID", 0);
				}
				oLine.saveEx();        				

			}
			
			listOrders.forEach(order -> { 
				order.setProcessed(true);
				order.saveEx();
			});
		});
		return true;
	}
	
	/**
	 * Reprices order lines behind the bonus lines by a copayment discount taken from the episode's
	 * discount schema, scaled by the share of copayment left after totalExceeded.
	 */
	public static void setInternalDiscount(MInvoice bonus, BigDecimal totalExceeded) {		
		
		// True when any bonus line has an insurance whose partner is flagged IsInternal; combined
		// with the schema's internal flag below to decide whether to discount.
		boolean isInternalInsurance = DB.getSQLValue(bonus.get_TrxName(),
				"SELECT COUNT(1) FROM C_InvoiceInsurance ii "
				+ "JOIN EX_Insurance i ON i.C_BPartner_ID = ii.C_BPartner_ID "
				+ "JOIN C_InvoiceLine il ON il.C_InvoiceLine_ID = ii.C_InvoiceLine_ID "
				+ " WHERE il.C_Invoice_ID = ? AND i.IsInternal = 'Y' ",
				bonus.getC_Invoice_ID()) > 0;
		
		String trxName = bonus.get_TrxName();	
		
		BigDecimal totalCopayment = DB.getSQLValueBD(bonus.get_TrxName(), "SELECT SUM(COALESCE(ex_copayment,0)) FROM C_InvoiceLine WHERE C_Invoice_ID = ?", bonus.getC_Invoice_ID());
		// A zero total copayment means there is nothing to discount.
		if(totalCopayment.compareTo(Env.ZERO) == 0)
			return;
		
		// The share is the remaining copayment over the total, floored at zero: total 10000 and
		// exceeded 4000 give 6000, that is 60.
		BigDecimal differenceCopayment = totalCopayment.subtract(totalExceeded);
		if(differenceCopayment.compareTo(Env.ZERO) < 0)
			differenceCopayment = Env.ZERO;
		
		//Get the % that we have to apply for the discounts
		BigDecimal percentageCopayment = differenceCopayment.multiply(Env.ONEHUNDRED).divide(totalCopayment, 10, RoundingMode.HALF_DOWN);
		
		// Get the bonus lines
		MInvoiceLine[] bonusLines = bonus.getLines(true);
		// Lines are walked in order because the last line takes any remainder; each return inside
		// the loop ends the whole method, not only that line.
		for (int i = 0; i < bonusLines.length; i++) {
			MInvoiceLine line = bonusLines[i];
			
			int requisionLineId =  line.get_ValueAsInt("M_RequisitionLine_ID");			
			boolean internalDiscount = false;		
			
			//Get the configuration of the discount using the discount schema of the episode
			int posdiscountSchemaId = DB.getSQLValue(trxName, "SELECT e.C_POSDiscountSchema_ID FROM HIS_Episode e "
															+ "JOIN M_Requisition r ON r.HIS_Episode_ID = e.HIS_Episode_ID "
															+ "JOIN M_RequisitionLine rl ON rl.M_Requisition_ID = r.M_Requisition_ID "
															+ "WHERE rl.M_RequisitionLine_ID = ?", requisionLineId);
			
			String locationType = DB.getSQLValueString(trxName, "SELECT e.LocationType FROM HIS_Episode e "
											+ "JOIN M_Requisition r ON r.HIS_Episode_ID = e.HIS_Episode_ID "
											+ "JOIN M_RequisitionLine rl ON rl.M_Requisition_ID = r.M_Requisition_ID "
											+ "WHERE rl.M_RequisitionLine_ID = ?", requisionLineId);
			
			// A missing schema or one without copay discount ends processing for this and every
			// remaining line.
			if(posdiscountSchemaId <= 0)
				return;
			
			X_C_POSDiscountSchema schema = new X_C_POSDiscountSchema(Env.getCtx(),posdiscountSchemaId,trxName);
			if(!schema.isCopayDiscount())
				return;
			internalDiscount = schema.isInternal();
			
			
			// Lines are discounted unless both the schema and the insurance are internal.
			if(!(internalDiscount && isInternalInsurance)) {
				//not internal insurance and internal discount or not internal discount
				//Get the episode price list
				int priceListId = DB.getSQLValue(trxName, "SELECT p.M_PriceList_ID FROM M_PriceList p "
						+ "JOIN M_PriceList_Version pv ON pv.M_PriceList_ID = p.M_PriceList_ID "
						+ "JOIN HIS_Episode e ON e.M_PriceList_Version_ID = pv.M_PriceList_Version_ID "
						+ "JOIN M_Requisition r ON r.HIS_Episode_ID = e.HIS_Episode_ID "
						+ "JOIN M_RequisitionLine rl ON rl.M_Requisition_ID = r.M_Requisition_ID "
						+ "WHERE rl.M_RequisitionLine_ID = ?", requisionLineId);
				MPriceList pl = new MPriceList(Env.getCtx(), priceListId, trxName);
				
				// A schema line must match the schema, the price list's partner, the product and
				// the episode location type; without one this bonus line is skipped.
				int discountLineId = DB.getSQLValue(trxName, "SELECT C_POSDiscountSchemaLine_ID FROM C_POSDiscountSchemaLine "
															+ "WHERE C_POSDiscountSchema_ID=? AND C_BPartner_ID=? AND M_Product_ID = ? AND LocationType = ?",
															posdiscountSchemaId, pl.get_ValueAsInt("C_BPartner_ID"), line.getM_Product_ID(), locationType);
				//Discount schema line found.
				if(discountLineId > 0) {
					//get order line
					
					int orderLineId = DB.getSQLValue(trxName, "SELECT ol.C_OrderLine_ID FROM C_OrderLine ol "
																	+ "JOIN C_Order o ON o.C_Order_ID = ol.C_Order_ID "
																	+ "WHERE o.DocStatus != 'VO' AND ol.M_RequisitionLine_ID = ?", requisionLineId);
					MOrderLine ovl = new MOrderLine(Env.getCtx(), orderLineId, trxName);
					
					X_C_POSDiscountSchemaLine discountLine = new X_C_POSDiscountSchemaLine(Env.getCtx(), discountLineId, trxName); 
					//Set the discount line to order line
					BigDecimal baseAmt = (BigDecimal)line.get_Value("EX_Copayment");
					// Scales the line's copayment by the share: copayment 2500 at 60 gives 1500. A
					// zero result ends processing for the remaining lines.
					baseAmt = baseAmt.multiply(percentageCopayment).divide(Env.ONEHUNDRED, 0, RoundingMode.HALF_DOWN);
					if(baseAmt.compareTo(Env.ZERO) == 0)
						return;
					differenceCopayment = differenceCopayment.subtract(baseAmt);
					// Whatever remains of the difference after the last line's share is added to
					// that line, so rounding losses land on it.
					if(differenceCopayment.compareTo(Env.ZERO) > 0 && i == (bonusLines.length - 1)) 
						baseAmt = baseAmt.add(differenceCopayment);
					
					BigDecimal newPriceActual = Env.ZERO;
					// Percentage type removes limit percent of the base from the list price: limit
					// 100 on base 1500 turns 10000 into 8500. Amount type removes the limit
					// itself. Results of zero or less become 1.
					if(DISCOUNTTYPE_Percentage.equals(discountLine.getDiscountType())) {
						double percentage = discountLine.getLimit_Discount().doubleValue() / 100.0 * baseAmt.doubleValue();
						newPriceActual = new BigDecimal(ovl.getPriceList().doubleValue() - percentage).setScale(0, RoundingMode.HALF_UP);
    				} else {
    					newPriceActual = ovl.getPriceList().subtract(discountLine.getLimit_Discount());
    				}
					
					if (newPriceActual.compareTo(Env.ZERO) <= 0) {
						newPriceActual = Env.ONE;
					}
					
					ovl.setPriceActual(newPriceActual);
					ovl.setPriceEntered(newPriceActual);
					
					BigDecimal exemptPrice = (BigDecimal)ovl.get_Value("PriceExempt");
					if (exemptPrice == null) {
						exemptPrice = Env.ZERO;
					}
					//Set exempt price
					if(newPriceActual.compareTo(exemptPrice) < 0) {
						exemptPrice = newPriceActual;
					}
					
					// Records the schema on the order line, so later readers can see which
					// discount set this price.
					ovl.set_ValueOfColumn("C_POSDiscountSchema_ID", posdiscountSchemaId);
					
					// The line total uses the new price times quantity plus the TaxAmt already
					// stored; the tax itself is not recomputed here.
					BigDecimal taxAmt = (BigDecimal)ovl.get_Value("TaxAmt");
					BigDecimal lineTotalAmt = ovl.getPriceActual().multiply(ovl.getQtyEntered()).add(taxAmt);
					ovl.set_ValueOfColumn("LineTotalAmt", lineTotalAmt.setScale(0, RoundingMode.HALF_UP));
					
					ovl.saveEx();  
				}
			}
		}
	}


}
