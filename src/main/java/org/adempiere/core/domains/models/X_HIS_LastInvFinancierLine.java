package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.Env;

/** Generated Model for HIS_LastInvFinancierLine */
public class X_HIS_LastInvFinancierLine extends PO implements I_HIS_LastInvFinancierLine, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_HIS_LastInvFinancierLine (Properties ctx, int HIS_LastInvFinancierLine_ID, String trxName)
    {
      super (ctx, HIS_LastInvFinancierLine_ID, trxName);
    }

    /** Load Constructor */
    public X_HIS_LastInvFinancierLine (Properties ctx, ResultSet rs, String trxName)
    {
      super (ctx, rs, trxName);
    }

    /** AccessLevel */
    @Override
    protected int get_AccessLevel()
    {
      return accessLevel.intValue();
    }

    /** Load Meta Data */
    @Override
    protected POInfo initPO (Properties ctx)
    {
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_HIS_LastInvFinancierLine[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_AD_Session getAD_Session() throws RuntimeException
	{
		return (I_AD_Session)MTable.get(getCtx(), I_AD_Session.Table_Name)
			.getPO(getAD_Session_ID(), get_TrxName());
	}

	/** Set Session.
		@param AD_Session_ID Session	  */
	@Override
	public void setAD_Session_ID (int AD_Session_ID)
	{
		if (AD_Session_ID < 1)
			set_Value (COLUMNNAME_AD_Session_ID, null);
		else
			set_Value (COLUMNNAME_AD_Session_ID, Integer.valueOf(AD_Session_ID));
	}

	/** Get Session.
		@return Session	  */
	@Override
	public int getAD_Session_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_AD_Session_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Bonus Amount.
		@param BonusAmt Bonus Amount	  */
	@Override
	public void setBonusAmt (BigDecimal BonusAmt)
	{
		set_Value (COLUMNNAME_BonusAmt, BonusAmt);
	}

	/** Get Bonus Amount.
		@return Bonus Amount	  */
	@Override
	public BigDecimal getBonusAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_BonusAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	@Override
	public I_C_DocType getC_DocType() throws RuntimeException
	{
		return (I_C_DocType)MTable.get(getCtx(), I_C_DocType.Table_Name)
			.getPO(getC_DocType_ID(), get_TrxName());
	}

	/** Set Document Type.
		@param C_DocType_ID Document Type	  */
	@Override
	public void setC_DocType_ID (int C_DocType_ID)
	{
		if (C_DocType_ID < 1)
			set_Value (COLUMNNAME_C_DocType_ID, null);
		else
			set_Value (COLUMNNAME_C_DocType_ID, Integer.valueOf(C_DocType_ID));
	}

	/** Get Document Type.
		@return Document Type	  */
	@Override
	public int getC_DocType_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_DocType_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Invoice getC_Invoice() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getC_Invoice_ID(), get_TrxName());
	}

	/** Set Invoice.
		@param C_Invoice_ID Invoice	  */
	@Override
	public void setC_Invoice_ID (int C_Invoice_ID)
	{
		if (C_Invoice_ID < 1)
			set_Value (COLUMNNAME_C_Invoice_ID, null);
		else
			set_Value (COLUMNNAME_C_Invoice_ID, Integer.valueOf(C_Invoice_ID));
	}

	/** Get Invoice.
		@return Invoice	  */
	@Override
	public int getC_Invoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Invoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Copayment.
		@param Copayment Copayment	  */
	@Override
	public void setCopayment (BigDecimal Copayment)
	{
		set_Value (COLUMNNAME_Copayment, Copayment);
	}

	/** Get Copayment.
		@return Copayment	  */
	@Override
	public BigDecimal getCopayment ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_Copayment);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Account Date.
		@param DateAcct Account Date	  */
	@Override
	public void setDateAcct (Timestamp DateAcct)
	{
		set_Value (COLUMNNAME_DateAcct, DateAcct);
	}

	/** Get Account Date.
		@return Account Date	  */
	@Override
	public Timestamp getDateAcct ()
	{
		return (Timestamp)get_Value(COLUMNNAME_DateAcct);
	}

	/** Set Document No.
		@param DocumentNo Document No	  */
	@Override
	public void setDocumentNo (String DocumentNo)
	{
		set_Value (COLUMNNAME_DocumentNo, DocumentNo);
	}

	/** Get Document No.
		@return Document No	  */
	@Override
	public String getDocumentNo ()
	{
		return (String)get_Value(COLUMNNAME_DocumentNo);
	}

	/** Set EpisodeValue.
		@param EpisodeValue EpisodeValue	  */
	@Override
	public void setEpisodeValue (String EpisodeValue)
	{
		set_Value (COLUMNNAME_EpisodeValue, EpisodeValue);
	}

	/** Get EpisodeValue.
		@return EpisodeValue	  */
	@Override
	public String getEpisodeValue ()
	{
		return (String)get_Value(COLUMNNAME_EpisodeValue);
	}

	/** Set Bonus Type.
		@param EX_BonusType Bonus Type	  */
	@Override
	public void setEX_BonusType (String EX_BonusType)
	{
		set_Value (COLUMNNAME_EX_BonusType, EX_BonusType);
	}

	/** Get Bonus Type.
		@return Bonus Type	  */
	@Override
	public String getEX_BonusType ()
	{
		return (String)get_Value(COLUMNNAME_EX_BonusType);
	}

	@Override
	public I_C_BPartner getEX_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getEX_BPartner_ID(), get_TrxName());
	}

	/** Set Contractor.
		@param EX_BPartner_ID Contractor	  */
	@Override
	public void setEX_BPartner_ID (int EX_BPartner_ID)
	{
		if (EX_BPartner_ID < 1)
			set_Value (COLUMNNAME_EX_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_EX_BPartner_ID, Integer.valueOf(EX_BPartner_ID));
	}

	/** Get Contractor.
		@return Contractor	  */
	@Override
	public int getEX_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_BPartner_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set ExemptAmt.
		@param ExemptAmt ExemptAmt	  */
	@Override
	public void setExemptAmt (BigDecimal ExemptAmt)
	{
		set_Value (COLUMNNAME_ExemptAmt, ExemptAmt);
	}

	/** Get ExemptAmt.
		@return ExemptAmt	  */
	@Override
	public BigDecimal getExemptAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_ExemptAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Formatted Dateacct.
		@param Formatted_Dateacct Formatted Dateacct	  */
	@Override
	public void setFormatted_Dateacct (String Formatted_Dateacct)
	{
		set_Value (COLUMNNAME_Formatted_Dateacct, Formatted_Dateacct);
	}

	/** Get Formatted Dateacct.
		@return Formatted Dateacct	  */
	@Override
	public String getFormatted_Dateacct ()
	{
		return (String)get_Value(COLUMNNAME_Formatted_Dateacct);
	}

	/** Set Health Center.
		@param HealthCenter Health Center	  */
	@Override
	public void setHealthCenter (String HealthCenter)
	{
		set_Value (COLUMNNAME_HealthCenter, HealthCenter);
	}

	/** Get Health Center.
		@return Health Center	  */
	@Override
	public String getHealthCenter ()
	{
		return (String)get_Value(COLUMNNAME_HealthCenter);
	}

	@Override
	public I_HIS_BonusAvailable_V getHIS_BonusAvailable_V() throws RuntimeException
	{
		return (I_HIS_BonusAvailable_V)MTable.get(getCtx(), I_HIS_BonusAvailable_V.Table_Name)
			.getPO(getHIS_BonusAvailable_V_ID(), get_TrxName());
	}

	/** Set Bono.
		@param HIS_BonusAvailable_V_ID Bono	  */
	@Override
	public void setHIS_BonusAvailable_V_ID (int HIS_BonusAvailable_V_ID)
	{
		if (HIS_BonusAvailable_V_ID < 1)
			set_Value (COLUMNNAME_HIS_BonusAvailable_V_ID, null);
		else
			set_Value (COLUMNNAME_HIS_BonusAvailable_V_ID, Integer.valueOf(HIS_BonusAvailable_V_ID));
	}

	/** Get Bono.
		@return Bono	  */
	@Override
	public int getHIS_BonusAvailable_V_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_BonusAvailable_V_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_HIS_LastInvFinancier getHIS_LastInvFinancier() throws RuntimeException
	{
		return (I_HIS_LastInvFinancier)MTable.get(getCtx(), I_HIS_LastInvFinancier.Table_Name)
			.getPO(getHIS_LastInvFinancier_ID(), get_TrxName());
	}

	/** Set Last Financier Invoice Header.
		@param HIS_LastInvFinancier_ID Last Financier Invoice Header	  */
	@Override
	public void setHIS_LastInvFinancier_ID (int HIS_LastInvFinancier_ID)
	{
		if (HIS_LastInvFinancier_ID < 1)
			set_Value (COLUMNNAME_HIS_LastInvFinancier_ID, null);
		else
			set_Value (COLUMNNAME_HIS_LastInvFinancier_ID, Integer.valueOf(HIS_LastInvFinancier_ID));
	}

	/** Get Last Financier Invoice Header.
		@return Last Financier Invoice Header	  */
	@Override
	public int getHIS_LastInvFinancier_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_LastInvFinancier_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Last Financier Invoice Line.
		@param HIS_LastInvFinancierLine_ID Last Financier Invoice Line	  */
	@Override
	public void setHIS_LastInvFinancierLine_ID (int HIS_LastInvFinancierLine_ID)
	{
		if (HIS_LastInvFinancierLine_ID < 1)
			set_ValueNoCheck (COLUMNNAME_HIS_LastInvFinancierLine_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_HIS_LastInvFinancierLine_ID, Integer.valueOf(HIS_LastInvFinancierLine_ID));
	}

	/** Get Last Financier Invoice Line.
		@return Last Financier Invoice Line	  */
	@Override
	public int getHIS_LastInvFinancierLine_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_LastInvFinancierLine_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set InsuranceAmount.
		@param InsuranceAmount InsuranceAmount	  */
	@Override
	public void setInsuranceAmount (BigDecimal InsuranceAmount)
	{
		set_Value (COLUMNNAME_InsuranceAmount, InsuranceAmount);
	}

	/** Get InsuranceAmount.
		@return InsuranceAmount	  */
	@Override
	public BigDecimal getInsuranceAmount ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_InsuranceAmount);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Location Type.
		@param LocationType Location Type	  */
	@Override
	public void setLocationType (String LocationType)
	{
		set_Value (COLUMNNAME_LocationType, LocationType);
	}

	/** Get Location Type.
		@return Location Type	  */
	@Override
	public String getLocationType ()
	{
		return (String)get_Value(COLUMNNAME_LocationType);
	}

	@Override
	public I_M_PriceList_Version getM_PriceList_Version() throws RuntimeException
	{
		return (I_M_PriceList_Version)MTable.get(getCtx(), I_M_PriceList_Version.Table_Name)
			.getPO(getM_PriceList_Version_ID(), get_TrxName());
	}

	/** Set Price List Version.
		@param M_PriceList_Version_ID Price List Version	  */
	@Override
	public void setM_PriceList_Version_ID (int M_PriceList_Version_ID)
	{
		if (M_PriceList_Version_ID < 1)
			set_Value (COLUMNNAME_M_PriceList_Version_ID, null);
		else
			set_Value (COLUMNNAME_M_PriceList_Version_ID, Integer.valueOf(M_PriceList_Version_ID));
	}

	/** Get Price List Version.
		@return Price List Version	  */
	@Override
	public int getM_PriceList_Version_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_M_PriceList_Version_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Name Client.
		@param NameClient Name Client	  */
	@Override
	public void setNameClient (String NameClient)
	{
		set_Value (COLUMNNAME_NameClient, NameClient);
	}

	/** Get Name Client.
		@return Name Client	  */
	@Override
	public String getNameClient ()
	{
		return (String)get_Value(COLUMNNAME_NameClient);
	}

	/** Set QtyLinesBonus.
		@param QtyLinesBonus QtyLinesBonus	  */
	@Override
	public void setQtyLinesBonus (BigDecimal QtyLinesBonus)
	{
		set_Value (COLUMNNAME_QtyLinesBonus, QtyLinesBonus);
	}

	/** Get QtyLinesBonus.
		@return QtyLinesBonus	  */
	@Override
	public BigDecimal getQtyLinesBonus ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_QtyLinesBonus);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Tax Amount.
		@param TaxAmount Tax Amount	  */
	@Override
	public void setTaxAmount (BigDecimal TaxAmount)
	{
		set_Value (COLUMNNAME_TaxAmount, TaxAmount);
	}

	/** Get Tax Amount.
		@return Tax Amount	  */
	@Override
	public BigDecimal getTaxAmount ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TaxAmount);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Taxed Amount.
		@param TaxedAmt Taxed Amount	  */
	@Override
	public void setTaxedAmt (BigDecimal TaxedAmt)
	{
		set_Value (COLUMNNAME_TaxedAmt, TaxedAmt);
	}

	/** Get Taxed Amount.
		@return Taxed Amount	  */
	@Override
	public BigDecimal getTaxedAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TaxedAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Total.
		@param Total Total	  */
	@Override
	public void setTotal (BigDecimal Total)
	{
		set_Value (COLUMNNAME_Total, Total);
	}

	/** Get Total.
		@return Total	  */
	@Override
	public BigDecimal getTotal ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_Total);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Total Lines.
		@param TotalLines Total Lines	  */
	@Override
	public void setTotalLines (BigDecimal TotalLines)
	{
		set_Value (COLUMNNAME_TotalLines, TotalLines);
	}

	/** Get Total Lines.
		@return Total Lines	  */
	@Override
	public BigDecimal getTotalLines ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TotalLines);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Immutable Universally Unique Identifier.
		@param UUID Immutable Universally Unique Identifier	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get Immutable Universally Unique Identifier.
		@return Immutable Universally Unique Identifier	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}
}
