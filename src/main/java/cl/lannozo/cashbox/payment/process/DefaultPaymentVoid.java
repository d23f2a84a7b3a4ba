/*
 * Voids a payment by running the document engine's void action and saving it, and raises a
 * localized error carrying the document number when voiding fails.
 */
package cl.lannozo.cashbox.payment.process;

import cl.lannozo.cashbox.payment.base.PaymentVoid;

import org.compiere.model.MPayment;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class DefaultPaymentVoid implements PaymentVoid {

    @Override
    public void voidPayment(MPayment payment) {
        if (!payment.processIt("VO"))
            throw new IllegalStateException(
                    Msg.getMsg(Env.getCtx(), "EX_CouldNotVoidPayment", new Object[] {payment.getDocumentNo()}));
        payment.saveEx();
    }

}
