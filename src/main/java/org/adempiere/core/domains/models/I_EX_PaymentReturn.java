package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_PaymentReturn table. EMail and EX_Email are two
 * distinct columns with distinct constants; use the constant for the column you mean. The bank
 * account, code and identification columns are Strings, so a value such as 0012 keeps its leading
 * zeros. PayAmt is BigDecimal, so compare it with compareTo rather than equals. The sync attempt
 * count is BigDecimal, not int, so add to it with add, for example
 * BigDecimal.ONE.add(BigDecimal.ONE) gives 2. EX_IsPosted's getter is isEX_IsPosted(), and the
 * setter is setEX_IsPosted.
 */
public interface I_EX_PaymentReturn 
{

    /** TableName=EX_PaymentReturn */
    public static final String Table_Name = "EX_PaymentReturn";

    /**
     * Resolved by a lookup when the interface is initialized, not when compiling. Reading only
     * Table_Name, a compile-time constant, does not run that lookup.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Uses Table_ID, so it must stay below that field. Interface fields initialize in the order
     * written.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AccountNo */
    public static final String COLUMNNAME_AccountNo = "AccountNo";

    /** Set Account No.
	  * Account Number
	  */
    public void setAccountNo (String AccountNo);

    /** Get Account No.
	  * Account Number
	  */
    public String getAccountNo();

    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * This interface declares no client setter, so the client can be read here but not changed.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * Takes a primitive int, so null cannot be passed for the organization.
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * Returns a primitive, never null.
     */
    public int getAD_Org_ID();

    /** Column name C_Bank_ID */
    public static final String COLUMNNAME_C_Bank_ID = "C_Bank_ID";

    /** Set Bank.
	  * Bank
	  */
    public void setC_Bank_ID (int C_Bank_ID);

    /** Get Bank.
	  * Bank
	  */
    public int getC_Bank_ID();

    /**
     * Returns the I_C_Bank record for C_Bank_ID. The throws clause names an unchecked type, so
     * callers need not catch it.
     */
    public I_C_Bank getC_Bank() throws RuntimeException;

    /** Column name C_BPartner_ID */
    public static final String COLUMNNAME_C_BPartner_ID = "C_BPartner_ID";

    /** Set Partner.
	  * Business partner of the organization
	  */
    public void setC_BPartner_ID (int C_BPartner_ID);

    /** Get Partner.
	  * Business partner of the organization
	  */
    public int getC_BPartner_ID();

    /**
     * Returns the I_C_BPartner record for C_BPartner_ID, with the same unchecked throws clause.
     */
    public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_Payment_ID */
    public static final String COLUMNNAME_C_Payment_ID = "C_Payment_ID";

    /** Set Payment.
	  * Payment identifier
	  */
    public void setC_Payment_ID (int C_Payment_ID);

    /** Get Payment.
	  * Payment identifier
	  */
    public int getC_Payment_ID();

    /**
     * Returns the I_C_Payment record for C_Payment_ID. Its declared exception is unchecked.
     */
    public I_C_Payment getC_Payment() throws RuntimeException;

    /** Column name C_POSTransaction_ID */
    public static final String COLUMNNAME_C_POSTransaction_ID = "C_POSTransaction_ID";

    /** Set POST Transaction Type.
	  * Type of POST transaction
	  */
    public void setC_POSTransaction_ID (int C_POSTransaction_ID);

    /** Get POST Transaction Type.
	  * Type of POST transaction
	  */
    public int getC_POSTransaction_ID();

    /**
     * Returns an I_C_POSTransaction record for C_POSTransaction_ID, whatever the column's label
     * says. The throws clause is unchecked.
     */
    public I_C_POSTransaction getC_POSTransaction() throws RuntimeException;

    /** Column name C_POSTransactionLine_ID */
    public static final String COLUMNNAME_C_POSTransactionLine_ID = "C_POSTransactionLine_ID";

    /** Set POStransactionLine ID	  */
    public void setC_POSTransactionLine_ID (int C_POSTransactionLine_ID);

