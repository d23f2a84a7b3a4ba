package cl.lannozo.cashbox.base.interfaces;

import cl.lannozo.cashbox.payment.base.CashBoxCollectDetail;

/**
 * Expone métodos para el manejo de los pagos de caja.
 * 
 *
 */
public interface CashBoxPayment {
    
    /**
     * Gives payment handling access to its owning cash box.
     */
    public CashBox getPOSPanel();
    
    public void addPayment(CashBoxCollectDetail paymentLine);

    public void refreshPanel();

    public boolean isPrepaymentConfirm();

    public void setPrepaymentConfirm(boolean prepaymentConfirm);

    public boolean hasPrepayment();    
}
