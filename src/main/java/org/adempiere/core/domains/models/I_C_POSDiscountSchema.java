package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSDiscountSchema
 */
public interface I_C_POSDiscountSchema 
{

    /** TableName=C_POSDiscountSchema */
    public static final String Table_Name = "C_POSDiscountSchema";

    /** AD_Table_ID=C_POSDiscountSchema */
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

    /** Column name Created */
    public static final String COLUMNNAME_Created = "Created";

	/** Get Created	  */
	public Timestamp getCreated();

    /** Column name CreatedBy */
    public static final String COLUMNNAME_CreatedBy = "CreatedBy";

	/** Get Created By	  */
	public int getCreatedBy();

    /** Column name IsActive */
    public static final String COLUMNNAME_IsActive = "IsActive";

	/** Set Active	  */
	public void setIsActive (boolean IsActive);

	/** Get Active	  */
	public boolean isActive();

    /** Column name IsCompanyVoucher */
    public static final String COLUMNNAME_IsCompanyVoucher = "IsCompanyVoucher";

	/** Set Company Voucher	  */
	public void setIsCompanyVoucher (boolean IsCompanyVoucher);

	/** Get Company Voucher	  */
	public boolean isCompanyVoucher();

    /** Column name IsCopayDiscount */
    public static final String COLUMNNAME_IsCopayDiscount = "IsCopayDiscount";

	/** Set Copay Discount	  */
	public void setIsCopayDiscount (boolean IsCopayDiscount);

	/** Get Copay Discount	  */
	public boolean isCopayDiscount();

    /** Column name IsInternal */
    public static final String COLUMNNAME_IsInternal = "IsInternal";

	/** Set Internal	  */
	public void setIsInternal (boolean IsInternal);

	/** Get Internal	  */
	public boolean isInternal();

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