    /** Get POStransactionLine ID	  */
    public int getC_POSTransactionLine_ID();

    /**
     * Returns the I_C_POSTransactionLine record for C_POSTransactionLine_ID. This line reference
     * is kept separately from the transaction reference above, each with its own column.
     */
    public I_C_POSTransactionLine getC_POSTransactionLine() throws RuntimeException;

    /** Column name Created */
    public static final String COLUMNNAME_Created = "Created";

    /** Get Created.
	  * Date this record was created
	  */
    public Timestamp getCreated();

    /** Column name CreatedBy */
    public static final String COLUMNNAME_CreatedBy = "CreatedBy";

    /** Get Created By.
	  * User who created this records
	  */
    public int getCreatedBy();

    /** Column name EMail */
    public static final String COLUMNNAME_EMail = "EMail";

    /** Set Email Address.
	  * Electronic Mail Address
	  */
    public void setEMail (String EMail);

    /** Get Email Address.
	  * Electronic Mail Address
	  */
    public String getEMail();

    /** Column name EX_BankAccountIdentifier */
    public static final String COLUMNNAME_EX_BankAccountIdentifier = "EX_BankAccountIdentifier";

    /** Set Bank Account Identifier.
	  * Bank Account Identifier
	  */
    public void setEX_BankAccountIdentifier (String EX_BankAccountIdentifier);

    /** Get Bank Account Identifier.
	  * Bank Account Identifier
	  */
    public String getEX_BankAccountIdentifier();

    /** Column name EX_BankAccountNumber */
    public static final String COLUMNNAME_EX_BankAccountNumber = "EX_BankAccountNumber";

    /** Set Bank Account Number.
	  * Bank Account Number
	  */
    public void setEX_BankAccountNumber (String EX_BankAccountNumber);

    /** Get Bank Account Number.
	  * Bank Account Number
	  */
    public String getEX_BankAccountNumber();

    /** Column name EX_BankAccountType */
    public static final String COLUMNNAME_EX_BankAccountType = "EX_BankAccountType";

    /** Set Bank Account Type
	  * Bank Account Type to be used for returns
	  */
    public void setEX_BankAccountType (String EX_BankAccountType);

    /** Get Bank Account Type
	  * Bank Account Type to be used for returns
	  */
    public String getEX_BankAccountType();

    /** Column name EX_BankCode */
    public static final String COLUMNNAME_EX_BankCode = "EX_BankCode";

    /** Set Bank Code
	  * Code of the Bank who holds the account
	  */
    public void setEX_BankCode (String EX_BankCode);

    /** Get Bank Code
	  * Code of the Bank who holds the account
	  */
    public String getEX_BankCode();

    /** Column name EX_BankCountryCode */
    public static final String COLUMNNAME_EX_BankCountryCode = "EX_BankCountryCode";

    /** Set Bank country code
	  * Bank country code
	  */
    public void setEX_BankCountryCode (String EX_BankCountryCode);

    /** Get Bank country code
	  * Bank country code
	  */
    public String getEX_BankCountryCode();

    /** Column name EX_BirthDate */
    public static final String COLUMNNAME_EX_BirthDate = "EX_BirthDate";

    /** Set Date of Birth	  */
    public void setEX_BirthDate (Timestamp EX_BirthDate);

    /** Get Date of Birth	  */
    public Timestamp getEX_BirthDate();

    /** Column name EX_Email */
    public static final String COLUMNNAME_EX_Email = "EX_Email";

    /** Set Email	  */
    public void setEX_Email (String EX_Email);

    /** Get Email	  */
    public String getEX_Email();

    /** Column name EX_Gender */
    public static final String COLUMNNAME_EX_Gender = "EX_Gender";

    /** Set Gender.
	  * Gender
	  */
    public void setEX_Gender (String EX_Gender);

    /** Get Gender.
	  * Gender
	  */
    public String getEX_Gender();

