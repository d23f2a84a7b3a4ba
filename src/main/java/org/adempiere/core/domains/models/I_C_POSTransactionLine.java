package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSTransactionLine
 */
public interface I_C_POSTransactionLine 
{

    /** TableName=C_POSTransactionLine */
    public static final String Table_Name = "C_POSTransactionLine";

    /** AD_Table_ID, looked up by table name */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Pairs the table ID with the table name. It is built once at interface initialization from
     * Table_ID above, and must stay below that field because an initializer may not read a field
     * declared after it.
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

    /** Column name C_AllocationHdr_ID */
    public static final String COLUMNNAME_C_AllocationHdr_ID = "C_AllocationHdr_ID";

	/** Set Allocation.
	  * Payment allocation master document
	  */
	public void setC_AllocationHdr_ID (int C_AllocationHdr_ID);

	/** Get Allocation.
	  * Payment allocation master document
	  */
	public int getC_AllocationHdr_ID();

	/**
	 * Allocation record for the ID that getC_AllocationHdr_ID() returns. A line can carry an
	 * allocation, an invoice and a payment reference at the same time, and this interface sets no
	 * rule among them.
	 */
	public I_C_AllocationHdr getC_AllocationHdr() throws RuntimeException;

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
	 * Invoice record for the ID that getC_Invoice_ID() returns. RuntimeException is unchecked, so
	 * callers are not forced to catch it.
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
	 * Payment record for the ID that getC_Payment_ID() returns. It is independent of the invoice
	 * and allocation references on the same line.
	 */
	public I_C_Payment getC_Payment() throws RuntimeException;

    /** Column name C_POSTransaction_ID */
    public static final String COLUMNNAME_C_POSTransaction_ID = "C_POSTransaction_ID";

	/** Set POS Transaction	  */
	public void setC_POSTransaction_ID (int C_POSTransaction_ID);

	/** Get POS Transaction	  */
	public int getC_POSTransaction_ID();

	/**
	 * Header transaction for the ID that getC_POSTransaction_ID() returns. A line is tied to its
	 * transaction only through this column, and IsVoided on the line is kept separately from
	 * IsVoided on the header.
	 */
	public I_C_POSTransaction getC_POSTransaction() throws RuntimeException;

    /** Column name C_POSTransactionLine_ID */
    public static final String COLUMNNAME_C_POSTransactionLine_ID = "C_POSTransactionLine_ID";

	/** Set POS Transaction Line	  */
	public void setC_POSTransactionLine_ID (int C_POSTransactionLine_ID);

	/** Get POS Transaction Line	  */
	public int getC_POSTransactionLine_ID();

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

    /** Column name IsVoided */
    public static final String COLUMNNAME_IsVoided = "IsVoided";

	/** Set Voided	  */
	public void setIsVoided (boolean IsVoided);

	/** Get Voided	  */
	public boolean isVoided();

    /** Column name LineNetAmt */
    public static final String COLUMNNAME_LineNetAmt = "LineNetAmt";

	/** Set Line Amount.
	  * Line Extended Amount (Quantity * Actual Price) without Freight and Charges
	  */
	public void setLineNetAmt (BigDecimal LineNetAmt);

	/** Get Line Amount.
	  * Line Extended Amount (Quantity * Actual Price) without Freight and Charges
	  */
	public BigDecimal getLineNetAmt();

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
