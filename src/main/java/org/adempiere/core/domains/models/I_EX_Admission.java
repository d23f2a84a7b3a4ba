package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for EX_Admission
 */
public interface I_EX_Admission 
{

    /** TableName=EX_Admission */
    public static final String Table_Name = "EX_Admission";

    /** AD_Table_ID, looked up by table name */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Pairs the table ID with the table name. It is built once at interface initialization from
     * Table_ID above and must stay below that field. The values do not change while the class is
     * loaded.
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

    /** Column name Address1 */
    public static final String COLUMNNAME_Address1 = "Address1";

	/** Set Address 1.
	  * Address line 1 for this location
	  */
	public void setAddress1 (String Address1);

	/** Get Address 1.
	  * Address line 1 for this location
	  */
	public String getAddress1();

    /** Column name Address2 */
    public static final String COLUMNNAME_Address2 = "Address2";

	/** Set Address 2.
	  * Address line 2 for this location
	  */
	public void setAddress2 (String Address2);

	/** Get Address 2.
	  * Address line 2 for this location
	  */
	public String getAddress2();

    /** Column name Address3 */
    public static final String COLUMNNAME_Address3 = "Address3";

	/** Set Address 3.
	  * Address Line 3 for the location
	  */
	public void setAddress3 (String Address3);

	/** Get Address 3.
	  * Address Line 3 for the location
	  */
	public String getAddress3();

    /** Column name Age */
    public static final String COLUMNNAME_Age = "Age";

	/** Set Age.
	  * Age
	  */
	public void setAge (int Age);

	/** Get Age.
	  * Age
	  */
	public int getAge();

    /** Column name BirthCountry_ID */
    public static final String COLUMNNAME_BirthCountry_ID = "BirthCountry_ID";

	/** Set Birth Country.
	  * Birth Country 
	  */
	public void setBirthCountry_ID (int BirthCountry_ID);

	/** Get Birth Country.
	  * Birth Country 
	  */
	public int getBirthCountry_ID();

	/**
	 * Country record for BirthCountry_ID. Nationality_ID also resolves to C_Country, so the two
	 * columns share a type and the compiler will not catch them being swapped.
	 */
	public I_C_Country getBirthCountry() throws RuntimeException;

    /** Column name Birthday */
    public static final String COLUMNNAME_Birthday = "Birthday";

	/** Set Birthday.
	  * Birthday or Anniversary day
	  */
	public void setBirthday (Timestamp Birthday);

	/** Get Birthday.
	  * Birthday or Anniversary day
	  */
	public Timestamp getBirthday();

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
	 * Business partner for C_BPartner_ID. This table holds three partner references: this one,
	 * EX_PayorBP_ID and EX_RefPayorBP_ID. All three return I_C_BPartner, so a mix-up between them
	 * is not a type error.
	 */
	public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_City_ID */
    public static final String COLUMNNAME_C_City_ID = "C_City_ID";

	/** Set City.
	  * Identifies a City
	  */
	public void setC_City_ID (int C_City_ID);

	/** Get City.
	  * Identifies a City
	  */
	public int getC_City_ID();

	/**
	 * City record for C_City_ID. The interface sets no rule tying it to C_Region_ID or to the
	 * free-text Address1 to Address3 fields, so these can disagree.
	 */
	public I_C_City getC_City() throws RuntimeException;

    /** Column name C_Opportunity_ID */
    public static final String COLUMNNAME_C_Opportunity_ID = "C_Opportunity_ID";

	/** Set Sales Opportunity	  */
	public void setC_Opportunity_ID (int C_Opportunity_ID);

	/** Get Sales Opportunity	  */
	public int getC_Opportunity_ID();

	/**
	 * Opportunity record for C_Opportunity_ID. EX_RefPayor_ID resolves to the same C_Opportunity
	 * table through a separate column.
	 */
	public I_C_Opportunity getC_Opportunity() throws RuntimeException;

    /** Column name C_Region_ID */
    public static final String COLUMNNAME_C_Region_ID = "C_Region_ID";

	/** Set Region.
	  * Identifies a geographical Region
	  */
	public void setC_Region_ID (int C_Region_ID);

	/** Get Region.
	  * Identifies a geographical Region
	  */
	public int getC_Region_ID();

	/**
	 * Region record for C_Region_ID. It is kept apart from C_City_ID, and nothing here keeps the
	 * two consistent.
	 */
	public I_C_Region getC_Region() throws RuntimeException;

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

