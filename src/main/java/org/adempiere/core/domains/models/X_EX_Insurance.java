package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for EX_Insurance */
public class X_EX_Insurance extends PO implements I_EX_Insurance, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_Insurance (Properties ctx, int EX_Insurance_ID, String trxName)
    {
      super (ctx, EX_Insurance_ID, trxName);
    }

    /** Load Constructor */
    public X_EX_Insurance (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_Insurance[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Partner.
		@param C_BPartner_ID Partner	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Partner.
		@return Partner	  */
	@Override
	public int getC_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Charge getC_Charge() throws RuntimeException
	{
		return (I_C_Charge)MTable.get(getCtx(), I_C_Charge.Table_Name)
			.getPO(getC_Charge_ID(), get_TrxName());
	}

	/** Set Charge.
		@param C_Charge_ID Charge	  */
	@Override
	public void setC_Charge_ID (int C_Charge_ID)
	{
		if (C_Charge_ID < 1)
			set_Value (COLUMNNAME_C_Charge_ID, null);
		else
			set_Value (COLUMNNAME_C_Charge_ID, Integer.valueOf(C_Charge_ID));
	}

	/** Get Charge.
		@return Charge	  */
	@Override
	public int getC_Charge_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Charge_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set EX_Insurance.
		@param EX_Insurance_ID EX_Insurance	  */
	@Override
	public void setEX_Insurance_ID (int EX_Insurance_ID)
	{
		if (EX_Insurance_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_Insurance_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_Insurance_ID, Integer.valueOf(EX_Insurance_ID));
	}

	/** Get EX_Insurance.
		@return EX_Insurance	  */
	@Override
	public int getEX_Insurance_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_Insurance_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Copay discount.
		@param IsCopayDiscount Copay discount	  */
	@Override
	public void setIsCopayDiscount (boolean IsCopayDiscount)
	{
		set_Value (COLUMNNAME_IsCopayDiscount, Boolean.valueOf(IsCopayDiscount));
	}

	/** Get Copay discount.
		@return Copay discount	  */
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

	/** Set Internal Insurance.
		@param IsInternal Internal Insurance	  */
	@Override
	public void setIsInternal (boolean IsInternal)
	{
		set_Value (COLUMNNAME_IsInternal, Boolean.valueOf(IsInternal));
	}

	/** Get Internal Insurance.
		@return Internal Insurance	  */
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

	/** Set Documento gastado.
		@param isspent Documento gastado	  */
	@Override
	public void setisspent (boolean isspent)
	{
		set_Value (COLUMNNAME_isspent, Boolean.valueOf(isspent));
	}

	/** Get Documento gastado.
		@return Documento gastado	  */
	@Override
	public boolean isspent ()
	{
		Object oo = get_Value(COLUMNNAME_isspent);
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

	/** Set Alternate Search Key.
		@param Value2 Alternate Search Key	  */
	@Override
	public void setValue2 (String Value2)
	{
		set_Value (COLUMNNAME_Value2, Value2);
	}

	/** Get Alternate Search Key.
		@return Alternate Search Key	  */
	@Override
	public String getValue2 ()
	{
		return (String)get_Value(COLUMNNAME_Value2);
	}
}
