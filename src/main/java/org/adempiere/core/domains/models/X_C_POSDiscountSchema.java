package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for C_POSDiscountSchema */
public class X_C_POSDiscountSchema extends PO implements I_C_POSDiscountSchema, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSDiscountSchema (Properties ctx, int C_POSDiscountSchema_ID, String trxName)
    {
      super (ctx, C_POSDiscountSchema_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSDiscountSchema (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSDiscountSchema[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Business Partner.
		@param C_BPartner_ID Business Partner	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner.
		@return Business Partner	  */
	@Override
	public int getC_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set POS Discount Schema.
		@param C_POSDiscountSchema_ID POS Discount Schema	  */
	@Override
	public void setC_POSDiscountSchema_ID (int C_POSDiscountSchema_ID)
	{
		if (C_POSDiscountSchema_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSDiscountSchema_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSDiscountSchema_ID, Integer.valueOf(C_POSDiscountSchema_ID));
	}

	/** Get POS Discount Schema.
		@return POS Discount Schema	  */
	@Override
	public int getC_POSDiscountSchema_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSDiscountSchema_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Company Voucher.
		@param IsCompanyVoucher Company Voucher	  */
	@Override
	public void setIsCompanyVoucher (boolean IsCompanyVoucher)
	{
		set_Value (COLUMNNAME_IsCompanyVoucher, Boolean.valueOf(IsCompanyVoucher));
	}

	/** Get Company Voucher.
		@return Company Voucher	  */
	@Override
	public boolean isCompanyVoucher ()
	{
		Object oo = get_Value(COLUMNNAME_IsCompanyVoucher);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Copay Discount.
		@param IsCopayDiscount Copay Discount	  */
	@Override
	public void setIsCopayDiscount (boolean IsCopayDiscount)
	{
		set_Value (COLUMNNAME_IsCopayDiscount, Boolean.valueOf(IsCopayDiscount));
	}

	/** Get Copay Discount.
		@return Copay Discount	  */
	@Override
	public boolean isCopayDiscount ()
	{
		Object oo = get_Value(COLUMNNAME_IsCopayDiscount);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Internal.
		@param IsInternal Internal	  */
	@Override
	public void setIsInternal (boolean IsInternal)
	{
		set_Value (COLUMNNAME_IsInternal, Boolean.valueOf(IsInternal));
	}

	/** Get Internal.
		@return Internal	  */
	@Override
	public boolean isInternal ()
	{
		Object oo = get_Value(COLUMNNAME_IsInternal);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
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