    /** Column name EX_AdministrativeMark */
    public static final String COLUMNNAME_EX_AdministrativeMark = "EX_AdministrativeMark";

	/** Set Administrative Mark	  */
	public void setEX_AdministrativeMark (String EX_AdministrativeMark);

	/** Get Administrative Mark	  */
	public String getEX_AdministrativeMark();

    /** Column name EX_Admission_ID */
    public static final String COLUMNNAME_EX_Admission_ID = "EX_Admission_ID";

	/** Set Admission	  */
	public void setEX_Admission_ID (int EX_Admission_ID);

	/** Get Admission	  */
	public int getEX_Admission_ID();

    /** Column name EX_AdmissionDate */
    public static final String COLUMNNAME_EX_AdmissionDate = "EX_AdmissionDate";

	/** Set Admission Date	  */
	public void setEX_AdmissionDate (Timestamp EX_AdmissionDate);

	/** Get Admission Date	  */
	public Timestamp getEX_AdmissionDate();

    /** Column name EX_AdmissionHour */
    public static final String COLUMNNAME_EX_AdmissionHour = "EX_AdmissionHour";

	/** Set Admission Hour	  */
	public void setEX_AdmissionHour (Timestamp EX_AdmissionHour);

	/** Get Admission Hour	  */
	public Timestamp getEX_AdmissionHour();

    /** Column name EX_AdmissionType */
    public static final String COLUMNNAME_EX_AdmissionType = "EX_AdmissionType";

	/** Set Admission Type	  */
	public void setEX_AdmissionType (String EX_AdmissionType);

	/** Get Admission Type	  */
	public String getEX_AdmissionType();

    /** Column name EX_ArrivalType */
    public static final String COLUMNNAME_EX_ArrivalType = "EX_ArrivalType";

	/** Set Arrival Type	  */
	public void setEX_ArrivalType (String EX_ArrivalType);

	/** Get Arrival Type	  */
	public String getEX_ArrivalType();

    /** Column name EX_ConsultationType */
    public static final String COLUMNNAME_EX_ConsultationType = "EX_ConsultationType";

	/** Set Consultation Type	  */
	public void setEX_ConsultationType (String EX_ConsultationType);

	/** Get Consultation Type	  */
	public String getEX_ConsultationType();

    /** Column name EX_EstimatedAge */
    public static final String COLUMNNAME_EX_EstimatedAge = "EX_EstimatedAge";

	/** Set Estimated Age	  */
	public void setEX_EstimatedAge (boolean EX_EstimatedAge);

	/** Get Estimated Age	  */
	public boolean isEX_EstimatedAge();

    /** Column name EX_ForeignIDDocNumber */
    public static final String COLUMNNAME_EX_ForeignIDDocNumber = "EX_ForeignIDDocNumber";

	/** Set Foreign ID or Document Number	  */
	public void setEX_ForeignIDDocNumber (String EX_ForeignIDDocNumber);

	/** Get Foreign ID or Document Number	  */
	public String getEX_ForeignIDDocNumber();

    /** Column name EX_GenderIdentity */
    public static final String COLUMNNAME_EX_GenderIdentity = "EX_GenderIdentity";

	/** Set Gender Identity	  */
	public void setEX_GenderIdentity (String EX_GenderIdentity);

	/** Get Gender Identity	  */
	public String getEX_GenderIdentity();

    /** Column name EX_HasDisability */
    public static final String COLUMNNAME_EX_HasDisability = "EX_HasDisability";

	/** Set Has a Disability	  */
	public void setEX_HasDisability (boolean EX_HasDisability);

	/** Get Has a Disability	  */
	public boolean isEX_HasDisability();

    /** Column name EX_IdentificationType */
    public static final String COLUMNNAME_EX_IdentificationType = "EX_IdentificationType";

	/** Set Identification Document Type	  */
	public void setEX_IdentificationType (String EX_IdentificationType);

	/** Get Identification Document Type	  */
	public String getEX_IdentificationType();

    /** Column name EX_IsAfroNative */
    public static final String COLUMNNAME_EX_IsAfroNative = "EX_IsAfroNative";

	/** Set Afro or Native	  */
	public void setEX_IsAfroNative (boolean EX_IsAfroNative);

	/** Get Afro or Native	  */
	public boolean isEX_IsAfroNative();

    /** Column name EX_IsForeign */
    public static final String COLUMNNAME_EX_IsForeign = "EX_IsForeign";

	/** Set Foreign	  */
	public void setEX_IsForeign (boolean EX_IsForeign);

	/** Get Foreign	  */
	public boolean isEX_IsForeign();

