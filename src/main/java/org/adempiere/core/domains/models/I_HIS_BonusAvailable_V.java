package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column contract for HIS_BonusAvailable_V. Every money and quantity column (BonusAmt, Copayment,
 * ExemptAmt, InsuranceAmount, TaxAmount, TaxedAmt, Total, TotalLines, QtyLinesBonus) is
 * BigDecimal, so keep arithmetic in BigDecimal to avoid binary rounding. DateAcct is a Timestamp,
 * while Formatted_Dateacct is a separate String column, and setting one does not update the other.
 * Client and audit columns have no setters.
 */
public interface I_HIS_BonusAvailable_V 
{

    /** TableName=HIS_BonusAvailable_V */
    public static final String Table_Name = "HIS_BonusAvailable_V";

    /**
     * Looked up once from Table_Name at interface initialization and fixed afterwards.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Must follow Table_ID, because fields initialize in textual order and this copies the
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
	 * Returns the session row named by AD_Session_ID. Only unchecked exceptions can escape.
	 */
	public I_AD_Session getAD_Session() throws RuntimeException;

    /** Column name BonusAmt */
    public static final String COLUMNNAME_BonusAmt = "BonusAmt";

	/** Set BonusAmt	  */
	public void setBonusAmt (BigDecimal BonusAmt);

	/** Get BonusAmt	  */
	public BigDecimal getBonusAmt();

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
	 * Returns the document type for C_DocType_ID. Only unchecked exceptions can escape.
	 */
	public I_C_DocType getC_DocType() throws RuntimeException;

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
	 * Returns the invoice for C_Invoice_ID. This record also carries its own DocumentNo and
	 * DateAcct columns, which have their own setters here and are written separately from the
	 * invoice.
	 */
	public I_C_Invoice getC_Invoice() throws RuntimeException;

    /** Column name Copayment */
    public static final String COLUMNNAME_Copayment = "Copayment";

	/** Set Copayment	  */
	public void setCopayment (BigDecimal Copayment);

	/** Get Copayment	  */
	public BigDecimal getCopayment();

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

    /** Column name DocumentNo */
    public static final String COLUMNNAME_DocumentNo = "DocumentNo";

	/** Set Document No	  */
	public void setDocumentNo (String DocumentNo);

	/** Get Document No	  */
	public String getDocumentNo();

    /** Column name EpisodeValue */
    public static final String COLUMNNAME_EpisodeValue = "EpisodeValue";

	/** Set Episode	  */
	public void setEpisodeValue (String EpisodeValue);

	/** Get Episode	  */
	public String getEpisodeValue();

    /** Column name EX_BonusType */
    public static final String COLUMNNAME_EX_BonusType = "EX_BonusType";

	/** Set EX_BonusType	  */
	public void setEX_BonusType (String EX_BonusType);

	/** Get EX_BonusType	  */
	public String getEX_BonusType();

    /** Column name EX_BPartner_ID */
    public static final String COLUMNNAME_EX_BPartner_ID = "EX_BPartner_ID";

	/** Set Business Partner ID	  */
	public void setEX_BPartner_ID (int EX_BPartner_ID);

	/** Get Business Partner ID	  */
	public int getEX_BPartner_ID();

	/**
	 * The column name does not follow the C_BPartner_ID pattern even though the result is a
	 * business partner model. Refer to the column by COLUMNNAME_EX_BPartner_ID, not by the usual
	 * partner column name.
	 */
	public I_C_BPartner getEX_BPartner() throws RuntimeException;

    /** Column name ExemptAmt */
    public static final String COLUMNNAME_ExemptAmt = "ExemptAmt";

	/** Set Exempt Total	  */
	public void setExemptAmt (BigDecimal ExemptAmt);

	/** Get Exempt Total	  */
	public BigDecimal getExemptAmt();

    /** Column name Formatted_Dateacct */
    public static final String COLUMNNAME_Formatted_Dateacct = "Formatted_Dateacct";

