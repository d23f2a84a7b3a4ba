package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_SII_Sequence table. StartNo, CurrentNext and EndNo are
 * int. Values above 2147483647 cannot be stored, and adding 1 to CurrentNext at that limit wraps
 * to -2147483648 in Java. HealthCareType is a String, so its accepted values are not enforced by
 * this type.
 */
public interface I_EX_SII_Sequence 
{

    /** TableName=EX_SII_Sequence */
    public static final String Table_Name = "EX_SII_Sequence";

    /**
     * Computed by a lookup at interface initialization, not a compile-time constant. It therefore
     * cannot be a switch label.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Depends on Table_ID and must stay below it, because interface fields initialize top to
     * bottom.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * Read-only: no client setter is declared here.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * A primitive int, so null is not possible for the organization.
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * Primitive return, never null.
     */
    public int getAD_Org_ID();

    /** Column name C_DocType_ID */
    public static final String COLUMNNAME_C_DocType_ID = "C_DocType_ID";

    /** Set Document type.
	  * Document type or rules
	  */
    public void setC_DocType_ID (int C_DocType_ID);

    /** Get Document type.
	  * Document type or rules
	  */
    public int getC_DocType_ID();

    /**
     * Returns the I_C_DocType record for C_DocType_ID. The throws clause names an unchecked type,
     * so callers compile without handling it.
     */
    public I_C_DocType getC_DocType() throws RuntimeException;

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

    /** Column name CurrentNext */
    public static final String COLUMNNAME_CurrentNext = "CurrentNext";

    /** Set Next No.
	  * Next sequence or document no
	  */
    public void setCurrentNext (int CurrentNext);

    /** Get Next No.
	  * Next sequence or document no
	  */
    public int getCurrentNext();

    /** Column name EndNo */
    public static final String COLUMNNAME_EndNo = "EndNo";

    /** Set End No.
	  * Ending document sequence no
	  */
    public void setEndNo (int EndNo);

    /** Get End No.
	  * Ending document sequence no
	  */
    public int getEndNo();

    /** Column name EX_SII_Sequence_ID */
    public static final String COLUMNNAME_EX_SII_Sequence_ID = "EX_SII_Sequence_ID";

    /** Set EX_SII_Sequence	  */
    public void setEX_SII_Sequence_ID (int EX_SII_Sequence_ID);

    /** Get EX_SII_Sequence	  */
    public int getEX_SII_Sequence_ID();

    /** Column name HealthCareType */
    public static final String COLUMNNAME_HealthCareType = "HealthCareType";

    /** Set Health Care Type	  */
    public void setHealthCareType (String HealthCareType);

    /** Get Health Care Type	  */
    public String getHealthCareType();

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

    /** Column name StartNo */
    public static final String COLUMNNAME_StartNo = "StartNo";

    /** Set Star No.
	  * Starting number/position
	  */
    public void setStartNo (int StartNo);

    /** Get Star No.
	  * Starting number/position
	  */
    public int getStartNo();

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
