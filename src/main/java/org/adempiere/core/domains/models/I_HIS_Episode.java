package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column contract for HIS_Episode. HealthCenter and RefHealthCenter are plain strings rather than
 * IDs, so no lookup accessor exists for them. AdmissionDate and AdmissionHour are both Timestamp
 * with separate setters, and one does not update the other. PatientOrigin, ArrivalType,
 * ServiceType and ConsultationType are free strings here. Client and audit columns have getters
 * only.
 */
public interface I_HIS_Episode 
{

    /** TableName=HIS_Episode */
    public static final String Table_Name = "HIS_Episode";

    /**
     * Resolved from Table_Name once, at first initialization of the interface, and then fixed.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Must stay below Table_ID, because fields initialize in textual order and this copies the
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

    /** Column name AdministrativeMark */
    public static final String COLUMNNAME_AdministrativeMark = "AdministrativeMark";

	/** Set Administrative Mark	  */
	public void setAdministrativeMark (String AdministrativeMark);

	/** Get Administrative Mark	  */
	public String getAdministrativeMark();

    /** Column name AdmissionDate */
    public static final String COLUMNNAME_AdmissionDate = "AdmissionDate";

	/** Set Admission Date  */
	public void setAdmissionDate (Timestamp AdmissionDate);

	/** Get Admission Date  */
	public Timestamp getAdmissionDate();

    /** Column name AdmissionHour */
    public static final String COLUMNNAME_AdmissionHour = "AdmissionHour";

	/** Set Admission Hour.
	  * Admission Hour
	  */
	public void setAdmissionHour (Timestamp AdmissionHour);

	/** Get Admission Hour.
	  * Admission Hour
	  */
	public Timestamp getAdmissionHour();

    /** Column name ArrivalType */
    public static final String COLUMNNAME_ArrivalType = "ArrivalType";

	/** Set Arrival Type	  */
	public void setArrivalType (String ArrivalType);

	/** Get Arrival Type	  */
	public String getArrivalType();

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
	 * Returns the business partner for C_BPartner_ID. Only unchecked exceptions can escape.
	 */
	public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_POSDiscountSchema_ID */
    public static final String COLUMNNAME_C_POSDiscountSchema_ID = "C_POSDiscountSchema_ID";

	/** Set POS Discount Schema	  */
	public void setC_POSDiscountSchema_ID (int C_POSDiscountSchema_ID);

	/** Get POS Discount Schema	  */
	public int getC_POSDiscountSchema_ID();

	/**
	 * Returns the POS discount schema for C_POSDiscountSchema_ID. Only unchecked exceptions can
	 * escape.
	 */
	public I_C_POSDiscountSchema getC_POSDiscountSchema() throws RuntimeException;

    /** Column name Comments */
    public static final String COLUMNNAME_Comments = "Comments";

	/** Set Comment/Help.
	  * Comment or Hint
	  */
	public void setComments (String Comments);

	/** Get Comment/Help.
	  * Comment or Hint
	  */
	public String getComments();

    /** Column name ConsultationType */
    public static final String COLUMNNAME_ConsultationType = "ConsultationType";

	/** Set Consultation Type	  */
	public void setConsultationType (String ConsultationType);

	/** Get Consultation Type	  */
	public String getConsultationType();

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

    /** Column name HealthCenter */
    public static final String COLUMNNAME_HealthCenter = "HealthCenter";

	/** Set Health Center	  */
	public void setHealthCenter (String HealthCenter);

	/** Get Health Center	  */
	public String getHealthCenter();

    /** Column name HIS_Episode_ID */
    public static final String COLUMNNAME_HIS_Episode_ID = "HIS_Episode_ID";

	/** Set Episode	  */
	public void setHIS_Episode_ID (int HIS_Episode_ID);

	/** Get Episode	  */
	public int getHIS_Episode_ID();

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

    /** Column name IsEscape */
    public static final String COLUMNNAME_IsEscape = "IsEscape";

	/** Set Escape	  */
	public void setIsEscape (boolean IsEscape);

	/** Get Escape	  */
	public boolean isEscape();

    /** Column name LocationType */
    public static final String COLUMNNAME_LocationType = "LocationType";

	/** Set Location Type	  */
	public void setLocationType (String LocationType);

	/** Get Location Type	  */
	public String getLocationType();

    /** Column name M_PriceList_ID */
    public static final String COLUMNNAME_M_PriceList_ID = "M_PriceList_ID";

	/** Set Price List.
	  * Unique identifier of a Price List
	  */
	public void setM_PriceList_ID (int M_PriceList_ID);

	/** Get Price List.
	  * Unique identifier of a Price List
	  */
	public int getM_PriceList_ID();

	/**
	 * Returns the price list for M_PriceList_ID. This column and M_PriceList_Version_ID have
	 * separate setters, and nothing in this contract ties the version to the list, so set the two
	 * together.
	 */
	public I_M_PriceList getM_PriceList() throws RuntimeException;

    /** Column name M_PriceList_Version_ID */
    public static final String COLUMNNAME_M_PriceList_Version_ID = "M_PriceList_Version_ID";

	/** Set Price List Version.
	  * Identifies a unique instance of a Price List
	  */
	public void setM_PriceList_Version_ID (int M_PriceList_Version_ID);

	/** Get Price List Version.
	  * Identifies a unique instance of a Price List
	  */
	public int getM_PriceList_Version_ID();

	/**
	 * Returns the price list version for M_PriceList_Version_ID. Only unchecked exceptions can
	 * escape.
	 */
	public I_M_PriceList_Version getM_PriceList_Version() throws RuntimeException;

    /** Column name PatientOrigin */
    public static final String COLUMNNAME_PatientOrigin = "PatientOrigin";

	/** Set Patient Origin.
	  * Country of Patient Origin
	  */
	public void setPatientOrigin (String PatientOrigin);

	/** Get Patient Origin.
	  * Country of Patient Origin
	  */
	public String getPatientOrigin();

    /** Column name RefHealthCenter */
    public static final String COLUMNNAME_RefHealthCenter = "RefHealthCenter";

	/** Set Reference Health Center	  */
	public void setRefHealthCenter (String RefHealthCenter);

	/** Get Reference Health Center	  */
	public String getRefHealthCenter();

    /** Column name ServiceType */
    public static final String COLUMNNAME_ServiceType = "ServiceType";

	/** Set Service Type	  */
	public void setServiceType (String ServiceType);

	/** Get Service Type	  */
	public String getServiceType();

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
}
