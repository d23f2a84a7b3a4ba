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
import org.compiere.util.KeyNamePair;

/**
 * Generated persistence class for payment returns. Bank, partner, payment and POS references are
 * stored as int ids, and the object getters load the referenced record on each call.
 */
public class X_EX_PaymentReturn extends PO implements I_EX_PaymentReturn, I_Persistent
{

	/**
	 * Changing this value stops instances serialized under the current value from being
	 * deserialized.
	 */
	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_PaymentReturn (Properties ctx, int EX_PaymentReturn_ID, String trxName)
    {
      super (ctx, EX_PaymentReturn_ID, trxName);
    }

    /** Standard Constructor */
    public X_EX_PaymentReturn (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_PaymentReturn[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Account No.
		@param AccountNo
		Account Number
	  */
	@Override
	public void setAccountNo (String AccountNo)
	{
		set_Value (COLUMNNAME_AccountNo, AccountNo);
	}

	/** Get Account No.
		@return Account Number
	  */
	@Override
	public String getAccountNo ()
	{
		// AccountNo, EX_BankAccountNumber and EX_BankAccountIdentifier are three separate columns.
		// Writing one leaves the others unchanged.
		return (String)get_Value(COLUMNNAME_AccountNo);
	}

	@Override
	public I_C_Bank getC_Bank() throws RuntimeException
	{
		// Loads the bank by id in this record's transaction, so rows still uncommitted in that
		// transaction are seen. With no bank set, the id passed is 0.
		return (I_C_Bank)MTable.get(getCtx(), I_C_Bank.Table_Name)
			.getPO(getC_Bank_ID(), get_TrxName());
	}

	/** Set Bank.
		@param C_Bank_ID
		Bank
	  */
	@Override
	public void setC_Bank_ID (int C_Bank_ID)
	{
		// Ids below 1 clear the reference. The getter reads a cleared reference as 0, so callers
		// test for 0 rather than null.
		if (C_Bank_ID < 1)
			set_Value (COLUMNNAME_C_Bank_ID, null);
		else
			set_Value (COLUMNNAME_C_Bank_ID, Integer.valueOf(C_Bank_ID));
	}

	/** Get Bank.
		@return Bank
	  */
	@Override
	public int getC_Bank_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_Bank_ID);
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
		@param C_BPartner_ID
		Identifies a Business Partner
	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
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
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_Payment getC_Payment() throws RuntimeException
	{
		// Loads the payment by id in this record's transaction. An unset id is passed as 0.
		return (I_C_Payment)MTable.get(getCtx(), I_C_Payment.Table_Name)
			.getPO(getC_Payment_ID(), get_TrxName());
	}

	/** Set Payment.
		@param C_Payment_ID
		Payment identifier
	  */
	@Override
	public void setC_Payment_ID (int C_Payment_ID)
	{
		if (C_Payment_ID < 1)
			set_Value (COLUMNNAME_C_Payment_ID, null);
		else
			set_Value (COLUMNNAME_C_Payment_ID, Integer.valueOf(C_Payment_ID));
	}

	/** Get Payment.
		@return Payment identifier
	  */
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
		// Loads the POS transaction by id in this record's transaction. An unset id is passed as
		// 0.
		return (I_C_POSTransaction)MTable.get(getCtx(), I_C_POSTransaction.Table_Name)
			.getPO(getC_POSTransaction_ID(), get_TrxName());
	}

	/** Set Transacción POS.
		@param C_POSTransaction_ID Transacción POS	  */
	@Override
	public void setC_POSTransaction_ID (int C_POSTransaction_ID)
	{
		if (C_POSTransaction_ID < 1)
			set_Value (COLUMNNAME_C_POSTransaction_ID, null);
		else
			set_Value (COLUMNNAME_C_POSTransaction_ID, Integer.valueOf(C_POSTransaction_ID));
	}

	/** Get Transacción POS.
		@return Transacción POS	  */
	@Override
	public int getC_POSTransaction_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSTransaction_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_POSTransactionLine getC_POSTransactionLine() throws RuntimeException
	{
		// Loads the POS transaction line by id in this record's transaction. It is independent of
		// the POS transaction id above, and nothing here keeps the two consistent.
		return (I_C_POSTransactionLine)MTable.get(getCtx(), I_C_POSTransactionLine.Table_Name)
			.getPO(getC_POSTransactionLine_ID(), get_TrxName());
	}

