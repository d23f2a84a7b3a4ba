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

/** Generated Model for C_POSSessionLine */
public class X_C_POSSessionLine extends PO implements I_C_POSSessionLine, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSSessionLine (Properties ctx, int C_POSSessionLine_ID, String trxName)
    {
      super (ctx, C_POSSessionLine_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSSessionLine (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSSessionLine[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_Currency getC_Currency() throws RuntimeException
	{
		return (I_C_Currency)MTable.get(getCtx(), I_C_Currency.Table_Name)
			.getPO(getC_Currency_ID(), get_TrxName());
	}

	/** Set Currency.
		@param C_Currency_ID Currency	  */
	@Override
	public void setC_Currency_ID (int C_Currency_ID)
	{
		if (C_Currency_ID < 1)
			set_Value (COLUMNNAME_C_Currency_ID, null);
		else
			set_Value (COLUMNNAME_C_Currency_ID, Integer.valueOf(C_Currency_ID));
	}

	/** Get Currency.
		@return Currency	  */
	@Override
	public int getC_Currency_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Currency_ID);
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

	@Override
	public I_C_Payment getC_Payment() throws RuntimeException
	{
		return (I_C_Payment)MTable.get(getCtx(), I_C_Payment.Table_Name)
			.getPO(getC_Payment_ID(), get_TrxName());
	}

	/** Set Payment.
		@param C_Payment_ID Payment	  */
	@Override
	public void setC_Payment_ID (int C_Payment_ID)
	{
		if (C_Payment_ID < 1)
			set_Value (COLUMNNAME_C_Payment_ID, null);
		else
			set_Value (COLUMNNAME_C_Payment_ID, Integer.valueOf(C_Payment_ID));
	}

	/** Get Payment.
		@return Payment	  */
	@Override
	public int getC_Payment_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Payment_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_POSPaymentType getC_POSPaymentType() throws RuntimeException
	{
		return (I_C_POSPaymentType)MTable.get(getCtx(), I_C_POSPaymentType.Table_Name)
			.getPO(getC_POSPaymentType_ID(), get_TrxName());
	}

	/** Set POS Payment Type.
		@param C_POSPaymentType_ID POS Payment Type	  */
	@Override
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID)
	{
		if (C_POSPaymentType_ID < 1)
			set_Value (COLUMNNAME_C_POSPaymentType_ID, null);
		else
			set_Value (COLUMNNAME_C_POSPaymentType_ID, Integer.valueOf(C_POSPaymentType_ID));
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

	@Override
	public I_C_POSSession getC_POSSession() throws RuntimeException
	{
		return (I_C_POSSession)MTable.get(getCtx(), I_C_POSSession.Table_Name)
			.getPO(getC_POSSession_ID(), get_TrxName());
	}

	/** Set POS Session.
		@param C_POSSession_ID POS Session	  */
	@Override
	public void setC_POSSession_ID (int C_POSSession_ID)
	{
		if (C_POSSession_ID < 1)
			set_Value (COLUMNNAME_C_POSSession_ID, null);
		else
			set_Value (COLUMNNAME_C_POSSession_ID, Integer.valueOf(C_POSSession_ID));
	}

	/** Get POS Session.
		@return POS Session	  */
	@Override
	public int getC_POSSession_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSSession_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set C_POSSessionLine_ID.
		@param C_POSSessionLine_ID C_POSSessionLine_ID	  */
	@Override
	public void setC_POSSessionLine_ID (int C_POSSessionLine_ID)
	{
		if (C_POSSessionLine_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSSessionLine_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSSessionLine_ID, Integer.valueOf(C_POSSessionLine_ID));
	}

	/** Get C_POSSessionLine_ID.
		@return C_POSSessionLine_ID	  */
	@Override
	public int getC_POSSessionLine_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSSessionLine_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Date From.
		@param DateFrom Date From	  */
	@Override
	public void setDateFrom (Timestamp DateFrom)
	{
		set_Value (COLUMNNAME_DateFrom, DateFrom);
	}

	/** Get Date From.
		@return Date From	  */
	@Override
	public Timestamp getDateFrom ()
	{
		return (Timestamp)get_Value(COLUMNNAME_DateFrom);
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

	/** Set End date.
		@param EndDate End date	  */
	@Override
	public void setEndDate (Timestamp EndDate)
	{
		set_Value (COLUMNNAME_EndDate, EndDate);
	}

	/** Get End date.
		@return End date	  */
	@Override
	public Timestamp getEndDate ()
	{
		return (Timestamp)get_Value(COLUMNNAME_EndDate);
	}

	/** Set Cashier Amount.
		@param EX_AmtCashier Cashier Amount	  */
	@Override
	public void setEX_AmtCashier (BigDecimal EX_AmtCashier)
	{
		set_Value (COLUMNNAME_EX_AmtCashier, EX_AmtCashier);
	}

	/** Get Cashier Amount.
		@return Cashier Amount	  */
	@Override
	public BigDecimal getEX_AmtCashier ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_AmtCashier);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Remainder Amount.
		@param EX_AmtRemainder Remainder Amount	  */
	@Override
	public void setEX_AmtRemainder (BigDecimal EX_AmtRemainder)
	{
		set_Value (COLUMNNAME_EX_AmtRemainder, EX_AmtRemainder);
	}

	/** Get Remainder Amount.
		@return Remainder Amount	  */
	@Override
	public BigDecimal getEX_AmtRemainder ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_AmtRemainder);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Motive.
		@param EX_Motive Motive	  */
	@Override
	public void setEX_Motive (String EX_Motive)
	{
		set_Value (COLUMNNAME_EX_Motive, EX_Motive);
	}

	/** Get Motive.
		@return Motive	  */
	@Override
	public String getEX_Motive ()
	{
		return (String)get_Value(COLUMNNAME_EX_Motive);
	}

	/** Set Quantity.
		@param EX_Qty Quantity	  */
	@Override
	public void setEX_Qty (BigDecimal EX_Qty)
	{
		set_Value (COLUMNNAME_EX_Qty, EX_Qty);
	}

	/** Get Quantity.
		@return Quantity	  */
	@Override
	public BigDecimal getEX_Qty ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_Qty);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Cashier Quantity.
		@param EX_QtyCashier Cashier Quantity	  */
	@Override
	public void setEX_QtyCashier (BigDecimal EX_QtyCashier)
	{
		set_Value (COLUMNNAME_EX_QtyCashier, EX_QtyCashier);
	}

	/** Get Cashier Quantity.
		@return Cashier Quantity	  */
	@Override
	public BigDecimal getEX_QtyCashier ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_QtyCashier);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Remainder Quantity.
		@param EX_QtyRemainder Remainder Quantity	  */
	@Override
	public void setEX_QtyRemainder (BigDecimal EX_QtyRemainder)
	{
		set_Value (COLUMNNAME_EX_QtyRemainder, EX_QtyRemainder);
	}

	/** Get Remainder Quantity.
		@return Remainder Quantity	  */
	@Override
	public BigDecimal getEX_QtyRemainder ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_QtyRemainder);
		if (bd == null)
			 return Env.ZERO;
		return bd;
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

	/** Set Line No.
		@param Line Line No	  */
	@Override
	public void setLine (int Line)
	{
		set_Value (COLUMNNAME_Line, Integer.valueOf(Line));
	}

	/** Get Line No.
		@return Line No	  */
	@Override
	public int getLine ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_Line);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Line Total.
		@param LineTotalAmt Line Total	  */
	@Override
	public void setLineTotalAmt (BigDecimal LineTotalAmt)
	{
		set_Value (COLUMNNAME_LineTotalAmt, LineTotalAmt);
	}

	/** Get Line Total.
		@return Line Total	  */
	@Override
	public BigDecimal getLineTotalAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_LineTotalAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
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
