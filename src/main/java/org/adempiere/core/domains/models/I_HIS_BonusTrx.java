package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column contract for HIS_BonusTrx. IsError, Success and Processed are independent flags with
 * separate setters, so nothing here stops a row from being marked both an error and a success;
 * keep them consistent when writing. ErrorMsg and TextMsg are separate text columns. AuditId and
 * TrxId are strings, not numeric keys.
 */
public interface I_HIS_BonusTrx 
{

    /** TableName=HIS_BonusTrx */
    public static final String Table_Name = "HIS_BonusTrx";

    /**
     * Resolved once from Table_Name when the interface is first initialized, then fixed.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Stays below Table_ID because interface fields initialize in order and this copies the
     * resolved ID.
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

    /** Column name AuditId */
    public static final String COLUMNNAME_AuditId = "AuditId";

	/** Set AuditId	  */
	public void setAuditId (String AuditId);

	/** Get AuditId	  */
	public String getAuditId();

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
	 * Returns the business partner for C_BPartner_ID. The clause is unchecked, so callers are not
	 * made to catch it.
	 */
	public I_C_BPartner getC_BPartner() throws RuntimeException;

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

    /** Column name ErrorMsg */
    public static final String COLUMNNAME_ErrorMsg = "ErrorMsg";

	/** Set ErrorMsg	  */
	public void setErrorMsg (String ErrorMsg);

	/** Get ErrorMsg	  */
	public String getErrorMsg();

    /** Column name HIS_BonusTrx_ID */
    public static final String COLUMNNAME_HIS_BonusTrx_ID = "HIS_BonusTrx_ID";

	/** Set Bonus Trx	  */
	public void setHIS_BonusTrx_ID (int HIS_BonusTrx_ID);

	/** Get Bonus Trx	  */
	public int getHIS_BonusTrx_ID();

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

    /** Column name IsError */
    public static final String COLUMNNAME_IsError = "IsError";

	/** Set IsError	  */
	public void setIsError (boolean IsError);

	/** Get IsError	  */
	public boolean isError();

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

    /** Column name TextMsg */
    public static final String COLUMNNAME_TextMsg = "TextMsg";

	/** Set TestMsg	  */
	public void setTextMsg (String TextMsg);

	/** Get TestMsg	  */
	public String getTextMsg();

    /** Column name TrxId */
    public static final String COLUMNNAME_TrxId = "TrxId";

	/** Set TrxId	  */
	public void setTrxId (String TrxId);

	/** Get TrxId	  */
	public String getTrxId();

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
