package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_InvoicedCalendar table. The date columns are
 * java.sql.Timestamp, which carries a time of day. If EndDate is stored at 00:00, a Timestamp of
 * 10:00 on that same day compares as after it, so range checks against EndDate must allow for the
 * time part. TaxAmt and TotalAmt are BigDecimal, so compare them with compareTo: equals treats 1.0
 * and 1.00 as different. Several columns are lowercase or mixed case (ex_button, documentnoref,
 * ex_emails), and their accessor names copy that case exactly.
 */
public interface I_EX_InvoicedCalendar 
{

    /** TableName=EX_InvoicedCalendar */
    public static final String Table_Name = "EX_InvoicedCalendar";

    /**
     * Resolved by a lookup at interface initialization, not at compile time. Merely reading
     * Table_Name, a constant, does not trigger it.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Depends on Table_ID. Interface fields initialize top to bottom, so this line cannot move
     * above that field.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * Only a getter is declared for the client, so it cannot be changed through this interface.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * The organization is a primitive int, so callers cannot pass null for it.
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * A primitive return, never null.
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
     * Returns the I_AD_User record for AD_User_ID. The throws clause names an unchecked type, so
     * callers compile without catching it.
     */
    public I_AD_User getAD_User() throws RuntimeException;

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

    /** Column name DateFrom */
    public static final String COLUMNNAME_DateFrom = "DateFrom";

    /** Set Start date.
	  * Starting date for a range
	  */
    public void setDateFrom (Timestamp DateFrom);

    /** Get Start date.
	  * Starting date for a range
	  */
    public Timestamp getDateFrom();

    /** Column name DateInvoiced */
    public static final String COLUMNNAME_DateInvoiced = "DateInvoiced";

    /** Set Invoice Date.
	  * Date printed on Invoice
	  */
    public void setDateInvoiced (Timestamp DateInvoiced);

    /** Get Invoice Date.
	  * Date printed on Invoice
	  */
    public Timestamp getDateInvoiced();

    /** Column name DateRef2 */
    public static final String COLUMNNAME_DateRef2 = "DateRef2";

    /** Set Reference Date2.
	  * Second Reference Date
	  */
    public void setDateRef2 (Timestamp DateRef2);

    /** Get Reference Date2.
	  * Second Reference Date
	  */
    public Timestamp getDateRef2();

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

    /** Column name DocTypeRef2 */
    public static final String COLUMNNAME_DocTypeRef2 = "DocTypeRef2";

    /** Set Ref. Document Type2.
	  * Document used to make a reference to generate an ARC
	  */
    public void setDocTypeRef2 (String DocTypeRef2);

    /** Get Ref. Document Type2.
	  * Document used to make a reference to generate an ARC
	  */
    public String getDocTypeRef2();

    /** Column name DocumentNo2 */
    public static final String COLUMNNAME_DocumentNo2 = "DocumentNo2";

    /** Set DocumentNo2.
	  * Second Document Number
	  */
    public void setDocumentNo2 (String DocumentNo2);

    /** Get DocumentNo2.
	  * Second Document Number
	  */
    public String getDocumentNo2();

    /** Column name documentnoref */
    public static final String COLUMNNAME_documentnoref = "documentnoref";

    /** Set Ref. Document No	  */
    public void setdocumentnoref (String documentnoref);

    /** Get Ref. Document No	  */
    public String getdocumentnoref();

    /** Column name EndDate */
    public static final String COLUMNNAME_EndDate = "EndDate";

    /** Set End Date.
	  * Last effective date (inclusive)
	  */
    public void setEndDate (Timestamp EndDate);

    /** Get End Date.
	  * Last effective date (inclusive)
	  */
    public Timestamp getEndDate();

    /** Column name EX_AdjustmentType_ID */
    public static final String COLUMNNAME_EX_AdjustmentType_ID = "EX_AdjustmentType_ID";

    /** Set EX_AdjustmentType	  */
    public void setEX_AdjustmentType_ID (int EX_AdjustmentType_ID);

