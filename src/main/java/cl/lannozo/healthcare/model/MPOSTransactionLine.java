/*
 * Model for POS transaction lines. Two static finders return the active lines linked to an invoice
 * or to a payment. After each successful save, a line registers its payment or invoice in the
 * session lines of the POS session that owns its parent transaction. The save hook loads the
 * parent transaction, then the session, then the payment or invoice, all under the same
 * transaction name, and hands them to ArcUtils.
 */
package cl.lannozo.healthcare.model;

import cl.lannozo.pos.utils.ArcUtils;

import java.sql.ResultSet;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_C_POSTransactionLine;
import org.compiere.model.MInvoice;
import org.compiere.model.MPayment;
import org.compiere.model.Query;

public class MPOSTransactionLine extends X_C_POSTransactionLine {

    private static final long serialVersionUID = 7987093904661613922L;

    /*
     * Constructor
     */
    public MPOSTransactionLine(Properties ctx, int C_POSTransactionLine_ID, String trxName) {
        super(ctx, C_POSTransactionLine_ID, trxName);
    }

    /*
     * Constructor
     */
    public MPOSTransactionLine(Properties ctx, ResultSet rs, String trxName) {
        super(ctx, rs, trxName);
    }

    public static MPOSTransactionLine[] getOfInvoice(Properties ctx, int C_Invoice_ID, String trxName) {
        if (C_Invoice_ID <= 0) {
            // A zero or negative invoice ID returns an empty array without querying, so callers
            // can loop over the result without a null check.
            return new MPOSTransactionLine[0];
        }

        // Only active records match, so inactive lines for the invoice are left out of the array.
        List<MPOSTransactionLine> list = new Query(ctx, Table_Name, "C_Invoice_ID=?", trxName)
                                                .setParameters(C_Invoice_ID)
                                                .setOnlyActiveRecords(true)
                                                .list();
        return list.toArray(new MPOSTransactionLine[list.size()]);
    }

    public static MPOSTransactionLine[] getOfPayment(Properties ctx, int C_Payment_ID, String trxName) {
        if (C_Payment_ID <= 0) {
            // As with invoices, an unset payment ID gives an empty array and no database query.
            return new MPOSTransactionLine[0];
        }

        List<MPOSTransactionLine> list = new Query(ctx, Table_Name, "C_Payment_ID=?", trxName)
                                                .setParameters(C_Payment_ID)
                                                .setOnlyActiveRecords(true)
                                                .list();
        return list.toArray(new MPOSTransactionLine[list.size()]);
    }

    /*
     * (non-Javadoc)
     * @see org.compiere.model.PO#afterSave(boolean, boolean)
     */
    @Override
    protected boolean afterSave(boolean newRecord, boolean success) {
        if (!success) {
            // A failed save is passed through as false and the session lines are not touched.
            return success;
        }

        // Registrar pagos o facturas en POSSessionLine
        Properties ctx = getCtx();
        String trxName = get_TrxName();

        // The parent transaction is loaded in the same transaction name so that uncommitted
        // changes made alongside this line are visible.
        MPOSTransaction posTransaction = new MPOSTransaction(ctx, getC_POSTransaction_ID(), trxName);

        int posSessionId = posTransaction.getC_POSSession_ID();

        // A transaction not linked to a session (ID 0) skips the update but the save still reports
        // success.
        if (posSessionId > 0) {
            
            MPOSSession posSession = new MPOSSession(ctx, posSessionId, trxName);

            // Payment takes precedence: a line holding both a payment and an invoice updates the
            // session only through the payment.
            if (getC_Payment_ID() > 0) {
                MPayment payment = new MPayment(ctx, getC_Payment_ID(), trxName);
                
                ArcUtils.updatePOSSessionLineByPayment(ctx, payment, posSession, trxName);
            } else if (getC_Invoice_ID() > 0) {
                MInvoice invoice = new MInvoice(ctx, getC_Invoice_ID(), trxName);

                // Update the POSSessionLine
                ArcUtils.updatePOSSessionLineByInvoice(ctx, posTransaction, invoice, posSession, trxName);
            }
        }

        // Returns true on every successful save, not only for new records.
        return true;
    }


}
