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

/** Generated Model for EX_InvoicedCalendar */
public class X_EX_InvoicedCalendar extends PO implements I_EX_InvoicedCalendar, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_InvoicedCalendar (Properties ctx, int EX_InvoicedCalendar_ID, String trxName)
    {
      super (ctx, EX_InvoicedCalendar_ID, trxName);
    }

    /** Load Constructor */
    public X_EX_InvoicedCalendar (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_InvoicedCalendar[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_AD_User getAD_User() throws RuntimeException
	{
		return (I_AD_User)MTable.get(getCtx(), I_AD_User.Table_Name)
			.getPO(getAD_User_ID(), get_TrxName());
	}

	/** Set User/Contact.
		@param AD_User_ID User/Contact	  */
	@Override
	public void setAD_User_ID (int AD_User_ID)
	{
		if (AD_User_ID < 1)
			set_Value (COLUMNNAME_AD_User_ID, null);
		else
			set_Value (COLUMNNAME_AD_User_ID, Integer.valueOf(AD_User_ID));
	}

	/** Get User/Contact.
		@return User/Contact	  */
	@Override
	public int getAD_User_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_AD_User_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Start date.
		@param DateFrom Start date	  */
	@Override
	public void setDateFrom (Timestamp DateFrom)
	{
		set_Value (COLUMNNAME_DateFrom, DateFrom);
	}

	/** Get Start date.
		@return Start date	  */
	@Override
	public Timestamp getDateFrom ()
	{
		return (Timestamp)get_Value(COLUMNNAME_DateFrom);
	}

	/** Set Invoice Date.
		@param DateInvoiced Invoice Date	  */
	@Override
	public void setDateInvoiced (Timestamp DateInvoiced)
	{
		set_Value (COLUMNNAME_DateInvoiced, DateInvoiced);
	}

	/** Get Invoice Date.
		@return Invoice Date	  */
	@Override
	public Timestamp getDateInvoiced ()
	{
		return (Timestamp)get_Value(COLUMNNAME_DateInvoiced);
	}

	/** Set Reference Date2.
		@param DateRef2 Reference Date2	  */
	@Override
	public void setDateRef2 (Timestamp DateRef2)
	{
		set_Value (COLUMNNAME_DateRef2, DateRef2);
	}

	/** Get Reference Date2.
		@return Reference Date2	  */
	@Override
	public Timestamp getDateRef2 ()
	{
		return (Timestamp)get_Value(COLUMNNAME_DateRef2);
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

	/** Set Ref. Document Type2.
		@param DocTypeRef2 Ref. Document Type2	  */
	@Override
	public void setDocTypeRef2 (String DocTypeRef2)
	{
		set_Value (COLUMNNAME_DocTypeRef2, DocTypeRef2);
	}

	/** Get Ref. Document Type2.
		@return Ref. Document Type2	  */
	@Override
	public String getDocTypeRef2 ()
	{
		return (String)get_Value(COLUMNNAME_DocTypeRef2);
	}

	/** Set DocumentNo2.
		@param DocumentNo2 DocumentNo2	  */
	@Override
	public void setDocumentNo2 (String DocumentNo2)
	{
		set_Value (COLUMNNAME_DocumentNo2, DocumentNo2);
	}

	/** Get DocumentNo2.
		@return DocumentNo2	  */
	@Override
	public String getDocumentNo2 ()
	{
		return (String)get_Value(COLUMNNAME_DocumentNo2);
	}

	/** Set Ref. Document No.
		@param documentnoref Ref. Document No	  */
	@Override
	public void setdocumentnoref (String documentnoref)
	{
		set_Value (COLUMNNAME_documentnoref, documentnoref);
	}

	/** Get Ref. Document No.
		@return Ref. Document No	  */
	@Override
	public String getdocumentnoref ()
	{
		return (String)get_Value(COLUMNNAME_documentnoref);
	}

	/** Set End Date.
		@param EndDate End Date	  */
	@Override
	public void setEndDate (Timestamp EndDate)
	{
		set_Value (COLUMNNAME_EndDate, EndDate);
	}

	/** Get End Date.
		@return End Date	  */
	@Override
	public Timestamp getEndDate ()
	{
		return (Timestamp)get_Value(COLUMNNAME_EndDate);
	}

	@Override
	public I_EX_AdjustmentType getEX_AdjustmentType() throws RuntimeException
	{
		return (I_EX_AdjustmentType)MTable.get(getCtx(), I_EX_AdjustmentType.Table_Name)
			.getPO(getEX_AdjustmentType_ID(), get_TrxName());
	}

	/** Set EX_AdjustmentType.
		@param EX_AdjustmentType_ID EX_AdjustmentType	  */
	@Override
	public void setEX_AdjustmentType_ID (int EX_AdjustmentType_ID)
	{
		if (EX_AdjustmentType_ID < 1)
			set_Value (COLUMNNAME_EX_AdjustmentType_ID, null);
		else
			set_Value (COLUMNNAME_EX_AdjustmentType_ID, Integer.valueOf(EX_AdjustmentType_ID));
	}

	/** Get EX_AdjustmentType.
		@return EX_AdjustmentType	  */
	@Override
	public int getEX_AdjustmentType_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_AdjustmentType_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Boton EX_InvoicedCalendar.
		@param ex_button Boton EX_InvoicedCalendar	  */
	@Override
	public void setex_button (String ex_button)
	{
		set_Value (COLUMNNAME_ex_button, ex_button);
	}

	/** Get Boton EX_InvoicedCalendar.
		@return Boton EX_InvoicedCalendar	  */
	@Override
	public String getex_button ()
	{
		return (String)get_Value(COLUMNNAME_ex_button);
	}

	/** Set Descripcion.
		@param ex_descriptionibonus Descripcion	  */
	@Override
	public void setex_descriptionibonus (String ex_descriptionibonus)
	{
		set_Value (COLUMNNAME_ex_descriptionibonus, ex_descriptionibonus);
	}

	/** Get Descripcion.
		@return Descripcion	  */
	@Override
	public String getex_descriptionibonus ()
	{
		return (String)get_Value(COLUMNNAME_ex_descriptionibonus);
	}

	/** Set Descripcion.
		@param ex_descriptioninvoice Descripcion	  */
	@Override
	public void setex_descriptioninvoice (String ex_descriptioninvoice)
	{
		set_Value (COLUMNNAME_ex_descriptioninvoice, ex_descriptioninvoice);
	}

	/** Get Descripcion.
		@return Descripcion	  */
	@Override
	public String getex_descriptioninvoice ()
	{
		return (String)get_Value(COLUMNNAME_ex_descriptioninvoice);
	}

	/** Set Document Type Ref.
		@param EX_DoctypeRef Document Type Ref	  */
	@Override
	public void setEX_DoctypeRef (String EX_DoctypeRef)
	{
		set_Value (COLUMNNAME_EX_DoctypeRef, EX_DoctypeRef);
	}

	/** Get Document Type Ref.
		@return Document Type Ref	  */
	@Override
	public String getEX_DoctypeRef ()
	{
		return (String)get_Value(COLUMNNAME_EX_DoctypeRef);
	}

	/** Set Emails.
		@param ex_emails Emails	  */
	@Override
	public void setex_emails (String ex_emails)
	{
		set_Value (COLUMNNAME_ex_emails, ex_emails);
	}

	/** Get Emails.
		@return Emails	  */
	@Override
	public String getex_emails ()
	{
		return (String)get_Value(COLUMNNAME_ex_emails);
	}

	/** Set EX_InvoicedCalendar.
		@param EX_InvoicedCalendar_ID EX_InvoicedCalendar	  */
	@Override
	public void setEX_InvoicedCalendar_ID (int EX_InvoicedCalendar_ID)
	{
		if (EX_InvoicedCalendar_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_InvoicedCalendar_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_InvoicedCalendar_ID, Integer.valueOf(EX_InvoicedCalendar_ID));
	}

	/** Get EX_InvoicedCalendar.
		@return EX_InvoicedCalendar	  */
	@Override
	public int getEX_InvoicedCalendar_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_InvoicedCalendar_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Status.
		@param EX_Status Status	  */
	@Override
	public void setEX_Status (String EX_Status)
	{
		set_Value (COLUMNNAME_EX_Status, EX_Status);
	}

	/** Get Status.
		@return Status	  */
	@Override
	public String getEX_Status ()
	{
		return (String)get_Value(COLUMNNAME_EX_Status);
	}

	/** Set Approved.
		@param IsApproved Approved	  */
	@Override
	public void setIsApproved (boolean IsApproved)
	{
		set_Value (COLUMNNAME_IsApproved, Boolean.valueOf(IsApproved));
	}

	/** Get Approved.
		@return Approved	  */
	@Override
	public boolean isApproved ()
	{
		Object oo = get_Value(COLUMNNAME_IsApproved);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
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

	/** Set Process Now.
		@param Processing Process Now	  */
	@Override
	public void setProcessing (boolean Processing)
	{
		set_Value (COLUMNNAME_Processing, Boolean.valueOf(Processing));
	}

	/** Get Process Now.
		@return Process Now	  */
	@Override
	public boolean isProcessing ()
	{
		Object oo = get_Value(COLUMNNAME_Processing);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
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

	/** Set Total.
		@param TotalAmt Total	  */
	@Override
	public void setTotalAmt (BigDecimal TotalAmt)
	{
		set_Value (COLUMNNAME_TotalAmt, TotalAmt);
	}

	/** Get Total.
		@return Total	  */
	@Override
	public BigDecimal getTotalAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_TotalAmt);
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
