/*
 * Records a prepayment receipt for the current cashbox. createCreditPayment builds a payment from
 * the panel's POS, partner, date and currency, using the tender type held in value, saves it and
 * then tries to complete it. Failures, whether a rejected completion or an exception, are
 * collected in errorMsg instead of being thrown, and getErrorMsg returns them afterwards. setValue
 * should be called before createCreditPayment so the tender type is set.
 */
package cl.lannozo.cashbox.service;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.cashbox.base.interfaces.CashBox;
import cl.lannozo.cashbox.payment.CollectDetailTypes;

import java.math.BigDecimal;
import java.util.Properties;
import java.util.logging.Level;

import org.compiere.model.MPayment;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.Env;

public class CashBoxCreditProcess {

    private static CLogger logger = CLogger.getCLogger(CashBoxCreditProcess.class);

    private CashBox panel;

    private Properties ctx;
    /**
     * Tender type code for the next payment; discount types are stored under a fixed tender code
     * instead.
     */
    private String value;
    private StringBuilder errorMsg = new StringBuilder();

    public CashBoxCreditProcess(CashBox panel) {
        ctx = panel.getCtx();
        this.panel = panel;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Clears earlier errors, so getErrorMsg reflects only this call; recordId is stored as the
     * payment's episode.
     */
    public void createCreditPayment(String trxName, BigDecimal payAmt, Integer recordId) {

        cleanErrorMsg();

        try {
            // Create the MPayment
            MPayment payment = new MPayment(ctx, 0, trxName);
            payment.setAD_Org_ID(panel.getM_POS().getAD_Org_ID());
            payment.setC_POS_ID(panel.getM_POS().getC_POS_ID());
            payment.setC_DocType_ID(CashBoxConstants.get().getPrepaymentDocTypeID());
            // Discount detail types are saved under a fixed tender type instead of their own code.
            if (CollectDetailTypes.isDiscount(getValue())) {
                payment.setTenderType("T");
            } else {
                payment.setTenderType(getValue());
            }
            payment.setIsReceipt(true);
            payment.setIsPrepayment(true);
            payment.setC_BPartner_ID(panel.getBPartner().getC_BPartner_ID());
            payment.setDateTrx(panel.getDateTrx());
            payment.setDateAcct(panel.getDateTrx());
            payment.setAmount(panel.getC_Currency_ID(), payAmt);

            // A cash payment goes to the POS cash book only when the CASH_AS_PAYMENT setting is
            // false for the client; the setting defaults to true.
            if (payment.isCashTrx() && !MSysConfig.getBooleanValue("CASH_AS_PAYMENT", true, payment.getAD_Client_ID())) {
                payment.setC_CashBook_ID(panel.getM_POS().getC_CashBook_ID());
            } else {
                payment.setC_BankAccount_ID(panel.getM_POS().getC_BankAccount_ID());
            }
            payment.setC_BankAccount_ID(panel.getM_POS().getC_BankAccount_ID());
            payment.set_ValueOfColumn("HIS_Episode_ID", recordId);

            payment.saveEx();

            // The status is set to draft before processing, so completion starts from the draft
            // state.
            payment.setDocAction(MPayment.DOCACTION_Complete);
            payment.setDocStatus("DR");
            // If completion fails, the error is recorded and the payment stays saved as a draft.
            if (payment.processIt(MPayment.DOCACTION_Complete)) {
                payment.saveEx();
            } else {
                String processMsg = payment.getProcessMsg();
                addErrorMsg(processMsg != null && processMsg.length() > 0 ? processMsg : "@ProcessFailed@");
            }

        } catch (Exception e) {
            logger.log(Level.SEVERE, e.toString(), e);
            addErrorMsg(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private void cleanErrorMsg() {
        errorMsg = new StringBuilder();
    }

    private void addErrorMsg(String error) {
        if (error == null || error.length() == 0) {
            return;
        }
        if (errorMsg.length() > 0) {
            errorMsg.append(Env.NL);
        } else {
            errorMsg.append("@ValidationError@").append(Env.NL);
        }
        errorMsg.append(error);
    }

    /**
     * Returns null instead of an empty string when no error was recorded.
     */
    public String getErrorMsg() {
        if (errorMsg != null && errorMsg.length() > 0) {
            return errorMsg.toString();
        }
        return null;
    }
}