    /** Column name EX_IsNative */
    public static final String COLUMNNAME_EX_IsNative = "EX_IsNative";

	/** Set Native	  */
	public void setEX_IsNative (boolean EX_IsNative);

	/** Get Native	  */
	public boolean isEX_IsNative();

    /** Column name EX_MaternalSurname */
    public static final String COLUMNNAME_EX_MaternalSurname = "EX_MaternalSurname";

	/** Set Maternal Surname	  */
	public void setEX_MaternalSurname (String EX_MaternalSurname);

	/** Get Maternal Surname	  */
	public String getEX_MaternalSurname();

    /** Column name EX_NativeCountry */
    public static final String COLUMNNAME_EX_NativeCountry = "EX_NativeCountry";

	/** Set Native Country	  */
	public void setEX_NativeCountry (String EX_NativeCountry);

	/** Get Native Country	  */
	public String getEX_NativeCountry();

    /** Column name EX_PaternalSurname */
    public static final String COLUMNNAME_EX_PaternalSurname = "EX_PaternalSurname";

	/** Set Paternal Surname	  */
	public void setEX_PaternalSurname (String EX_PaternalSurname);

	/** Get Paternal Surname	  */
	public String getEX_PaternalSurname();

    /** Column name EX_PatientOrigin */
    public static final String COLUMNNAME_EX_PatientOrigin = "EX_PatientOrigin";

	/** Set Patient Origin	  */
	public void setEX_PatientOrigin (String EX_PatientOrigin);

	/** Get Patient Origin	  */
	public String getEX_PatientOrigin();

    /** Column name EX_PatientType */
    public static final String COLUMNNAME_EX_PatientType = "EX_PatientType";

	/** Set Patient Type	  */
	public void setEX_PatientType (String EX_PatientType);

	/** Get Patient Type	  */
	public String getEX_PatientType();

    /** Column name EX_PayorBP_ID */
    public static final String COLUMNNAME_EX_PayorBP_ID = "EX_PayorBP_ID";

	/** Set Payor BPartner	  */
	public void setEX_PayorBP_ID (int EX_PayorBP_ID);

	/** Get Payor BPartner	  */
	public int getEX_PayorBP_ID();

	/**
	 * Business partner for EX_PayorBP_ID. It is a separate column from C_BPartner_ID and
	 * EX_RefPayorBP_ID, though all three share the same return type.
	 */
	public I_C_BPartner getEX_PayorBP() throws RuntimeException;

    /** Column name EX_Profession */
    public static final String COLUMNNAME_EX_Profession = "EX_Profession";

	/** Set Profession	  */
	public void setEX_Profession (String EX_Profession);

	/** Get Profession	  */
	public String getEX_Profession();

    /** Column name EX_RefPayor_ID */
    public static final String COLUMNNAME_EX_RefPayor_ID = "EX_RefPayor_ID";

	/** Set Referencing Payor	  */
	public void setEX_RefPayor_ID (int EX_RefPayor_ID);

	/** Get Referencing Payor	  */
	public int getEX_RefPayor_ID();

	/**
	 * Although the column is labelled a payor, the record is typed I_C_Opportunity. The stored ID
	 * must be a C_Opportunity key, not a business partner key; the partner form of this reference
	 * is EX_RefPayorBP_ID.
	 */
	public I_C_Opportunity getEX_RefPayor() throws RuntimeException;

    /** Column name EX_RefPayorBP_ID */
    public static final String COLUMNNAME_EX_RefPayorBP_ID = "EX_RefPayorBP_ID";

	/** Set Referencing Payor BPartner	  */
	public void setEX_RefPayorBP_ID (int EX_RefPayorBP_ID);

	/** Get Referencing Payor BPartner	  */
	public int getEX_RefPayorBP_ID();

	/**
	 * Business partner for EX_RefPayorBP_ID. It is the partner counterpart to getEX_RefPayor(),
	 * which returns an opportunity. Nothing in this interface makes the two point at related
	 * records.
	 */
	public I_C_BPartner getEX_RefPayorBP() throws RuntimeException;

    /** Column name EX_Religion */
    public static final String COLUMNNAME_EX_Religion = "EX_Religion";

	/** Set Religion	  */
	public void setEX_Religion (String EX_Religion);

	/** Get Religion	  */
	public String getEX_Religion();

    /** Column name EX_ServiceType */
    public static final String COLUMNNAME_EX_ServiceType = "EX_ServiceType";

	/** Set Service Type	  */
	public void setEX_ServiceType (String EX_ServiceType);

