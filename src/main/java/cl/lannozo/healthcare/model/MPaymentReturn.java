/*
 * Model for payment returns. Its finders list the active returns of one payment or of one POS
 * transaction. A presence check built on the payment finder reports whether a payment already has
 * any returns.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_EX_PaymentReturn;
import org.compiere.model.MPayment;
import org.compiere.model.Query;

public class MPaymentReturn extends X_EX_PaymentReturn {

    private static final long serialVersionUID = 9159016714936421831L;

    /*
     * Constructor
     */
    public MPaymentReturn(Properties ctx, int EX_PaymentReturn_ID, String trxName) {
        super(ctx, EX_PaymentReturn_ID, trxName);
    }

    /*
     * Constructor
     */
    public MPaymentReturn(Properties ctx, ResultSet rs, String trxName) {
        super(ctx, rs, trxName);
    }

    public static List<MPaymentReturn> getOfPayment(Properties ctx, MPayment payment, String trxName) {
        // A null payment, or one without a positive ID, yields an empty mutable list instead of
        // running a query.
        if (payment == null || payment.getC_Payment_ID() <= 0) {
            return new ArrayList<>();
        }

        return new Query(ctx, Table_Name, "C_Payment_ID=?", trxName).setParameters(payment.getC_Payment_ID())
                        .setOnlyActiveRecords(true)
                        .list();
    }

    public static List<MPaymentReturn> getOfPOSTransaction(Properties ctx, MPOSTransaction posTransaction,
                    String trxName) {
        // Same guard for transactions: a null or unsaved transaction returns an empty list.
        if (posTransaction == null || posTransaction.getC_POSTransaction_ID() <= 0) {
            return new ArrayList<>();
        }

        return new Query(ctx, Table_Name, "C_POSTransaction_ID=?", trxName)
                        .setParameters(posTransaction.getC_POSTransaction_ID())
                        .setOnlyActiveRecords(true)
                        .list();
    }

    public static boolean hasPreviousReturns(Properties ctx, MPayment payment, String trxName) {
        List<MPaymentReturn> previousReturns = getOfPayment(ctx, payment, trxName);

        // True only when at least one active return exists. A null or unsaved payment gives false,
        // because getOfPayment returns an empty list.
        return previousReturns != null && !previousReturns.isEmpty();
    }

}
