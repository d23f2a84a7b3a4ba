/*
 * Supplies the object that voids payments: any non-empty tender type yields the same default
 * voider, while a null or empty one is rejected.
 */
package cl.lannozo.cashbox.payment.factory;

import cl.lannozo.cashbox.payment.base.PaymentVoid;
import cl.lannozo.cashbox.payment.process.DefaultPaymentVoid;

public class PaymentVoidFactory {

    private PaymentVoidFactory() {

    }

    public static PaymentVoid getPaymentVoid(String tenderType) {
        if (tenderType == null || tenderType.isEmpty())
            throw new IllegalArgumentException("Table name can not be null");
        return new DefaultPaymentVoid();
    }

}
