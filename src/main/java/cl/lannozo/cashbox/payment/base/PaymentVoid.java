/*
 * Declares one operation that voids a given payment.
 */
package cl.lannozo.cashbox.payment.base;

import org.compiere.model.MPayment;

public interface PaymentVoid {
	public void voidPayment(MPayment payment);
}