    /** Get EX_AdjustmentType	  */
    public int getEX_AdjustmentType_ID();

    /**
     * Returns the I_EX_AdjustmentType record for EX_AdjustmentType_ID. Like the user getter, it
     * declares only an unchecked exception.
     */
    public I_EX_AdjustmentType getEX_AdjustmentType() throws RuntimeException;

    /** Column name ex_button */
    public static final String COLUMNNAME_ex_button = "ex_button";

    /** Set Boton EX_InvoicedCalendar.
	  * EX_InvoicedCalendar Botton
	  */
    public void setex_button (String ex_button);

    /** Get Boton EX_InvoicedCalendar.
	  * EX_InvoicedCalendar Botton
	  */
    public String getex_button();

    /** Column name ex_descriptionibonus */
    public static final String COLUMNNAME_ex_descriptionibonus = "ex_descriptionibonus";

    /** Set Descripcion	  */
    public void setex_descriptionibonus (String ex_descriptionibonus);

    /** Get Descripcion	  */
    public String getex_descriptionibonus();

    /** Column name ex_descriptioninvoice */
    public static final String COLUMNNAME_ex_descriptioninvoice = "ex_descriptioninvoice";

    /** Set Descripcion
	  * insertar una descripcion
	  */
    public void setex_descriptioninvoice (String ex_descriptioninvoice);

    /** Get Descripcion
	  * insertar una descripcion
	  */
    public String getex_descriptioninvoice();

    /** Column name EX_DoctypeRef */
    public static final String COLUMNNAME_EX_DoctypeRef = "EX_DoctypeRef";

    /** Set Document Type Ref
	  * Document used to make a reference to generate an ARC
	  */
    public void setEX_DoctypeRef (String EX_DoctypeRef);

    /** Get Document Type Ref
	  * Document used to make a reference to generate an ARC
	  */
    public String getEX_DoctypeRef();

    /** Column name ex_emails */
    public static final String COLUMNNAME_ex_emails = "ex_emails";

    /** Set Emails	  */
    public void setex_emails (String ex_emails);

    /** Get Emails	  */
    public String getex_emails();

    /** Column name EX_InvoicedCalendar_ID */
    public static final String COLUMNNAME_EX_InvoicedCalendar_ID = "EX_InvoicedCalendar_ID";

    /** Set EX_InvoicedCalendar	  */
    public void setEX_InvoicedCalendar_ID (int EX_InvoicedCalendar_ID);

    /** Get EX_InvoicedCalendar	  */
    public int getEX_InvoicedCalendar_ID();

    /** Column name EX_Status */
    public static final String COLUMNNAME_EX_Status = "EX_Status";

    /** Set Status	  */
    public void setEX_Status (String EX_Status);

    /** Get Status	  */
    public String getEX_Status();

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

    /** Column name IsApproved */
    public static final String COLUMNNAME_IsApproved = "IsApproved";

    /** Set Approved.
	  * Indicates if this document requires approval
	  */
    public void setIsApproved (boolean IsApproved);

    /** Get Approved.
	  * Indicates if this document requires approval
	  */
    public boolean isApproved();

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

    /** Column name Processing */
    public static final String COLUMNNAME_Processing = "Processing";

    /** Set Process Now	  */
    public void setProcessing (boolean Processing);

    /** Get Process Now	  */
    public boolean isProcessing();

    /** Column name TaxAmt */
    public static final String COLUMNNAME_TaxAmt = "TaxAmt";

    /** Set Tax Amount.
	  * Tax Amount for a document
	  */
    public void setTaxAmt (BigDecimal TaxAmt);

    /** Get Tax Amount.
	  * Tax Amount for a document
	  */
    public BigDecimal getTaxAmt();

    /** Column name TotalAmt */
    public static final String COLUMNNAME_TotalAmt = "TotalAmt";

    /** Set Total.
	  * Total Amount
	  */
    public void setTotalAmt (BigDecimal TotalAmt);

    /** Get Total.
	  * Total Amount
	  */
    public BigDecimal getTotalAmt();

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