    /** Column name EX_IdentificationNumber */
    public static final String COLUMNNAME_EX_IdentificationNumber = "EX_IdentificationNumber";

    /** Set Identification Number	  */
    public void setEX_IdentificationNumber (String EX_IdentificationNumber);

    /** Get Identification Number	  */
    public String getEX_IdentificationNumber();

    /** Column name EX_IsPosted */
    public static final String COLUMNNAME_EX_IsPosted = "EX_IsPosted";

    /** Set Posted.
	  * Posting status
	  */
    public void setEX_IsPosted (boolean EX_IsPosted);

    /** Get Posted.
	  * Posting status
	  */
    public boolean isEX_IsPosted();

    /** Column name EX_MaternalSurname */
    public static final String COLUMNNAME_EX_MaternalSurname = "EX_MaternalSurname";

    /** Set Maternal surname.
	  * /** Set Maternal surname
	  */
    public void setEX_MaternalSurname (String EX_MaternalSurname);

    /** Get Maternal surname.
	  * /** Set Maternal surname
	  */
    public String getEX_MaternalSurname();

    /** Column name EX_Name */
    public static final String COLUMNNAME_EX_Name = "EX_Name";

    /** Set Name.
	  * Alphanumeric identifier of the entity
	  */
    public void setEX_Name (String EX_Name);

    /** Get Name.
	  * Alphanumeric identifier of the entity
	  */
    public String getEX_Name();

    /** Column name EX_Nationality */
    public static final String COLUMNNAME_EX_Nationality = "EX_Nationality";

    /** Set Nationality.
	  * Nationality
	  */
    public void setEX_Nationality (String EX_Nationality);

    /** Get Nationality.
	  * Nationality
	  */
    public String getEX_Nationality();

    /** Column name EX_PaternalSurname */
    public static final String COLUMNNAME_EX_PaternalSurname = "EX_PaternalSurname";

    /** Set Paternal Surname.
	  * Paternal Surname
	  */
    public void setEX_PaternalSurname (String EX_PaternalSurname);

    /** Get Paternal Surname.
	  * Paternal Surname
	  */
    public String getEX_PaternalSurname();

    /** Column name EX_PaymentReturn_ID */
    public static final String COLUMNNAME_EX_PaymentReturn_ID = "EX_PaymentReturn_ID";

    /** Set EX_PaymentReturn_ID	  */
    public void setEX_PaymentReturn_ID (int EX_PaymentReturn_ID);

    /** Get EX_PaymentReturn_ID	  */
    public int getEX_PaymentReturn_ID();

    /** Column name EX_Phone */
    public static final String COLUMNNAME_EX_Phone = "EX_Phone";

    /** Set Phone	  */
    public void setEX_Phone (String EX_Phone);

    /** Get Phone	  */
    public String getEX_Phone();

    /** Column name EX_ReturnMethod */
    public static final String COLUMNNAME_EX_ReturnMethod = "EX_ReturnMethod";

    /** Set Return method.
	  * Return method
	  */
    public void setEX_ReturnMethod (String EX_ReturnMethod);

    /** Get Return method.
	  * Return method
	  */
    public String getEX_ReturnMethod();

    /** Column name EX_ReturnMotive */
    public static final String COLUMNNAME_EX_ReturnMotive = "EX_ReturnMotive";

    /** Set Return motive.
	  * Return motive
	  */
    public void setEX_ReturnMotive (String EX_ReturnMotive);

    /** Get Return motive.
	  * Return motive
	  */
    public String getEX_ReturnMotive();

    /** Column name EX_SAPDocStatus */
    public static final String COLUMNNAME_EX_SAPDocStatus = "EX_SAPDocStatus";

    /** Set SAP Doc. Status.
	  * SAP Document status
	  */
    public void setEX_SAPDocStatus (String EX_SAPDocStatus);

    /** Get SAP Doc. Status.
	  * SAP Document status
	  */
    public String getEX_SAPDocStatus();

