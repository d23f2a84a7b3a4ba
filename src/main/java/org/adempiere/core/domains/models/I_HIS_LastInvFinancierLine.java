package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Model interface for table HIS_LastInvFinancierLine */
@SuppressWarnings("all")
public interface I_HIS_LastInvFinancierLine 
{

    /** TableName=HIS_LastInvFinancierLine */
    public static final String Table_Name = "HIS_LastInvFinancierLine";

    /**
     * Table_ID is not a compile-time constant, so MTable.getTable_ID runs when this interface is
     * first initialized. Table_Name is a literal constant, so code that reads only Table_Name gets
     * it inlined and does not start that lookup.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Interface fields are implicitly public, static and final, so this pair is built once, from
     * the value Table_ID held at that moment. It must stay below Table_ID: initializers run in
     * text order, and a plain forward reference would not compile.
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
	 * Returns the referenced session record rather than its int id, which comes from
	 * getAD_Session_ID. The throws clause names an unchecked type, so callers are not forced to
	 * catch anything. Within this interface this is the only way to reach the full record.
	 */
	public I_AD_Session getAD_Session() throws RuntimeException;

    /** Column name BonusAmt */
    public static final String COLUMNNAME_BonusAmt = "BonusAmt";

	/** Set Bonus Amount	  */
	public void setBonusAmt (BigDecimal BonusAmt);

	/** Get Bonus Amount	  */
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
	 * Document type record behind C_DocType_ID. It follows the same unchecked throws pattern as
	 * the other record getters here.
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
	 * Invoice record behind the C_Invoice_ID held on this row.
	 */
	public I_C_Invoice getC_Invoice() throws RuntimeException;

    /** Column name Copayment */
    public static final String COLUMNNAME_Copayment = "Copayment";

	/** Set Copayment.
	  * Copayment
	  */
	public void setCopayment (BigDecimal Copayment);

	/** Get Copayment.
	  * Copayment
	  */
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

	/** Set Document No.
	  * Document sequence number of the document
	  */
	public void setDocumentNo (String DocumentNo);

	/** Get Document No.
	  * Document sequence number of the document
	  */
	public String getDocumentNo();

    /** Column name EpisodeValue */
    public static final String COLUMNNAME_EpisodeValue = "EpisodeValue";

	/** Set EpisodeValue.
	  * EpisodeValue
	  */
	public void setEpisodeValue (String EpisodeValue);

	/** Get EpisodeValue.
	  * EpisodeValue
	  */
	public String getEpisodeValue();

    /** Column name EX_BonusType */
    public static final String COLUMNNAME_EX_BonusType = "EX_BonusType";

	/** Set Bonus Type
	  * Tipo de Bono
	  */
	public void setEX_BonusType (String EX_BonusType);

	/** Get Bonus Type
	  * Tipo de Bono
	  */
	public String getEX_BonusType();

    /** Column name EX_BPartner_ID */
    public static final String COLUMNNAME_EX_BPartner_ID = "EX_BPartner_ID";

	/** Set Contractor	  */
	public void setEX_BPartner_ID (int EX_BPartner_ID);

	/** Get Contractor	  */
	public int getEX_BPartner_ID();

	/**
	 * The column is EX_BPartner_ID, not C_BPartner_ID, but the return type shows it refers to a
	 * business partner record. Code that reads or writes by column name must use
	 * COLUMNNAME_EX_BPartner_ID, or it will address the wrong column.
	 */
	public I_C_BPartner getEX_BPartner() throws RuntimeException;

    /** Column name ExemptAmt */
    public static final String COLUMNNAME_ExemptAmt = "ExemptAmt";

	/** Set ExemptAmt	  */
	public void setExemptAmt (BigDecimal ExemptAmt);

	/** Get ExemptAmt	  */
	public BigDecimal getExemptAmt();

    /** Column name Formatted_Dateacct */
    public static final String COLUMNNAME_Formatted_Dateacct = "Formatted_Dateacct";

	/** Set Formatted Dateacct.
	  * Date Account formatted
	  */
	public void setFormatted_Dateacct (String Formatted_Dateacct);

	/** Get Formatted Dateacct.
	  * Date Account formatted
	  */
	public String getFormatted_Dateacct();

    /** Column name HealthCenter */
    public static final String COLUMNNAME_HealthCenter = "HealthCenter";

	/** Set Health Center.
	  * Health Center
	  */
	public void setHealthCenter (String HealthCenter);

	/** Get Health Center.
	  * Health Center
	  */
	public String getHealthCenter();

    /** Column name HIS_BonusAvailable_V_ID */
    public static final String COLUMNNAME_HIS_BonusAvailable_V_ID = "HIS_BonusAvailable_V_ID";

	/** Set Bono	  */
	public void setHIS_BonusAvailable_V_ID (int HIS_BonusAvailable_V_ID);

	/** Get Bono	  */
	public int getHIS_BonusAvailable_V_ID();

	/**
	 * This type is written fully qualified even though it sits in this same package. It returns
	 * the record behind HIS_BonusAvailable_V_ID.
	 */
	public org.adempiere.core.domains.models.I_HIS_BonusAvailable_V getHIS_BonusAvailable_V() throws RuntimeException;

    /** Column name HIS_LastInvFinancier_ID */
    public static final String COLUMNNAME_HIS_LastInvFinancier_ID = "HIS_LastInvFinancier_ID";

	/** Set Last Financier Invoice Header	  */
	public void setHIS_LastInvFinancier_ID (int HIS_LastInvFinancier_ID);

	/** Get Last Financier Invoice Header	  */
	public int getHIS_LastInvFinancier_ID();

	/**
	 * Header record for this line, reached through HIS_LastInvFinancier_ID. Its type is the header
	 * interface, not this line interface.
	 */
	public org.adempiere.core.domains.models.I_HIS_LastInvFinancier getHIS_LastInvFinancier() throws RuntimeException;

    /** Column name HIS_LastInvFinancierLine_ID */
    public static final String COLUMNNAME_HIS_LastInvFinancierLine_ID = "HIS_LastInvFinancierLine_ID";

	/** Set Last Financier Invoice Line	  */
	public void setHIS_LastInvFinancierLine_ID (int HIS_LastInvFinancierLine_ID);

	/** Get Last Financier Invoice Line	  */
	public int getHIS_LastInvFinancierLine_ID();

    /** Column name InsuranceAmount */
    public static final String COLUMNNAME_InsuranceAmount = "InsuranceAmount";

	/** Set InsuranceAmount	  */
	public void setInsuranceAmount (BigDecimal InsuranceAmount);

	/** Get InsuranceAmount	  */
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

	/** Set Location Type.
	  * Type of location
	  */
	public void setLocationType (String LocationType);

	/** Get Location Type.
	  * Type of location
	  */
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
	 * Price list version record behind M_PriceList_Version_ID. It uses the same unchecked throws
	 * clause as the other record getters.
	 */
	public I_M_PriceList_Version getM_PriceList_Version() throws RuntimeException;

    /** Column name NameClient */
    public static final String COLUMNNAME_NameClient = "NameClient";

	/** Set Name Client.
	  * Name Client
	  */
	public void setNameClient (String NameClient);

	/** Get Name Client.
	  * Name Client
	  */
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

	/** Set Taxed Amount	  */
	public void setTaxedAmt (BigDecimal TaxedAmt);

	/** Get Taxed Amount	  */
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
