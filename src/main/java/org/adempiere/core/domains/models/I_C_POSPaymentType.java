package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSPaymentType
 */
public interface I_C_POSPaymentType 
{

    /** TableName=C_POSPaymentType */
    public static final String Table_Name = "C_POSPaymentType";

    /** AD_Table_ID=C_POSPaymentType */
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

    /** Column name C_POSPaymentType_ID */
    public static final String COLUMNNAME_C_POSPaymentType_ID = "C_POSPaymentType_ID";

	/** Set POS Payment Type	  */
	public void setC_POSPaymentType_ID (int C_POSPaymentType_ID);

	/** Get POS Payment Type	  */
	public int getC_POSPaymentType_ID();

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

    /** Column name IsBalanced */
    public static final String COLUMNNAME_IsBalanced = "IsBalanced";

	/** Set Balanced	  */
	public void setIsBalanced (boolean IsBalanced);

	/** Get Balanced	  */
	public boolean isBalanced();

    /** Column name Name */
    public static final String COLUMNNAME_Name = "Name";

	/** Set Name	  */
	public void setName (String Name);

	/** Get Name	  */
	public String getName();

    /** Column name ReturnRule */
    public static final String COLUMNNAME_ReturnRule = "ReturnRule";

	/** Set Return Rule	  */
	public void setReturnRule (String ReturnRule);

	/** Get Return Rule	  */
	public String getReturnRule();

    /** Column name TenderType */
    public static final String COLUMNNAME_TenderType = "TenderType";

	/** Set Tender type	  */
	public void setTenderType (String TenderType);

	/** Get Tender type	  */
	public String getTenderType();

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

    /** Column name Value */
    public static final String COLUMNNAME_Value = "Value";

	/** Set Search Key	  */
	public void setValue (String Value);

	/** Get Search Key	  */
	public String getValue();
}
