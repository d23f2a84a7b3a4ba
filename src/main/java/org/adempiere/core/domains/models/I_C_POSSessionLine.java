package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSSessionLine
 */
public interface I_C_POSSessionLine 
{

    /** TableName=C_POSSessionLine */
    public static final String Table_Name = "C_POSSessionLine";

    /** AD_Table_ID, looked up by table name */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Pairs the table ID with the table name for callers that need both. It is built once, when
     * the interface is first initialized, from the Table_ID value looked up just above. It must
     * stay below Table_ID, because Java rejects an initializer that reads a field declared after
     * it. Both values are then fixed for the life of the loaded class, so a later change to the
     * table registry is not seen here.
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

    /** Column name C_Currency_ID */
    public static final String COLUMNNAME_C_Currency_ID = "C_Currency_ID";

	/** Set Currency.
	  * The Currency for this record
	  */
	public void setC_Currency_ID (int C_Currency_ID);

	/** Get Currency.
	  * The Currency for this record
	  */
	public int getC_Currency_ID();

	/**
	 * Object form of C_Currency_ID: the currency record for the ID that getC_Currency_ID()
	 * returns. RuntimeException is unchecked, so the throws clause does not force callers to catch
	 * anything. A caller that must handle a failed lookup has to catch it explicitly.
	 */
	public I_C_Currency getC_Currency() throws RuntimeException;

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
	 * Invoice record for the ID that getC_Invoice_ID() returns. The line holds its own invoice and
	 * payment references side by side. Nothing in this interface requires either one to be set, or
	 * ties one to the other.
	 */
	public I_C_Invoice getC_Invoice() throws RuntimeException;

    /** Column name C_Payment_ID */
    public static final String COLUMNNAME_C_Payment_ID = "C_Payment_ID";

	/** Set Payment.
	  * Payment identifier
	  */
	public void setC_Payment_ID (int C_Payment_ID);

	/** Get Payment.
	  * Payment identifier
	  */
	public int getC_Payment_ID();

	/**
	 * Payment record for the ID that getC_Payment_ID() returns. It is independent of
	 * getC_Invoice(): setting one does not change the other.
	 */
	public I_C_Payment getC_Payment() throws RuntimeException;

    /** Column name C_POSPaymentType_ID */
    public static final String COLUMNNAME_C_POSPaymentType_ID = "C_POSPaymentType_ID";

	/** Set POS Payment Type	  */
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID);

	/** Get POS Payment Type	  */
	public int getC_POSPaymentType_ID();

	/**
	 * POS payment type record for the ID that getC_POSPaymentType_ID() returns. The same
	 * unchecked-exception rule applies as for the other object getters.
	 */
	public I_C_POSPaymentType getC_POSPaymentType() throws RuntimeException;

    /** Column name C_POSSession_ID */
    public static final String COLUMNNAME_C_POSSession_ID = "C_POSSession_ID";

	/** Set POS Session	  */
	public void setC_POSSession_ID (int C_POSSession_ID);

	/** Get POS Session	  */
	public int getC_POSSession_ID();

	/**
	 * POS session record for the ID that getC_POSSession_ID() returns. Lines are linked to a
	 * session only through this ID column, so changing it moves the line to another session.
	 */
	public I_C_POSSession getC_POSSession() throws RuntimeException;

    /** Column name C_POSSessionLine_ID */
    public static final String COLUMNNAME_C_POSSessionLine_ID = "C_POSSessionLine_ID";

	/** Set C_POSSessionLine_ID	  */
	public void setC_POSSessionLine_ID (int C_POSSessionLine_ID);

	/** Get C_POSSessionLine_ID	  */
	public int getC_POSSessionLine_ID();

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

	/** Set Date From.
	  * Starting date for a range
	  */
	public void setDateFrom (Timestamp DateFrom);

	/** Get Date From.
	  * Starting date for a range
	  */
	public Timestamp getDateFrom();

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

    /** Column name EndDate */
    public static final String COLUMNNAME_EndDate = "EndDate";

	/** Set End date	  */
	public void setEndDate (Timestamp EndDate);

	/** Get End date	  */
	public Timestamp getEndDate();

    /** Column name EX_AmtCashier */
    public static final String COLUMNNAME_EX_AmtCashier = "EX_AmtCashier";

	/** Set Cashier Amount	  */
	public void setEX_AmtCashier (BigDecimal EX_AmtCashier);

	/** Get Cashier Amount	  */
	public BigDecimal getEX_AmtCashier();

    /** Column name EX_AmtRemainder */
    public static final String COLUMNNAME_EX_AmtRemainder = "EX_AmtRemainder";

	/** Set Remainder Amount	  */
	public void setEX_AmtRemainder (BigDecimal EX_AmtRemainder);

	/** Get Remainder Amount	  */
	public BigDecimal getEX_AmtRemainder();

    /** Column name EX_Motive */
    public static final String COLUMNNAME_EX_Motive = "EX_Motive";

	/** Set Motive	  */
	public void setEX_Motive (String EX_Motive);

	/** Get Motive	  */
	public String getEX_Motive();

    /** Column name EX_Qty */
    public static final String COLUMNNAME_EX_Qty = "EX_Qty";

	/** Set Quantity.
	  * Quantity
	  */
	public void setEX_Qty (BigDecimal EX_Qty);

	/** Get Quantity.
	  * Quantity
	  */
	public BigDecimal getEX_Qty();

    /** Column name EX_QtyCashier */
    public static final String COLUMNNAME_EX_QtyCashier = "EX_QtyCashier";

	/** Set Cashier Quantity	  */
	public void setEX_QtyCashier (BigDecimal EX_QtyCashier);

	/** Get Cashier Quantity	  */
	public BigDecimal getEX_QtyCashier();

    /** Column name EX_QtyRemainder */
    public static final String COLUMNNAME_EX_QtyRemainder = "EX_QtyRemainder";

	/** Set Remainder Quantity	  */
	public void setEX_QtyRemainder (BigDecimal EX_QtyRemainder);

	/** Get Remainder Quantity	  */
	public BigDecimal getEX_QtyRemainder();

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

    /** Column name Line */
    public static final String COLUMNNAME_Line = "Line";

	/** Set Line No.
	  * Unique line for this document
	  */
	public void setLine (int Line);

	/** Get Line No.
	  * Unique line for this document
	  */
	public int getLine();

    /** Column name LineTotalAmt */
    public static final String COLUMNNAME_LineTotalAmt = "LineTotalAmt";

	/** Set Line Total.
	  * Total line amount incl. Tax
	  */
	public void setLineTotalAmt (BigDecimal LineTotalAmt);

	/** Get Line Total.
	  * Total line amount incl. Tax
	  */
	public BigDecimal getLineTotalAmt();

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
