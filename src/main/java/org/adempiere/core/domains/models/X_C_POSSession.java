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

/** Generated Model for C_POSSession */
public class X_C_POSSession extends PO implements I_C_POSSession, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSSession (Properties ctx, int C_POSSession_ID, String trxName)
    {
      super (ctx, C_POSSession_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSSession (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSSession[")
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

	@Override
	public I_C_POS getC_POS() throws RuntimeException
	{
		return (I_C_POS)MTable.get(getCtx(), I_C_POS.Table_Name)
			.getPO(getC_POS_ID(), get_TrxName());
	}

	/** Set POS Terminal.
		@param C_POS_ID POS Terminal	  */
	@Override
	public void setC_POS_ID (int C_POS_ID)
	{
		if (C_POS_ID < 1)
			set_Value (COLUMNNAME_C_POS_ID, null);
		else
			set_Value (COLUMNNAME_C_POS_ID, Integer.valueOf(C_POS_ID));
	}

	/** Get POS Terminal.
		@return POS Terminal	  */
	@Override
	public int getC_POS_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POS_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set POS Session.
		@param C_POSSession_ID POS Session	  */
	@Override
	public void setC_POSSession_ID (int C_POSSession_ID)
	{
		if (C_POSSession_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSSession_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSSession_ID, Integer.valueOf(C_POSSession_ID));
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

	/** Set Opening Amount.
		@param EX_OpenAmt Opening Amount	  */
	@Override
	public void setEX_OpenAmt (BigDecimal EX_OpenAmt)
	{
		set_Value (COLUMNNAME_EX_OpenAmt, EX_OpenAmt);
	}

	/** Get Opening Amount.
		@return Opening Amount	  */
	@Override
	public BigDecimal getEX_OpenAmt ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_OpenAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set POS Session Status.
		@param EX_PosSessionStatus POS Session Status	  */
	@Override
	public void setEX_PosSessionStatus (String EX_PosSessionStatus)
	{
		set_Value (COLUMNNAME_EX_POSSessionStatus, EX_PosSessionStatus);
	}

	/** Get POS Session Status.
		@return POS Session Status	  */
	@Override
	public String getEX_PosSessionStatus ()
	{
		return (String)get_Value(COLUMNNAME_EX_POSSessionStatus);
	}

	/** Set Print Cash Count.
		@param EX_PrintArch Print Cash Count	  */
	@Override
	public void setEX_PrintArch (String EX_PrintArch)
	{
		set_Value (COLUMNNAME_EX_PrintArch, EX_PrintArch);
	}

	/** Get Print Cash Count.
		@return Print Cash Count	  */
	@Override
	public String getEX_PrintArch ()
	{
		return (String)get_Value(COLUMNNAME_EX_PrintArch);
	}

	/** Set Print Deposit Slip.
		@param EX_PrintDepositSlip Print Deposit Slip	  */
	@Override
	public void setEX_PrintDepositSlip (String EX_PrintDepositSlip)
	{
		set_Value (COLUMNNAME_EX_PrintDepositSlip, EX_PrintDepositSlip);
	}

	/** Get Print Deposit Slip.
		@return Print Deposit Slip	  */
	@Override
	public String getEX_PrintDepositSlip ()
	{
		return (String)get_Value(COLUMNNAME_EX_PrintDepositSlip);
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
