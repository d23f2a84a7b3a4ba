package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.KeyNamePair;

/**
 * Generated persistence class for payment methods. It follows the same null-to-0 id rule and
 * nullable string columns as the other EX_ model classes.
 */
public class X_EX_PaymentMethod extends PO implements I_EX_PaymentMethod, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_PaymentMethod (Properties ctx, int EX_PaymentMethod_ID, String trxName)
    {
      super (ctx, EX_PaymentMethod_ID, trxName);
    }

    /** Standard Constructor */
    public X_EX_PaymentMethod (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_PaymentMethod[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Description.
		@param Description
		Optional short description of the record
	  */
	@Override
	public void setDescription (String Description)
	{
		set_Value (COLUMNNAME_Description, Description);
	}

	/** Get Description.
		@return Optional short description of the record
	  */
	@Override
	public String getDescription ()
	{
		return (String)get_Value(COLUMNNAME_Description);
	}

	/** Set Medio de Pago.
		@param EX_PaymentMethod_ID Medio de Pago	  */
	@Override
	public void setEX_PaymentMethod_ID (int EX_PaymentMethod_ID)
	{
		// Ids below 1 are stored as null and read back as 0, so 0 means no key is set.
		if (EX_PaymentMethod_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_PaymentMethod_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_PaymentMethod_ID, Integer.valueOf(EX_PaymentMethod_ID));
	}

	/** Get Medio de Pago.
		@return Medio de Pago	  */
	@Override
	public int getEX_PaymentMethod_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_PaymentMethod_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Name.
		@param Name
		Alphanumeric identifier of the entity
	  */
	@Override
	public void setName (String Name)
	{
		set_Value (COLUMNNAME_Name, Name);
	}

	/** Get Name.
		@return Alphanumeric identifier of the entity
	  */
	@Override
	public String getName ()
	{
		return (String)get_Value(COLUMNNAME_Name);
	}

    /** Get Record ID/ColumnName
        @return ID/ColumnName pair
      */
    public KeyNamePair getKeyNamePair()
    {
        // Pairs the record id with Name. Name may be null, because getName applies no default.
        return new KeyNamePair(get_ID(), getName());
    }

	/** Set UUID.
		@param UUID UUID Célula Lógica	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get UUID.
		@return UUID Célula Lógica	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}

	/** Set Value.
		@param Value
		Search key for the record in the format required - must be unique
	  */
	@Override
	public void setValue (String Value)
	{
		// Value is stored as given. The uniqueness that the column description asks for is not
		// checked in this method.
		set_Value (COLUMNNAME_Value, Value);
	}

	/** Get Value.
		@return Search key for the record in the format required - must be unique
	  */
	@Override
	public String getValue ()
	{
		return (String)get_Value(COLUMNNAME_Value);
	}
}