	/** Get Service Type	  */
	public String getEX_ServiceType();

    /** Column name EX_SocialName */
    public static final String COLUMNNAME_EX_SocialName = "EX_SocialName";

	/** Set Social Name	  */
	public void setEX_SocialName (String EX_SocialName);

	/** Get Social Name	  */
	public String getEX_SocialName();

    /** Column name EX_SocialNamePreferred */
    public static final String COLUMNNAME_EX_SocialNamePreferred = "EX_SocialNamePreferred";

	/** Set Use Social Name	  */
	public void setEX_SocialNamePreferred (boolean EX_SocialNamePreferred);

	/** Get Use Social Name	  */
	public boolean isEX_SocialNamePreferred();

    /** Column name EX_StudyLevel */
    public static final String COLUMNNAME_EX_StudyLevel = "EX_StudyLevel";

	/** Set Study Level	  */
	public void setEX_StudyLevel (String EX_StudyLevel);

	/** Get Study Level	  */
	public String getEX_StudyLevel();

    /** Column name EX_Subdivision_ID */
    public static final String COLUMNNAME_EX_Subdivision_ID = "EX_Subdivision_ID";

	/** Set Department.
	  * Name of the corporate department
	  */
	public void setEX_Subdivision_ID (int EX_Subdivision_ID);

	/** Get Department.
	  * Name of the corporate department
	  */
	public int getEX_Subdivision_ID();

	/**
	 * The column is labelled Department, but the record is typed I_EX_Subdivision. The stored ID
	 * must be a key of that table.
	 */
	public I_EX_Subdivision getEX_Subdivision() throws RuntimeException;

    /** Column name EX_WorkStatus */
    public static final String COLUMNNAME_EX_WorkStatus = "EX_WorkStatus";

	/** Set Work Status	  */
	public void setEX_WorkStatus (String EX_WorkStatus);

	/** Get Work Status	  */
	public String getEX_WorkStatus();

    /** Column name Gender */
    public static final String COLUMNNAME_Gender = "Gender";

	/** Set Gender.
	  * Gender
	  */
	public void setGender (String Gender);

	/** Get Gender.
	  * Gender
	  */
	public String getGender();

    /** Column name HealthCenter */
    public static final String COLUMNNAME_HealthCenter = "HealthCenter";

	/** Set Health Center	  */
	public void setHealthCenter (String HealthCenter);

	/** Get Health Center	  */
	public String getHealthCenter();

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

    /** Column name LineDescription */
    public static final String COLUMNNAME_LineDescription = "LineDescription";

	/** Set Line Description	  */
	public void setLineDescription (String LineDescription);

	/** Get Line Description	  */
	public String getLineDescription();

    /** Column name MaritalStatus */
    public static final String COLUMNNAME_MaritalStatus = "MaritalStatus";

	/** Set Marital Status	  */
	public void setMaritalStatus (String MaritalStatus);

	/** Get Marital Status	  */
	public String getMaritalStatus();

    /** Column name MobilePhone */
    public static final String COLUMNNAME_MobilePhone = "MobilePhone";

	/** Set Mobile Phone.
	  * Indicates the Mobile Phone Number
	  */
	public void setMobilePhone (String MobilePhone);

	/** Get Mobile Phone.
	  * Indicates the Mobile Phone Number
	  */
	public String getMobilePhone();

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

    /** Column name Nationality_ID */
    public static final String COLUMNNAME_Nationality_ID = "Nationality_ID";

	/** Set Nationality	  */
	public void setNationality_ID (int Nationality_ID);

	/** Get Nationality	  */
	public int getNationality_ID();

	/**
	 * Country record for Nationality_ID. It has the same type as getBirthCountry(), so take care
	 * not to read or set the wrong one of the pair.
	 */
	public I_C_Country getNationality() throws RuntimeException;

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

    /** Column name Phone2 */
    public static final String COLUMNNAME_Phone2 = "Phone2";

	/** Set Alternate Phone.
	  * Identifies an alternate telephone number.
	  */
	public void setPhone2 (String Phone2);

	/** Get Alternate Phone.
	  * Identifies an alternate telephone number.
	  */
	public String getPhone2();

    /** Column name RefHealthCenter */
    public static final String COLUMNNAME_RefHealthCenter = "RefHealthCenter";

	/** Set Referencing Health Center	  */
	public void setRefHealthCenter (String RefHealthCenter);

	/** Get Referencing Health Center	  */
	public String getRefHealthCenter();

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
