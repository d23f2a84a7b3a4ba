package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSDiscountSchemaLine
 */
public interface I_C_POSDiscountSchemaLine 
{

    /** TableName=C_POSDiscountSchemaLine */
    public static final String Table_Name = "C_POSDiscountSchemaLine";

    /** AD_Table_ID=C_POSDiscountSchemaLine */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);

    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

	/** Get Tenant	  */
	public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

	/** Set Organization	  */
	public void setAD_Org_ID (int AD_Org_ID);

	/** Get Organization	  */
	public int getAD_Org_ID();

    /** Column name C_BPartner_ID */
    public static final String COLUMNNAME_C_BPartner_ID = "C_BPartner_ID";

	/** Set Business Partner	  */
	public void setC_BPartner_ID (int C_BPartner_ID);

	/** Get Business Partner	  */
	public int getC_BPartner_ID();

	public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_POSDiscountSchema_ID */
    public static final String COLUMNNAME_C_POSDiscountSchema_ID = "C_POSDiscountSchema_ID";

	/** Set POS Discount Schema	  */
	public void setC_POSDiscountSchema_ID (int C_POSDiscountSchema_ID);

	/** Get POS Discount Schema	  */
	public int getC_POSDiscountSchema_ID();

	public I_C_POSDiscountSchema getC_POSDiscountSchema() throws RuntimeException;

    /** Column name C_POSDiscountSchemaLine_ID */
    public static final String COLUMNNAME_C_POSDiscountSchemaLine_ID = "C_POSDiscountSchemaLine_ID";

	/** Set POS Discount Schema Line	  */
	public void setC_POSDiscountSchemaLine_ID (int C_POSDiscountSchemaLine_ID);

	/** Get POS Discount Schema Line	  */
	public int getC_POSDiscountSchemaLine_ID();

    /** Column name Created */
    public static final String COLUMNNAME_Created = "Created";

	/** Get Created	  */
	public Timestamp getCreated();

    /** Column name CreatedBy */
    public static final String COLUMNNAME_CreatedBy = "CreatedBy";

	/** Get Created By	  */
	public int getCreatedBy();

    /** Column name DiscountType */
    public static final String COLUMNNAME_DiscountType = "DiscountType";

	/** Set Discount Type	  */
	public void setDiscountType (String DiscountType);

	/** Get Discount Type	  */
	public String getDiscountType();

    /** Column name IsActive */
    public static final String COLUMNNAME_IsActive = "IsActive";

	/** Set Active	  */
	public void setIsActive (boolean IsActive);

	/** Get Active	  */
	public boolean isActive();

    /** Column name Limit_Discount */
    public static final String COLUMNNAME_Limit_Discount = "Limit_Discount";

	/** Set Limit price Discount %	  */
	public void setLimit_Discount (BigDecimal Limit_Discount);

	/** Get Limit price Discount %	  */
	public BigDecimal getLimit_Discount();

    /** Column name LocationType */
    public static final String COLUMNNAME_LocationType = "LocationType";

	/** Set Location Type	  */
	public void setLocationType (String LocationType);

	/** Get Location Type	  */
	public String getLocationType();

    /** Column name M_Product_ID */
    public static final String COLUMNNAME_M_Product_ID = "M_Product_ID";

	/** Set Product	  */
	public void setM_Product_ID (int M_Product_ID);

	/** Get Product	  */
	public int getM_Product_ID();

	public I_M_Product getM_Product() throws RuntimeException;

    /** Column name Updated */
    public static final String COLUMNNAME_Updated = "Updated";

	/** Get Updated	  */
	public Timestamp getUpdated();

    /** Column name UpdatedBy */
    public static final String COLUMNNAME_UpdatedBy = "UpdatedBy";

	/** Get Updated By	  */
	public int getUpdatedBy();

    /** Column name UUID */
    public static final String COLUMNNAME_UUID = "UUID";

	/** Set Immutable Universally Unique Identifier	  */
	public void setUUID (String UUID);

	/** Get Immutable Universally Unique Identifier	  */
	public String getUUID();
}
