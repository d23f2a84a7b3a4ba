package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for EX_InvoiceReference */
public class X_EX_InvoiceReference extends PO implements I_EX_InvoiceReference, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_InvoiceReference (Properties ctx, int EX_InvoiceReference_ID, String trxName)
    {
      super (ctx, EX_InvoiceReference_ID, trxName);
    }

    /** Load Constructor */
    public X_EX_InvoiceReference (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_InvoiceReference[")
        .append(get_ID()).append("]");
      return sb.toString();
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

	/** Set Description.
		@param Description Description	  */
	@Override
	public void setDescription (String Description)
	{
		set_Value (COLUMNNAME_Description, Description);
	}

	/** Get Description.
		@return Description	  */
	@Override
	public String getDescription ()
	{
		return (String)get_Value(COLUMNNAME_Description);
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

	/** Set Document type.
		@param EX_DocType Document type	  */
	@Override
	public void setEX_DocType (String EX_DocType)
	{
		set_Value (COLUMNNAME_EX_DocType, EX_DocType);
	}

	/** Get Document type.
		@return Document type	  */
	@Override
	public String getEX_DocType ()
	{
		return (String)get_Value(COLUMNNAME_EX_DocType);
	}

	/** Set EX_InvoiceReference.
		@param EX_InvoiceReference_ID EX_InvoiceReference	  */
	@Override
	public void setEX_InvoiceReference_ID (int EX_InvoiceReference_ID)
	{
		if (EX_InvoiceReference_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_InvoiceReference_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_InvoiceReference_ID, Integer.valueOf(EX_InvoiceReference_ID));
	}

	/** Get EX_InvoiceReference.
		@return EX_InvoiceReference	  */
	@Override
	public int getEX_InvoiceReference_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_InvoiceReference_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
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
