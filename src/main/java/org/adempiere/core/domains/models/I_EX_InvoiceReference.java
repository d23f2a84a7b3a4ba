package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_InvoiceReference table. Each COLUMNNAME_ value is a
 * plain string with no compile-time link to the schema, so a typo only shows up at run time.
 * DocumentNo and EX_DocType are Strings, so a number with leading zeros such as 00123 keeps them.
 */
public interface I_EX_InvoiceReference 
{

    /** TableName=EX_InvoiceReference */
    public static final String Table_Name = "EX_InvoiceReference";

    /**
     * Set once by a lookup when the interface is initialized. It is not a compile-time constant,
     * so it cannot be used as a switch label.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Built from Table_ID and must stay below it, because interface fields initialize in textual
     * order.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * Read-only here: no client setter is declared.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * Primitive int parameter, so null is not a possible organization value.
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * Never null, because the return type is primitive.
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
     * Returns the I_C_Invoice record for C_Invoice_ID. The throws clause names an unchecked type
     * that callers may leave unhandled.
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

    /** Column name DocumentNo */
    public static final String COLUMNNAME_DocumentNo = "DocumentNo";

    /** Set Document No.
	  * Document sequence number of the document
	  */
    public void setDocumentNo (String DocumentNo);

    /** Get Document No.
	  * Document sequence number of the document
	  */
    public String getDocumentNo();

    /** Column name EX_DocType */
    public static final String COLUMNNAME_EX_DocType = "EX_DocType";

    /** Set Document type	  */
    public void setEX_DocType (String EX_DocType);

    /** Get Document type	  */
    public String getEX_DocType();

    /** Column name EX_InvoiceReference_ID */
    public static final String COLUMNNAME_EX_InvoiceReference_ID = "EX_InvoiceReference_ID";

    /** Set EX_InvoiceReference	  */
    public void setEX_InvoiceReference_ID (int EX_InvoiceReference_ID);

    /** Get EX_InvoiceReference	  */
    public int getEX_InvoiceReference_ID();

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
