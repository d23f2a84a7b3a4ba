package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_KeyManager table. WaitTime is an int of seconds, so 90
 * means one and a half minutes; a value in milliseconds would be read as a thousand times too
 * long. IsDue has the getter isDue(), not isIsDue(), so search by that name when tracing uses.
 */
public interface I_EX_KeyManager 
{

    /** TableName=EX_KeyManager */
    public static final String Table_Name = "EX_KeyManager";

    /**
     * Looked up once when the interface is initialized. Since it is not a compile-time constant,
     * it cannot serve as a switch case label.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Uses Table_ID, which must already be initialized, so this line stays below that field.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * No setter exists here for the client; it is read-only through this interface.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * An int parameter, so null cannot stand for "no organization".
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * Primitive return, never null.
     */
    public int getAD_Org_ID();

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

    /** Column name Description */
    public static final String COLUMNNAME_Description = "Description";

    /** Set Description.
	  * Optional short description of the record
	  */
    public void setDescription (String Description);

    /** Get Description.
	  * Optional short description of the record
	  */
    public String getDescription();

    /** Column name EX_KeyManager_ID */
    public static final String COLUMNNAME_EX_KeyManager_ID = "EX_KeyManager_ID";

    /** Set EX_KeyManager_ID	  */
    public void setEX_KeyManager_ID (int EX_KeyManager_ID);

    /** Get EX_KeyManager_ID	  */
    public int getEX_KeyManager_ID();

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

    /** Column name IsDue */
    public static final String COLUMNNAME_IsDue = "IsDue";

    /** Set Vencido.
	  * referencia de vencimiento de la clave
	  */
    public void setIsDue (boolean IsDue);

    /** Get Vencido.
	  * referencia de vencimiento de la clave
	  */
    public boolean isDue();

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

    /** Column name RenewalDate */
    public static final String COLUMNNAME_RenewalDate = "RenewalDate";

    /** Set Renewal Date.
	  * Renewal Date
	  */
    public void setRenewalDate (Timestamp RenewalDate);

    /** Get Renewal Date.
	  * Renewal Date
	  */
    public Timestamp getRenewalDate();

    /** Column name Supervisor_ID */
    public static final String COLUMNNAME_Supervisor_ID = "Supervisor_ID";

    /** Set Supervisor.
	  * Supervisor for this user/organization - used for escalation and approval
	  */
    public void setSupervisor_ID (int Supervisor_ID);

    /** Get Supervisor.
	  * Supervisor for this user/organization - used for escalation and approval
	  */
    public int getSupervisor_ID();

    /**
     * Supervisor_ID refers to a user record: this returns an I_AD_User, not a separate supervisor
     * type. The declared exception is unchecked.
     */
    public I_AD_User getSupervisor() throws RuntimeException;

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

    /** Column name UserPIN */
    public static final String COLUMNNAME_UserPIN = "UserPIN";

    /** Set Electronic PIN.
	  * Electronic PIN - alphanumeric
	  */
    public void setUserPIN (String UserPIN);

    /** Get Electronic PIN.
	  * Electronic PIN - alphanumeric
	  */
    public String getUserPIN();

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

    /** Column name WaitTime */
    public static final String COLUMNNAME_WaitTime = "WaitTime";

    /** Set Wait Time (secs.)
	  * Time to wait until the action is started
	  */
    public void setWaitTime (int WaitTime);

    /** Get Wait Time (secs.)
	  * Time to wait until the action is started
	  */
    public int getWaitTime();
}