	/** Set Formatted_Dateacct	  */
	public void setFormatted_Dateacct (String Formatted_Dateacct);

	/** Get Formatted_Dateacct	  */
	public String getFormatted_Dateacct();

    /** Column name HealthCenter */
    public static final String COLUMNNAME_HealthCenter = "HealthCenter";

	/** Set Center	  */
	public void setHealthCenter (String HealthCenter);

	/** Get Center	  */
	public String getHealthCenter();

    /** Column name HIS_BonusAvailable_V_ID */
    public static final String COLUMNNAME_HIS_BonusAvailable_V_ID = "HIS_BonusAvailable_V_ID";

	/** Set Bonus Available	  */
	public void setHIS_BonusAvailable_V_ID (int HIS_BonusAvailable_V_ID);

	/** Get Bonus Available	  */
	public int getHIS_BonusAvailable_V_ID();

    /** Column name HIS_LastInvFinancier_ID */
    public static final String COLUMNNAME_HIS_LastInvFinancier_ID = "HIS_LastInvFinancier_ID";

	/** Set Last Invoiced	  */
	public void setHIS_LastInvFinancier_ID (int HIS_LastInvFinancier_ID);

	/** Get Last Invoiced	  */
	public int getHIS_LastInvFinancier_ID();

	/**
	 * Returns the HIS_LastInvFinancier row for HIS_LastInvFinancier_ID, typed by that table's own
	 * contract. Only unchecked exceptions can escape.
	 */
	public I_HIS_LastInvFinancier getHIS_LastInvFinancier() throws RuntimeException;

    /** Column name InsuranceAmount */
    public static final String COLUMNNAME_InsuranceAmount = "InsuranceAmount";

	/** Set Insurance Amount	  */
	public void setInsuranceAmount (BigDecimal InsuranceAmount);

	/** Get Insurance Amount	  */
	public BigDecimal getInsuranceAmount();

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

    /** Column name LocationType */
    public static final String COLUMNNAME_LocationType = "LocationType";

	/** Set Location Type	  */
	public void setLocationType (String LocationType);

	/** Get Location Type	  */
	public String getLocationType();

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

    /** Column name NameClient */
    public static final String COLUMNNAME_NameClient = "NameClient";

	/** Set NameClient	  */
	public void setNameClient (String NameClient);

	/** Get NameClient	  */
	public String getNameClient();

    /** Column name QtyLinesBonus */
    public static final String COLUMNNAME_QtyLinesBonus = "QtyLinesBonus";

	/** Set QtyLinesBonus	  */
	public void setQtyLinesBonus (BigDecimal QtyLinesBonus);

	/** Get QtyLinesBonus	  */
	public BigDecimal getQtyLinesBonus();

    /** Column name TaxAmount */
    public static final String COLUMNNAME_TaxAmount = "TaxAmount";

	/** Set Tax Amount.
	  * Tax Amount for a document
	  */
	public void setTaxAmount (BigDecimal TaxAmount);

	/** Get Tax Amount.
	  * Tax Amount for a document
	  */
	public BigDecimal getTaxAmount();

    /** Column name TaxedAmt */
    public static final String COLUMNNAME_TaxedAmt = "TaxedAmt";

	/** Set Amt Taxed	  */
	public void setTaxedAmt (BigDecimal TaxedAmt);

	/** Get Amt Taxed	  */
	public BigDecimal getTaxedAmt();

    /** Column name Total */
    public static final String COLUMNNAME_Total = "Total";

	/** Set Total.
	  * Total amount
	  */
	public void setTotal (BigDecimal Total);

	/** Get Total.
	  * Total amount
	  */
	public BigDecimal getTotal();

    /** Column name TotalLines */
    public static final String COLUMNNAME_TotalLines = "TotalLines";

	/** Set Total Lines.
	  * Total of all document lines
	  */
	public void setTotalLines (BigDecimal TotalLines);

	/** Get Total Lines.
	  * Total of all document lines
	  */
	public BigDecimal getTotalLines();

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
