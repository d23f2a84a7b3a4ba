/*
 * Voids or returns point-of-sale transactions and the documents tied to them: payments, invoices,
 * allocations, orders and requisition lines. Most public entry points run their work in a Trx.run
 * body. They load records by ID, then deallocate payments, issue returns or credit memos, or void
 * documents in place, with the choice made by document type. Created credit memos, payment returns
 * and treasury returns build up in instance lists that callers read afterwards and that are never
 * cleared. Host-to-host errors build up in errorMsg. Paths that read the panel need the CashBox
 * constructor.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.payment.CollectDetailTypes;
import cl.lannozo.cashbox.payment.base.CashBoxCollectDetail;
import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.healthcare.model.MPOSTransactionLine;
import cl.lannozo.healthcare.model.MPaymentReturn;
import cl.lannozo.transbank.json.beans.request.helper.TransactionVoidingRequestHelper;
import cl.lannozo.utils.CashboxUtils;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.stream.Collectors;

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
import org.compiere.model.MProductCategory;
import org.compiere.model.MSysConfig;
import org.compiere.model.PO;
import org.compiere.model.Query;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class CashBoxVoidProcess {

	/**
	 * Only the host-to-host void writes to this logger, when it catches an exception.
	 */
	private CLogger log = CLogger.getCLogger(CashBoxVoidProcess.class);
	/**
	 * Holds the errors of the last host-to-host void. cleanErrorMsg resets it at the start of each
	 * call, and addErrorMsg appends to it.
	 */
	private StringBuilder errorMsg = new StringBuilder();

	/**
	 * Prefix for the exception thrown when an allocation header fails to complete.
	 */
	private static final String FAILED_WHEN_PROCESSING_DOCUMENT = "Failed when processing document - ";
	/**
	 * Requisition-line status compared in checkSuspendedStatus. A flagged line whose status
	 * differs from this value blocks the void.
	 */
	private static final String STATUSCODE_Suspendido = "D";
	/**
	 * Null when built from a Properties context. Every path that calls panel methods then needs
	 * the other constructor.
	 */
	private CashBox panel;
	private Properties ctx;
	/**
	 * These three lists only grow, across every call made on this instance. The addGeneratedReturn
	 * overloads feed the last two.
	 */
	private List<MInvoice> generatedCreditMemos;
	private List<MPayment> generatedReturns;
	private List<MPaymentReturn> generatedTreasuryReturns;
	/**
	 * Read from AD_SysConfig by both constructors and passed to CashboxUtils when return invoices
	 * are built.
	 */
	private String serviceIndicator = "";
	/**
	 * Stays 0 under the context constructor. returnInvoice then resolves it from the return
	 * transaction's POS session the first time an electronic bonus is returned, and keeps it.
	 */
	private int posID;

	private int standardDocTypeID;
	private int creditMemoDocTypeID;
	private int ticketDocTypeID;
	private int exemptTicketDocTypeID;
	private int manualTicketDocTypeID;
	private int directSaleDocTypeID;
	private int letterDocTypeID;
	private int manualBonusDocTypeID;
	private int electronicBonusDocTypeID;
	private int collectionOrderDocTypeID;
	private int bonusReturnDocTypeID;
	private int exCreditMemoDocTypeID;
	private int treatmentDocTypeID;
	private int noCostDocTypeID;
	private int noCostCreditMemoDocTypeID;
	private int creditSaleDocTypeID;
	private int companyCopaymentDocTypeID; 
	private int companyVoucherDocTypeID;
	/**
	 * Selected invoice lines set through setInvoiceLines. When non-null, voidCompleteTransaction
	 * does a treatment-line return instead of its per-payment pass, and the same array goes to
	 * CashboxUtils.returnInvoice.
	 */
	private MInvoiceLine[] invLines = null;

	/**
	 * Builds a processor that has no panel. The context falls back to Env.getCtx() when null.
	 */
	public CashBoxVoidProcess(Properties ctx) {
		if (ctx != null)
			this.ctx = ctx;
		else
			this.ctx = Env.getCtx();

		// Document type IDs are looked up by name within the client. creditSaleDocTypeID,
		// companyCopaymentDocTypeID and companyVoucherDocTypeID are not set here, so they stay 0.
		int clientID = Env.getAD_Client_ID(this.ctx);
		this.standardDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX Invoice' AND AD_Client_ID = ?", clientID);
		this.creditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Credit Memo' AND AD_Client_ID = ?", clientID);
		this.ticketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Ticket' AND AD_Client_ID = ?", clientID);
		this.exemptTicketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Exempt Ticket' AND AD_Client_ID = ?", clientID);
		this.manualTicketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Manual Ticket' AND AD_Client_ID = ?", clientID);
		this.directSaleDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX_DirectSale' AND AD_Client_ID = ?", clientID);
		this.manualBonusDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX_ManualBonus' AND AD_Client_ID = ?", clientID);
		this.letterDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX_GuardLetter' AND AD_Client_ID = ?", clientID);
		this.collectionOrderDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX_CollectionOrder' AND AD_Client_ID = ?", clientID);
		this.electronicBonusDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX_ElectronicBonus' AND AD_Client_ID = ?", clientID);
		this.bonusReturnDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX Bonus Return' AND AD_Client_ID = ?", clientID);
		this.exCreditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX Credit Memo' AND AD_Client_ID = ?", clientID);
		this.treatmentDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX Treatment Invoice' AND AD_Client_ID = ?", clientID);
		this.noCostDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX No Cost Invoice' AND AD_Client_ID = ?", clientID);
		this.noCostCreditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'EX No Cost Credit Memo' AND AD_Client_ID = ?", clientID);
		serviceIndicator = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE Name = 'EX_DEFAULT_SERVICE_INDICATOR_INVOICE'");
		generatedCreditMemos = new ArrayList<MInvoice>();
		generatedReturns = new ArrayList<MPayment>();
		generatedTreasuryReturns = new ArrayList<MPaymentReturn>();

	}

	/**
	 * Builds a processor bound to a cash-box panel. Context, POS ID and all document type IDs come
	 * from the panel and from CashBoxConstants, so every panel-dependent path works.
	 */
	public CashBoxVoidProcess(CashBox panel) {
		this.ctx = panel.getCtx();

		this.panel = panel;
		this.posID = panel.getC_POS_ID();
		CashBoxConstants constants = CashBoxConstants.get();
		this.standardDocTypeID = constants.getStandardDocTypeID();
		this.creditMemoDocTypeID = constants.getCreditMemoDocTypeID();
		this.ticketDocTypeID = constants.getTicketDocTypeID();
		this.exemptTicketDocTypeID = constants.getExemptTicketDocTypeID();
		this.manualTicketDocTypeID = constants.getManualTicketDocTypeID();
		this.directSaleDocTypeID = constants.getDirectSaleDocTypeID();
		this.letterDocTypeID = constants.getLetterDocTypeID();
		this.collectionOrderDocTypeID = constants.getCollectionOrderDocTypeID();
		this.manualBonusDocTypeID = constants.getManualBonusDocTypeID();
		this.electronicBonusDocTypeID = constants.getElectronicBonusDocTypeID();
		this.bonusReturnDocTypeID = constants.getBonusReturnDocTypeID();
		this.exCreditMemoDocTypeID = constants.getExCreditMemoDocTypeID();
		this.treatmentDocTypeID = constants.getTreatmentDocTypeID();
		this.noCostDocTypeID = constants.getNoCostDocTypeID();
		this.noCostCreditMemoDocTypeID = constants.getNoCostCreditMemoDocTypeID();
		this.creditSaleDocTypeID = constants.getCreditSaleDocTypeID();
		this.companyCopaymentDocTypeID = constants.getCompanyCopaymentDocTypeID();
		this.companyVoucherDocTypeID = constants.getCompanyVoucherDocTypeID();
		serviceIndicator = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE Name = 'EX_DEFAULT_SERVICE_INDICATOR_INVOICE'");
		generatedCreditMemos = new ArrayList<MInvoice>();
		generatedReturns = new ArrayList<MPayment>();
		generatedTreasuryReturns = new ArrayList<MPaymentReturn>();
	}


	/**
	 * Method to process complete transaction void/return
	 * 
	 * @param externalTrxName
	 * @param transactionId
	 * @param voidReason 		Option
	 * @param createReturnTransaction		If True, Create a Return Transaction Else return on current Transaction 		(Option)
	 * @param createReturn	if True, Create a Payment Return Else Returns	(Option)
	 * @param voidOrders If True, Then Delete Prescription    (Option)
	 * @param selectedPaymentReturnType selected payment return type; 0 if not defined by user
	 */
	public void voidCompleteTransaction(String externalTrxName, Integer transactionId, String voidReason, boolean createReturnTransaction, boolean createReturn, boolean voidOrders, int selectedPaymentReturnType) {
		// The work has three passes over the same line list, in this order: payments, invoices,
		// allocation headers. Only then is the original transaction flagged voided, and all of it
		// shares trxName.
		Trx.run(externalTrxName, (String trxName) -> {
			MPOSTransaction transaction = new MPOSTransaction(ctx, transactionId, trxName);
			// The return transaction is made before any document is touched, because
			// deallocations, return invoices and the treatment return all attach to it.
			MPOSTransaction newTransaction = getOrCreateReturnTransaction(transaction, voidReason, createReturnTransaction);
			List<MPOSTransactionLine> transactionLineList = new ArrayList<MPOSTransactionLine>(Arrays.asList(transaction.getLines()));
			// Lines of transactions that point back to this one are added recursively, so their
			// payments, invoices and allocations are voided too.
			transactionLineList.addAll(CashboxUtils.getRefTransactionLinesRecursively(ctx, transaction.getC_POSTransaction_ID(), trxName));

			// Without selected invoice lines, each payment is handled on its own. With them, the
			// payments are left alone and one treasury return covers the selected lines.
			if (invLines == null) {
				for (MPOSTransactionLine transactionLine : transactionLineList) {
					MPayment payment = new MPayment(ctx, transactionLine.getC_Payment_ID(), trxName);

					// check Host to Host payments 
					if (CashboxUtils.isPaymentInvalidForReturn(ctx, payment, trxName)) {
						// Payments that CashboxUtils rejects for return are left untouched.
						continue;
					}
					String docStatus = payment.getDocStatus();
					// Only payments that are neither drafted nor in progress are deallocated. The
					// others go to the else branch and are voided.
					if (!"DR".equals(docStatus) && !"IP".equals(docStatus)) {
						if (createReturn) {

							// The return type computed from the payment is overridden by a
							// positive selectedPaymentReturnType. With 0 the computed type is
							// kept.
							int paymentReturnType = CashboxUtils.getPaymentReturnType(ctx, payment, transaction); 
							if (selectedPaymentReturnType > 0)
								paymentReturnType = selectedPaymentReturnType; //If user select payment return type, this takes precedence.
							// Return type 2 is a cash return
							boolean createCashReturn = paymentReturnType == 2;
							addGeneratedReturn(CashboxUtils.deallocatePayment(payment, newTransaction, true, createCashReturn));
						} else {
							// Without createReturn the payment is deallocated with both return
							// flags off.
							addGeneratedReturn(CashboxUtils.deallocatePayment(payment, newTransaction, false, false));
						}

					} else {
						// We black list vouchers
						CashboxUtils.voidPayment(payment);
					}
				}
			} else {
				// Treatment void: return the amount of the selected invoice lines
				BigDecimal totalReturn = Env.ZERO;
				// Sums net plus tax of each selected line. For example, lines of 10000 net with
				// 1900 tax and 5000 net with 0 tax give a return of 16900.
				for (MInvoiceLine invLine : invLines) {
					totalReturn = totalReturn.add(invLine.getLineNetAmt().add(invLine.getTaxAmt()));
				}
				MPaymentReturn paymentReturn = new MPaymentReturn(ctx, 0, trxName);
				// Reads the panel, so this treatment path needs the CashBox constructor.
				paymentReturn.setAD_Org_ID(panel.getAD_Org_ID());
				paymentReturn.setPayAmt(totalReturn);
				paymentReturn.setEX_ReturnMotive(voidReason);
				paymentReturn.setC_POSTransaction_ID(newTransaction.getC_POSTransaction_ID());
				paymentReturn.setProcessed(true);
				paymentReturn.setEX_SAPDocStatus("DR");
				paymentReturn.setName(" ");
				paymentReturn.setTaxID(" ");
				paymentReturn.setC_Bank_ID(1000000);
				paymentReturn.setAccountNo(" ");
				paymentReturn.setEMail(" ");
				paymentReturn.saveEx();
				// Goes to the MPaymentReturn overload, which keeps it only once it has an ID after
				// saveEx.
				addGeneratedReturn(paymentReturn);
			}

			for (MPOSTransactionLine transactionLine : transactionLineList) {
				MInvoice invoice = new MInvoice(ctx, transactionLine.getC_Invoice_ID(), trxName);
				// An invoice is skipped when its line has no invoice, when it already has a
				// credit-memo-type return, or when selected lines exist and none belongs to it.
				if (invoice.getC_Invoice_ID() > 0 && !hasPreviousReturns(ctx, invoice) && !noMatchLines(invoice)) {
					returnInvoice(invoice, newTransaction, voidOrders);
				}
			}

			for (MPOSTransactionLine transactionLine : transactionLineList) {
				MAllocationHdr hdr = new MAllocationHdr(ctx, transactionLine.getC_AllocationHdr_ID(), trxName);
				// Lines without an allocation header load as a new empty header with ID 0 and are
				// skipped.
				if (hdr.getC_AllocationHdr_ID() <= 0) {
					// Ignore Payment allocations
					continue;
				}
				voidAllocation(hdr);
			}

			// The original transaction is flagged voided last, so an exception in any earlier pass
			// leaves it unflagged.
			transaction.setIsVoided(true);
			transaction.saveEx();
		});
	}

	// True when invoice lines are selected and none of them belongs to the invoice
	private boolean noMatchLines(MInvoice invoice) {
		// With no selection, every invoice counts as matching.
		if(invLines == null)
			return false;

		List<MInvoiceLine> invoiceLines = Arrays.asList(invoice.getLines());
		List<MInvoiceLine> selectedLines = Arrays.asList(invLines);
		AtomicBoolean anyMatching = new AtomicBoolean(false);
		invoiceLines.forEach(il -> {
			boolean match = selectedLines.stream().anyMatch((il2) -> il2.getC_InvoiceLine_ID() == il.getC_InvoiceLine_ID());
			if(match) {
				anyMatching.set(true);
			}
		});
		return !anyMatching.get();
	}

	/**
	 * Full void entry point: uses transaction type "1" rather than the treatment type.
	 */
	private MPOSTransaction getOrCreateReturnTransaction(MPOSTransaction transaction, String voidReason, boolean createReturnTransaction) {
		return getOrCreateReturnTransaction(transaction, voidReason, createReturnTransaction, false);
	}

	/**
	 * Returns the transaction that return documents attach to. With createReturnTransaction it is
	 * a new return transaction that references the original, carries voidReason, and has type "3"
	 * for treatment voids and "1" otherwise. Without the flag it is the panel's current
	 * transaction, so that branch needs a panel.
	 */
	private MPOSTransaction getOrCreateReturnTransaction(MPOSTransaction transaction, String voidReason, boolean createReturnTransaction, boolean isTreatmentVoid) {
		MPOSTransaction newTransaction = null;
		if (createReturnTransaction) {
			if (panel != null) {
				// With a panel, the panel creates the transaction for the same partner and episode
				// and then exposes it as its current transaction.
				panel.createTransaction(transaction.getC_BPartner_ID(), transaction.getHIS_Episode_ID(), null, transaction.get_TrxName());
				newTransaction = panel.getCurrentTransaction();
			} else {
				// Without a panel, the transaction is built here and copies the original's
				// partner, episode and POS session, with the accounting date set to now.
				newTransaction = new MPOSTransaction(ctx, 0, transaction.get_TrxName());
				newTransaction.setC_BPartner_ID(transaction.getC_BPartner_ID());
				newTransaction.setHIS_Episode_ID(transaction.getHIS_Episode_ID());
				newTransaction.setC_POSSession_ID(transaction.getC_POSSession_ID());
				newTransaction.setDateAcct(new java.sql.Timestamp(System.currentTimeMillis()));
			}
			newTransaction.setEX_IsReturnTrx(true);
			newTransaction.setEX_RefPOSTransaction_ID(transaction.getC_POSTransaction_ID());
			newTransaction.setVoidReason(voidReason);
			if (isTreatmentVoid)
				newTransaction.setEX_POSTransactionType("3");
			else
				newTransaction.setEX_POSTransactionType("1");
			// Saved in the original transaction's trxName, so it commits or fails together with
			// the rest of the void.
			newTransaction.saveEx(transaction.get_TrxName());
		} else {
			newTransaction = panel.getCurrentTransaction();
		}
		return newTransaction;
	}

	/**
	 * Void Allocation
	 * 
	 * @param hdr
	 */
	private void voidAllocation(MAllocationHdr hdr) {
		//Prevent the allocation document number from being duplicated
		hdr.setDocumentNo(hdr.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
		// The renamed number is saved before processIt. A voided header then keeps a number that
		// differs from the original, for example "1000" with random 57 becomes "100057<voided>".
		hdr.saveEx();
		// A failed void throws, which aborts the surrounding Trx.run body.
		if (!hdr.processIt("VO")) {
			throw new IllegalStateException("Could not void Allocation: " + hdr.getProcessMsg());
		}
		hdr.saveEx();
	}

	/**
	 * Method to process partial transaction void/return
	 * @param transactionLineId
	 * @param voidReason
	 * @param createReturnTransaction
	 * @param createReturn
	 * @param createCashReturn
	 * @param collectDetail
	 */
	public void voidPartialTransaction(Integer transactionLineId, String voidReason, boolean createReturnTransaction,
			boolean createReturn, boolean createCashReturn, CashBoxCollectDetail collectDetail, boolean createHostToHostPayment) {
		// Unlike the full void, this always runs in a transaction of its own and never joins a
		// caller's transaction.
		Trx.run((String trxName) -> {
			MPOSTransactionLine transanctionLine = new MPOSTransactionLine(ctx, transactionLineId, trxName);
			MPayment oldPayment = new MPayment(ctx, transanctionLine.getC_Payment_ID(), trxName);
			// Nothing happens unless the line has a payment that has not been reversed.
			if (oldPayment.getC_Payment_ID() > 0 && oldPayment.getReversal_ID() <= 0) {
				// Void possible pending prior partial payments
				voidPendingPartialPayments(transanctionLine, trxName);
				//Only void prior partial payments for host to host payments
				if (createHostToHostPayment) {
					// For host-to-host payments this method only clears earlier partial payments
					// and leaves the rest to the host flow.
					return;
				}

				MPOSTransaction oldTransaction;
				MPOSTransaction newTransaction = null;

				// The return transaction gets type "2" and points to the line's own transaction.
				// This path always needs the panel.
				if (createReturnTransaction) {
					int posTransactionID = transanctionLine.getC_POSTransaction_ID();
					oldTransaction = new MPOSTransaction(ctx, posTransactionID, trxName);
					panel.createTransaction(oldTransaction.getC_BPartner_ID(), oldTransaction.getHIS_Episode_ID(), null,
							trxName);
					newTransaction = panel.getCurrentTransaction();
					newTransaction.setEX_IsReturnTrx(true);
					
					newTransaction.setEX_RefPOSTransaction_ID(posTransactionID);
					newTransaction.setVoidReason(voidReason);
					newTransaction.setEX_POSTransactionType("2");
					newTransaction.saveEx(trxName);
				} else {
					newTransaction = panel.getCurrentTransaction();
				}

				MPayment newPayment = new MPayment(ctx, 0, trxName);
				// The replacement payment is a copy of the old one with a blank document number, a
				// fresh draft state and the tender type chosen in collectDetail.
				PO.copyValues(oldPayment, newPayment);
				newPayment.setDocumentNo("");
				newPayment.setAD_Org_ID(oldPayment.getAD_Org_ID());
				newPayment.setDocAction("CO");
				newPayment.setDocStatus("DR");
				newPayment.setTenderType(collectDetail.getTenderType());
				BigDecimal writeOffAmt = Env.ZERO;

				// The cash amount is rounded to a multiple of ten only when the config
				// CASH_AS_PAYMENT is false. A remainder above 5 rounds up and the gap is written
				// off. For example 1236 becomes 1240 with write-off -4, and 1235 becomes 1230 with
				// write-off 5.
				if (newPayment.isCashTrx()
						&& !MSysConfig.getBooleanValue("CASH_AS_PAYMENT", true, newPayment.getAD_Client_ID())) {

					BigDecimal payAmt = newPayment.getPayAmt();
					BigDecimal remainder = payAmt.remainder(BigDecimal.TEN);
					BigDecimal roundedPayAmt = payAmt.subtract(remainder);

					if (remainder.compareTo(new BigDecimal(5)) > 0)
						roundedPayAmt = roundedPayAmt.add(BigDecimal.TEN);

					writeOffAmt = payAmt.subtract(roundedPayAmt);
					newPayment.setPayAmt(roundedPayAmt);
					newPayment.setC_CashBook_ID(panel.getM_POS().getC_CashBook_ID());
				}

				newPayment.set_ValueOfColumn("EX_IsPosted", false);
				newPayment.set_ValueOfColumn("EX_IsHostToHostTrx", "N");
				CashboxUtils.setCustomPaymentColumns(newPayment, collectDetail);

				newPayment.set_ValueOfColumn("HIS_Episode_ID",
						oldPayment.get_ValueAsInt("HIS_Episode_ID"));
				// The new payment must be saved here so it has an ID for the allocation rows
				// copied below.
				newPayment.saveEx();

				MPaymentAllocate[] allocations = MPaymentAllocate.get(oldPayment);
				// Each allocation row of the old payment is copied onto the new payment. Its
				// amount is the possibly rounded pay amount and it carries the write-off from the
				// rounding.
				for (MPaymentAllocate alloc : allocations) {
					MPaymentAllocate paymentAllocate = new MPaymentAllocate(ctx, 0, trxName);
					PO.copyValues(alloc, paymentAllocate);
					paymentAllocate.setC_Payment_ID(newPayment.getC_Payment_ID());
					paymentAllocate.setAmount(newPayment.getPayAmt());
					paymentAllocate.setWriteOffAmt(writeOffAmt);
					paymentAllocate.setAD_Org_ID(panel.getAD_Org_ID());
					paymentAllocate.saveEx();
				}

				// An in-progress old payment is voided. Any other status is deallocated, with a
				// return only when createReturn or createCashReturn is set (in cash for the latter).
				if (MPayment.DOCSTATUS_InProgress.equals(oldPayment.getDocStatus())) {
					CashboxUtils.voidPayment(oldPayment);
				} else {
					addGeneratedReturn(CashboxUtils.deallocatePayment(oldPayment, newTransaction, createReturn, createCashReturn));
				}

				// Complete new payment
				if (!newPayment.processIt("CO")) {
					throw new IllegalStateException("Could not complete new Payment: " + newPayment.getProcessMsg());
				}
				newPayment.saveEx();

				addGeneratedReturn(newPayment);
				newTransaction.createTransactionLine(newPayment);

				// Payments without a partner skip the balance refresh.
				if (oldPayment.getC_BPartner_ID() != 0) {
					MBPartner partner = new MBPartner(ctx, oldPayment.getC_BPartner_ID(), trxName);
					// Update total open balance
					partner.setTotalOpenBalance();
					partner.save();
				}
			}
		});
	}

	/**
	 * Walks the whole transaction and its referenced lines. The line being voided is skipped by
	 * ID, and only drafted payments are voided.
	 */
	private void voidPendingPartialPayments(MPOSTransactionLine oldTransactionLine, String trxName) {
		MPOSTransaction transaction;
		transaction = new MPOSTransaction(ctx, oldTransactionLine.getC_POSTransaction_ID(), trxName);
		List<MPOSTransactionLine> transactionLineList = new ArrayList<MPOSTransactionLine>(
				Arrays.asList(transaction.getLines()));
		transactionLineList
				.addAll(CashboxUtils.getRefTransactionLinesRecursively(ctx, transaction.getC_POSTransaction_ID(), trxName));

		for (MPOSTransactionLine transactionLine : transactionLineList) {
			int paymentID = transactionLine.getC_Payment_ID();
			if (paymentID > 0
					&& transactionLine.getC_POSTransactionLine_ID() != oldTransactionLine.getC_POSTransactionLine_ID()) {
				MPayment payment = new MPayment(ctx, paymentID, trxName);
				if (MPayment.DOCSTATUS_Drafted.equals(payment.getDocStatus())) {
					// Payment not allocated and (probably) generated by partial void
					CashboxUtils.voidPayment(payment);
				}
			}
		}
	}

	/**
	 * Has previous returns?
	 * 
	 * @param ctx
	 * @param invoice
	 * @return
	 */
	private boolean hasPreviousReturns(Properties ctx, MInvoice invoice) {
		// Returns true when at least one active invoice points to this one through Ref_Invoice_ID
		// and has one of the four credit-memo or return target types. Null or unsaved invoices
		// return false.
		if (invoice != null && invoice.getC_Invoice_ID() > 0) {
			List<MInvoice> previousReturns = new Query(ctx, MInvoice.Table_Name,
					"Ref_Invoice_ID=? AND C_DocTypeTarget_ID IN (SELECT C_DocType_ID FROM C_DocType WHERE Name IN ('AR Credit Memo', 'EX Credit Memo', 'EX Bonus Return', 'EX No Cost Credit Memo'))",
					invoice.get_TrxName()).setParameters(invoice.getC_Invoice_ID()).setOnlyActiveRecords(true).list();
			return previousReturns != null && !previousReturns.isEmpty();
		}
		return false;
	}

	/**
	 * Creates the return for one invoice, chosen by target document type. It then links the return
	 * to the transaction, voids or cleans the related orders, unlinks order lines, deactivates
	 * payment allocations and refreshes the partner's open balance. checkSuspendedStatus runs
	 * first, so a blocked invoice throws before anything changes.
	 */
	private void returnInvoice(MInvoice invoice, MPOSTransaction newTransaction, boolean voidOrders) {
		String trxName = newTransaction.get_TrxName();
		checkSuspendedStatus(invoice);
		MInvoice returnInvoice = null;
		int docTypeID = invoice.getC_DocTypeTarget_ID();
		// Electronic bonuses are returned through CashboxUtils.returnImedBonus. They are renamed
		// with the returned prefix but not added to generatedCreditMemos.
		if (docTypeID == electronicBonusDocTypeID) {
			if (posID <= 0) {
				MPOSSession posSession = new MPOSSession(ctx, newTransaction.getC_POSSession_ID(), trxName);
				posID = posSession.getC_POS_ID();
			}
			// posID is resolved just above from the return transaction's session when the
			// panel-less constructor left it at 0.
			returnInvoice = CashboxUtils.returnImedBonus(invoice, bonusReturnDocTypeID, serviceIndicator, posID);
			updateReturnedBonusDocumentNo(invoice);
		} else if (docTypeID == directSaleDocTypeID || docTypeID == manualBonusDocTypeID
				|| docTypeID == letterDocTypeID || docTypeID == collectionOrderDocTypeID || docTypeID == creditSaleDocTypeID
				|| docTypeID == companyCopaymentDocTypeID || docTypeID == companyVoucherDocTypeID) {

			// Bonus-like documents, credit sales and company documents get a bonus-return invoice.
			// They are recorded as credit memos, renamed, and any referenced note to pay is voided
			// with zeroed totals.
			returnInvoice = CashboxUtils.returnInvoice(invoice, bonusReturnDocTypeID, serviceIndicator, invLines);
			generatedCreditMemos.add(returnInvoice);
			updateReturnedBonusDocumentNo(invoice);
			if (invoice.getRef_Invoice_ID() > 0) {
				MInvoice iToPay = new MInvoice(invoice.getCtx(), invoice.getRef_Invoice_ID(), invoice.get_TrxName());
				// The result of processIt is not checked here. The status column and zero totals
				// are saved either way.
				iToPay.processIt("VO");
				iToPay.set_CustomColumn("EX_NoteStatus", "VO");
				iToPay.setTotalLines(BigDecimal.ZERO);
				iToPay.setGrandTotal(BigDecimal.ZERO);
				iToPay.saveEx();
			}
		} else if (docTypeID == standardDocTypeID) {
			// Standard invoices get an EX credit memo and no-cost invoices a no-cost credit memo.
			// Neither result is added to generatedCreditMemos.
			returnInvoice = CashboxUtils.returnInvoice(invoice, exCreditMemoDocTypeID, serviceIndicator, invLines);
		} else if (docTypeID == noCostDocTypeID) {
			returnInvoice = CashboxUtils.returnInvoice(invoice, noCostCreditMemoDocTypeID, serviceIndicator, invLines);
		} else if (docTypeID == ticketDocTypeID || docTypeID == exemptTicketDocTypeID
				|| docTypeID == manualTicketDocTypeID) {

			// The three ticket types get an AR credit memo, which is recorded in
			// generatedCreditMemos.
			returnInvoice = CashboxUtils.returnInvoice(invoice, creditMemoDocTypeID, serviceIndicator, invLines);
			generatedCreditMemos.add(returnInvoice);
		} else {
			// Treatment invoices are not voided here
			if (docTypeID != treatmentDocTypeID) {
				// Any other type except treatment invoices is voided in place, renamed with a
				// random suffix, and saved with zero totals.
				if (!invoice.processIt("VO"))
					throw new IllegalStateException("Could not void Invoice: " + invoice.getProcessMsg());
				//Prevent the invoice document number from being duplicated
				invoice.setDocumentNo(invoice.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
				invoice.set_CustomColumn("EX_NoteStatus", "VO");
				invoice.setTotalLines(BigDecimal.ZERO);
				invoice.setGrandTotal(BigDecimal.ZERO);
				invoice.saveEx();

				// Update order lines qtyInvoiced if invoice has been
				// voided
				DB.executeUpdateEx(
						"UPDATE C_OrderLine SET qtyInvoiced = 0 WHERE C_OrderLine_ID IN (SELECT C_OrderLine_ID FROM C_InvoiceLine WHERE C_Invoice_ID = "
								+ invoice.getC_Invoice_ID() + ")",
								trxName);

				// Void the related note to pay
				if (invoice.getRef_Invoice_ID() > 0) {
					MInvoice iToPay = new MInvoice(invoice.getCtx(), invoice.getRef_Invoice_ID(),
							invoice.get_TrxName());
					// As with the bonus path, the void result of the referenced note is not
					// checked.
					iToPay.processIt("VO");
					iToPay.set_CustomColumn("EX_NoteStatus", "VO");
					iToPay.setTotalLines(BigDecimal.ZERO);
					iToPay.setGrandTotal(BigDecimal.ZERO);
					iToPay.saveEx();
				}
			}
		}

		if (returnInvoice != null) {
			// Only the branches that create a return document add a transaction line. In-place
			// voids and treatment invoices add none.
			newTransaction.createTransactionLine(returnInvoice);
		}

		if (voidOrders) {
			// Prescriptions are discharged, then delete them
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			try {
				// Finds completed orders reached through this invoice's lines. Each is voided with
				// voidTransaction true, so voidOrder skips its POS transaction check and runs in
				// the same transaction.
				pstmt = DB.prepareStatement("SELECT DISTINCT o.C_Order_ID "
						+ "FROM C_Order o " + "JOIN C_OrderLine ol ON ol.C_Order_ID = o.C_Order_ID "
						+ "JOIN C_InvoiceLine il ON il.C_OrderLine_ID = ol.C_OrderLine_ID "
						+ "WHERE o.docStatus = 'CO' " + "AND il.C_Invoice_ID = " + invoice.getC_Invoice_ID(),
						invoice.get_TrxName());
				rs = pstmt.executeQuery();

				while (rs.next()) {
					voidOrder(rs.getInt("C_Order_ID"), "", true, invoice.get_TrxName());
				}

			} catch (SQLException e) {
				throw new AdempiereException(e);
			} finally {
				DB.close(rs, pstmt);
			}
			// Runs after the orders are voided. It reads the requisition line of the invoice's
			// first line, so it expects at least one invoice line.
			deletePrommisoryNote(invoice);
			
		} else {
			// Without voidOrders the orders stay active, but the payment names, amounts, discount
			// and covenant schemas and type on their lines are reset. This uses executeUpdate, not
			// executeUpdateEx.
			DB.executeUpdate(
					"UPDATE C_OrderLine SET PaymentNames = '', PaymentNamesAmt = 0, C_POSDiscountSchema_ID = 0, C_POSCovenantSchema_ID = 0, Type = 0 WHERE C_Order_ID IN (SELECT DISTINCT o.C_Order_ID  FROM C_Order o JOIN C_OrderLine ol ON ol.C_Order_ID = o.C_Order_ID  JOIN C_InvoiceLine il ON il.C_OrderLine_ID = ol.C_OrderLine_ID WHERE o.docStatus = 'CO' AND il.C_Invoice_ID = "
							+ invoice.getC_Invoice_ID() + ")",
							invoice.get_TrxName());

		}

		// Unlinking must come after both order queries above, because they join through this
		// column.
		DB.executeUpdateEx("UPDATE C_InvoiceLine SET C_OrderLine_ID = NULL WHERE C_Invoice_ID = "
				+ invoice.getC_Invoice_ID(), trxName);

		// Deactivates the payment allocation rows that pointed to this invoice.
		DB.executeUpdateEx("UPDATE C_PaymentAllocate SET IsActive = 'N' WHERE C_Invoice_ID = "
				+ invoice.getC_Invoice_ID(), trxName);

		if (invoice.getC_BPartner_ID() != 0) {
			MBPartner partner = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
			// Update total open balance
			partner.setTotalOpenBalance();
			partner.save();
		}
	}

	/**
	 * Finds the episode through the first invoice line's requisition line. It then looks for a
	 * drafted invoice of the promissory note type for the same partner and episode, and voids it
	 * after saving zero totals.
	 */
	private void deletePrommisoryNote(MInvoice invoice) {
		// Void the draft promissory note of the invoice episode
		int episodeID = DB.getSQLValue(invoice.get_TrxName(), "SELECT r.HIS_Episode_ID FROM M_Requisition r "
				+ "JOIN M_RequisitionLine rl on rl.M_Requisition_ID = r.M_Requisition_ID " + "  WHERE rl.M_RequisitionLine_ID = ?  ",
				invoice.getLines()[0].get_ValueAsInt("M_RequisitionLine_ID"));
		int promissoryNoteId = DB.getSQLValue(invoice.get_TrxName(),
				"SELECT C_Invoice_ID FROM C_Invoice WHERE C_BPartner_ID = ? AND DocStatus = 'DR' AND C_DocType_ID = ? AND HIS_Episode_ID = ?",
				invoice.getC_BPartner_ID(), CashBoxConstants.get().getPromissoryNoteDocTypeID(), episodeID);
		if (promissoryNoteId > 0) {
			// Loaded with Env.getCtx() rather than this.ctx, but in the invoice's transaction.
			MInvoice note = new MInvoice(Env.getCtx(), promissoryNoteId, invoice.get_TrxName());
			note.set_ValueOfColumn("EX_NoteStatus", "VO");
			note.setTotalLines(BigDecimal.ZERO);
			note.setGrandTotal(BigDecimal.ZERO);
			note.saveEx();
			// The note is saved with zero totals before processIt and again after it. The void
			// result is not checked.
			note.processIt("VO");
			note.saveEx();
		}
	}

	/**
	 * Method to void Payment Note
	 * 
	 * @param NoteToPayID
	 */
	public void voidNoteTopay(Integer NoteToPayID) {
		// Runs with a null trxName, so it is outside any transaction of this class. The void
		// result is not checked before the zeroed totals are saved.
		MInvoice iTopay = new MInvoice(Env.getCtx(), NoteToPayID, null);
		iTopay.processIt("VO");
		iTopay.set_CustomColumn("EX_NoteStatus", "VO");
		iTopay.setTotalLines(BigDecimal.ZERO);
		iTopay.setGrandTotal(BigDecimal.ZERO);
		iTopay.saveEx();
	}

	/**
	 * Throws when any line whose product category has EX_SuspendNeeded points to a requisition
	 * line whose status differs from STATUSCODE_Suspendido. Panels with health-care type "U" skip
	 * the check.
	 */
	private void checkSuspendedStatus(MInvoice invoice) {
		if (panel != null && "U".equals(panel.getHealthCareType()))
			// not for insurance
			return;

		String trxName = invoice.get_TrxName();
		List<MInvoiceLine> invLines = Arrays.asList(invoice.getLines());
		// Builds a comma-joined ID list, for example "101,102", of the requisition lines of
		// flagged lines. Lines without a product are ignored.
		String episodelineSuspended = invLines.stream()
				.filter(il -> il.getM_Product_ID() > 0 && ((MProductCategory) il.getProduct().getM_Product_Category())
						.get_ValueAsBoolean("EX_SuspendNeeded"))
				.map(invLine -> invLine.get_ValueAsInt("M_RequisitionLine_ID"))
				.map(Object::toString)
				.collect(Collectors.joining(","));

		// With no flagged line the list is empty and no query runs.
		if (episodelineSuspended != null && !episodelineSuspended.isEmpty()) {
			int suspendCount = DB.getSQLValue(trxName,
					"SELECT COUNT(1) FROM M_RequisitionLine WHERE M_RequisitionLine_ID IN ("
							+ episodelineSuspended
							+ ") AND prescriptionstatus != ? ", STATUSCODE_Suspendido);
			if (suspendCount > 0) {
				throw new IllegalStateException(
						Msg.getMsg(Env.getCtx(), "POSCannotVoidOrderSuspend"));
			}
		}
	}

	/**
	 * Renames a returned bonus to "<prefix>-<number>" with prefix from EX_RETURNED_BONUS_PREFIX,
	 * default "VO". If that number already exists among the five bonus-like types, it tries
	 * "<prefix>2-", "<prefix>3-" and so on. For example, with VO-123 taken and VO2-123 free, 123
	 * becomes VO2-123.
	 */
	private void updateReturnedBonusDocumentNo(MInvoice bonus) {
		String prefix = MSysConfig.getValue("EX_RETURNED_BONUS_PREFIX", "VO", bonus.getAD_Client_ID());
		String documentNo = bonus.getDocumentNo();

		if (DB.getSQLValue(bonus.get_TrxName(),
				"SELECT C_Invoice_ID FROM C_Invoice WHERE C_DocType_ID IN (?, ?, ?, ?, ?) AND DocumentNo = ?",
				electronicBonusDocTypeID, directSaleDocTypeID, manualBonusDocTypeID, letterDocTypeID, collectionOrderDocTypeID,
				prefix + "-" + documentNo) <= 0) {

			bonus.setDocumentNo(prefix + "-" + documentNo);
			bonus.saveEx();
		} else {
			boolean docNoAvailable = false;
			int i = 2;
			// Loops until a free number is found. Each pass runs one lookup.
			while (!docNoAvailable) {
				if (DB.getSQLValue(bonus.get_TrxName(),
						"SELECT C_Invoice_ID FROM C_Invoice WHERE C_DocType_ID IN (?, ?, ?, ?, ?) AND DocumentNo = ?",
						electronicBonusDocTypeID, directSaleDocTypeID, manualBonusDocTypeID, letterDocTypeID, collectionOrderDocTypeID,
						prefix + i + "-" + documentNo) <= 0) {

					docNoAvailable = true;
				} else {
					i += 1;
				}
			}
			bonus.setDocumentNo(prefix + i + "-" + documentNo);
			bonus.saveEx();
		}
	}

	/**
	 * Method to void prescription order
	 * @param recordId
	 * @param motive
	 * @param voidTransaction is true when it is a full refund. It is false when this method is called from the CashBoxVoid remove prescription line
	 * @param externalTrxName
	 */
	public boolean voidOrder(int recordId, String motive, boolean voidTransaction, String externalTrxName) {
		// Checks are done before any change. The method always returns true, so failures show up
		// only as thrown exceptions.
		Trx.run(externalTrxName, (String trxName) -> {
			MOrder order = new MOrder(ctx, recordId, trxName);

			List<MOrderLine> lines = Arrays.asList(order.getLines());
			// Joins the requisition line IDs of all order lines into an IN list for the two checks
			// and the reactivation.
			String episodelineIds = lines.stream()
					.map(orderLine -> orderLine.getM_RequisitionLine_ID())
					.map(Object::toString)
					.collect(Collectors.joining(","));
			int count = DB.getSQLValue(trxName, "SELECT COUNT(1) FROM HIS_POSCreditDocuments_V WHERE requisitionlineid IN ("
					+ episodelineIds + ") ");
			// Any requisition line seen in HIS_POSCreditDocuments_V blocks the void.
			if (count > 0) {
				// Orders with credit documents cannot be voided
				throw new IllegalStateException(Msg.getMsg(Env.getCtx(), "POSCannotVoidOrderBonus"));
			}

			// Only a partial removal, with voidTransaction false, requires the order to appear in
			// HIS_POSTransactionOrder_V.
			if (!voidTransaction) {
				// Do not allow void when the order is not part of a POS transaction
				count = DB.getSQLValue(trxName, "SELECT COUNT(1) FROM HIS_POSTransactionOrder_V WHERE ID = ?", order.getC_Order_ID());
				if(count == 0){
					throw new IllegalStateException(Msg.getMsg(Env.getCtx(), "Could not void Order"));
				}
			}

			// Sets the status and the random-suffixed number directly, without processIt. It saves
			// once, then clears EX_Sync and saves again.
			order.setDocStatus("VO");
			order.setDocAction("--");
			// Prevent the document number from being duplicated
			order.setDocumentNo(order.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
			order.saveEx();
			order.set_CustomColumn("EX_Sync", null);
			order.saveEx();

			// Activate Episode Lines
			DB.executeUpdateEx(
					"UPDATE M_RequisitionLine SET IsActive = 'Y' WHERE M_RequisitionLine_ID IN (SELECT M_RequisitionLine_ID FROM C_OrderLine WHERE C_Order_ID = ?)",
					new Object[]{order.getC_Order_ID()}, trxName);
		});
		return true;
	}

	/**
	 * Get Generated Credit Memos
	 * 
	 * @return List of MInvoice
	 */
	public List<MInvoice> getGeneratedCreditMemos() {
		return generatedCreditMemos;
	}

	/**
	 * Get Generated Returns
	 * 
	 * @return List os MPayment
	 */
	public List<MPayment> getGeneratedReturns() {
		return generatedReturns;
	}


	/**
	 * Add Generated Return
	 * 
	 * @param payment
	 */
	public void addGeneratedReturn(MPayment payment) {
		// Only saved payments, with an ID above 0, are recorded. Null and unsaved payments are
		// dropped.
		if (payment != null && payment.getC_Payment_ID() > 0) {
			generatedReturns.add(payment);
		}
	}

	/**
	 * Get Generated TreasuryReturns
	 * 
	 * @return List os MPaymentReturn
	 */
	public List<MPaymentReturn> getGeneratedTreasuryReturns() {
		return generatedTreasuryReturns;
	}

	/**
	 * Add Generated TreasuryReturn
	 * 
	 * @param paymentReturn
	 */
	public void addGeneratedReturn(MPaymentReturn paymentReturn) {
		// Same filter as the payment overload, based on EX_PaymentReturn_ID.
		if (paymentReturn != null && paymentReturn.getEX_PaymentReturn_ID() > 0) {
			generatedTreasuryReturns.add(paymentReturn);
		}
	}
	
	/**
	 * Method to process complete transaction void/return by discharge process.
	 * Actual payment amounts removed from return process.
	 * Credit notes not created: outstanding amount on treatments directly  
	 * allocated against available credit.
	 * 		
	 * @param externalTrxName
	 * @param transactionId
	 * @param voidReason 		Option
	 * @param createReturnTransaction		If True, Create a Return Transaction Else return on current Transaction 		(Option)
	 * @param cashAmountToReturn	Cash amount to return by program
	 * @param treasuryAmountToReturn	Treasury amount to return by program
	 */
	public void voidCompleteTransactionWithProgram(String externalTrxName, Integer transactionId, String voidReason, boolean createReturnTransaction, 
				BigDecimal cashAmountToReturn, BigDecimal treasuryAmountToReturn) 
	{
		// Voids by program in four steps. Available payment credit and open invoice amounts go
		// into one shared allocation. Cash is returned as rounded cash. The treasury amount is
		// subtracted. Any remaining treatment amount is returned through a charge payment. Only
		// the transaction's own lines are read, not referenced ones.
		Trx.run(externalTrxName, (String trxName) -> {
			MPOSTransaction transaction = new MPOSTransaction(ctx, transactionId, trxName);
			// Passes true, so a new return transaction gets the treatment type "3".
			MPOSTransaction newTransaction = getOrCreateReturnTransaction(transaction, voidReason, createReturnTransaction, true);
			
			// Created lazily on the first payment or invoice that needs a line. When nothing
			// qualifies, no header exists and nothing is completed.
			MAllocationHdr allocationHdr = null;
			List<MPOSTransactionLine> transactionLineList = new ArrayList<MPOSTransactionLine>(Arrays.asList(transaction.getLines()));
			
			// Consume available credit on payments
			for (MPOSTransactionLine transactionLine : transactionLineList) {
				MPayment payment = new MPayment(ctx, transactionLine.getC_Payment_ID(), trxName);
				// PaymentAvailable is queried before the invalid-for-return check. Payments with
				// zero or negative credit left are skipped.
				BigDecimal paymentAvailable = DB.getSQLValueBDEx(trxName, "SELECT PaymentAvailable(?)", payment.getC_Payment_ID());
				// check Host to Host payments
				if (CashboxUtils.isPaymentInvalidForReturn(ctx, payment, trxName) || paymentAvailable.compareTo(BigDecimal.ZERO) <= 0)
					continue;
				
				String docStatus = payment.getDocStatus();
				// Completed-type payments add their remaining credit to the shared allocation.
				// Drafted and in-progress ones are voided instead.
				if (!MPayment.DOCSTATUS_Drafted.equals(docStatus) && !MPayment.DOCSTATUS_InProgress.equals(docStatus)) {
					if (allocationHdr == null) {
						allocationHdr = createAllocationHdr(trxName);
					}
					consumePayment(payment, paymentAvailable, allocationHdr);
				} else {
					// Payments immediately taken to black list
					CashboxUtils.voidPayment(payment);
				}
			}

			// Consume remaining pending invoices
			BigDecimal pendingTreatmentsAmount = BigDecimal.ZERO;
			for (MPOSTransactionLine transactionLine : transactionLineList) {
				MInvoice invoice = new MInvoice(ctx, transactionLine.getC_Invoice_ID(), trxName);
				// Only invoices with a positive open amount, as returned by InvoiceOpen, and no
				// previous credit-memo-type return are consumed.
				BigDecimal invoiceOpen = DB.getSQLValueBDEx(trxName, "SELECT InvoiceOpen(?, 0)", invoice.getC_Invoice_ID());
				if (invoice.getC_Invoice_ID() > 0 && !hasPreviousReturns(ctx, invoice) && invoiceOpen.compareTo(BigDecimal.ZERO) > 0) {
					if (allocationHdr == null) {
						allocationHdr = createAllocationHdr(trxName);
					}
					
					consumeInvoice(invoice, invoiceOpen, allocationHdr);
					
					//Free treatments amounts to be returned
					int docTypeID = invoice.getC_DocTypeTarget_ID();
					// Only these five invoice types add their open amount to the total to give
					// back. For example, open amounts of 30000 and 20000 give 50000.
					if (docTypeID == standardDocTypeID || docTypeID == ticketDocTypeID || docTypeID == exemptTicketDocTypeID || docTypeID == manualTicketDocTypeID
							|| docTypeID == noCostDocTypeID) {
						pendingTreatmentsAmount = pendingTreatmentsAmount.add(invoiceOpen);
					}
				}
			}
			
			// The header is completed only after every payment and invoice line is saved, so all
			// of them allocate together.
			if (allocationHdr != null) {
				// Finally process AllocationHdr to generate AllocationLines
				if (!allocationHdr.processIt(MAllocationHdr.DOCACTION_Complete)) {
					throw new AdempiereException(FAILED_WHEN_PROCESSING_DOCUMENT + allocationHdr.getProcessMsg());
				}
				allocationHdr.saveEx();
				newTransaction.createTransactionLine(allocationHdr);
			}
			
			// Cash and treasury amounts are taken off the pending total. For example, 50000
			// pending with 20000 cash and 10000 treasury leaves 20000 for the charge payment. A
			// total of zero or less creates no charge payment.
			if (cashAmountToReturn != null && cashAmountToReturn.compareTo(BigDecimal.ZERO) > 0) {
				pendingTreatmentsAmount = pendingTreatmentsAmount.subtract(cashAmountToReturn);
				addGeneratedReturn(createProgramCashReturn(newTransaction, cashAmountToReturn));
			}

			// Consider any treasury amount as part of treatment amount charged
			if (treasuryAmountToReturn != null && treasuryAmountToReturn.compareTo(BigDecimal.ZERO) > 0) {
				pendingTreatmentsAmount = pendingTreatmentsAmount.subtract(treasuryAmountToReturn);
			}

			if (pendingTreatmentsAmount.compareTo(BigDecimal.ZERO) > 0) {
				addGeneratedReturn(createProgramPendingTreatmentReturn(newTransaction, pendingTreatmentsAmount));
			}
			
			if (transaction.getC_BPartner_ID() != 0) {
				MBPartner partner = new MBPartner(ctx, transaction.getC_BPartner_ID(), trxName);
				// Update total open balance
				partner.setTotalOpenBalance();
				// Unlike the other paths, this balance refresh uses saveEx, so a failed save
				// throws.
				partner.saveEx();
			}
			
			transaction.setIsVoided(true);
			transaction.saveEx();
		});
	}

	private MAllocationHdr createAllocationHdr(String trxName) {
		// Date, currency and organization come from the panel, so this needs the CashBox
		// constructor. It is saved at once so its lines can reference its ID.
		MAllocationHdr allocationHdr = new MAllocationHdr(panel.getCtx(), false, panel.getDateTrx(), panel.getC_Currency_ID(), "", trxName);
		allocationHdr.setAD_Org_ID(panel.getAD_Org_ID());
		allocationHdr.saveEx();
		
		return allocationHdr;
	}
	
	//Create a cash return payment for the program
	private MPayment createProgramCashReturn(MPOSTransaction newTransaction, BigDecimal cashAmountToReturn) {
		// Creates a completed outgoing cash payment with tender type "X" and its own completed
		// allocation. It returns the payment for the caller to record.
		String trxName = newTransaction.get_TrxName();

		// The timestamp comes from the database and is used for the transaction date, accounting
		// date and allocation date.
		Timestamp currentTimestamp = DB.getSQLValueTS(null, "SELECT CURRENT_TIMESTAMP");
		MPayment newPayment = new MPayment(ctx, 0, trxName);
		newPayment.setAD_Org_ID(panel.getAD_Org_ID());
		newPayment.setDocumentNo("");
		newPayment.setC_Payment_ID(0);

		newPayment.setC_Currency_ID(panel.getC_Currency_ID());
		newPayment.setC_BPartner_ID(newTransaction.getC_BPartner_ID());
		newPayment.setC_DocType_ID(DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Return' AND AD_Client_ID = ?", newTransaction.getAD_Client_ID()));
		newPayment.setIsReceipt(false);
		newPayment.setReversal(true);
		newPayment.setTenderType("X");
		//Program return cannot contain remainders
		BigDecimal remainder = cashAmountToReturn.remainder(BigDecimal.TEN);
		BigDecimal roundedPayAmt = cashAmountToReturn.subtract(remainder);
		if (remainder.compareTo(new BigDecimal(5)) > 0) {
			roundedPayAmt = roundedPayAmt.add(BigDecimal.TEN);
		}
		BigDecimal writeOffAmt = cashAmountToReturn.subtract(roundedPayAmt);

		newPayment.setPayAmt(roundedPayAmt);

		MPOSSession session = new MPOSSession(ctx, newTransaction.getC_POSSession_ID(), trxName);
		MPOS pos = new MPOS(ctx, session.getC_POS_ID(), trxName);
		// The cash book comes from the POS of the return transaction's session, not from the
		// panel.
		newPayment.setC_CashBook_ID(pos.getC_CashBook_ID());
		newPayment.set_ValueOfColumn("C_POSPaymentType_ID",
				MPOSPaymentType.getByValue(ctx, "X", Env.getAD_Client_ID(ctx))
				.getC_POSPaymentType_ID());

		newPayment.setDocStatus(MPayment.DOCSTATUS_Drafted);
		newPayment.setDocAction(MPayment.DOCACTION_Complete);
		newPayment.setDateTrx(currentTimestamp);
		newPayment.setDateAcct(currentTimestamp);
		newPayment.setIsApproved(false);
		newPayment.setPosted(false);
		newPayment.setProcessed(false);
		newPayment.setProcessing(false);
		newPayment.setIsSelfService(false);
		newPayment.set_ValueOfColumn("EX_IsPosted", false);
		newPayment.setIsAllocated(true);
		newPayment.set_ValueOfColumn("EX_OperationNumber", null);
		newPayment.set_ValueOfColumn("EX_TransactionNumber", null);

		// Completing document...
		if (!newPayment.processIt("CO"))
			throw new AdempiereException("Could not void Payment: " + newPayment.getProcessMsg());

		newPayment.saveEx(trxName);
		newTransaction.createTransactionLine(newPayment);

		MAllocationHdr allocationHdr = new MAllocationHdr(ctx, false, currentTimestamp, newPayment.getC_Currency_ID(),
				Msg.translate(ctx, "C_Payment_ID") + ": " + newPayment.getDocumentNo(), trxName);
		allocationHdr.setAD_Org_ID(newPayment.getAD_Org_ID());
		allocationHdr.setDateAcct(currentTimestamp);
		allocationHdr.saveEx(trxName);

		// The line uses the unrounded amount, negated because the payment is not a receipt, plus
		// the write-off. For 1236 that is -1236 plus -4, which matches the -1240 paid. For 1234 it
		// is -1234 plus 4, which matches -1230.
		MAllocationLine returnAllocationLine = new MAllocationLine(allocationHdr,
				newPayment.isReceipt() ? cashAmountToReturn : cashAmountToReturn.negate(), Env.ZERO, writeOffAmt, Env.ZERO);
		returnAllocationLine.setDocInfo(newPayment.getC_BPartner_ID(), 0, 0);
		returnAllocationLine.setPaymentInfo(newPayment.getC_Payment_ID(), 0);
		returnAllocationLine.saveEx(trxName);

		if (!allocationHdr.processIt(MAllocationHdr.DOCACTION_Complete))
			throw new AdempiereException(FAILED_WHEN_PROCESSING_DOCUMENT + allocationHdr.getProcessMsg());
		allocationHdr.saveEx();

		return newPayment;
	}
	
	//Create a payment with configured return charge
	private MPayment createProgramPendingTreatmentReturn(MPOSTransaction newTransaction, BigDecimal pendingTreatmentsAmount) {
		// Pays pendingTreatmentsAmount unrounded, as a non-receipt payment with tender type "T"
		// against the charge named in EX_PROGRAM_RETURN_CHARGE_NAME. The payment gets its own
		// allocation.
		String trxName = newTransaction.get_TrxName();

		String programReturnChargeName = MSysConfig.getValue("EX_PROGRAM_RETURN_CHARGE_NAME", "", newTransaction.getAD_Client_ID());
		// A missing or empty config value throws before anything is created.
		if (programReturnChargeName == null || programReturnChargeName.isEmpty())
			throw new AdempiereException("System Configuration not found");
		int programReturnChargeID = DB.getSQLValue(null, "SELECT C_Charge_ID FROM C_Charge WHERE Name = ? AND AD_Client_ID = ?", programReturnChargeName, newTransaction.getAD_Client_ID());
		// The configured name must match a charge of the same client.
		if (programReturnChargeID <= 0) {
			throw new AdempiereException("C_Charge not found");
		}

		Timestamp currentTimestamp = DB.getSQLValueTS(null, "SELECT CURRENT_TIMESTAMP");
		MPayment newPayment = new MPayment(ctx, 0, trxName);
		newPayment.setAD_Org_ID(panel.getAD_Org_ID());
		newPayment.setDocumentNo("");
		newPayment.setC_Payment_ID(0);
		newPayment.setC_Currency_ID(panel.getC_Currency_ID());
		// The bank account comes from the panel's POS, while the cash return above reads the
		// session's POS.
		newPayment.setC_BankAccount_ID(new MPOS(ctx, panel.getC_POS_ID(), trxName).getC_BankAccount_ID());
		newPayment.setC_BPartner_ID(newTransaction.getC_BPartner_ID());
		newPayment.setC_DocType_ID(DB.getSQLValue(null, "SELECT C_DocType_ID FROM C_DocType WHERE Name = 'AR Return' AND AD_Client_ID = ?", newTransaction.getAD_Client_ID()));
		newPayment.setIsReceipt(false);
		newPayment.setReversal(true);
		newPayment.setC_Charge_ID(programReturnChargeID);
		newPayment.setTenderType("T");
		newPayment.setPayAmt(pendingTreatmentsAmount);

		newPayment.setDocStatus(MPayment.DOCSTATUS_Drafted);
		newPayment.setDocAction(MPayment.DOCACTION_Complete);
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
		newPayment.set_ValueOfColumn("EX_OperationNumber", null);
		newPayment.set_ValueOfColumn("EX_TransactionNumber", null);

		// Completing document...
		if (!newPayment.processIt("CO"))
			throw new AdempiereException("Could not void Payment: " + newPayment.getProcessMsg());

		newPayment.saveEx(trxName);
		newTransaction.createTransactionLine(newPayment);

		MAllocationHdr allocationHdr = new MAllocationHdr(ctx, false, currentTimestamp, newPayment.getC_Currency_ID(),
				Msg.translate(ctx, "C_Payment_ID") + ": " + newPayment.getDocumentNo(), trxName);
		allocationHdr.setAD_Org_ID(newPayment.getAD_Org_ID());
		allocationHdr.setDateAcct(currentTimestamp);
		allocationHdr.saveEx(trxName);

		// The full amount is negated for the non-receipt payment, with no write-off because
		// nothing is rounded.
		MAllocationLine returnAllocationLine = new MAllocationLine(allocationHdr,
				newPayment.isReceipt() ? pendingTreatmentsAmount : pendingTreatmentsAmount.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
		returnAllocationLine.setDocInfo(newPayment.getC_BPartner_ID(), 0, 0);
		returnAllocationLine.setPaymentInfo(newPayment.getC_Payment_ID(), 0);
		returnAllocationLine.saveEx(trxName);

		if (!allocationHdr.processIt(MAllocationHdr.DOCACTION_Complete))
			throw new AdempiereException(FAILED_WHEN_PROCESSING_DOCUMENT + allocationHdr.getProcessMsg());
		allocationHdr.saveEx();

		return newPayment;
	}

	/**
	 * Allocates all remaining credit of the payment, positive for receipts and negative otherwise,
	 * into the shared header.
	 */
	private void consumePayment(MPayment payment, BigDecimal paymentAvailable, MAllocationHdr allocationHdr) {
		MAllocationLine allocationLine = new MAllocationLine(allocationHdr,
				payment.isReceipt() ? paymentAvailable : paymentAvailable.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
		allocationLine.setDocInfo(payment.getC_BPartner_ID(), 0, 0);
		allocationLine.setPaymentInfo(payment.getC_Payment_ID(), 0);
		allocationLine.saveEx(payment.get_TrxName());
	}
	
	private void consumeInvoice(MInvoice invoice, BigDecimal invoiceOpen, MAllocationHdr allocationHdr) {
		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), invoice.get_TrxName());
		// The open amount is negated for any base type other than AR invoice, so such documents
		// offset AR invoices within the same header.
		if (!MDocType.DOCBASETYPE_ARInvoice.equals(docType.getDocBaseType())) {
			invoiceOpen = invoiceOpen.negate();
		}
		MAllocationLine allocationLine = new MAllocationLine(allocationHdr, invoiceOpen, Env.ZERO, Env.ZERO, Env.ZERO);
		allocationLine.setDocInfo(invoice.getC_BPartner_ID(), 0, invoice.getC_Invoice_ID());
		allocationLine.saveEx();
	}

	public boolean voidOrderLine(List<Integer> orderLineIds) {
		// Zeroes the price of each line and collects the distinct order IDs. Any order whose
		// reloaded grand total is then zero throws, so the whole price change is undone. Otherwise
		// it returns true.
		Trx.run((String trxName) -> {
			Set<Integer> orders = new HashSet<Integer>();
			for (int orderLineId : orderLineIds) {
				MOrderLine oLine = new MOrderLine(ctx, orderLineId, trxName);
				oLine.setPrice(Env.ZERO);
				oLine.saveEx();
				orders.add(oLine.getC_Order_ID());
			}

			orders.forEach(orderId -> {
				MOrder order = new MOrder(ctx, orderId, trxName);

				if (order.getGrandTotal().compareTo(Env.ZERO) == 0) {
					throw new AdempiereException(Msg.getMsg(Env.getCtx(), "POSVoidOrderHeader"));
				}
			});

		});
		return true;
	}

	/**
	 * Voids the allocation and zeroes the custom amounts on its lines. It marks the order voided
	 * with a random-suffixed number, then flags the transaction voided. The processIt result is
	 * not checked, and the method always returns true.
	 */
	public boolean voidAllocation(int allocationId, int orderId, int transactionId, String motive, String externalTrxName) {
		Trx.run(externalTrxName, (String trxName) -> {
			MAllocationHdr alloc = new MAllocationHdr(ctx, allocationId, trxName);
			alloc.processIt("VO");
			alloc.saveEx();
			DB.executeUpdateEx("UPDATE C_AllocationLine SET ex_amount = 0, ex_writeoffamt = 0 WHERE C_AllocationHdr_ID = ?", new Object[]{allocationId}, trxName);
			MOrder order = new MOrder(ctx, orderId, trxName);
			order.setDocStatus("VO");
			order.setDocAction("--");
			order.setDocumentNo(order.getDocumentNo() + new Random().nextInt(10000) + "<voided>");
			order.saveEx();
			order.set_CustomColumn("EX_Sync", null);
			order.saveEx();

			MPOSTransaction transaction = new MPOSTransaction(ctx, transactionId, trxName);
			transaction.setIsVoided(true);
			transaction.saveEx();
		});
		return true;
	}

	public boolean voidCompleteTransactionWithHostToHostPayment(Integer transactionId, String voidReason) {
		// Clears errors from any earlier call, so getErrorMsg reports only this run.
		cleanErrorMsg();
		Trx.run((String trxName) -> {
			// Every exception is caught inside the body and turned into an error message. The
			// method returns false instead of throwing.
			try {
				MPOSTransaction transaction = new MPOSTransaction(ctx, transactionId, trxName);
				List<MPayment> hostToHostPaymentList = new ArrayList<>();

				//Identify host to host payment for the provided transaction
				List<MPOSTransactionLine> transactionLineList = new ArrayList<MPOSTransactionLine>(Arrays.asList(transaction.getLines()));
				List<MPOSTransactionLine> refTransactionLineList = CashboxUtils.getRefTransactionLinesRecursively(ctx, transaction.getC_POSTransaction_ID(), trxName);
				transactionLineList.addAll(refTransactionLineList);
				for (MPOSTransactionLine transactionLine : transactionLineList) {
					// Lines without a payment are skipped. Payments flagged EX_IsHostToHostTrx are
					// collected.
					if (transactionLine.getC_Payment_ID() <= 0) continue;
					MPayment payment = new MPayment(ctx, transactionLine.getC_Payment_ID(), trxName);
					if(payment.get_ValueAsBoolean("EX_IsHostToHostTrx")) {
						hostToHostPaymentList.add(payment);
					}
				}

				//Verify if some invoice has suspended items
				for (MPOSTransactionLine transactionLine : transactionLineList) {
					MInvoice invoice = new MInvoice(ctx, transactionLine.getC_Invoice_ID(), trxName);
					//Last conditional prevents to return a return
					if (invoice.getC_Invoice_ID() > 0 && !hasPreviousReturns(ctx, invoice)) {
						checkSuspendedStatus(invoice);
					}
				}

				//Prepare request and send
				if(hostToHostPaymentList.size() > 1) {
					throw new AdempiereException(Msg.getMsg(ctx, "EX_TransactionContainsMultipleHostToHostPayments"));
				}

				MPayment payment = hostToHostPaymentList.get(0);
				MPOSPaymentType tenderType = new MPOSPaymentType(ctx, payment.get_ValueAsInt("C_POSPaymentType_ID"), trxName);

				// The payment's POS payment type value must map to a CollectDetailTypes entry, or
				// an IllegalArgumentException is reported.
				CollectDetailTypes collectDetailType = CollectDetailTypes
						.getByEXTenderType(tenderType.getValue())
						.orElseThrow(() -> new IllegalArgumentException(Msg.getMsg(ctx, "InvalidArguments")));

				MPOSSession session = new MPOSSession(ctx, transaction.getC_POSSession_ID(), trxName);

				TransactionVoidingRequestHelper helper = new TransactionVoidingRequestHelper();
				// The void request goes through the helper with the session ID and its user. This
				// method itself changes no records.
				helper.voidCompleteTransactionWithHostToHostPayment(ctx, payment, transaction, voidReason, collectDetailType, session.getC_POSSession_ID(), session.getAD_User_ID());

			} catch(Exception e) {
				log.log(Level.SEVERE, e.toString(), e);
				addErrorMsg(e.getMessage() == null ? e.toString(): e.getMessage());
			}
		});

		// True only when nothing was added to errorMsg during this run.
		return errorMsg.toString().isEmpty();
	}

	private void cleanErrorMsg() {
		errorMsg = new StringBuilder();
	}

	private void addErrorMsg(String error) {
		// Null or empty messages are ignored, so they never make a run count as failed.
		if (error == null || error.length() == 0)
		{
			return;
		}
		// The first error is prefixed with "@ValidationError@" and a newline, and later errors are
		// separated by newlines. For example, errors A and B give "@ValidationError@", A, B on
		// three lines.
		if (errorMsg.length() > 0)
			errorMsg.append(Env.NL);
		else
			errorMsg.append("@ValidationError@").append(Env.NL);
		errorMsg.append(error);
	}

	public String getErrorMsg() {
		// Returns null, not an empty string, when no error was recorded.
		if (errorMsg != null && errorMsg.length() > 0)
			return errorMsg.toString();
		else
			return null;
	}

	public void setInvoiceLines(MInvoiceLine[] list) {
		// The selection stays in effect for every later voidCompleteTransaction and returnInvoice
		// call on this instance until it is set to null.
		invLines = list;
	}
}
