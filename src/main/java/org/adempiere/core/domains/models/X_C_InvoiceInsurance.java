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

/** Model for C_InvoiceInsurance */
public class X_C_InvoiceInsurance extends PO implements I_C_InvoiceInsurance, I_Persistent 
{

	/**
	 * Serialization checks this value, so changing it stops instances written with the old value
	 * from being read back.
	 */
	private static final long serialVersionUID = 20240711L;

    /** Standard Constructor */
    public X_C_InvoiceInsurance (Properties ctx, int C_InvoiceInsurance_ID, String trxName)
    {
      super (ctx, C_InvoiceInsurance_ID, trxName);
    }

    /** Load Constructor */
    public X_C_InvoiceInsurance (Properties ctx, ResultSet rs, String trxName)
    {
      super (ctx, rs, trxName);
    }

    /** AccessLevel
      * @return 3 - Client - Org 
      */
    @Override
    protected int get_AccessLevel()
    {
      return accessLevel.intValue();
    }

    /** Load Meta Data */
    @Override
    protected POInfo initPO (Properties ctx)
    {
      // Metadata is fetched with this object's transaction name, so it is read inside the same
      // transaction as the record.
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_C_InvoiceInsurance[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Amount.
		@param Amount 
		Amount in a defined currency
	  */
	@Override
	public void setAmount (BigDecimal Amount)
	{
		set_Value (COLUMNNAME_Amount, Amount);
	}

	/** Get Amount.
		@return Amount in a defined currency
	  */
	@Override
	public BigDecimal getAmount () 
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_Amount);
		// A missing amount reads as Env.ZERO, never null. This means a stored null and a stored
		// zero look the same to callers.
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
    {
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());	}

	/** Set Business Partner.
		@param C_BPartner_ID 
		Identifies a Business Partner
	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		// Ids below 1 are stored as null, so passing 0 or a negative value clears the reference.
		if (C_BPartner_ID < 1) 
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else 
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner.
		@return Identifies a Business Partner
	  */
	@Override
	public int getC_BPartner_ID () 
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
		// Null reads back as 0. For example, setC_BPartner_ID(0) followed by getC_BPartner_ID()
		// gives 0.
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Invoice Insurance.
		@param C_InvoiceInsurance_ID Invoice Insurance	  */
	@Override
	public void setC_InvoiceInsurance_ID (int C_InvoiceInsurance_ID)
	{
		// The key column is written through set_ValueNoCheck, unlike the other setters. Ids below
		// 1 are stored as null here too.
		if (C_InvoiceInsurance_ID < 1) 
			set_ValueNoCheck (COLUMNNAME_C_InvoiceInsurance_ID, null);
		else 
			set_ValueNoCheck (COLUMNNAME_C_InvoiceInsurance_ID, Integer.valueOf(C_InvoiceInsurance_ID));
	}

	/** Get Invoice Insurance.
		@return Invoice Insurance	  */
	@Override
	public int getC_InvoiceInsurance_ID () 
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_InvoiceInsurance_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_InvoiceLine getC_InvoiceLine() throws RuntimeException
    {
		return (I_C_InvoiceLine)MTable.get(getCtx(), I_C_InvoiceLine.Table_Name)
			.getPO(getC_InvoiceLine_ID(), get_TrxName());	}

	/** Set Invoice Line.
		@param C_InvoiceLine_ID 
		Invoice Detail Line
	  */
	@Override
	public void setC_InvoiceLine_ID (int C_InvoiceLine_ID)
	{
		if (C_InvoiceLine_ID < 1) 
			set_Value (COLUMNNAME_C_InvoiceLine_ID, null);
		else 
			set_Value (COLUMNNAME_C_InvoiceLine_ID, Integer.valueOf(C_InvoiceLine_ID));
	}

	/** Get Invoice Line.
		@return Invoice Detail Line
	  */
	@Override
	public int getC_InvoiceLine_ID () 
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_InvoiceLine_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Transaction Date.
		@param DateTrx 
		Transaction Date
	  */
	@Override
	public void setDateTrx (Timestamp DateTrx)
	{
		set_Value (COLUMNNAME_DateTrx, DateTrx);
	}

	/** Get Transaction Date.
		@return Transaction Date
	  */
	@Override
	public Timestamp getDateTrx () 
	{
		// Unlike getAmount, this getter has no default, so it may return null.
		return (Timestamp)get_Value(COLUMNNAME_DateTrx);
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

	/** Set Immutable Universally Unique Identifier.
		@param UUID 
		Immutable Universally Unique Identifier
	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get Immutable Universally Unique Identifier.
		@return Immutable Universally Unique Identifier
	  */
	@Override
	public String getUUID () 
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}
}
