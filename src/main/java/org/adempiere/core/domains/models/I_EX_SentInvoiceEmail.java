package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column contract for the EX_SentInvoiceEmail table. Each COLUMNNAME_ constant must match the
 * database column spelling exactly. AD_Client_ID, Created, CreatedBy, Updated and UpdatedBy have
 * getters only, so this contract never lets a caller set them. Sender, receiver, CC and BCC are
 * plain strings, and no format is enforced here.
 */
public interface I_EX_SentInvoiceEmail 
{

    /** TableName=EX_SentInvoiceEmail */
    public static final String Table_Name = "EX_SentInvoiceEmail";

    /**
     * Resolved once, when the interface is first initialized, and fixed for as long as the class
     * stays loaded. Table_Name is a compile-time constant, so reading it alone does not trigger
     * this lookup. Reading Table_ID or Model does.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Must stay below Table_ID. Interface fields initialize in textual order, and this pair copies
     * the ID already resolved. Like every interface field it is implicitly public static final.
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
	 * Returns the invoice that C_Invoice_ID refers to. The throws clause names only an unchecked
	 * type, so callers are not forced to catch anything and no checked exception can come out of
	 * it.
	 */
	public I_C_Invoice getC_Invoice() throws RuntimeException;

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

    /** Column name EX_EmailBCC */
    public static final String COLUMNNAME_EX_EmailBCC = "EX_EmailBCC";

	/** Set Email BCC	  */
	public void setEX_EmailBCC (String EX_EmailBCC);

	/** Get Email BCC	  */
	public String getEX_EmailBCC();

    /** Column name EX_EmailCC */
    public static final String COLUMNNAME_EX_EmailCC = "EX_EmailCC";

	/** Set Email CC	  */
	public void setEX_EmailCC (String EX_EmailCC);

	/** Get Email CC	  */
	public String getEX_EmailCC();

    /** Column name EX_EmailReceiver */
    public static final String COLUMNNAME_EX_EmailReceiver = "EX_EmailReceiver";

	/** Set Email Receipt	  */
	public void setEX_EmailReceiver (String EX_EmailReceiver);

	/** Get Email Receipt	  */
	public String getEX_EmailReceiver();

    /** Column name EX_EmailSender */
    public static final String COLUMNNAME_EX_EmailSender = "EX_EmailSender";

	/** Set Email Sender	  */
	public void setEX_EmailSender (String EX_EmailSender);

	/** Get Email Sender	  */
	public String getEX_EmailSender();

    /** Column name EX_SentInvoiceEmail_ID */
    public static final String COLUMNNAME_EX_SentInvoiceEmail_ID = "EX_SentInvoiceEmail_ID";

	/** Set EX_SentInvoiceEmail_ID	  */
	public void setEX_SentInvoiceEmail_ID (int EX_SentInvoiceEmail_ID);

	/** Get EX_SentInvoiceEmail_ID	  */
	public int getEX_SentInvoiceEmail_ID();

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

    /** Column name ProcessingDate */
    public static final String COLUMNNAME_ProcessingDate = "ProcessingDate";

	/** Set Processing Date */
	public void setProcessingDate (Timestamp ProcessingDate);

	/** Get Processing Date */
	public Timestamp getProcessingDate();

    /** Column name Success */
    public static final String COLUMNNAME_Success = "Success";

	/** Set Success.
	  * Success
	  */
	public void setSuccess (boolean Success);

	/** Get Success.
	  * Success
	  */
	public boolean isSuccess();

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
