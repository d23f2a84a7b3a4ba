package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for C_POSPaymentType */
public class X_C_POSPaymentType extends PO implements I_C_POSPaymentType, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSPaymentType (Properties ctx, int C_POSPaymentType_ID, String trxName)
    {
      super (ctx, C_POSPaymentType_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSPaymentType (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSPaymentType[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set POS Payment Type.
		@param C_POSPaymentType_ID POS Payment Type	  */
	@Override
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID)
	{
		if (C_POSPaymentType_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSPaymentType_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSPaymentType_ID, Integer.valueOf(C_POSPaymentType_ID));
	}

	/** Get POS Payment Type.
		@return POS Payment Type	  */
	@Override
	public int getC_POSPaymentType_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSPaymentType_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Balanced.
		@param IsBalanced Balanced	  */
	@Override
	public void setIsBalanced (boolean IsBalanced)
	{
		set_Value (COLUMNNAME_IsBalanced, Boolean.valueOf(IsBalanced));
	}

	/** Get Balanced.
		@return Balanced	  */
	@Override
	public boolean isBalanced ()
	{
		Object oo = get_Value(COLUMNNAME_IsBalanced);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Name.
		@param Name Name	  */
	@Override
	public void setName (String Name)
	{
		set_Value (COLUMNNAME_Name, Name);
	}

	/** Get Name.
		@return Name	  */
	@Override
	public String getName ()
	{
		return (String)get_Value(COLUMNNAME_Name);
	}

	/** Set Return Rule.
		@param ReturnRule Return Rule	  */
	@Override
	public void setReturnRule (String ReturnRule)
	{
		set_Value (COLUMNNAME_ReturnRule, ReturnRule);
	}

	/** Get Return Rule.
		@return Return Rule	  */
	@Override
	public String getReturnRule ()
	{
		return (String)get_Value(COLUMNNAME_ReturnRule);
	}

	/** Set Tender type.
		@param TenderType Tender type	  */
	@Override
	public void setTenderType (String TenderType)
	{
		set_Value (COLUMNNAME_TenderType, TenderType);
	}

	/** Get Tender type.
		@return Tender type	  */
	@Override
	public String getTenderType ()
	{
		return (String)get_Value(COLUMNNAME_TenderType);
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

	/** Set Search Key.
		@param Value Search Key	  */
	@Override
	public void setValue (String Value)
	{
		set_Value (COLUMNNAME_Value, Value);
	}

	/** Get Search Key.
		@return Search Key	  */
	@Override
	public String getValue ()
	{
		return (String)get_Value(COLUMNNAME_Value);
	}
}
