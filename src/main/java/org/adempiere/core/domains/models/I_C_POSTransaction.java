package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSTransaction
 */
public interface I_C_POSTransaction 
{

    /** TableName=C_POSTransaction */
    public static final String Table_Name = "C_POSTransaction";

    /** AD_Table_ID, looked up by table name */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Pairs the table ID with the table name. It is built once, at interface initialization, from
     * Table_ID above, and must stay below that field or the initializer will not compile. Later
     * changes to the table registry are not picked up after the class has loaded.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);

    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

	/** Get Tenant.
	  * Tenant for this installation.
	  */
	public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

	/** Set Organization.
	  * Organizational entity within tenant
	  */
	public void setAD_Org_ID (int AD_Org_ID);

	/** Get Organization.
	  * Organizational entity within tenant
	  */
	public int getAD_Org_ID();

    /** Column name AD_User_ID */
    public static final String COLUMNNAME_AD_User_ID = "AD_User_ID";

	/** Set User/Contact.
	  * User within the system - Internal or Business Partner Contact
	  */
	public void setAD_User_ID (int AD_User_ID);

	/** Get User/Contact.
	  * User within the system - Internal or Business Partner Contact
	  */
	public int getAD_User_ID();

	/**
	 * User record for the ID that getAD_User_ID() returns. This is separate from the business
	 * partner reference, and the interface does not require the user to belong to that partner.
	 */
	public I_AD_User getAD_User() throws RuntimeException;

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
	 * Business partner record for the ID that getC_BPartner_ID() returns. RuntimeException is
	 * unchecked, so callers are not made to handle it.
	 */
	public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_POSSession_ID */
    public static final String COLUMNNAME_C_POSSession_ID = "C_POSSession_ID";

	/** Set POS Session	  */
	public void setC_POSSession_ID (int C_POSSession_ID);

	/** Get POS Session	  */
	public int getC_POSSession_ID();

	/**
	 * POS session record for the ID that getC_POSSession_ID() returns. Transactions and session
	 * lines both point at C_POSSession through a column of the same name.
	 */
	public I_C_POSSession getC_POSSession() throws RuntimeException;

    /** Column name C_POSTransaction_ID */
    public static final String COLUMNNAME_C_POSTransaction_ID = "C_POSTransaction_ID";

	/** Set POS Transaction	  */
	public void setC_POSTransaction_ID (int C_POSTransaction_ID);

	/** Get POS Transaction	  */
	public int getC_POSTransaction_ID();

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

    /** Column name DateAcct */
    public static final String COLUMNNAME_DateAcct = "DateAcct";

	/** Set Account Date.
	  * Accounting Date
	  */
	public void setDateAcct (Timestamp DateAcct);

	/** Get Account Date.
	  * Accounting Date
	  */
	public Timestamp getDateAcct();

    /** Column name EX_Appointment */
    public static final String COLUMNNAME_EX_Appointment = "EX_Appointment";

	/** Set Appointment	  */
	public void setEX_Appointment (String EX_Appointment);

	/** Get Appointment	  */
	public String getEX_Appointment();

    /** Column name EX_IsPosted */
    public static final String COLUMNNAME_EX_IsPosted = "EX_IsPosted";

	/** Set Is Posted	  */
	public void setEX_IsPosted (boolean EX_IsPosted);

	/** Get Is Posted	  */
	public boolean isEX_IsPosted();

    /** Column name EX_IsReturnTrx */
    public static final String COLUMNNAME_EX_IsReturnTrx = "EX_IsReturnTrx";

	/** Set Return	  */
	public void setEX_IsReturnTrx (boolean EX_IsReturnTrx);

	/** Get Return	  */
	public boolean isEX_IsReturnTrx();

    /** Column name EX_POSTransactionType */
    public static final String COLUMNNAME_EX_POSTransactionType = "EX_POSTransactionType";

	/** Set POS Transaction Type	  */
	public void setEX_POSTransactionType (String EX_POSTransactionType);

	/** Get POS Transaction Type	  */
	public String getEX_POSTransactionType();

    /** Column name EX_RefNote_ID */
    public static final String COLUMNNAME_EX_RefNote_ID = "EX_RefNote_ID";

	/** Set Reference Note	  */
	public void setEX_RefNote_ID (int EX_RefNote_ID);

	/** Get Reference Note	  */
	public int getEX_RefNote_ID();

	/**
	 * Although the column is named EX_RefNote_ID, the referenced record is typed I_C_Invoice. The
	 * stored ID must therefore be a C_Invoice key, and callers get an invoice object back, not a
	 * note of some other kind.
	 */
	public I_C_Invoice getEX_RefNote() throws RuntimeException;

    /** Column name EX_RefPOSTransaction_ID */
    public static final String COLUMNNAME_EX_RefPOSTransaction_ID = "EX_RefPOSTransaction_ID";

	/** Set Reference POS Transaction	  */
	public void setEX_RefPOSTransaction_ID (int EX_RefPOSTransaction_ID);

	/** Get Reference POS Transaction	  */
	public int getEX_RefPOSTransaction_ID();

	/**
	 * Self-reference: the result is another row of this same C_POSTransaction table. Nothing in
	 * this interface stops a transaction from naming itself, or two transactions from naming each
	 * other, so code that follows the chain should guard against loops.
	 */
	public I_C_POSTransaction getEX_RefPOSTransaction() throws RuntimeException;

    /** Column name HIS_Episode_ID */
    public static final String COLUMNNAME_HIS_Episode_ID = "HIS_Episode_ID";

	/** Set Medical Encounter	  */
	public void setHIS_Episode_ID (int HIS_Episode_ID);

	/** Get Medical Encounter	  */
	public int getHIS_Episode_ID();

	/**
	 * Record typed I_HIS_Episode for the ID that getHIS_Episode_ID() returns. The column label and
	 * the type name differ; go by the type when resolving it.
	 */
	public I_HIS_Episode getHIS_Episode() throws RuntimeException;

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

    /** Column name IsBoxVirtual */
    public static final String COLUMNNAME_IsBoxVirtual = "IsBoxVirtual";

	/** Set Is Box Virtual	  */
	public void setIsBoxVirtual (boolean IsBoxVirtual);

	/** Get Is Box Virtual	  */
	public boolean isBoxVirtual();

    /** Column name IsVoided */
    public static final String COLUMNNAME_IsVoided = "IsVoided";

	/** Set Voided	  */
	public void setIsVoided (boolean IsVoided);

	/** Get Voided	  */
	public boolean isVoided();

    /** Column name IsWebPayment */
    public static final String COLUMNNAME_IsWebPayment = "IsWebPayment";

	/** Set Web Payment	  */
	public void setIsWebPayment (boolean IsWebPayment);

	/** Get Web Payment	  */
	public boolean isWebPayment();

    /** Column name PaymentStatus */
    public static final String COLUMNNAME_PaymentStatus = "PaymentStatus";

	/** Set Payment Status	  */
	public void setPaymentStatus (String PaymentStatus);

	/** Get Payment Status	  */
	public String getPaymentStatus();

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

    /** Column name Value */
    public static final String COLUMNNAME_Value = "Value";

	/** Set Search Key.
	  * Search key for the record in the format required - must be unique
	  */
	public void setValue (String Value);

	/** Get Search Key.
	  * Search key for the record in the format required - must be unique
	  */
	public String getValue();

    /** Column name VoidReason */
    public static final String COLUMNNAME_VoidReason = "VoidReason";

	/** Set Void Reason	  */
	public void setVoidReason (String VoidReason);

	/** Get Void Reason	  */
	public String getVoidReason();
}
