package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column contract for HIS_LastInvFinancier, which holds a DocumentNo and an AD_Session_ID besides
 * its key. HIS_BonusAvailable_V refers to these rows through its HIS_LastInvFinancier_ID column.
 * Client and audit columns are read-only here.
 */
public interface I_HIS_LastInvFinancier 
{

    /** TableName=HIS_LastInvFinancier */
    public static final String Table_Name = "HIS_LastInvFinancier";

    /**
     * Looked up once from Table_Name when the interface first initializes. The value does not
     * change afterwards.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Declared after Table_ID since initializers run in textual order. It copies the resolved ID.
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

    /** Column name AD_Session_ID */
    public static final String COLUMNNAME_AD_Session_ID = "AD_Session_ID";

	/** Set Session.
	  * User Session Online or Web
	  */
	public void setAD_Session_ID (int AD_Session_ID);

	/** Get Session.
	  * User Session Online or Web
	  */
	public int getAD_Session_ID();

	/**
	 * Returns the session for AD_Session_ID. The throws clause is unchecked, so callers are not
	 * made to catch it.
	 */
	public I_AD_Session getAD_Session() throws RuntimeException;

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

    /** Column name DocumentNo */
    public static final String COLUMNNAME_DocumentNo = "DocumentNo";

	/** Set Document No	  */
	public void setDocumentNo (String DocumentNo);

	/** Get Document No	  */
	public String getDocumentNo();

    /** Column name HIS_LastInvFinancier_ID */
    public static final String COLUMNNAME_HIS_LastInvFinancier_ID = "HIS_LastInvFinancier_ID";

	/** Set Last Invoiced	  */
	public void setHIS_LastInvFinancier_ID (int HIS_LastInvFinancier_ID);

	/** Get Last Invoiced	  */
	public int getHIS_LastInvFinancier_ID();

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