	/** Set POS Transaction Line.
		@param C_POSTransactionLine_ID POS Transaction Line	  */
	@Override
	public void setC_POSTransactionLine_ID (int C_POSTransactionLine_ID)
	{
		if (C_POSTransactionLine_ID < 1)
			set_Value (COLUMNNAME_C_POSTransactionLine_ID, null);
		else
			set_Value (COLUMNNAME_C_POSTransactionLine_ID, Integer.valueOf(C_POSTransactionLine_ID));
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

	/** Set EMail Product Info.
		@param EMail
		Electronic Mail Product Customer Info
	  */
	@Override
	public void setEMail (String EMail)
	{
		// EMail and EX_Email are separate columns. Setting one does not update the other.
		set_Value (COLUMNNAME_EMail, EMail);
	}

	/** Get EMail Product Info.
		@return Electronic Mail Product Customer Info
	  */
	@Override
	public String getEMail ()
	{
		return (String)get_Value(COLUMNNAME_EMail);
	}

	/** Set Número de cuenta bancaria.
		@param EX_BankAccountIdentifier Número de cuenta bancaria	  */
	@Override
	public void setEX_BankAccountIdentifier (String EX_BankAccountIdentifier)
	{
		set_Value (COLUMNNAME_EX_BankAccountIdentifier, EX_BankAccountIdentifier);
	}

	/** Get Número de cuenta bancaria.
		@return Número de cuenta bancaria	  */
	@Override
	public String getEX_BankAccountIdentifier ()
	{
		return (String)get_Value(COLUMNNAME_EX_BankAccountIdentifier);
	}

	/** Set Número de cuenta.
		@param EX_BankAccountNumber Número de cuenta	  */
	@Override
	public void setEX_BankAccountNumber (String EX_BankAccountNumber)
	{
		set_Value (COLUMNNAME_EX_BankAccountNumber, EX_BankAccountNumber);
	}

	/** Get Número de cuenta.
		@return Número de cuenta	  */
	@Override
	public String getEX_BankAccountNumber ()
	{
		return (String)get_Value(COLUMNNAME_EX_BankAccountNumber);
	}

	/** EX_BANKACCOUNTTYPE AD_Reference_ID=216 */
	public static final int EX_BANKACCOUNTTYPE_AD_Reference_ID=216;
	/** Checking = C */
	public static final String EX_BANKACCOUNTTYPE_Checking = "C";
	/** Savings = S */
	public static final String EX_BANKACCOUNTTYPE_Savings = "S";
	/** Set Tipo cuenta.
		@param EX_BankAccountType Tipo cuenta	  */
	@Override
	public void setEX_BankAccountType (String EX_BankAccountType)
	{

		// This method passes the string through without comparing it to the EX_BANKACCOUNTTYPE
		// constants, "C" or "S".
		set_Value (COLUMNNAME_EX_BankAccountType, EX_BankAccountType);
	}

	/** Get Tipo cuenta.
		@return Tipo cuenta	  */
	@Override
	public String getEX_BankAccountType ()
	{
		return (String)get_Value(COLUMNNAME_EX_BankAccountType);
	}

	/** Set Código banco.
		@param EX_BankCode Código banco	  */
	@Override
	public void setEX_BankCode (String EX_BankCode)
	{
		set_Value (COLUMNNAME_EX_BankCode, EX_BankCode);
	}

	/** Get Código banco.
		@return Código banco	  */
	@Override
	public String getEX_BankCode ()
	{
		return (String)get_Value(COLUMNNAME_EX_BankCode);
	}

	/** Set Bank Country.
		@param EX_BankCountryCode
		Banking Alpha-3 Country Code ISO 3166
	  */
	@Override
	public void setEX_BankCountryCode (String EX_BankCountryCode)
	{
		// The column description asks for a three-letter alpha-3 code. Neither the length nor the
		// content is checked in this method.
		set_Value (COLUMNNAME_EX_BankCountryCode, EX_BankCountryCode);
	}

	/** Get Bank Country.
		@return Banking Alpha-3 Country Code ISO 3166
	  */
	@Override
	public String getEX_BankCountryCode ()
	{
		return (String)get_Value(COLUMNNAME_EX_BankCountryCode);
	}

	/** Set Fecha de nacimiento.
		@param EX_BirthDate Fecha de nacimiento	  */
	@Override
	public void setEX_BirthDate (Timestamp EX_BirthDate)
	{
		set_Value (COLUMNNAME_EX_BirthDate, EX_BirthDate);
	}

	/** Get Fecha de nacimiento.
		@return Fecha de nacimiento	  */
	@Override
	public Timestamp getEX_BirthDate ()
	{
		// Timestamp columns have no default, so this returns null when unset.
		return (Timestamp)get_Value(COLUMNNAME_EX_BirthDate);
	}

	/** Set Correo.
		@param EX_Email Correo	  */
	@Override
	public void setEX_Email (String EX_Email)
	{
		set_Value (COLUMNNAME_EX_Email, EX_Email);
	}

	/** Get Correo.
		@return Correo	  */
	@Override
	public String getEX_Email ()
	{
		return (String)get_Value(COLUMNNAME_EX_Email);
	}

	/** EX_GENDER AD_Reference_ID=53612 */
	public static final int EX_GENDER_AD_Reference_ID=53612;
	/** Male = M */
	public static final String EX_GENDER_Male = "M";
	/** Female = F */
	public static final String EX_GENDER_Female = "F";
	/** Set Género.
		@param EX_Gender Género	  */
	@Override
	public void setEX_Gender (String EX_Gender)
	{

		// This method passes the string through without comparing it to the EX_GENDER constants,
		// "M" or "F".
		set_Value (COLUMNNAME_EX_Gender, EX_Gender);
	}

	/** Get Género.
		@return Género	  */
	@Override
	public String getEX_Gender ()
	{
		return (String)get_Value(COLUMNNAME_EX_Gender);
	}

	/** Set Identification Number.
		@param EX_IdentificationNumber
		The document Number associated to this transaction.
	  */
	@Override
	public void setEX_IdentificationNumber (String EX_IdentificationNumber)
	{
		set_Value (COLUMNNAME_EX_IdentificationNumber, EX_IdentificationNumber);
	}

	/** Get Identification Number.
		@return The document Number associated to this transaction.
	  */
	@Override
	public String getEX_IdentificationNumber ()
	{
		return (String)get_Value(COLUMNNAME_EX_IdentificationNumber);
	}

	/** Set Registrado.
		@param EX_IsPosted Registrado	  */
	@Override
	public void setEX_IsPosted (boolean EX_IsPosted)
	{
		set_Value (COLUMNNAME_EX_IsPosted, Boolean.valueOf(EX_IsPosted));
	}

	/** Get Registrado.
		@return Registrado	  */
	@Override
	public boolean isEX_IsPosted ()
	{
		// Same conversion as the other flags: a Boolean or "Y" counts as true, and null or any
		// other value counts as false.
		Object oo = get_Value(COLUMNNAME_EX_IsPosted);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Apellido materno.
		@param EX_MaternalSurname Apellido materno	  */
	@Override
	public void setEX_MaternalSurname (String EX_MaternalSurname)
	{
		set_Value (COLUMNNAME_EX_MaternalSurname, EX_MaternalSurname);
	}

	/** Get Apellido materno.
		@return Apellido materno	  */
	@Override
	public String getEX_MaternalSurname ()
	{
		return (String)get_Value(COLUMNNAME_EX_MaternalSurname);
	}

	/** Set Nombres.
		@param EX_Name Nombres	  */
	@Override
	public void setEX_Name (String EX_Name)
	{
		set_Value (COLUMNNAME_EX_Name, EX_Name);
	}

	/** Get Nombres.
		@return Nombres	  */
	@Override
	public String getEX_Name ()
	{
		return (String)get_Value(COLUMNNAME_EX_Name);
	}

	/** Set Nacionalidad.
		@param EX_Nationality Nacionalidad	  */
	@Override
	public void setEX_Nationality (String EX_Nationality)
	{
		set_Value (COLUMNNAME_EX_Nationality, EX_Nationality);
	}

	/** Get Nacionalidad.
		@return Nacionalidad	  */
	@Override
	public String getEX_Nationality ()
	{
		return (String)get_Value(COLUMNNAME_EX_Nationality);
	}

	/** Set Apellido paterno.
		@param EX_PaternalSurname Apellido paterno	  */
	@Override
	public void setEX_PaternalSurname (String EX_PaternalSurname)
	{
		set_Value (COLUMNNAME_EX_PaternalSurname, EX_PaternalSurname);
	}

	/** Get Apellido paterno.
		@return Apellido paterno	  */
	@Override
	public String getEX_PaternalSurname ()
	{
		return (String)get_Value(COLUMNNAME_EX_PaternalSurname);
	}

	/** Set Return Payment.
		@param EX_PaymentReturn_ID Return Payment	  */
	@Override
	public void setEX_PaymentReturn_ID (int EX_PaymentReturn_ID)
	{
		// The key column is written with set_ValueNoCheck, while every other column here uses
		// set_Value. Ids below 1 become null.
		if (EX_PaymentReturn_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_PaymentReturn_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_PaymentReturn_ID, Integer.valueOf(EX_PaymentReturn_ID));
	}

	/** Get Return Payment.
		@return Return Payment	  */
	@Override
	public int getEX_PaymentReturn_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_PaymentReturn_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Número de teléfono.
		@param EX_Phone Número de teléfono	  */
	@Override
	public void setEX_Phone (String EX_Phone)
	{
		set_Value (COLUMNNAME_EX_Phone, EX_Phone);
	}

	/** Get Número de teléfono.
		@return Número de teléfono	  */
	@Override
	public String getEX_Phone ()
	{
		return (String)get_Value(COLUMNNAME_EX_Phone);
	}

	/** EX_RETURNMETHOD AD_Reference_ID=1000019 */
	public static final int EX_RETURNMETHOD_AD_Reference_ID=1000019;
	/** Cheque = C */
	public static final String EX_RETURNMETHOD_Cheque = "C";
	/** Transferencia = T */
	public static final String EX_RETURNMETHOD_Transferencia = "T";
	/** Vale Vista = V */
	public static final String EX_RETURNMETHOD_ValeVista = "V";
	/** Set Método de devolución.
		@param EX_ReturnMethod Método de devolución	  */
	@Override
	public void setEX_ReturnMethod (String EX_ReturnMethod)
	{
		// This method does not compare the string to the return method constants, "C", "T" or "V".
		// Any other string is stored as given.
		set_Value (COLUMNNAME_EX_ReturnMethod, EX_ReturnMethod);
	}

	/** Get Método de devolución.
		@return Método de devolución	  */
	@Override
	public String getEX_ReturnMethod ()
	{
		return (String)get_Value(COLUMNNAME_EX_ReturnMethod);
	}

	/** Set Motivo devolución.
		@param EX_ReturnMotive Motivo devolución	  */
	@Override
	public void setEX_ReturnMotive (String EX_ReturnMotive)
	{
		set_Value (COLUMNNAME_EX_ReturnMotive, EX_ReturnMotive);
	}

	/** Get Motivo devolución.
		@return Motivo devolución	  */
	@Override
	public String getEX_ReturnMotive ()
	{
		return (String)get_Value(COLUMNNAME_EX_ReturnMotive);
	}

	/** EX_SAPDOCSTATUS AD_Reference_ID=131 */
	public static final int EX_SAPDOCSTATUS_AD_Reference_ID=131;
	/** Drafted = DR */
	public static final String EX_SAPDOCSTATUS_Drafted = "DR";
	/** Completed = CO */
	public static final String EX_SAPDOCSTATUS_Completed = "CO";
	/** Approved = AP */
	public static final String EX_SAPDOCSTATUS_Approved = "AP";
	/** Not Approved = NA */
	public static final String EX_SAPDOCSTATUS_NotApproved = "NA";
	/** Voided = VO */
	public static final String EX_SAPDOCSTATUS_Voided = "VO";
	/** Invalid = IN */
	public static final String EX_SAPDOCSTATUS_Invalid = "IN";
	/** Reversed = RE */
	public static final String EX_SAPDOCSTATUS_Reversed = "RE";
	/** Closed = CL */
	public static final String EX_SAPDOCSTATUS_Closed = "CL";
	/** Unknown = ?? */
	public static final String EX_SAPDOCSTATUS_Unknown = "??";
	/** In Progress = IP */
	public static final String EX_SAPDOCSTATUS_InProgress = "IP";
	/** Waiting Payment = WP */
	public static final String EX_SAPDOCSTATUS_WaitingPayment = "WP";
	/** Waiting Confirmation = WC */
	public static final String EX_SAPDOCSTATUS_WaitingConfirmation = "WC";
	/** Set SAP DocStatus.
		@param EX_SAPDocStatus SAP DocStatus	  */
	@Override
	public void setEX_SAPDocStatus (String EX_SAPDocStatus)
	{

		// Status codes are two characters, for example "CO" for Completed or "??" for Unknown.
		// This method does not compare the value to that list.
		set_Value (COLUMNNAME_EX_SAPDocStatus, EX_SAPDocStatus);
	}

	/** Get SAP DocStatus.
		@return SAP DocStatus	  */
	@Override
	public String getEX_SAPDocStatus ()
	{
		return (String)get_Value(COLUMNNAME_EX_SAPDocStatus);
	}

	/** Set Veces Sincronización TrakCare.
		@param EX_TrakCareSyncAttempts Veces Sincronización TrakCare	  */
	@Override
	public void setEX_TrakCareSyncAttempts (BigDecimal EX_TrakCareSyncAttempts)
	{
		// The attempt count is held as a BigDecimal rather than an int, so fractional values can
		// be stored.
		set_Value (COLUMNNAME_EX_TrakCareSyncAttempts, EX_TrakCareSyncAttempts);
	}

	/** Get Veces Sincronización TrakCare.
		@return Veces Sincronización TrakCare	  */
	@Override
	public BigDecimal getEX_TrakCareSyncAttempts ()
	{
		// An unset count reads as Env.ZERO, so a missing count and zero attempts cannot be told
		// apart through this getter.
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_EX_TrakCareSyncAttempts);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Fecha de Sincronización TrakCare.
		@param EX_TrakCareSyncDate Fecha de Sincronización TrakCare	  */
	@Override
	public void setEX_TrakCareSyncDate (Timestamp EX_TrakCareSyncDate)
	{
		set_Value (COLUMNNAME_EX_TrakCareSyncDate, EX_TrakCareSyncDate);
	}

	/** Get Fecha de Sincronización TrakCare.
		@return Fecha de Sincronización TrakCare	  */
	@Override
	public Timestamp getEX_TrakCareSyncDate ()
	{
		// Returns null when the sync date was never set. Unlike the number getters, it applies no
		// default.
		return (Timestamp)get_Value(COLUMNNAME_EX_TrakCareSyncDate);
	}

	/** Set Paid.
		@param IsPaid Paid	  */
	@Override
	public void setIsPaid (boolean IsPaid)
	{
		set_Value (COLUMNNAME_IsPaid, Boolean.valueOf(IsPaid));
	}

	/** Get Paid.
		@return Paid	  */
	@Override
	public boolean isPaid ()
	{
		// A paid flag that was never set reads as false, the same as an explicit false.
		Object oo = get_Value(COLUMNNAME_IsPaid);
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

	/** Set Payment amount.
		@param PayAmt
		Amount being paid
	  */
	@Override
	public void setPayAmt (BigDecimal PayAmt)
	{
		set_Value (COLUMNNAME_PayAmt, PayAmt);
	}

	/** Get Payment amount.
		@return Amount being paid
	  */
	@Override
	public BigDecimal getPayAmt ()
	{
		// An unset amount reads as Env.ZERO, so a row with no amount looks the same as one with an
		// amount of 0.
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_PayAmt);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Processed.
		@param Processed
		The document has been processed
	  */
	@Override
	public void setProcessed (boolean Processed)
	{
		set_Value (COLUMNNAME_Processed, Boolean.valueOf(Processed));
	}

	/** Get Processed.
		@return The document has been processed
	  */
	@Override
	public boolean isProcessed ()
	{
		// Processed reads as false until it is set, including on a new record before its first
		// save.
		Object oo = get_Value(COLUMNNAME_Processed);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set RUT.
		@param TaxID
		Tax Identification
	  */
	@Override
	public void setTaxID (String TaxID)
	{
		// The tax id is stored as given. Its format is not checked in this method.
		set_Value (COLUMNNAME_TaxID, TaxID);
	}

	/** Get RUT.
		@return Tax Identification
	  */
	@Override
	public String getTaxID ()
	{
		return (String)get_Value(COLUMNNAME_TaxID);
	}

	/** Set UUID.
		@param UUID UUID Célula Lógica	  */
	@Override
	public void setUUID (String UUID)
	{
		// The UUID is stored as given. This method neither generates one nor checks its form.
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get UUID.
		@return UUID Célula Lógica	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}
}
