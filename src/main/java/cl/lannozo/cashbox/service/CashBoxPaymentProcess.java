/*
 * Turns a point-of-sale cash box's payment summary into completed payment documents, then
 * allocates them against invoices, bonus documents, treatments and credit memos, all within one
 * transaction name. processTenderTypes must run first. It sets the transaction name, episode and
 * program list, and fills the payments list that allocateDocuments later spends invoice by invoice
 * through MPaymentAllocate rows. Those rows become allocation documents through
 * allocatePaymentByFinancer or a shared utility. Several steps share the writeOffAmt field, which
 * is applied once and then zeroed. processPromissoryNote separately copies and reprices orders
 * tied to promissory notes and updates note statuses, and a static helper runs a voucher report
 * process.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.base.info.CashBoxDetailInfo;
import cl.lannozo.cashbox.base.info.CashBoxDiscountInfo;
import cl.lannozo.cashbox.base.info.CashBoxInvoiceInfo;
import cl.lannozo.cashbox.base.info.CashBoxTreatmentInfo;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.base.interfaces.CashBoxDetail;
import cl.lannozo.cashbox.payment.CollectDetailTypes;
import cl.lannozo.healthcare.model.MPOSTransaction;
import cl.lannozo.utils.CashboxUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.X_HIS_POSPaymentSummary;
import org.adempiere.exceptions.AdempiereException;
import org.adempiere.util.ProcessUtil;
import org.compiere.model.MAllocationHdr;
import org.compiere.model.MAllocationLine;
import org.compiere.model.MInvoice;
import org.compiere.model.MOrder;
import org.compiere.model.MOrderLine;
import org.compiere.model.MPInstance;
import org.compiere.model.MPayment;
import org.compiere.model.MPaymentAllocate;
import org.compiere.model.MProcess;
import org.compiere.model.MSysConfig;
import org.compiere.model.MTax;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class CashBoxPaymentProcess {
    
    private static CLogger logger = CLogger.getCLogger(CashBoxPaymentProcess.class);
    /**
     * Supplies context, date, currency, business partner, terminal settings and the current
     * transaction on which created documents are recorded.
     */
    private CashBox posPanel;
    /**
     * Set only by processTenderTypes; every document created afterwards uses it, so calling
     * another public method first leaves it null.
     */
    private String trxName;
    /**
     * Null until processTenderTypes replaces it. It holds the payments that back invoice
     * allocations, in creation order, which is also the order in which the allocation loops
     * consume them.
     */
    private List<Payment> payments;
    /**
     * Organization written on each new payment; invoices and allocations use their own
     * organization instead.
     */
    private int orgId;
    private Integer episodeId;
    /**
     * The caller's list, changed in place by processPayment as payments are split across programs,
     * so the caller sees what remains unpaid.
     */
    private List<CashBoxTreatmentInfo> programs;
    /**
     * Pending write-off, applied once to the first matching payment or invoice and then reset to
     * zero so later documents do not repeat it.
     */
    private BigDecimal writeOffAmt = Env.ZERO;

    public CashBoxPaymentProcess(CashBox posPanel, Integer orgId) {
        this.posPanel = posPanel;
        this.orgId = orgId;
    }

    /**
     * Convenience overload that passes no write-off.
     */
    public void processTenderTypes(String trxName, List<X_HIS_POSPaymentSummary> summary, Map<Integer, BigDecimal> prepayments, List<CashBoxTreatmentInfo> programs, Integer episodeId) {
        processTenderTypes(trxName, summary, prepayments, programs, episodeId, Env.ZERO);
    }


    /**
     * Rows without a payment either consume prepayments (tender P) or become new payments split
     * across programs; rows with a payment are completed or checked. Treatment, bonus, write-off,
     * discount and covenant rows create nothing here. Bonus invoices are completed at the end, and
     * any failure is logged and rethrown unchanged so the caller can roll back the transaction.
     */
    public void processTenderTypes(String trxName, List<X_HIS_POSPaymentSummary> summary, Map<Integer, BigDecimal> prepayments, List<CashBoxTreatmentInfo> programs, Integer episodeId, BigDecimal writeOffAmt) {
        // A fresh list per call, so payments from an earlier call are not allocated again.
        payments = new ArrayList<>();
        this.trxName = trxName;
        this.episodeId = episodeId;
        this.programs = programs;
        this.writeOffAmt = writeOffAmt;
        try {

            for (X_HIS_POSPaymentSummary collectDetail : summary) {

                Integer paymentID = collectDetail.getC_Payment_ID();

                // A null or non-positive id means no payment document exists yet for this row.
                if (paymentID == null || paymentID.intValue() <= 0) {

                    if ("P".equals(collectDetail.getTenderType())) {
                        // Consume the available prepayments until the paid amount is covered
                        BigDecimal payAmt = collectDetail.getPayAmt();
                        // Walks prepayments in the map's iteration order. Example: payAmt 150 with
                        // entries {10=100, 11=80} yields Payment(10,100) and then Payment(11,50).
                        // If the prepayments sum to less than payAmt, the loop simply ends with
                        // the rest uncovered.
                        for (Map.Entry<Integer, BigDecimal> payment : prepayments.entrySet()) {
                            if (payAmt.compareTo(Env.ZERO) == 0) {
                                break;
                            }
                            // Strictly less than: an equal amount takes the whole prepayment and
                            // reaches zero through the else branch.
                            if (payAmt.compareTo(payment.getValue()) < 0) {
                                payments.add(new Payment(payment.getKey().intValue(), payAmt, "P", 0));
                                payAmt = Env.ZERO;
                            } else {
                                payments.add(new Payment(payment.getKey(), payment.getValue(), "P", 0));
                                payAmt = payAmt.subtract(payment.getValue());
                            }
                        }
                    } else if (!CollectDetailTypes.TREATMENT.getTenderType().equals(collectDetail.getTenderType()) && 
                            !CollectDetailTypes.BONUS.getTenderType().equals(collectDetail.getTenderType()) && 
                            !CollectDetailTypes.WRITEOFF.getTenderType().equals(collectDetail.getTenderType()) &&
                            !CollectDetailTypes.DISCOUNT.getTenderType().equals(collectDetail.getTenderType()) &&
                            !CollectDetailTypes.COVENANT.getTenderType().equals(collectDetail.getTenderType())) {
                        // The amount is split across the pending programs by processPayment.
                        processPayment(collectDetail, collectDetail.getPayAmt());
                    }

                } else {
                    MPayment payment = new MPayment(Env.getCtx(), paymentID, trxName);
                    // Host-to-host payments must already be completed; any other status aborts the
                    // whole checkout with a message naming the document number and amount.
                    if (payment.get_ValueAsBoolean("EX_IsHostToHostTrx")) {
                        if (!payment.getDocStatus().equals("CO")) {
                            throw new AdempiereException(Msg.getMsg(Env.getCtx(), "EX_PaymentIsBeingVoided", new Object[] {payment.getDocumentNo(), payment.getPayAmt()}));
                        }
                        // Only the processing flag is cleared; the document status is left as it
                        // is.
                        payment.setProcessing(false);
                        payment.saveEx();
                    } else {
                        // Clears the invoice link before completing, so completion makes no
                        // invoice allocation of its own; invoices are allocated later by
                        // allocateDocuments.
                        payment.setC_Invoice_ID(0);
                        payment.saveEx();
                        if (!payment.processIt("CO")) {
                            throw new AdempiereException(payment.getProcessMsg());
                        }
                        payment.saveEx();
                    }
                    // Records the payment on the panel's current transaction.
                    posPanel.getCurrentTransaction().createTransactionLine(payment);

                    // Keeps the summary row's charge, which allocateDocuments applies to the
                    // payment later when it is positive.
                    payments.add(new Payment(payment.getC_Payment_ID(), payment.getPayAmt(), payment.getTenderType(), collectDetail.getC_Charge_ID()));
                }

            }
            // Runs after all tenders, so bonus invoices are completed in the same transaction as
            // the payments.
            completeBonus(trxName);
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.toString(), e);
            // Rethrows the same exception; only unchecked exceptions can reach here, which is why
            // the plain rethrow compiles.
            throw e;
        }

    }

    /**
     * Completes each distinct bonus invoice referenced by the panel's discounts and records it on
     * the current transaction. A bonus that fails to complete aborts with an exception, and
     * promissory notes get their grand total recomputed after completion.
     */
    private void completeBonus(String trxName) {
        // Null invoice ids are dropped and duplicates removed, so each invoice is completed once
        // even when several discount rows point to it.
        List<MInvoice> bonusList = 
        posPanel.getDetailPanel().getDiscounts().stream().map(CashBoxDiscountInfo::getInvoiceID).filter(id -> id != null).distinct().map(id -> new MInvoice(Env.getCtx(), id.intValue(), trxName)).collect(Collectors.toList());

        bonusList.forEach(
            bn -> {
                if (!bn.processIt("CO")) {
                    throw new AdempiereException("bonus complete - failed: " + bn);
                }
                if (bn.getC_DocType_ID() == CashBoxConstants.get().getPromissoryNoteDocTypeID()) {

                    // Sums each line's tax-inclusive price times quantity, rounded to a whole
                    // number by SQL ROUND without a scale. Example: price 1000, rate 19, quantity
                    // 2 gives ROUND(1190 * 2) = 2380.
                    BigDecimal roundedGrandTotal = DB.getSQLValueBD(bn.get_TrxName(), "SELECT SUM(ROUND(il.PriceActual * (1 + (t.Rate / 100)) * il.QtyInvoiced)) FROM C_InvoiceLine il JOIN C_Tax t ON t.C_Tax_ID = il.C_Tax_ID WHERE il.C_Invoice_ID = ?", Integer.valueOf(bn.getC_Invoice_ID()));

                    // Overwrites the completed note's total with the rounded sum before it is
                    // saved.
                    bn.setGrandTotal(roundedGrandTotal);
                }
                bn.saveEx();
                posPanel.getCurrentTransaction().createTransactionLine(bn);
            }
        );
    }

    /**
     * Splits one tender amount across the pending programs in list order, creating one payment per
     * program portion and a final payment without a program for any remainder once the list is
     * empty. Example: 120 over programs [A=50, B=100] makes 50 for A (A removed) and 70 for B,
     * leaving B at 30 at the head of the list. Zero or negative amounts create nothing.
     */
    private void processPayment(X_HIS_POSPaymentSummary paymentSummary, BigDecimal payAmt) {
        BigDecimal totalToPay = payAmt;
        while (totalToPay.compareTo(Env.ZERO) > 0) {
            if (!programs.isEmpty()) {
                BigDecimal treatmentAmt = programs.get(0).getTotalToPay();
                Integer program = programs.get(0).getProgram();

                
                // A program owing more than what is left takes it all and stays first with its
                // remainder; an equal or smaller debt falls through and is paid in full.
                if (treatmentAmt.compareTo(totalToPay) > 0) {
                    createPayment(paymentSummary, totalToPay, program);
                    treatmentAmt = treatmentAmt.subtract(totalToPay);
                    // A new info object replaces the head instead of changing the caller's object
                    // in place.
                    CashBoxTreatmentInfo tInfo = new CashBoxTreatmentInfo();
                    tInfo.setProgram(program);
                    tInfo.setTotalToPay(treatmentAmt);
                    programs.remove(0);
                    programs.add(0, tInfo);
                    totalToPay = Env.ZERO; continue;
                } 
                createPayment(paymentSummary, treatmentAmt, program);
                totalToPay = totalToPay.subtract(treatmentAmt);
                programs.remove(0);
                continue;
            } 
            // With no programs left, the whole remainder becomes one payment without a program.
            createPayment(paymentSummary, totalToPay, null);
            totalToPay = Env.ZERO;
        } 
    }

    
    /**
     * Every payment and allocation date comes from the panel, so one checkout shares a single
     * transaction date.
     */
    private Timestamp getDateTrx() {
        return this.posPanel.getDateTrx();
    }

    /**
     * Builds, saves and completes one receipt payment from a summary row for the given amount and
     * optional program, and records it on the current transaction. Only payments without a program
     * join the list used for invoice allocation. A failed completion throws with the payment's
     * process message.
     */
    private MPayment createPayment(X_HIS_POSPaymentSummary paymentSummary, BigDecimal payAmt, Integer program) {
        String tenderType = paymentSummary.getTenderType();
        MPayment payment = new MPayment(Env.getCtx(), 0, this.trxName);
        payment.setAD_Org_ID(this.orgId);
        payment.setC_POS_ID(this.posPanel.getM_POS().getC_POS_ID());
        // Discount tenders are stored with tender type T.
        if (CollectDetailTypes.isDiscount(tenderType)) {
            tenderType = "T";
        }
        payment.setTenderType(tenderType);
        payment.setIsReceipt(true);
        payment.setIsPrepayment(true);
        payment.setC_BPartner_ID(this.posPanel.getBPartner().getC_BPartner_ID());
        payment.setDateTrx(getDateTrx());
        payment.setDateAcct(getDateTrx());
        payment.setAmount(this.posPanel.getC_Currency_ID(), payAmt);
        // The pending write-off goes on the first new payment of tender type X and is then
        // cleared, so only one payment carries it.
        if (this.writeOffAmt.compareTo(Env.ZERO) != 0 && "X".equals(payment.getTenderType())) {
                payment.setWriteOffAmt(this.writeOffAmt);
                this.writeOffAmt = Env.ZERO;
        }
        // A cash book is set only for cash payments, and only when the client's CASH_AS_PAYMENT
        // setting is off; the setting defaults to on.
        if (payment.isCashTrx() && !MSysConfig.getBooleanValue("CASH_AS_PAYMENT", true, payment.getAD_Client_ID())) {
            payment.setC_CashBook_ID(this.posPanel.getM_POS().getC_CashBook_ID());
        }
        payment.setC_BankAccount_ID(this.posPanel.getM_POS().getC_BankAccount_ID());
        payment.setDateTrx(getDateTrx());
        payment.setDateAcct(getDateTrx());
        // These three columns are written only when non-empty, whereas setCustomColumns writes its
        // columns even when null.
        if (paymentSummary.getExternalFolioSurplus() != null && !paymentSummary.getExternalFolioSurplus().isEmpty())
            payment.set_ValueOfColumn("EX_ExternalFolioSurplus", paymentSummary.getExternalFolioSurplus()); 
        if (paymentSummary.getVoucherNumber() != null && !paymentSummary.getVoucherNumber().isEmpty())
            payment.set_ValueOfColumn("EX_VoucherNumber", paymentSummary.getVoucherNumber()); 
        if (paymentSummary.getRUTInsurerImed() != null && !paymentSummary.getRUTInsurerImed().isEmpty())
            payment.set_ValueOfColumn("EX_RutInsurerImed", paymentSummary.getRUTInsurerImed()); 
        setCustomColumns(payment, paymentSummary, program);
        // Saved before the charge is set, so the charge needs a second save.
        payment.saveEx();
        // A charge is set here only on program-linked payments; payments without a program get
        // their charge in allocateDocuments from the Payment entry.
        if (program != null && paymentSummary.getC_Charge_ID() > 0) {
            payment.setC_Charge_ID(paymentSummary.getC_Charge_ID());
            payment.saveEx();
        } 
        this.posPanel.getCurrentTransaction().createTransactionLine(payment);




        
        // The episode is set after the transaction line is created and is stored by the save that
        // follows completion.
        payment.set_ValueOfColumn("HIS_Episode_ID", this.episodeId);
        payment.setDocAction("CO");
        // Forced to draft so that processIt runs the full completion.
        payment.setDocStatus("DR");
        if (payment.processIt("CO")) {
            payment.saveEx();
            if (program == null) {
                this.payments.add(new Payment(payment.getC_Payment_ID(), payment.getPayAmt(), payment.getTenderType(), paymentSummary.getC_Charge_ID()));
            }
        } else {
            throw new AdempiereException(payment.getProcessMsg());
        }

        
        return payment;
    }

    /**
     * Copies card, check, contact and terminal fields from the summary row into the payment's
     * custom columns. Ids are written only when positive, and the payment is not saved here.
     */
    private void setCustomColumns(MPayment payment, X_HIS_POSPaymentSummary paymentSummary, Integer program) {
        payment.set_ValueOfColumn("EX_RUT", paymentSummary.getRUT());
        payment.set_ValueOfColumn("EX_ExpirationDate", paymentSummary.getExpirationDate());
        payment.set_ValueOfColumn("EX_Phone", paymentSummary.getPhone());
        payment.set_ValueOfColumn("EX_Address", paymentSummary.getAddress());
        payment.set_ValueOfColumn("EX_Region", paymentSummary.getRegion());
        payment.set_ValueOfColumn("EX_City", paymentSummary.getCity());
        payment.set_ValueOfColumn("EX_Email", paymentSummary.getEMail());
        payment.set_ValueOfColumn("EX_CheckNo", paymentSummary.getCheckNo());
        payment.set_ValueOfColumn("EX_BankCode", paymentSummary.getBankCode());
        if (paymentSummary.getC_Bank_ID() > 0) {
            payment.set_ValueOfColumn("EX_Bank_ID", Integer.valueOf(paymentSummary.getC_Bank_ID()));
        }
        payment.set_ValueOfColumn("EX_RouteNo", paymentSummary.getRouteNo());
        payment.set_ValueOfColumn("EX_CodePlaza", paymentSummary.getCodePlaza());
        payment.set_ValueOfColumn("EX_CheckName", paymentSummary.getCheckName());
        payment.set_ValueOfColumn("EX_CommerceCode", paymentSummary.getCommerceCode());
        payment.set_ValueOfColumn("EX_CardName", paymentSummary.getCardName());
        payment.set_ValueOfColumn("EX_CardNumber", paymentSummary.getCardNumber());
        payment.set_ValueOfColumn("EX_Quota", paymentSummary.getQuota());
        payment.set_ValueOfColumn("EX_QuotaType", paymentSummary.getQuotaType());
        payment.set_ValueOfColumn("EX_QuotaAmount", paymentSummary.getQuotaAmount());
        payment.set_ValueOfColumn("EX_OperationNumber", paymentSummary.getOperationNumber());
        payment.set_ValueOfColumn("EX_AuthorizationCode", paymentSummary.getAuthorizationCode());
        payment.set_ValueOfColumn("EX_TransactionNumber", paymentSummary.getTransactionNumber());
        payment.set_ValueOfColumn("EX_TerminalNumber", paymentSummary.getTerminalNumber());
        // The program may be null, which writes a null value for payments without a program.
        payment.set_ValueOfColumn("EX_Program", program);
        if (paymentSummary.getC_POSPaymentType_ID() > 0) {
            payment.set_ValueOfColumn("C_POSPaymentType_ID", Integer.valueOf(paymentSummary.getC_POSPaymentType_ID()));
        }
        // Links the invoice only when the row names one.
        if (paymentSummary.getC_Invoice_ID() > 0) {
            payment.setC_Invoice_ID(paymentSummary.getC_Invoice_ID());
        }
    }
    
    /**
     * A mix of standard and other target document types goes through allocateMixedInvoices;
     * otherwise allocateNonMixedInvoices runs. Both create MPaymentAllocate rows from
     * this.payments. Outside the financier cash box, bonus open amounts are allocated next. Each
     * payment is then turned into allocations by organization or by financier, and treatments and
     * generated credit memos come last. processTenderTypes must have run first, because payments
     * and trxName come from it.
     */
    public void allocateDocuments(List<CashBoxInvoiceInfo> invoiceInfo, BigDecimal writeOff, Boolean isFinancierCashBox, CashBoxDetail detail, int treatmentOrderId, List<MInvoice> generatedCreditMemos) {
        int standardDocTypeID = CashBoxConstants.get().getStandardDocTypeID();
        List<MInvoice> standardInvoices = new ArrayList<>();
        List<MInvoice> otherInvoices = new ArrayList<>();
        for (CashBoxInvoiceInfo info : invoiceInfo) {
            MInvoice infoInv = info.getInvoice();
            if (infoInv.getC_DocTypeTarget_ID() == standardDocTypeID) {
                standardInvoices.add(infoInv);
                continue;
            } 
            otherInvoices.add(infoInv);
        } 

        
        // The mixed path runs only when both kinds are present; an empty invoice list goes to the
        // non-mixed path.
        if (!standardInvoices.isEmpty() && !otherInvoices.isEmpty()) {
            allocateMixedInvoices(invoiceInfo, writeOff, isFinancierCashBox, detail, standardDocTypeID);
        } else {
            allocateNonMixedInvoices(invoiceInfo, writeOff, isFinancierCashBox, detail);
        } 

        
        // The flag is auto-unboxed, so it must not be null.
        if (!isFinancierCashBox) {
            allocateCopayment(invoiceInfo, detail);
        }

        
        if (!this.payments.isEmpty()) {
            for (Payment payment : this.payments) {
                // Reloads each payment by id, so the date update and allocation work on current
                // database values.
                MPayment mPayment = new MPayment(Env.getCtx(), payment.id, this.trxName);
                mPayment.setDateTrx(getDateTrx());
                mPayment.saveEx();
                // Financier payments are split by organization with this class's own method; the
                // others go to the shared utility.
                if (!isFinancierCashBox.booleanValue()) {
                    CashboxUtils.allocatePaymentByOrg(mPayment);
                } else {
                    allocatePaymentByFinancer(mPayment);
                }
                if (payment.chargeId > 0) {
                    mPayment.setC_Charge_ID(payment.chargeId);
                }
                // Lets the payment recompute its allocated state after the allocations above, then
                // saves it.
                mPayment.testAllocation();
                mPayment.saveEx();
            } 
        }

        
        // Treatments and credit memos run last, after the payment allocations have lowered the
        // invoices' open amounts.
        if (!isFinancierCashBox) {
            allocateTreatments(detail, treatmentOrderId);
            allocateCreditMemos(invoiceInfo, generatedCreditMemos);
        } 
    }

    /**
     * For each invoice, reloads it to read its current open amount, then applies generated credit
     * memos from the front of the shared list until the invoice is covered or the memos run out.
     * Each pairing gets its own allocation with a positive invoice line and an equal negative memo
     * line. Example: invoice open 100 and memo open -60 give one allocation of 60, leaving 40 for
     * the next memo. The caller's list is consumed.
     */
    private void allocateCreditMemos(List<CashBoxInvoiceInfo> invoiceInfo, List<MInvoice> generatedCreditMemos) {
        for (CashBoxInvoiceInfo info : invoiceInfo) {
                
                MInvoice invoice = new MInvoice(Env.getCtx(), info.getInvoice().getC_Invoice_ID(), this.trxName);
                BigDecimal openAmt = invoice.getOpenAmt();
                
                while (openAmt.compareTo(Env.ZERO) > 0 && generatedCreditMemos.size() > 0) {
                    MInvoice creditMemo = new MInvoice(Env.getCtx(), generatedCreditMemos.get(0).getC_Invoice_ID(), this.trxName);
                    // Credit memo open amounts are negative, so their absolute value is compared.
                    BigDecimal creditMemoTotal = creditMemo.getOpenAmt().abs();
                    
                    // A memo with nothing open is dropped. A partly used memo stays first for the
                    // next pass and is reloaded there, so its open amount reflects the completed
                    // allocation.
                    if (creditMemoTotal.compareTo(Env.ZERO) == 0) {
                        generatedCreditMemos.remove(0);
                        continue;
                    } 
                    MAllocationHdr alloc = new MAllocationHdr(this.posPanel.getCtx(), false, getDateTrx(), this.posPanel.getC_Currency_ID(), "CreditMemo", this.trxName);
                    alloc.setAD_Org_ID(this.posPanel.getAD_Org_ID());
                    alloc.saveEx();
                    // Takes the smaller of the invoice's open amount and the memo amount.
                    BigDecimal totalToAllocate = (openAmt.compareTo(creditMemoTotal) < 0) ? openAmt : creditMemoTotal;
                    MAllocationLine invoiceLine = new MAllocationLine(alloc, totalToAllocate, Env.ZERO, Env.ZERO, Env.ZERO);
                    invoiceLine.setDocInfo(invoice.getC_BPartner_ID(), 0, invoice.getC_Invoice_ID());
                    invoiceLine.saveEx();
                    MAllocationLine creditLine = new MAllocationLine(alloc, totalToAllocate.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
                    creditLine.setDocInfo(creditMemo.getC_BPartner_ID(), 0, creditMemo.getC_Invoice_ID());
                    creditLine.saveEx();
                    alloc.processIt("CO");
                    alloc.saveEx();
                    openAmt = openAmt.subtract(totalToAllocate);
                } 
            } 
    }


    /**
     * For each paid program, builds one allocation described by the program id, matching that
     * program's invoices first against its payments and then against its bonuses, up to the
     * program total. Each step allocates the smallest of the program, invoice and payment-or-bonus
     * remainders, and partly used items stay at the head of their lists as copies. Example:
     * program 100, invoice 120, payment 70 give first 70 with the payment, then 30 against the
     * next payment or bonus, leaving 20 on the invoice.
     */
    private void allocateTreatments(CashBoxDetail detail, int treatmentOrderId) {
        List<CashBoxTreatmentInfo> paidPrograms = detail.getPaidPrograms();
        paidPrograms.forEach(pr -> {

            
            MAllocationHdr alloc = new MAllocationHdr(this.posPanel.getCtx(), false, getDateTrx(), this.posPanel.getC_Currency_ID(), "" + pr.getProgram(), this.trxName);
            alloc.setAD_Org_ID(this.posPanel.getAD_Org_ID());
            alloc.saveEx();

            
            // These are filtered copies, so removing or replacing entries does not touch the
            // detail's own lists.
            List<CashBoxTreatmentInfo> prPay = detail.getProgramPayments().stream().filter(inf -> inf.getProgram().equals(pr.getProgram())).collect(Collectors.toList());
            List<CashBoxTreatmentInfo> prBn = detail.getProgramBonus().stream().filter(inf -> inf.getProgram().equals(pr.getProgram())).collect(Collectors.toList());
            List<CashBoxTreatmentInfo> prInv = detail.getProgramInvoices().stream().filter(inf -> inf.getProgram().equals(pr.getProgram())).collect(Collectors.toList());
            
            BigDecimal totalProgram = pr.getTotalToPay();
            // Read again for every program, so the first line of each program carries the full
            // value.
            BigDecimal writeoff = detail.getProgramWriteoff();
            

            
            // Stops when the program total is used up or its invoices run out; any remaining
            // payments or bonuses are left unallocated.
            while (totalProgram.compareTo(Env.ZERO) > 0 && !prInv.isEmpty()) {
                CashBoxTreatmentInfo inv = prInv.get(0);
                BigDecimal allocate = totalProgram;
                // Caps the amount at the invoice remainder when that is not larger than the
                // program remainder.
                if (inv.getTotalToPay().compareTo(allocate) <= 0) {
                    allocate = inv.getTotalToPay();
                }
                // Payments take priority; bonuses are used only once this program's payments are
                // exhausted.
                if (!prPay.isEmpty()) {
                    CashBoxTreatmentInfo pay = prPay.get(0);
                    if (pay.getTotalToPay().compareTo(allocate) <= 0) {
                        allocate = pay.getTotalToPay();
                        prPay.remove(0);
                    } else {
                        CashBoxTreatmentInfo newInf = new CashBoxTreatmentInfo();
                        newInf.setPaymentId(pay.getPaymentId());
                        newInf.setProgram(pay.getProgram());
                        newInf.setTotalToPay(pay.getTotalToPay().subtract(allocate));
                        prPay.set(0, newInf);
                    } 
                    // One line carries both the invoice and the payment, so no counter line is
                    // needed.
                    MAllocationLine allocLine = new MAllocationLine(alloc, allocate, Env.ZERO, Env.ZERO, Env.ZERO);
                    allocLine.setDocInfo(this.posPanel.getBPartner().getC_BPartner_ID(), 0, inv.getInvoiceId().intValue());
                    allocLine.setPaymentInfo(pay.getPaymentId().intValue(), 0);
                    if (writeoff.compareTo(Env.ZERO) != 0) {
                        allocLine.setWriteOffAmt(writeoff);
                        writeoff = Env.ZERO;
                    }
                    

                    
                    // Ties the line to the treatment order passed in by the caller.
                    allocLine.setC_Order_ID(treatmentOrderId);
                    
                    allocLine.saveEx();
                    // Must follow saveEx, because the update is keyed by the new line's id.
                    updateExTotals(allocLine);
                
                }
                else if (!prBn.isEmpty()) {
                    CashBoxTreatmentInfo bon = prBn.get(0);
                    if (bon.getTotalToPay().compareTo(allocate) <= 0) {
                        allocate = bon.getTotalToPay();
                        prBn.remove(0);
                    } else {
                        CashBoxTreatmentInfo newInf = new CashBoxTreatmentInfo();
                        newInf.setBonusId(bon.getBonusId());
                        newInf.setProgram(bon.getProgram());
                        newInf.setTotalToPay(bon.getTotalToPay().subtract(allocate));
                        prBn.set(0, newInf);
                    } 
                    
                    // Bonus allocations need two lines, the invoice at plus allocate and the bonus
                    // document at minus allocate, so the allocation sums to zero.
                    MAllocationLine invoiceLine = new MAllocationLine(alloc, allocate, Env.ZERO, Env.ZERO, Env.ZERO);
                    invoiceLine.setDocInfo(this.posPanel.getBPartner().getC_BPartner_ID(), 0, inv.getInvoiceId().intValue());
                    if (writeoff.compareTo(Env.ZERO) != 0) {
                        invoiceLine.setWriteOffAmt(writeoff);
                    }

                    invoiceLine.setC_Order_ID(treatmentOrderId);

                    invoiceLine.saveEx();
                    updateExTotals(invoiceLine);
                    
                    MAllocationLine creditLine = new MAllocationLine(alloc, allocate.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
                    creditLine.setDocInfo(this.posPanel.getBPartner().getC_BPartner_ID(), 0, bon.getBonusId().intValue());
                    // The write-off is mirrored with the opposite sign on the bonus line and
                    // cleared only afterwards, so both lines of the pair carry it.
                    if (writeoff.compareTo(Env.ZERO) != 0) {
                        creditLine.setWriteOffAmt(writeoff.negate());
                        writeoff = Env.ZERO;
                    }
                    creditLine.setC_Order_ID(treatmentOrderId);

                    creditLine.saveEx();
                    updateExTotals(creditLine);
                } 
                // If neither payments nor bonuses remain, no line is written, but the program and
                // the invoice are still reduced by allocate, so the loop still ends.
                totalProgram = totalProgram.subtract(allocate);
                // A fully covered invoice leaves the list; otherwise a copy holding the remainder
                // replaces it.
                if (inv.getTotalToPay().subtract(allocate).compareTo(Env.ZERO) == 0) {
                    prInv.remove(0); continue;
                }
                CashBoxTreatmentInfo newInf = new CashBoxTreatmentInfo();
                newInf.setInvoiceId(inv.getInvoiceId());
                newInf.setProgram(inv.getProgram());
                newInf.setTotalToPay(inv.getTotalToPay().subtract(allocate));
                prInv.set(0, newInf);
            } 

            alloc.processIt("CO");
            alloc.saveEx();
            this.posPanel.getCurrentTransaction().createTransactionLine(alloc);
        });
    }

    /**
     * Copies amount and write-off into the ex_ columns with direct SQL in the line's transaction,
     * so they match the values just saved.
     */
    private void updateExTotals(MAllocationLine line) {
        DB.executeUpdateEx("UPDATE C_AllocationLine SET ex_amount = amount, ex_writeoffamt = writeoffamt WHERE C_AllocationLine_ID = ?", new Object[] { Integer.valueOf(line.getC_AllocationLine_ID()) }, line.get_TrxName());
    }

    /**
     * Walks the invoices in order, first applying bonuses (or the write-off, for non-positive
     * totals) to standard invoices. It then draws payments from this.payments in order and writes
     * one MPaymentAllocate row per invoice and payment pairing. A payment's leftover carries over
     * to the next invoice, and when payments run out the invoice's remaining total is dropped. The
     * write-off passed in is added once, on the first pairing with a tender X payment.
     */
    private void allocateMixedInvoices(List<CashBoxInvoiceInfo> invoiceInfo, BigDecimal writeOff, Boolean isFinancierCashBox, CashBoxDetail detail, int standardDocTypeID) {
        int paymentsIndex = 0;
        BigDecimal paymentAvailable = Env.ZERO;
        Payment curPayment = null;
        boolean writeOffused = false;
        // Resets the shared pending write-off so that allocateWriteOffAmt can use it for a zero or
        // negative invoice.
        this.writeOffAmt = writeOff;
        for (CashBoxInvoiceInfo info : invoiceInfo) {
            MInvoice infoInv = info.getInvoice();
            BigDecimal total = info.getTotalToPay();
            // Bonuses and write-offs only apply to standard invoices outside the financier cash box
            if (!Boolean.TRUE.equals(isFinancierCashBox) && infoInv.getC_DocTypeTarget_ID() == standardDocTypeID) {
                if (total.compareTo(Env.ZERO) > 0) {
                    total = allocateBonus(infoInv, total, detail);
                    relateBonus(infoInv, detail);
                } else {
                    relateBonus(infoInv, detail);
                    allocateWriteOffAmt(infoInv);
                } 
            }
            // Remainders of 1 or less are left unallocated, so small rounding differences do not
            // draw another payment.
            while (total.compareTo(Env.ONE) > 0) {
                // Both branches take the next unused payment in list order; a null result means
                // none remain.
                if (paymentAvailable.compareTo(Env.ZERO) == 0) {
                    curPayment = null;
                    if (infoInv.getC_DocTypeTarget_ID() == standardDocTypeID) {
                        if (paymentsIndex < this.payments.size()) {
                            curPayment = this.payments.get(paymentsIndex++);
                            paymentAvailable = curPayment.amt;
                        } 
                    } else if (paymentsIndex < this.payments.size()) {
                        curPayment = this.payments.get(paymentsIndex++);
                        paymentAvailable = curPayment.amt;
                    } 
                } 
                if (curPayment == null) {
                    total = Env.ZERO;
                    continue;
                } 
                MPaymentAllocate paymentAllocate = new MPaymentAllocate(Env.getCtx(), 0, this.trxName);
                paymentAllocate.setAD_Org_ID(infoInv.getAD_Org_ID());
                paymentAllocate.setC_Payment_ID(curPayment.id);
                paymentAllocate.setC_Invoice_ID(infoInv.getC_Invoice_ID());
                // The payment covers the rest of the invoice. Example with write-off 3: a total of
                // 100 against 150 available gives invoice amount 100, amount 97, write-off 3, and
                // 53 left on the payment.
                if (paymentAvailable.compareTo(total) >= 0) {
                    paymentAllocate.setInvoiceAmt(total);
                    paymentAllocate.setAmount(total);
                    paymentAvailable = paymentAvailable.subtract(total);
                    total = Env.ZERO;
                    if (!writeOffused && "X".equals(curPayment.tenderType)) {
                        paymentAllocate.setWriteOffAmt(writeOff);
                        paymentAllocate.setAmount(paymentAllocate.getAmount().add(writeOff.negate()));
                        paymentAvailable = paymentAvailable.subtract(writeOff.negate());
                        writeOffused = true;
                    } 
                } else {
                    // The payment falls short. Example with write-off 3: a total of 100 against 80
                    // available gives invoice amount 83, amount 80, write-off 3, and 17 still owed
                    // from the next payment.
                    paymentAllocate.setInvoiceAmt(paymentAvailable);
                    paymentAllocate.setAmount(paymentAvailable);
                    total = total.subtract(paymentAvailable);
                    paymentAvailable = Env.ZERO;
                    if (!writeOffused && "X".equals(curPayment.tenderType)) {
                        paymentAllocate.setWriteOffAmt(writeOff);
                        paymentAllocate.setInvoiceAmt(paymentAllocate.getInvoiceAmt().add(writeOff));
                        total = total.subtract(writeOff);
                        writeOffused = true;
                    } 
                } 
                paymentAllocate.saveEx();
            } 
            // Marks as paid the invoice lines whose charge name equals the type. The name must
            // match at most one C_Charge row of the invoice's client, or the scalar subquery fails.
            if (info.getType() != null) {
                DB.executeUpdateEx("UPDATE C_InvoiceLine SET IsPaid = 'Y' WHERE C_Invoice_ID = ? AND C_Charge_ID = (SELECT C_Charge_ID FROM C_Charge WHERE Name = ? AND AD_Client_ID = ?)", new Object[] { Integer.valueOf(info.getInvoice().getC_Invoice_ID()), info.getType(), Integer.valueOf(info.getInvoice().getAD_Client_ID()) }, this.trxName);
            }
        } 
    }


    /**
     * Points each discount document of the invoice back to the invoice through Ref_Invoice_ID,
     * reading each document's type first. At the first entry whose type is the promissory or
     * runaway note type the method returns, so no later entries are linked.
     */
    private void relateBonus(MInvoice invoice, CashBoxDetail detail) {
        Map<Integer, BigDecimal> discounts = detail.getDiscountInfo(invoice);
        for (Map.Entry<Integer, BigDecimal> entry : discounts.entrySet()) {
            Integer bonusID = entry.getKey();
            // Treats the map key as an invoice id and reads its document type within the invoice's
            // transaction.
            int docTypeId = DB.getSQLValue(invoice.get_TrxName(), "SELECT C_DocType_ID FROM C_Invoice WHERE C_Invoice_ID = ?", bonusID.intValue());
            if (docTypeId != CashBoxConstants.get().getPromissoryNoteDocTypeID() && docTypeId != CashBoxConstants.get().getRunawayNoteDocTypeID()) {
                DB.executeUpdate("UPDATE C_Invoice SET Ref_Invoice_ID = " + invoice.getC_Invoice_ID() + " WHERE C_Invoice_ID = " + bonusID, invoice.get_TrxName()); continue;
            }  return;
        } 
    }

    /**
     * When a write-off is pending, records it against the invoice with an allocation whose single
     * line has zero amount and carries the write-off, tied to the first tender X payment when one
     * exists. It then clears the write-off, so only the first zero or negative invoice receives
     * it.
     */
    private void allocateWriteOffAmt(MInvoice invoice) {
        if (this.writeOffAmt.compareTo(Env.ZERO) != 0) {
            Payment cashPayment = this.payments.stream().filter(payment -> "X".equals(payment.tenderType)).findFirst().orElse(null);
            MAllocationHdr alloc = new MAllocationHdr(invoice.getCtx(), false, getDateTrx(), invoice.getC_Currency_ID(), "writeoff : " + invoice.getDocumentNo(), this.trxName);
            alloc.setAD_Org_ID(invoice.getAD_Org_ID());
            alloc.saveEx();
            MAllocationLine invoiceLine = new MAllocationLine(alloc, Env.ZERO, Env.ZERO, this.writeOffAmt, Env.ZERO);
            invoiceLine.setDocInfo(invoice.getC_BPartner_ID(), 0, invoice.getC_Invoice_ID());
            if (cashPayment != null) {
                    invoiceLine.setC_Payment_ID(cashPayment.id);
            }
            invoiceLine.saveEx();
            alloc.processIt("CO");
            alloc.saveEx();
            this.writeOffAmt = Env.ZERO;
        } 
    }


    /**
     * Follows the same flow as allocateMixedInvoices, but outside the financier cash box bonuses
     * and the write-off apply to every invoice whatever its document type, and payments are always
     * taken in list order until the list is exhausted.
     */
    private void allocateNonMixedInvoices(List<CashBoxInvoiceInfo> invoiceInfo, BigDecimal writeOff, Boolean isFinancierCashBox, CashBoxDetail detail) {
        int index = 0;
        BigDecimal paymentAvailable = Env.ZERO;
        Payment curPayment = null;
        boolean writeOffused = false;
        this.writeOffAmt = writeOff;
        for (CashBoxInvoiceInfo info : invoiceInfo) {
            MInvoice infoInv = info.getInvoice();
            BigDecimal total = info.getTotalToPay();
            if (!Boolean.TRUE.equals(isFinancierCashBox)) {
                if (total.compareTo(Env.ZERO) > 0) {
                    total = allocateBonus(infoInv, total, detail);
                    relateBonus(infoInv, detail);
                } else {
                    relateBonus(infoInv, detail);
                    allocateWriteOffAmt(infoInv);
                } 
            }
            // Uses the same threshold of 1 as allocateMixedInvoices.
            while (total.compareTo(Env.ONE) > 0) {
                if (paymentAvailable.compareTo(Env.ZERO) == 0) {
                    // Once all payments are used, the rest of this invoice and of every later
                    // invoice stays unallocated.
                    if (this.payments.size() == index) {
                        total = Env.ZERO;
                        continue;
                    } 
                    curPayment = this.payments.get(index++);
                    paymentAvailable = curPayment.amt;
                } 
                MPaymentAllocate paymentAllocate = new MPaymentAllocate(Env.getCtx(), 0, this.trxName);
                paymentAllocate.setAD_Org_ID(infoInv.getAD_Org_ID());
                paymentAllocate.setC_Payment_ID(curPayment.id);
                paymentAllocate.setC_Invoice_ID(infoInv.getC_Invoice_ID());
                // Same arithmetic as the mixed path: with write-off 3, an invoice of 100 against
                // 150 available records amount 97 and leaves 53 on the payment.
                if (paymentAvailable.compareTo(total) >= 0) {
                    paymentAllocate.setInvoiceAmt(total);
                    paymentAllocate.setAmount(total);
                    paymentAvailable = paymentAvailable.subtract(total);
                    total = Env.ZERO;
                    if (!writeOffused && "X".equals(curPayment.tenderType)) {
                        paymentAllocate.setWriteOffAmt(writeOff);
                        paymentAllocate.setAmount(paymentAllocate.getAmount().add(writeOff.negate()));
                        paymentAvailable = paymentAvailable.subtract(writeOff.negate());
                        writeOffused = true;
                    } 
                } else {
                    paymentAllocate.setInvoiceAmt(paymentAvailable);
                    paymentAllocate.setAmount(paymentAvailable);
                    total = total.subtract(paymentAvailable);
                    paymentAvailable = Env.ZERO;
                    if (!writeOffused && "X".equals(curPayment.tenderType)) {
                        paymentAllocate.setWriteOffAmt(writeOff);
                        paymentAllocate.setInvoiceAmt(paymentAllocate.getInvoiceAmt().add(writeOff));
                        total = total.subtract(writeOff);
                        writeOffused = true;
                    } 
                } 
                paymentAllocate.saveEx();
            } 
            // Marks as paid the lines whose charge name equals the type, as in
            // allocateMixedInvoices.
            if (info.getType() != null) {
                DB.executeUpdateEx("UPDATE C_InvoiceLine SET IsPaid = 'Y' WHERE C_Invoice_ID = ? AND C_Charge_ID = (SELECT C_Charge_ID FROM C_Charge WHERE Name = ? AND AD_Client_ID = ?)", new Object[] { Integer.valueOf(info.getInvoice().getC_Invoice_ID()), info.getType(), Integer.valueOf(info.getInvoice().getAD_Client_ID()) }, this.trxName);
            }
        } 
    }

    /**
     * Applies each discount of the invoice as a completed allocation of the invoice against the
     * bonus document, and returns what remains to be paid. Each allocation takes the smaller of
     * the discount and the remainder. Example: a total of 100 with bonuses of 30 then 90 allocates
     * 30 and 70 and returns 0. Entries met after the total reaches zero still create zero-amount
     * allocations.
     */
    private BigDecimal allocateBonus(MInvoice invoice, BigDecimal total, CashBoxDetail detail) {
        BigDecimal newTotal = total;
        Map<Integer, BigDecimal> discounts = detail.getDiscountInfo(invoice);
        for (Map.Entry<Integer, BigDecimal> entry : discounts.entrySet()) {
            Integer bonusID = entry.getKey();
            MInvoice bonusInvoice = new MInvoice(invoice.getCtx(), bonusID.intValue(), this.trxName);
            BigDecimal allocAmt = (entry.getValue().compareTo(newTotal) > 0) ? newTotal : entry.getValue();
            
            // The description is the translated payment label followed by the invoice's document
            // number.
            MAllocationHdr alloc = new MAllocationHdr(invoice.getCtx(), false, getDateTrx(), invoice.getC_Currency_ID(), 
            Msg.translate(invoice.getCtx(), "C_Payment_ID") + ": " + invoice.getDocumentNo(), this.trxName);
            alloc.setAD_Org_ID(invoice.getAD_Org_ID());
            alloc.saveEx();
            MAllocationLine invoiceLine = new MAllocationLine(alloc, allocAmt, Env.ZERO, Env.ZERO, Env.ZERO);
            invoiceLine.setDocInfo(invoice.getC_BPartner_ID(), 0, invoice.getC_Invoice_ID());
            invoiceLine.saveEx();

            MAllocationLine creditLine = new MAllocationLine(alloc, allocAmt.negate(), Env.ZERO, Env.ZERO, Env.ZERO);
            creditLine.setDocInfo(bonusInvoice.getC_BPartner_ID(), 0, bonusInvoice.getC_Invoice_ID());
            creditLine.saveEx();

            alloc.processIt("CO");
            alloc.saveEx();
            newTotal = newTotal.subtract(allocAmt);
        } 
        return newTotal;
    }

    /**
     * For each invoice's discounts, allocates the bonus document's whole open amount on a
     * single-line completed allocation. A bonus with nothing open ends the loop for that invoice,
     * because the return leaves only the current lambda call; other invoices are still processed.
     */
    private void allocateCopayment(List<CashBoxInvoiceInfo> invoiceInfo, CashBoxDetail detail) {
        invoiceInfo.forEach(info -> {
            MInvoice inv = info.getInvoice();
            Map<Integer, BigDecimal> discounts = detail.getDiscountInfo(inv);
            for (Map.Entry<Integer, BigDecimal> entry : discounts.entrySet()) {
                Integer bonusID = entry.getKey();
                MInvoice bonusInvoice = new MInvoice(Env.getCtx(), bonusID.intValue(), this.trxName);
                BigDecimal allocAmt = bonusInvoice.getOpenAmt();
                if (allocAmt.compareTo(Env.ZERO) == 0) {
                    return;
                }
                MAllocationHdr alloc = new MAllocationHdr(bonusInvoice.getCtx(), false, getDateTrx(), bonusInvoice.getC_Currency_ID(), 
                Msg.translate(bonusInvoice.getCtx(), "C_Payment_ID") + ": " + bonusInvoice.getDocumentNo(), this.trxName);
                alloc.setAD_Org_ID(bonusInvoice.getAD_Org_ID());
                alloc.saveEx();
                MAllocationLine creditLine = new MAllocationLine(alloc, allocAmt, Env.ZERO, Env.ZERO, Env.ZERO);
                creditLine.setDocInfo(bonusInvoice.getC_BPartner_ID(), 0, bonusInvoice.getC_Invoice_ID());
                creditLine.saveEx();
                alloc.processIt("CO");
                alloc.saveEx();
            } 
        });
    }

    /**
     * Looks up the voucher report process by its search key and creates a process instance. It
     * runs the process through ProcessUtil with the text as its single "voucher" parameter and
     * returns the PDF file the process attached to its ProcessInfo.
     */
    public static File getTransbankVoucher(String info) {
        // A null transaction is used throughout, so this runs outside any checkout transaction.
        MProcess proc = new MProcess(Env.getCtx(), MProcess.getProcess_ID("EX_TransbankVoucher", null), null);
        MPInstance instance = new MPInstance(proc, 0);
        instance.saveEx();
        ProcessInfo poInfo = new ProcessInfo(proc.getName(), proc.getAD_Process_ID());
        ArrayList<ProcessInfoParameter> list = new ArrayList<ProcessInfoParameter>();
        list.add(new ProcessInfoParameter("voucher", info, null, null, null));
        ProcessInfoParameter[] pars = new ProcessInfoParameter[list.size()];
        list.toArray(pars);
        poInfo.setParameter(pars);
        poInfo.setAD_Process_ID(proc.getAD_Process_ID());
        poInfo.setClassName(proc.getClassname());
        poInfo.setAD_PInstance_ID(instance.getAD_PInstance_ID());
        ProcessUtil.startJavaProcess(Env.getCtx(), poInfo, null);

        return poInfo.getPDFReport();
    }

    /**
     * Minimal record of a payment kept for allocation: the document id, the amount treated as
     * available when allocating, the tender type used for write-off checks, and a charge that
     * allocateDocuments applies when positive.
     */
    private class Payment {
        private int id;
        private BigDecimal amt;
        private String tenderType;
        private int chargeId;

        public Payment(int id, BigDecimal amt, String tenderType, int chargeId) {
            this.id = id;
            this.amt = amt;
            this.tenderType = tenderType;
            this.chargeId = chargeId;
        }
        
    }

    /**
     * Creates and saves an allocation header with the payment's context, date, currency and
     * transaction, described by the translated payment label and the document number, for the
     * given organization.
     */
    private MAllocationHdr createAllocationHdr(MPayment payment, int orgID) {
        MAllocationHdr alloc = new MAllocationHdr(payment.getCtx(), false, payment.getDateTrx(), payment.getC_Currency_ID(), 
        Msg.translate(payment.getCtx(), "C_Payment_ID") + ": " + payment.getDocumentNo(), payment.get_TrxName());

        alloc.setAD_Org_ID(orgID);
        alloc.saveEx();

        return alloc;
    }

    /**
     * Turns a payment's MPaymentAllocate rows into allocations, one header per row organization;
     * each line carries the invoice and the payment, with amounts negated for non-receipts. Each
     * row is linked to its new line. Only after all lines are written is each header completed,
     * saved and recorded on the current transaction, and a failed completion throws. A payment
     * without rows does nothing.
     */
    public void allocatePaymentByFinancer(MPayment payment) {
        MPaymentAllocate[] pAllocs = MPaymentAllocate.get(payment);
        if (pAllocs.length == 0) {
            return;
        }
        Map<Integer, MAllocationHdr> allocationHdrMap = new HashMap<>();
    
        // One allocation header per organization
        Arrays.stream(pAllocs).forEach(paymentAllocate -> {
            Integer orgID = paymentAllocate.getAD_Org_ID();
            MAllocationHdr allocationHdr;
            if (allocationHdrMap.containsKey(orgID)) {
                allocationHdr = allocationHdrMap.get(orgID);
            } else {
                allocationHdr = createAllocationHdr(payment, orgID);
                allocationHdrMap.put(orgID, allocationHdr);
            }
            MAllocationLine allocationLine = null;
            // Receipts keep the signs from the allocate rows; other payments negate all four
            // amounts.
            if (payment.isReceipt()) {
                allocationLine = new MAllocationLine(allocationHdr, paymentAllocate.getAmount(), 
                paymentAllocate.getDiscountAmt(), 
                paymentAllocate.getWriteOffAmt(), 
                paymentAllocate.getOverUnderAmt());
            } else {
                allocationLine = new MAllocationLine(allocationHdr, paymentAllocate.getAmount().negate(), 
                paymentAllocate.getDiscountAmt().negate(), 
                paymentAllocate.getWriteOffAmt().negate(), 
                paymentAllocate.getOverUnderAmt().negate());
            }
            allocationLine.setDocInfo(paymentAllocate.getC_BPartner_ID(), 0, paymentAllocate.getC_Invoice_ID());
            allocationLine.setPaymentInfo(payment.getC_Payment_ID(), 0);
            allocationLine.saveEx();
            // Back-links the row to the line just saved, which needs its id first.
            paymentAllocate.setC_AllocationLine_ID(allocationLine.getC_AllocationLine_ID());
            paymentAllocate.saveEx();
        });
    
        // Headers are completed only after every row is processed, so each one includes all the
        // lines of its organization.
        allocationHdrMap.values().stream().forEach(allocationHdr -> {
            if (!allocationHdr.processIt("CO"))
                throw new AdempiereException(allocationHdr.getProcessMsg()); 
            allocationHdr.saveEx();
            posPanel.getCurrentTransaction().createTransactionLine(allocationHdr);
        });
    }
    /**
     * If a discount invoice is an issued or completed promissory note, the orders of the selected
     * lines are copied, linked to that note, completed and repriced with copayments. A note
     * referenced by the orders of selected lines in other statuses is then voided. Every note id
     * in the detail is marked paid, and both of these steps record the note on the current
     * transaction.
     */
    public void processPromissoryNote(String trxName, CashBoxDetail cashBoxDetail, CashBoxConstants constants) {
        // Comma-joined id lists are spliced into SQL IN clauses; an empty string skips the
        // matching step.
        String invIds = cashBoxDetail.getDiscounts().stream().filter(e -> (e.getInvoiceID() != null)).map(e -> e.getInvoiceID()).distinct()
        .map(e -> e.toString()).collect(Collectors.joining(","));
    
        String orderLineIds = cashBoxDetail.getSelectedRowsInfo().stream().filter(e -> (e.getOrderLineId() != null)).map(e -> e.getOrderLineId().toString())
        .collect(Collectors.joining(","));
    
        // Keeps lines whose status code is not CO, LC, PR or PU.
        String issuedLineIds = cashBoxDetail.getSelectedRowsInfo().stream().filter(e -> (e.getOrderLineId() != null && !"CO"
          .equals(e.getStatusCode()) && !"LC".equals(e.getStatusCode()) && !"PR".equals(e.getStatusCode()) && !"PU".equals(e.getStatusCode()))).map(e -> e.getOrderLineId().toString())
          .collect(Collectors.joining(","));
        if (invIds != null && !invIds.isEmpty()) {
          // Takes one matching note id; a non-positive result means there is no such note, and
          // nothing is copied.
          int promissoryNoteId = DB.getSQLValue(trxName, "SELECT C_Invoice_ID FROM C_Invoice WHERE C_Invoice_ID IN (" + invIds + ") AND EX_NoteStatus IN ('IS','CO') AND C_DocType_ID = ?", constants
              .getPromissoryNoteDocTypeID());
    
          
          if (promissoryNoteId > 0) {
            // Reads the distinct orders of all selected lines with a plain JDBC loop; errors are
            // logged and rethrown as AdempiereException, and the resources are closed either way.
            String orderSql = "SELECT DISTINCT C_Order_ID FROM C_OrderLine WHERE C_OrderLine_ID IN (" + orderLineIds + ")";
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            List<Integer> orderIds = new ArrayList<>();
            try {
              pstmt = DB.prepareStatement(orderSql, trxName);
              rs = pstmt.executeQuery();
              while (rs.next()) {
                int orderID = rs.getInt("C_Order_ID");
                orderIds.add(Integer.valueOf(orderID));
              } 
            } catch (Exception e) {
              logger.severe(e.getMessage());
              throw new AdempiereException(e.getMessage());
            } finally {
              DB.close(rs, pstmt);
            } 
    
            // Copy each order, linked to the promissory note, and reprice its lines with the copayment
            orderIds.forEach(orderID -> {
                  MOrder oldOrder = new MOrder(Env.getCtx(), orderID.intValue(), trxName);
        
                  // Copies the order with its own order date, target document type and sales flag
                  // in this transaction.
                  MOrder newOrder = MOrder.copyFrom(oldOrder, oldOrder.getDateOrdered(), oldOrder.getC_DocTypeTarget_ID(), oldOrder.isSOTrx(), true, false, trxName);
        
                  // Appends a random number from 0 to 9999 and a copy marker to the old document
                  // number.
                  newOrder.setDocumentNo(oldOrder.getDocumentNo() + (new Random()).nextInt(10000) + "<copy>");
                  newOrder.set_ValueOfColumn("EX_RefNote_ID", Integer.valueOf(promissoryNoteId));
                  newOrder.saveEx();
                  if (!newOrder.processIt("CO")) {
                    throw new AdempiereException(newOrder.getProcessMsg());
                  }
                  newOrder.saveEx();
          
                  MOrderLine[] lines = newOrder.getLines();
                  for (MOrderLine line : lines) {
                    // The copied line's Ref_OrderLine_ID must match a selected row's order line,
                    // or get() throws NoSuchElementException; the row's episode line id is stored
                    // in the requisition line column.
                    Integer epLineId = (Integer)cashBoxDetail.getSelectedRowsInfo().stream().filter(e -> (e.getOrderLineId() != null && e.getOrderLineId().intValue() == line.getRef_OrderLine_ID())).map(CashBoxDetailInfo::getEpisodelineId).findFirst().get();
                    line.setM_RequisitionLine_ID(epLineId.intValue());
                    line.saveEx();
                  } 
          
                  for (MOrderLine line : lines) {
                    Integer epLineId = (Integer)cashBoxDetail.getSelectedRowsInfo().stream().filter(e -> (e.getOrderLineId() != null && e.getOrderLineId().intValue() == line.getRef_OrderLine_ID())).map(CashBoxDetailInfo::getEpisodelineId).findFirst().get();
                    // Sums the copayments of discounts for the same episode line and tax,
                    // excluding document name Pagaré and rows with a reference bonus line. Each
                    // discount row must have non-null episode line, tax and reference bonus line
                    // ids.
                    Optional<BigDecimal> copayment = cashBoxDetail.getDiscounts().stream().filter(cashBoxDiscountInfo -> (cashBoxDiscountInfo.getEpisodeLineID().intValue() == epLineId.intValue() && cashBoxDiscountInfo.getTaxID().intValue() == line.getC_Tax_ID() && !"Pagaré".equals(cashBoxDiscountInfo.getDocName()) && cashBoxDiscountInfo.getRefBonusLineID().intValue() == 0)).map(CashBoxDiscountInfo::getCopayment)
        
                      .reduce((totalDiscountA, totalDiscountB) -> totalDiscountA.add(totalDiscountB));
                    if (copayment.isPresent()) {
                      BigDecimal newPrice = copayment.get();
                      // The parent order is unmarked as processed for the line update and marked
                      // again afterwards.
                      MOrder order = line.getParent();
                      order.setProcessed(false);
                      order.saveEx();
            
                      MTax tax = new MTax(Env.getCtx(), line.getC_Tax_ID(), trxName);
                      // Turns the tax-inclusive copayment into a net price, base = copayment / (1
                      // + rate/100), at 12 decimals. Example: a copayment of 1190 at rate 19 gives
                      // 1190 / 1.19 = 1000.
                      BigDecimal multiplier = tax.getRate().divide(Env.ONEHUNDRED, 12, RoundingMode.HALF_UP);
                      multiplier = multiplier.add(Env.ONE);
                      BigDecimal base = newPrice.divide(multiplier, 12, RoundingMode.HALF_UP);
            
                      line.setPrice(base);
                      // The list price is set to the new actual price, so the line shows no
                      // discount.
                      line.setPriceList(line.getPriceActual());
                      line.set_CustomColumn("IsCopayment", "Y");
                      line.saveEx();
            
                      order.setProcessed(true);
                      order.saveEx();
                    } 
                  } 
                });
          } 
        } 
    
        if (issuedLineIds != null && !issuedLineIds.isEmpty()) {
          // Takes the first note reference found among the orders of those lines; this query runs
          // without the checkout transaction name.
          int issuedNoteId = DB.getSQLValue(trxName, "SELECT DISTINCT o.EX_RefNote_ID FROM C_OrderLine ol JOIN C_Order o ON o.C_Order_ID = ol.C_Order_ID WHERE ol.C_OrderLine_ID IN (" + issuedLineIds + ") AND o.EX_RefNote_ID IS NOT NULL");
    
          if (issuedNoteId > 0) {
            
            MInvoice note = new MInvoice(Env.getCtx(), issuedNoteId, trxName);
            // Sets the note status to VO and saves it before running the void action.
            note.set_ValueOfColumn("EX_NoteStatus", "VO");
            note.saveEx();
            note.processIt("VO");
            note.saveEx();
    
            
            MPOSTransaction currentTransaction = posPanel.getCurrentTransaction();
    
            
            // Records the voided note on the current POS transaction.
            currentTransaction.setEX_RefNote_ID(issuedNoteId);
            currentTransaction.saveEx();
          } 
        } 
    
        // Each note is marked PA and written to the transaction's note reference. Each pass
        // overwrites that reference, so the last note id remains.
        cashBoxDetail.getNoteIds().forEach(noteId -> {
              
              MInvoice note = new MInvoice(Env.getCtx(), noteId.intValue(), trxName);
              note.set_ValueOfColumn("EX_NoteStatus", "PA");
              note.saveEx();
    
              
              MPOSTransaction currentTransaction = posPanel.getCurrentTransaction();
    
              
              currentTransaction.setEX_RefNote_ID(noteId.intValue());
              currentTransaction.saveEx();
            });
      }
}
