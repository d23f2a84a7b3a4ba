package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Model interface for table HIS_POSPaymentSummary */
@SuppressWarnings("all")
public interface I_HIS_POSPaymentSummary 
{

    /** TableName=HIS_POSPaymentSummary */
    public static final String Table_Name = "HIS_POSPaymentSummary";

    /**
     * Not a compile-time constant, so MTable.getTable_ID runs when this interface is first
     * initialized. Code that reads only Table_Name gets the literal inlined and does not start
     * that lookup. This makes the first access to Table_ID or Model the point where the table
     * lookup happens.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Interface fields are implicitly public, static and final, so this pair is built once from
     * whatever Table_ID held at that moment. It must stay below Table_ID: initializers run in text
     * order, and a plain forward reference would not compile.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);

    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

	/** Get Client.
	  * Client/Tenant for this installation.
	  */
	public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

	/** Set Organization.
	  * Organizational entity within client
	  */
	public void setAD_Org_ID (int AD_Org_ID);

	/** Get Organization.
	  * Organizational entity within client
	  */
	public int getAD_Org_ID();

    /** Column name Address */
    public static final String COLUMNNAME_Address = "Address";

	/** Set Address.
	  * Location or Address
	  */
	public void setAddress (String Address);

	/** Get Address.
	  * Location or Address
	  */
	public String getAddress();

    /** Column name AuthorizationCode */
    public static final String COLUMNNAME_AuthorizationCode = "AuthorizationCode";

	/** Set Authorization Code	  */
	public void setAuthorizationCode (String AuthorizationCode);

	/** Get Authorization Code	  */
	public String getAuthorizationCode();

    /** Column name BankCode */
    public static final String COLUMNNAME_BankCode = "BankCode";

	/** Set BankCode	  */
	public void setBankCode (String BankCode);

	/** Get BankCode	  */
	public String getBankCode();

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
	 * Bank record behind C_Bank_ID. BankCode is a separate string column next to it, so the two
	 * can be set independently through this interface.
	 */
	public I_C_Bank getC_Bank() throws RuntimeException;

    /** Column name C_BPartner_ID */
    public static final String COLUMNNAME_C_BPartner_ID = "C_BPartner_ID";

	/** Set Business Partner.
	  * Identifies a Business Partner
	  */
	public void setC_BPartner_ID (int C_BPartner_ID);

	/** Get Business Partner.
	  * Identifies a Business Partner
	  */
	public int getC_BPartner_ID();

	/**
	 * Business partner record behind C_BPartner_ID. RUT, Name, EMail and Phone are separate text
	 * columns on this row and are set independently of this reference.
	 */
	public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_Charge_ID */
    public static final String COLUMNNAME_C_Charge_ID = "C_Charge_ID";

	/** Set Charge.
	  * Additional document charges
	  */
	public void setC_Charge_ID (int C_Charge_ID);

	/** Get Charge.
	  * Additional document charges
	  */
	public int getC_Charge_ID();

	/**
	 * Charge record behind C_Charge_ID. The throws clause names an unchecked type, so callers are
	 * not forced to catch it.
	 */
	public I_C_Charge getC_Charge() throws RuntimeException;

    /** Column name C_Invoice_ID */
    public static final String COLUMNNAME_C_Invoice_ID = "C_Invoice_ID";

	/** Set Invoice.
	  * Invoice Identifier
	  */
	public void setC_Invoice_ID (int C_Invoice_ID);

	/** Get Invoice.
	  * Invoice Identifier
	  */
	public int getC_Invoice_ID();

	/**
	 * Invoice record behind C_Invoice_ID on this payment summary row.
	 */
	public I_C_Invoice getC_Invoice() throws RuntimeException;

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
	 * Payment record behind C_Payment_ID. C_POSPaymentType_ID, just below, exposes only its int id
	 * in this interface and has no record getter.
	 */
	public I_C_Payment getC_Payment() throws RuntimeException;

    /** Column name C_POSPaymentType_ID */
    public static final String COLUMNNAME_C_POSPaymentType_ID = "C_POSPaymentType_ID";

