package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Model interface for table HIS_MatchInvoice */
@SuppressWarnings("all")
public interface I_HIS_MatchInvoice 
{

    /** TableName=HIS_MatchInvoice */
    public static final String Table_Name = "HIS_MatchInvoice";

    /**
     * Not a compile-time constant, so MTable.getTable_ID runs when this interface is first
     * initialized. A read of Table_Name alone is inlined and does not start that lookup.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Built once from the Table_ID value present at initialization. It must stay below Table_ID
     * because initializers run in text order.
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

    /** Column name Amount */
    public static final String COLUMNNAME_Amount = "Amount";

	/** Set Amount.
	  * Amount in a defined currency
	  */
	public void setAmount (BigDecimal Amount);

	/** Get Amount.
	  * Amount in a defined currency
	  */
	public BigDecimal getAmount();

    /** Column name BonusInvoice_ID */
    public static final String COLUMNNAME_BonusInvoice_ID = "BonusInvoice_ID";

	/** Set BonusInvoice	  */
	public void setBonusInvoice_ID (int BonusInvoice_ID);

	/** Get BonusInvoice	  */
	public int getBonusInvoice_ID();

	/**
	 * BonusInvoice, FinancerInvoice and ReturnInvoice all resolve to I_C_Invoice. Only the column
	 * tells them apart, so writes by name must use the matching COLUMNNAME constant.
	 */
	public I_C_Invoice getBonusInvoice() throws RuntimeException;

    /** Column name C_DocType_ID */
    public static final String COLUMNNAME_C_DocType_ID = "C_DocType_ID";

	/** Set Document Type.
	  * Document type or rules
	  */
	public void setC_DocType_ID (int C_DocType_ID);

	/** Get Document Type.
	  * Document type or rules
	  */
	public int getC_DocType_ID();

	/**
	 * Document type record behind C_DocType_ID. The throws clause names an unchecked type.
	 */
	public I_C_DocType getC_DocType() throws RuntimeException;

    /** Column name C_Tax_ID */
    public static final String COLUMNNAME_C_Tax_ID = "C_Tax_ID";

	/** Set Tax.
	  * Tax identifier
	  */
	public void setC_Tax_ID (int C_Tax_ID);

	/** Get Tax.
	  * Tax identifier
	  */
	public int getC_Tax_ID();

	/**
	 * Tax record behind C_Tax_ID. TaxAmt and TaxBaseAmt are held in their own columns on this row.
	 */
	public I_C_Tax getC_Tax() throws RuntimeException;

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

    /** Column name FinancerInvoice_ID */
    public static final String COLUMNNAME_FinancerInvoice_ID = "FinancerInvoice_ID";

	/** Set Financer Invoice	  */
	public void setFinancerInvoice_ID (int FinancerInvoice_ID);

	/** Get Financer Invoice	  */
	public int getFinancerInvoice_ID();

	/**
	 * Financer-side invoice of the match. It has the same record type as the bonus and return
	 * invoices and differs only by column.
	 */
	public I_C_Invoice getFinancerInvoice() throws RuntimeException;

    /** Column name HIS_MatchInvoice_ID */
    public static final String COLUMNNAME_HIS_MatchInvoice_ID = "HIS_MatchInvoice_ID";

	/** Set HIS_MatchInvoice.
	  * HIS_MatchInvoice
	  */
	public void setHIS_MatchInvoice_ID (int HIS_MatchInvoice_ID);

	/** Get HIS_MatchInvoice.
	  * HIS_MatchInvoice
	  */
	public int getHIS_MatchInvoice_ID();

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

	/** Set Void.
	  * Invoice Voided
	  */
	public void setIsVoided (boolean IsVoided);

	/** Get Void.
	  * Invoice Voided
	  */
	public boolean isVoided();

    /** Column name ReturnInvoice_ID */
    public static final String COLUMNNAME_ReturnInvoice_ID = "ReturnInvoice_ID";

	/** Set ReturnInvoice	  */
	public void setReturnInvoice_ID (int ReturnInvoice_ID);

	/** Get ReturnInvoice	  */
	public int getReturnInvoice_ID();

	/**
	 * Invoice record behind ReturnInvoice_ID. It is the third invoice reference on this row.
	 */
	public I_C_Invoice getReturnInvoice() throws RuntimeException;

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

    /** Column name TaxBaseAmt */
    public static final String COLUMNNAME_TaxBaseAmt = "TaxBaseAmt";

	/** Set TaxBaseAmt.
	  * Base for calculating the tax amount
	  */
	public void setTaxBaseAmt (BigDecimal TaxBaseAmt);

	/** Get TaxBaseAmt.
	  * Base for calculating the tax amount
	  */
	public BigDecimal getTaxBaseAmt();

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