    /** Column name EX_TrakCareSyncAttempts */
    public static final String COLUMNNAME_EX_TrakCareSyncAttempts = "EX_TrakCareSyncAttempts";

    /** Set TrakCare Synchronization Attempts.
	  * Amount of attempts to synchronize with TrakCare
	  */
    public void setEX_TrakCareSyncAttempts (BigDecimal EX_TrakCareSyncAttempts);

    /** Get TrakCare Synchronization Attempts.
	  * Amount of attempts to synchronize with TrakCare
	  */
    public BigDecimal getEX_TrakCareSyncAttempts();

    /** Column name EX_TrakCareSyncDate */
    public static final String COLUMNNAME_EX_TrakCareSyncDate = "EX_TrakCareSyncDate";

    /** Set TrakCare Synchronization Date.
	  * Date at which payment return's data was modified in TrakCare
	  */
    public void setEX_TrakCareSyncDate (Timestamp EX_TrakCareSyncDate);

    /** Get TrakCare Synchronization Date.
	  * Date at which payment return's data was modified in TrakCare
	  */
    public Timestamp getEX_TrakCareSyncDate();

    /** Column name IsActive */
    public static final String COLUMNNAME_IsActive = "IsActive";

    /** Set Active.
	  * The record is active in the system
	  */
    public void setIsActive (boolean IsActive);

    /** Get Active.
	  * The record is active in the system
	  */
    public boolean isActive();

    /** Column name IsPaid */
    public static final String COLUMNNAME_IsPaid = "IsPaid";

    /** Set Paid.
	  * The document is paid
	  */
    public void setIsPaid (boolean IsPaid);

    /** Get Paid.
	  * The document is paid
	  */
    public boolean isPaid();

    /** Column name IsVoided */
    public static final String COLUMNNAME_IsVoided = "IsVoided";

    /** Set Voided.
	  * The document is voided
	  */
    public void setIsVoided (boolean IsVoided);

    /** Get Voided.
	  * The document is voided
	  */
    public boolean isVoided();

    /** Column name Name */
    public static final String COLUMNNAME_Name = "Name";

    /** Set Name.
	  * Alphanumeric identifier of the entity
	  */
    public void setName (String Name);

    /** Get Name.
	  * Alphanumeric identifier of the entity
	  */
    public String getName();

    /** Column name PayAmt */
    public static final String COLUMNNAME_PayAmt = "PayAmt";

    /** Set Payment amount.
	  * Amount being paid
	  */
    public void setPayAmt (BigDecimal PayAmt);

    /** Get Payment amount.
	  * Amount being paid
	  */
    public BigDecimal getPayAmt();

    /** Column name Processed */
    public static final String COLUMNNAME_Processed = "Processed";

    /** Set Processed.
	  * The document has been processed
	  */
    public void setProcessed (boolean Processed);

    /** Get Processed.
	  * The document has been processed
	  */
    public boolean isProcessed();

    /** Column name TaxID */
    public static final String COLUMNNAME_TaxID = "TaxID";

    /** Set Tax ID.
	  * Tax Identification
	  */
    public void setTaxID (String TaxID);

    /** Get Tax ID.
	  * Tax Identification
	  */
    public String getTaxID();

    /** Column name Updated */
    public static final String COLUMNNAME_Updated = "Updated";

    /** Get Updated.
	  * Date this record was updated
	  */
    public Timestamp getUpdated();

    /** Column name UpdatedBy */
    public static final String COLUMNNAME_UpdatedBy = "UpdatedBy";

    /** Get Updated By.
	  * User who updated this records
	  */
    public int getUpdatedBy();

    /** Column name UUID */
    public static final String COLUMNNAME_UUID = "UUID";

    /** Set Immutable Universally Unique Identifier.
	  * Immutable Universally Unique Identifier
	  */
    public void setUUID (String UUID);

    /** Get Immutable Universally Unique Identifier.
	  * Immutable Universally Unique Identifier
	  */
    public String getUUID();
}
