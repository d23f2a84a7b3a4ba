package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for C_POSTransaction */
public class X_C_POSTransaction extends PO implements I_C_POSTransaction, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSTransaction (Properties ctx, int C_POSTransaction_ID, String trxName)
    {
      super (ctx, C_POSTransaction_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSTransaction (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_C_POSTransaction[")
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
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Business Partner.
		@param C_BPartner_ID Business Partner	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner.
		@return Business Partner	  */
	@Override
	public int getC_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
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

	/** Set POS Transaction.
		@param C_POSTransaction_ID POS Transaction	  */
	@Override
	public void setC_POSTransaction_ID (int C_POSTransaction_ID)
	{
		if (C_POSTransaction_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSTransaction_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSTransaction_ID, Integer.valueOf(C_POSTransaction_ID));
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

	/** Set Appointment.
		@param EX_Appointment Appointment	  */
	@Override
	public void setEX_Appointment (String EX_Appointment)
	{
		set_Value (COLUMNNAME_EX_Appointment, EX_Appointment);
	}

	/** Get Appointment.
		@return Appointment	  */
	@Override
	public String getEX_Appointment ()
	{
		return (String)get_Value(COLUMNNAME_EX_Appointment);
	}

	/** Set Is Posted.
		@param EX_IsPosted Is Posted	  */
	@Override
	public void setEX_IsPosted (boolean EX_IsPosted)
	{
		set_Value (COLUMNNAME_EX_IsPosted, Boolean.valueOf(EX_IsPosted));
	}

	/** Get Is Posted.
		@return Is Posted	  */
	@Override
	public boolean isEX_IsPosted ()
	{
		Object oo = get_Value(COLUMNNAME_EX_IsPosted);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Return.
		@param EX_IsReturnTrx Return	  */
	@Override
	public void setEX_IsReturnTrx (boolean EX_IsReturnTrx)
	{
		set_Value (COLUMNNAME_EX_IsReturnTrx, Boolean.valueOf(EX_IsReturnTrx));
	}

	/** Get Return.
		@return Return	  */
	@Override
	public boolean isEX_IsReturnTrx ()
	{
		Object oo = get_Value(COLUMNNAME_EX_IsReturnTrx);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set POS Transaction Type.
		@param EX_POSTransactionType POS Transaction Type	  */
	@Override
	public void setEX_POSTransactionType (String EX_POSTransactionType)
	{
		set_Value (COLUMNNAME_EX_POSTransactionType, EX_POSTransactionType);
	}

	/** Get POS Transaction Type.
		@return POS Transaction Type	  */
	@Override
	public String getEX_POSTransactionType ()
	{
		return (String)get_Value(COLUMNNAME_EX_POSTransactionType);
	}

	@Override
	public I_C_Invoice getEX_RefNote() throws RuntimeException
	{
		return (I_C_Invoice)MTable.get(getCtx(), I_C_Invoice.Table_Name)
			.getPO(getEX_RefNote_ID(), get_TrxName());
	}

	/** Set Reference Note.
		@param EX_RefNote_ID Reference Note	  */
	@Override
	public void setEX_RefNote_ID (int EX_RefNote_ID)
	{
		if (EX_RefNote_ID < 1)
			set_Value (COLUMNNAME_EX_RefNote_ID, null);
		else
			set_Value (COLUMNNAME_EX_RefNote_ID, Integer.valueOf(EX_RefNote_ID));
	}

	/** Get Reference Note.
		@return Reference Note	  */
	@Override
	public int getEX_RefNote_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_RefNote_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_POSTransaction getEX_RefPOSTransaction() throws RuntimeException
	{
		return (I_C_POSTransaction)MTable.get(getCtx(), I_C_POSTransaction.Table_Name)
			.getPO(getEX_RefPOSTransaction_ID(), get_TrxName());
	}

	/** Set Reference POS Transaction.
		@param EX_RefPOSTransaction_ID Reference POS Transaction	  */
	@Override
	public void setEX_RefPOSTransaction_ID (int EX_RefPOSTransaction_ID)
	{
		if (EX_RefPOSTransaction_ID < 1)
			set_Value (COLUMNNAME_EX_RefPOSTransaction_ID, null);
		else
			set_Value (COLUMNNAME_EX_RefPOSTransaction_ID, Integer.valueOf(EX_RefPOSTransaction_ID));
	}

	/** Get Reference POS Transaction.
		@return Reference POS Transaction	  */
	@Override
	public int getEX_RefPOSTransaction_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_RefPOSTransaction_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_HIS_Episode getHIS_Episode() throws RuntimeException
	{
		return (I_HIS_Episode)MTable.get(getCtx(), I_HIS_Episode.Table_Name)
			.getPO(getHIS_Episode_ID(), get_TrxName());
	}

	/** Set Medical Encounter.
		@param HIS_Episode_ID Medical Encounter	  */
	@Override
	public void setHIS_Episode_ID (int HIS_Episode_ID)
	{
		if (HIS_Episode_ID < 1)
			set_Value (COLUMNNAME_HIS_Episode_ID, null);
		else
			set_Value (COLUMNNAME_HIS_Episode_ID, Integer.valueOf(HIS_Episode_ID));
	}

	/** Get Medical Encounter.
		@return Medical Encounter	  */
	@Override
	public int getHIS_Episode_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_Episode_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Is Box Virtual.
		@param IsBoxVirtual Is Box Virtual	  */
	@Override
	public void setIsBoxVirtual (boolean IsBoxVirtual)
	{
		set_Value (COLUMNNAME_IsBoxVirtual, Boolean.valueOf(IsBoxVirtual));
	}

	/** Get Is Box Virtual.
		@return Is Box Virtual	  */
	@Override
	public boolean isBoxVirtual ()
	{
		Object oo = get_Value(COLUMNNAME_IsBoxVirtual);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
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

	/** Set Web Payment.
		@param IsWebPayment Web Payment	  */
	@Override
	public void setIsWebPayment (boolean IsWebPayment)
	{
		set_Value (COLUMNNAME_IsWebPayment, Boolean.valueOf(IsWebPayment));
	}

	/** Get Web Payment.
		@return Web Payment	  */
	@Override
	public boolean isWebPayment ()
	{
		Object oo = get_Value(COLUMNNAME_IsWebPayment);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Payment Status.
		@param PaymentStatus Payment Status	  */
	@Override
	public void setPaymentStatus (String PaymentStatus)
	{
		set_Value (COLUMNNAME_PaymentStatus, PaymentStatus);
	}

	/** Get Payment Status.
		@return Payment Status	  */
	@Override
	public String getPaymentStatus ()
	{
		return (String)get_Value(COLUMNNAME_PaymentStatus);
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

	/** Set Void Reason.
		@param VoidReason Void Reason	  */
	@Override
	public void setVoidReason (String VoidReason)
	{
		set_Value (COLUMNNAME_VoidReason, VoidReason);
	}

	/** Get Void Reason.
		@return Void Reason	  */
	@Override
	public String getVoidReason ()
	{
		return (String)get_Value(COLUMNNAME_VoidReason);
	}
}
