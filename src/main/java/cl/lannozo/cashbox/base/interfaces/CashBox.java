/*
 * Declares what a cash box exposes to its collaborators: session context, POS terminal,
 * organization and currency, the selected business partner, the POS transaction being worked on,
 * and amounts such as the pending balance, available prepayment and write-off. Implementations
 * hold one current transaction, which is read through getCurrentTransaction and replaced through
 * setCurrentTransaction.
 */
package cl.lannozo.cashbox.base.interfaces;

import cl.lannozo.healthcare.model.MPOSTransaction;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

import org.adempiere.core.domains.models.X_HIS_POSPaymentSummary;
import org.compiere.model.MBPartner;
import org.compiere.model.MPOS;

/**
 * Contiene e invoca los métodos más importantes de la caja para su manipulación y creación.
 *
 */
public interface CashBox {
    
    public Properties getCtx();

    
    public MBPartner getBPartner();

    public MPOS getM_POS();
    
    public void createTransaction(String trxName);

    /**
     * Variant of createTransaction that also receives patient, module and user identifiers as
     * boxed Integers, alongside the transaction name.
     */
    public void createTransaction(Integer patientID, Integer moduleID, Integer userID, String trxName);
    
    /**
     * Unlike the two void createTransaction overloads, this returns the MPOSTransaction it
     * produces.
     */
    public MPOSTransaction getOrCreateTransaction(String trxName);

    public MPOSTransaction getCurrentTransaction();

    public void setCurrentTransaction(MPOSTransaction m_mPOSTransaction);

    public Timestamp getDateTrx();

    public int getC_Currency_ID();

    public int getPOSSessionID();

    public boolean hasBPartner();

    public CashBoxDetail getDetailPanel();
    
    public BigDecimal getPending();

    public int getC_POS_ID();
    
    public BigDecimal getPrepaymentAvailable();        

    public int getAD_Org_ID();
    
    public Integer getEpisodeId();
    
    public List<X_HIS_POSPaymentSummary> getPaymentSummary();
    
    
    public BigDecimal getWriteOff();
    
    public String getHealthCareType();    
    
    public boolean hasBonusNote();
    
	
}
