package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.Env;

/** Generated Model for HIS_MatchInvoice */
public class X_HIS_MatchInvoice extends PO implements I_HIS_MatchInvoice, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_HIS_MatchInvoice (Properties ctx, int HIS_MatchInvoice_ID, String trxName)
    {
      super (ctx, HIS_MatchInvoice_ID, trxName);
    }

    /** Load Constructor */
    public X_HIS_MatchInvoice (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_HIS_MatchInvoice[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Amount.
		@param Amount Amount	  */
	@Override
	public void setAmount (BigDecimal Amount)
	{
		set_Value (COLUMNNAME_Amount, Amount);
	}

	/** Get Amount.
		@return Amount	  */
	@Override
	public BigDecimal getAmount ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_Amount);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	@Override
	public I_C_Invoice getBonusInvoice() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getBonusInvoice_ID(), get_TrxName());
	}

	/** Set BonusInvoice.
		@param BonusInvoice_ID BonusInvoice	  */
	@Override
	public void setBonusInvoice_ID (int BonusInvoice_ID)
	{
		if (BonusInvoice_ID < 1)
			set_Value (COLUMNNAME_BonusInvoice_ID, null);
		else
			set_Value (COLUMNNAME_BonusInvoice_ID, Integer.valueOf(BonusInvoice_ID));
	}

	/** Get BonusInvoice.
		@return BonusInvoice	  */
	@Override
	public int getBonusInvoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_BonusInvoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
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
	public I_C_Tax getC_Tax() throws RuntimeException
	{
		return (I_C_Tax)MTable.get(getCtx(), I_C_Tax.Table_Name)
			.getPO(getC_Tax_ID(), get_TrxName());
	}

	/** Set Tax.
		@param C_Tax_ID Tax	  */
	@Override
	public void setC_Tax_ID (int C_Tax_ID)
	{
		if (C_Tax_ID < 1)
			set_Value (COLUMNNAME_C_Tax_ID, null);
		else
			set_Value (COLUMNNAME_C_Tax_ID, Integer.valueOf(C_Tax_ID));
	}

	/** Get Tax.
		@return Tax	  */
	@Override
	public int getC_Tax_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Tax_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Invoice getFinancerInvoice() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getFinancerInvoice_ID(), get_TrxName());
	}

	/** Set Financer Invoice.
		@param FinancerInvoice_ID Financer Invoice	  */
	@Override
	public void setFinancerInvoice_ID (int FinancerInvoice_ID)
	{
		if (FinancerInvoice_ID < 1)
			set_Value (COLUMNNAME_FinancerInvoice_ID, null);
		else
			set_Value (COLUMNNAME_FinancerInvoice_ID, Integer.valueOf(FinancerInvoice_ID));
	}

	/** Get Financer Invoice.
		@return Financer Invoice	  */
	@Override
	public int getFinancerInvoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_FinancerInvoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set HIS_MatchInvoice.
		@param HIS_MatchInvoice_ID HIS_MatchInvoice	  */
	@Override
	public void setHIS_MatchInvoice_ID (int HIS_MatchInvoice_ID)
	{
		if (HIS_MatchInvoice_ID < 1)
			set_ValueNoCheck (COLUMNNAME_HIS_MatchInvoice_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_HIS_MatchInvoice_ID, Integer.valueOf(HIS_MatchInvoice_ID));
	}

	/** Get HIS_MatchInvoice.
		@return HIS_MatchInvoice	  */
	@Override
	public int getHIS_MatchInvoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_MatchInvoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Void.
		@param IsVoided Void	  */
	@Override
	public void setIsVoided (boolean IsVoided)
	{
		set_Value (COLUMNNAME_IsVoided, Boolean.valueOf(IsVoided));
	}

	/** Get Void.
		@return Void	  */
	@Override
	public boolean isVoided ()
	{
		Object oo = get_Value(COLUMNNAME_IsVoided);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	@Override
	public I_C_Invoice getReturnInvoice() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getReturnInvoice_ID(), get_TrxName());
	}

	/** Set ReturnInvoice.
		@param ReturnInvoice_ID ReturnInvoice	  */
	@Override
	public void setReturnInvoice_ID (int ReturnInvoice_ID)
	{
		if (ReturnInvoice_ID < 1)
			set_Value (COLUMNNAME_ReturnInvoice_ID, null);
		else
			set_Value (COLUMNNAME_ReturnInvoice_ID, Integer.valueOf(ReturnInvoice_ID));
	}

	/** Get ReturnInvoice.
		@return ReturnInvoice	  */
	@Override
	public int getReturnInvoice_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_ReturnInvoice_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Tax Amount.
		@param TaxAmt Tax Amount	  */
	@Override
	public void setTaxAmt (BigDecimal TaxAmt)
	{
		set_Value (COLUMNNAME_TaxAmt, TaxAmt);
	}

	/** Get Tax Amount.
		@return Tax Amount	  */
	@Override
	public BigDecimal getTaxAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TaxAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set TaxBaseAmt.
		@param TaxBaseAmt TaxBaseAmt	  */
	@Override
	public void setTaxBaseAmt (BigDecimal TaxBaseAmt)
	{
		set_Value (COLUMNNAME_TaxBaseAmt, TaxBaseAmt);
	}

	/** Get TaxBaseAmt.
		@return TaxBaseAmt	  */
	@Override
	public BigDecimal getTaxBaseAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TaxBaseAmt);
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