	/** Set POS Payment Type	  */
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID);

	/** Get POS Payment Type	  */
	public int getC_POSPaymentType_ID();

    /** Column name CardName */
    public static final String COLUMNNAME_CardName = "CardName";

	/** Set CardName	  */
	public void setCardName (String CardName);

	/** Get CardName	  */
	public String getCardName();

    /** Column name CardNumber */
    public static final String COLUMNNAME_CardNumber = "CardNumber";

	/** Set CardNumber	  */
	public void setCardNumber (String CardNumber);

	/** Get CardNumber	  */
	public String getCardNumber();

    /** Column name CheckName */
    public static final String COLUMNNAME_CheckName = "CheckName";

	/** Set CheckName	  */
	public void setCheckName (String CheckName);

	/** Get CheckName	  */
	public String getCheckName();

    /** Column name CheckNo */
    public static final String COLUMNNAME_CheckNo = "CheckNo";

	/** Set CheckNo	  */
	public void setCheckNo (String CheckNo);

	/** Get CheckNo	  */
	public String getCheckNo();

    /** Column name City */
    public static final String COLUMNNAME_City = "City";

	/** Set City.
	  * Identifies a City
	  */
	public void setCity (String City);

	/** Get City.
	  * Identifies a City
	  */
	public String getCity();

    /** Column name CodePlaza */
    public static final String COLUMNNAME_CodePlaza = "CodePlaza";

	/** Set CodePlaza	  */
	public void setCodePlaza (String CodePlaza);

	/** Get CodePlaza	  */
	public String getCodePlaza();

    /** Column name CommerceCode */
    public static final String COLUMNNAME_CommerceCode = "CommerceCode";

	/** Set CommerceCode	  */
	public void setCommerceCode (String CommerceCode);

	/** Get CommerceCode	  */
	public String getCommerceCode();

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

    /** Column name DiscountName */
    public static final String COLUMNNAME_DiscountName = "DiscountName";

	/** Set DiscountName	  */
	public void setDiscountName (String DiscountName);

	/** Get DiscountName	  */
	public String getDiscountName();

    /** Column name EMail */
    public static final String COLUMNNAME_EMail = "EMail";

	/** Set EMail Address.
	  * Electronic Mail Address
	  */
	public void setEMail (String EMail);

	/** Get EMail Address.
	  * Electronic Mail Address
	  */
	public String getEMail();

    /** Column name ExpirationDate */
    public static final String COLUMNNAME_ExpirationDate = "ExpirationDate";

	/** Set ExpirationDate	  */
	public void setExpirationDate (Timestamp ExpirationDate);

	/** Get ExpirationDate	  */
	public Timestamp getExpirationDate();

    /** Column name ExternalFolioSurplus */
    public static final String COLUMNNAME_ExternalFolioSurplus = "ExternalFolioSurplus";

	/** Set External Folio	  */
	public void setExternalFolioSurplus (String ExternalFolioSurplus);

	/** Get External Folio	  */
	public String getExternalFolioSurplus();

    /** Column name GenerateTicket */
    public static final String COLUMNNAME_GenerateTicket = "GenerateTicket";

	/** Set GenerateTicket	  */
	public void setGenerateTicket (boolean GenerateTicket);

	/** Get GenerateTicket	  */
	public boolean isGenerateTicket();

    /** Column name HIS_POSPaymentSummary_ID */
    public static final String COLUMNNAME_HIS_POSPaymentSummary_ID = "HIS_POSPaymentSummary_ID";

	/** Set HIS POSPayment  Summary	  */
	public void setHIS_POSPaymentSummary_ID (int HIS_POSPaymentSummary_ID);

	/** Get HIS POSPayment  Summary	  */
	public int getHIS_POSPaymentSummary_ID();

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

    /** Column name IsBonusPayment */
    public static final String COLUMNNAME_IsBonusPayment = "IsBonusPayment";

	/** Set Bonus Payment.
	  * Payment is a bonus payment
	  */
	public void setIsBonusPayment (boolean IsBonusPayment);

	/** Get Bonus Payment.
	  * Payment is a bonus payment
	  */
	public boolean isBonusPayment();

    /** Column name IsWebPayment */
    public static final String COLUMNNAME_IsWebPayment = "IsWebPayment";

	/** Set Web Payment.
	  * Payment is a web payment
	  */
	public void setIsWebPayment (boolean IsWebPayment);

	/** Get Web Payment.
	  * Payment is a web payment
	  */
	public boolean isWebPayment();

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

    /** Column name OperationNumber */
    public static final String COLUMNNAME_OperationNumber = "OperationNumber";

	/** Set Operation Number.
	  * The document number associated with this memo.
	  */
	public void setOperationNumber (String OperationNumber);

	/** Get Operation Number.
	  * The document number associated with this memo.
	  */
	public String getOperationNumber();

    /** Column name OrderLines */
    public static final String COLUMNNAME_OrderLines = "OrderLines";

	/** Set Order Lines	  */
	public void setOrderLines (String OrderLines);

	/** Get Order Lines	  */
	public String getOrderLines();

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

    /** Column name Phone */
    public static final String COLUMNNAME_Phone = "Phone";

	/** Set Phone.
	  * Identifies a telephone number
	  */
	public void setPhone (String Phone);

	/** Get Phone.
	  * Identifies a telephone number
	  */
	public String getPhone();

    /** Column name Quota */
    public static final String COLUMNNAME_Quota = "Quota";

	/** Set Quota.
	  * Profile Option
	  */
	public void setQuota (String Quota);

	/** Get Quota.
	  * Profile Option
	  */
	public String getQuota();

    /** Column name QuotaAmount */
    public static final String COLUMNNAME_QuotaAmount = "QuotaAmount";

	/** Set QuotaAmount	  */
	public void setQuotaAmount (BigDecimal QuotaAmount);

	/** Get QuotaAmount	  */
	public BigDecimal getQuotaAmount();

    /** Column name QuotaType */
    public static final String COLUMNNAME_QuotaType = "QuotaType";

	/** Set Quota Type	  */
	public void setQuotaType (String QuotaType);

	/** Get Quota Type	  */
	public String getQuotaType();

    /** Column name Region */
    public static final String COLUMNNAME_Region = "Region";

	/** Set Region.
	  * Identifies a geographical Region
	  */
	public void setRegion (String Region);

	/** Get Region.
	  * Identifies a geographical Region
	  */
	public String getRegion();

    /** Column name RouteNo */
    public static final String COLUMNNAME_RouteNo = "RouteNo";

	/** Set RouteNo	  */
	public void setRouteNo (String RouteNo);

	/** Get RouteNo	  */
	public String getRouteNo();

    /** Column name RUT */
    public static final String COLUMNNAME_RUT = "RUT";

	/** Set RUT	  */
	public void setRUT (String RUT);

	/** Get RUT	  */
	public String getRUT();

    /** Column name RUTInsurerImed */
    public static final String COLUMNNAME_RUTInsurerImed = "RUTInsurerImed";

	/** Set RUT	  */
	public void setRUTInsurerImed (String RUTInsurerImed);

	/** Get RUT	  */
	public String getRUTInsurerImed();

    /** Column name TenderType */
    public static final String COLUMNNAME_TenderType = "TenderType";

	/** Set Tender Type.
	  * Method of Payment
	  */
	public void setTenderType (String TenderType);

	/** Get Tender Type.
	  * Method of Payment
	  */
	public String getTenderType();

    /** Column name TerminalNumber */
    public static final String COLUMNNAME_TerminalNumber = "TerminalNumber";

	/** Set TerminalNumber	  */
	public void setTerminalNumber (String TerminalNumber);

	/** Get TerminalNumber	  */
	public String getTerminalNumber();

    /** Column name TransactionNumber */
    public static final String COLUMNNAME_TransactionNumber = "TransactionNumber";

	/** Set TransactionNumber	  */
	public void setTransactionNumber (String TransactionNumber);

	/** Get TransactionNumber	  */
	public String getTransactionNumber();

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

    /** Column name VoucherNumber */
    public static final String COLUMNNAME_VoucherNumber = "VoucherNumber";

	/** Set VoucherNumber	  */
	public void setVoucherNumber (String VoucherNumber);

	/** Get VoucherNumber	  */
	public String getVoucherNumber();
}
