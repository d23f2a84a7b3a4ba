package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for EX_SentInvoiceEmail */
public class X_EX_SentInvoiceEmail extends PO implements I_EX_SentInvoiceEmail, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_SentInvoiceEmail (Properties ctx, int EX_SentInvoiceEmail_ID, String trxName)
    {
      super (ctx, EX_SentInvoiceEmail_ID, trxName);
    }

    /** Load Constructor */
    public X_EX_SentInvoiceEmail (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_SentInvoiceEmail[")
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

	/** Set Email BCC.
		@param EX_EmailBCC Email BCC	  */
	@Override
	public void setEX_EmailBCC (String EX_EmailBCC)
	{
		set_Value (COLUMNNAME_EX_EmailBCC, EX_EmailBCC);
	}

	/** Get Email BCC.
		@return Email BCC	  */
	@Override
	public String getEX_EmailBCC ()
	{
		return (String)get_Value(COLUMNNAME_EX_EmailBCC);
	}

	/** Set Email CC.
		@param EX_EmailCC Email CC	  */
	@Override
	public void setEX_EmailCC (String EX_EmailCC)
	{
		set_Value (COLUMNNAME_EX_EmailCC, EX_EmailCC);
	}

	/** Get Email CC.
		@return Email CC	  */
	@Override
	public String getEX_EmailCC ()
	{
		return (String)get_Value(COLUMNNAME_EX_EmailCC);
	}

	/** Set Email Receipt.
		@param EX_EmailReceiver Email Receipt	  */
	@Override
	public void setEX_EmailReceiver (String EX_EmailReceiver)
	{
		set_Value (COLUMNNAME_EX_EmailReceiver, EX_EmailReceiver);
	}

	/** Get Email Receipt.
		@return Email Receipt	  */
	@Override
	public String getEX_EmailReceiver ()
	{
		return (String)get_Value(COLUMNNAME_EX_EmailReceiver);
	}

	/** Set Email Sender.
		@param EX_EmailSender Email Sender	  */
	@Override
	public void setEX_EmailSender (String EX_EmailSender)
	{
		set_Value (COLUMNNAME_EX_EmailSender, EX_EmailSender);
	}

	/** Get Email Sender.
		@return Email Sender	  */
	@Override
	public String getEX_EmailSender ()
	{
		return (String)get_Value(COLUMNNAME_EX_EmailSender);
	}

	/** Set EX_SentInvoiceEmail_ID.
		@param EX_SentInvoiceEmail_ID EX_SentInvoiceEmail_ID	  */
	@Override
	public void setEX_SentInvoiceEmail_ID (int EX_SentInvoiceEmail_ID)
	{
		if (EX_SentInvoiceEmail_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_SentInvoiceEmail_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_SentInvoiceEmail_ID, Integer.valueOf(EX_SentInvoiceEmail_ID));
	}

	/** Get EX_SentInvoiceEmail_ID.
		@return EX_SentInvoiceEmail_ID	  */
	@Override
	public int getEX_SentInvoiceEmail_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_SentInvoiceEmail_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Processed.
		@param Processed Processed	  */
	@Override
	public void setProcessed (boolean Processed)
	{
		set_Value (COLUMNNAME_Processed, Boolean.valueOf(Processed));
	}

	/** Get Processed.
		@return Processed	  */
	@Override
	public boolean isProcessed ()
	{
		Object oo = get_Value(COLUMNNAME_Processed);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Processing Date.
		@param ProcessingDate Processing Date	  */
	@Override
	public void setProcessingDate (Timestamp ProcessingDate)
	{
		set_Value (COLUMNNAME_ProcessingDate, ProcessingDate);
	}

	/** Get Processing Date.
		@return Processing Date	  */
	@Override
	public Timestamp getProcessingDate ()
	{
		return (Timestamp)get_Value(COLUMNNAME_ProcessingDate);
	}

	/** Set Success.
		@param Success Success	  */
	@Override
	public void setSuccess (boolean Success)
	{
		set_Value (COLUMNNAME_Success, Boolean.valueOf(Success));
	}

	/** Get Success.
		@return Success	  */
	@Override
	public boolean isSuccess ()
	{
		Object oo = get_Value(COLUMNNAME_Success);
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
