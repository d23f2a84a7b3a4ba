package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/**
 * Column constants and accessors for the EX_Insurance table. The COLUMNNAME_ values are plain
 * strings, so nothing checks them against the database when compiling; keep each one equal to its
 * real column name. Accessor names follow the column names as they stand, so the lowercase
 * "isspent" column has setisspent and isspent(). Renaming a column means changing the constant,
 * the setter and the getter together.
 */
public interface I_EX_Insurance 
{

    /** TableName=EX_Insurance */
    public static final String Table_Name = "EX_Insurance";

    /**
     * The value comes from a lookup run when the interface is initialized, so it is not a
     * compile-time constant and cannot be a switch case label. Reading Table_Name alone does not
     * start that lookup, because Table_Name is a compile-time constant.
     */
    public static final int Table_ID = MTable.getTable_ID(Table_Name);

    /**
     * Pairs whatever id the lookup above returned with the table name. Java runs interface field
     * initializers in textual order, and moving this line above Table_ID would be a forward
     * reference that does not compile.
     */
    KeyNamePair Model = new KeyNamePair(Table_ID, Table_Name);

    /** AccessLevel = 3 - Client - Org 
     */
    BigDecimal accessLevel = BigDecimal.valueOf(3);
    /** Column name AD_Client_ID */
    public static final String COLUMNNAME_AD_Client_ID = "AD_Client_ID";

    /**
     * No setter for the client is declared here, so code typed against this interface can read the
     * client but not change it.
     */
    public int getAD_Client_ID();

    /** Column name AD_Org_ID */
    public static final String COLUMNNAME_AD_Org_ID = "AD_Org_ID";

    /**
     * Takes a primitive int, so "no organization" cannot be passed as null and has to be expressed
     * as a number.
     */
    public void setAD_Org_ID (int AD_Org_ID);

    /**
     * Returns a primitive, so an unset value comes back as a number, never null.
     */
    public int getAD_Org_ID();

    /** Column name C_BPartner_ID */
    public static final String COLUMNNAME_C_BPartner_ID = "C_BPartner_ID";

    /** Set Partner.
	  * Business partner of the organization
	  */
    public void setC_BPartner_ID (int C_BPartner_ID);

    /** Get Partner.
	  * Business partner of the organization
	  */
    public int getC_BPartner_ID();

    /**
     * Returns the I_C_BPartner record for C_BPartner_ID. The throws clause names an unchecked
     * type, so callers are not forced to catch it.
     */
    public I_C_BPartner getC_BPartner() throws RuntimeException;

    /** Column name C_Charge_ID */
    public static final String COLUMNNAME_C_Charge_ID = "C_Charge_ID";

    /** Set Charge.
	  * Additional document charges
	  */
    public void setC_Charge_ID (int C_Charge_ID);

    /** Get Charge.
	  * Additional document charges
	  */
    public int getC_Charge_ID();

    /**
     * Returns the I_C_Charge record for C_Charge_ID. As with the partner getter, the declared
     * exception is unchecked, and a call site compiles without a handler.
     */
    public I_C_Charge getC_Charge() throws RuntimeException;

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

    /** Column name EX_Insurance_ID */
    public static final String COLUMNNAME_EX_Insurance_ID = "EX_Insurance_ID";

    /** Set EX_Insurance	  */
    public void setEX_Insurance_ID (int EX_Insurance_ID);

    /** Get EX_Insurance	  */
    public int getEX_Insurance_ID();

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

    /** Column name IsCopayDiscount */
    public static final String COLUMNNAME_IsCopayDiscount = "IsCopayDiscount";

    /** Set Copay discount.
	  * aposentos
	  */
    public void setIsCopayDiscount (boolean IsCopayDiscount);

    /** Get Copay discount.
	  * aposentos
	  */
    public boolean isCopayDiscount();

    /** Column name IsInternal */
    public static final String COLUMNNAME_IsInternal = "IsInternal";

    /** Set Internal Insurance.
	  * Internal Insurance
	  */
    public void setIsInternal (boolean IsInternal);

    /** Get Internal Insurance.
	  * Internal Insurance
	  */
    public boolean isInternal();

    /** Column name isspent */
    public static final String COLUMNNAME_isspent = "isspent";

    /** Set Documento gastado	  */
    public void setisspent (boolean isspent);

    /** Get Documento gastado	  */
    public boolean isspent();

    /** Column name Name */
    public static final String COLUMNNAME_Name = "Name";

    /** Set Name.
	  * Alphanumeric identifier of the entity
	  */
    public void setName (String Name);

    /** Get Name.
	  * Alphanumeric identifier of the entity
	  */
    public String getName();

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

    /** Column name Value2 */
    public static final String COLUMNNAME_Value2 = "Value2";

    /** Set Alternate Search Key.
	  * An alternate method of searching for an item
	  */
    public void setValue2 (String Value2);

    /** Get Alternate Search Key.
	  * An alternate method of searching for an item
	  */
    public String getValue2();
}
