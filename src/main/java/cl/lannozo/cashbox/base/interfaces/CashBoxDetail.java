/*
 * Declares what a cash box payment detail table answers: its selected rows as CashBoxDetailInfo,
 * per-column amounts such as discount, copayment, total discount and price, and the discounts in
 * use. It also returns program lists as CashBoxTreatmentInfo, split into paid programs, payments,
 * bonus, invoices and all programs. A CashBox hands out this type through getDetailPanel.
 */
package cl.lannozo.cashbox.base.interfaces;

import cl.lannozo.cashbox.base.info.CashBoxDetailInfo;
import cl.lannozo.cashbox.base.info.CashBoxDiscountInfo;
import cl.lannozo.cashbox.base.info.CashBoxTreatmentInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.compiere.model.MInvoice;

/**
 * Contiene los métodos principales asociados a la tabla de detalle de caja de pago.
 * 
 *
 */
public interface CashBoxDetail {

    public List<CashBoxDetailInfo> getSelectedRowsInfo();

    public List<CashBoxDetailInfo> getSelectedRowsInfo(String isIsEpisode);
    
    public List<Integer> getNoteIds();
    
    /**
     * The per-column getters here take a column index, while isPaidTreatment takes a row index, so
     * the two kinds of int argument are not interchangeable.
     */
    public BigDecimal getDiscount(int columnIndex);

    public BigDecimal getCopayment(int columnIndex);
    
    public BigDecimal getCopaymentAmt();

    public BigDecimal getTotalDiscount(int columnIndex);

    public BigDecimal getImedPrice(int columnIndex);

    public String getLinePayment(int columnIndex);
    
    /**
     * Returns BigDecimal amounts keyed by Integer for the given invoice.
     */
    public Map<Integer, BigDecimal> getDiscountInfo(MInvoice invoice);
        
    public BigDecimal getImedDifference();
    
    public List<Integer> getEpisodeLineIds();
    
    public List<CashBoxDiscountInfo> getDiscounts();
    
    public boolean isPaidTreatment(int row);

    public List<CashBoxTreatmentInfo> getPaidPrograms();
    
    public List<CashBoxTreatmentInfo> getProgramPayments();
    
    public List<CashBoxTreatmentInfo> getProgramBonus();
    
    public List<CashBoxTreatmentInfo> getProgramInvoices();    
    
    public List<CashBoxTreatmentInfo> getPrograms();
    
    public BigDecimal getProgramWriteoff();
    

}
