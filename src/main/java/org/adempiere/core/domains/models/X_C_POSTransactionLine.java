package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.Env;

/** Generated Model for C_POSTransactionLine */
public class X_C_POSTransactionLine extends PO implements I_C_POSTransactionLine, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSTransactionLine (Properties ctx, int C_POSTransactionLine_ID, String trxName)
    {
      super (ctx, C_POSTransactionLine_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSTransactionLine (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSTransactionLine[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_AllocationHdr getC_AllocationHdr() throws RuntimeException
	{
		return (I_C_AllocationHdr)MTable.get(getCtx(), I_C_AllocationHdr.Table_Name)
			.getPO(getC_AllocationHdr_ID(), get_TrxName());
	}

	/** Set Allocation.
		@param C_AllocationHdr_ID Allocation	  */
	@Override
	public void setC_AllocationHdr_ID (int C_AllocationHdr_ID)
	{
		if (C_AllocationHdr_ID < 1)
			set_Value (COLUMNNAME_C_AllocationHdr_ID, null);
		else
			set_Value (COLUMNNAME_C_AllocationHdr_ID, Integer.valueOf(C_AllocationHdr_ID));
	}

	/** Get Allocation.
		@return Allocation	  */
	@Override
	public int getC_AllocationHdr_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_AllocationHdr_ID);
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
	public I_C_POSTransaction getC_POSTransaction() throws RuntimeException
	{
		return (I_C_POSTransaction)MTable.get(getCtx(), I_C_POSTransaction.Table_Name)
			.getPO(getC_POSTransaction_ID(), get_TrxName());
	}

	/** Set POS Transaction.
		@param C_POSTransaction_ID POS Transaction	  */
	@Override
	public void setC_POSTransaction_ID (int C_POSTransaction_ID)
	{
		if (C_POSTransaction_ID < 1)
			set_Value (COLUMNNAME_C_POSTransaction_ID, null);
		else
			set_Value (COLUMNNAME_C_POSTransaction_ID, Integer.valueOf(C_POSTransaction_ID));
	}

	/** Get POS Transaction.
		@return POS Transaction	  */
	@Override
	public int getC_POSTransaction_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSTransaction_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set POS Transaction Line.
		@param C_POSTransactionLine_ID POS Transaction Line	  */
	@Override
	public void setC_POSTransactionLine_ID (int C_POSTransactionLine_ID)
	{
		if (C_POSTransactionLine_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSTransactionLine_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSTransactionLine_ID, Integer.valueOf(C_POSTransactionLine_ID));
	}

	/** Get POS Transaction Line.
		@return POS Transaction Line	  */
	@Override
	public int getC_POSTransactionLine_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSTransactionLine_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Voided.
		@param IsVoided Voided	  */
	@Override
	public void setIsVoided (boolean IsVoided)
	{
		set_Value (COLUMNNAME_IsVoided, Boolean.valueOf(IsVoided));
	}

	/** Get Voided.
		@return Voided	  */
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

	/** Set Line Amount.
		@param LineNetAmt Line Amount	  */
	@Override
	public void setLineNetAmt (BigDecimal LineNetAmt)
	{
		set_Value (COLUMNNAME_LineNetAmt, LineNetAmt);
	}

	/** Get Line Amount.
		@return Line Amount	  */
	@Override
	public BigDecimal getLineNetAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_LineNetAmt);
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
