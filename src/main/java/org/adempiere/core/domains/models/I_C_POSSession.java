package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.compiere.model.MTable;
import org.compiere.util.KeyNamePair;

/** Generated Interface for C_POSSession
 */
public interface I_C_POSSession 
{

    /** TableName=C_POSSession */
    public static final String Table_Name = "C_POSSession";

    /** AD_Table_ID=C_POSSession */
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

    /** Column name AD_User_ID */
    public static final String COLUMNNAME_AD_User_ID = "AD_User_ID";

	/** Set User/Contact	  */
	public void setAD_User_ID (int AD_User_ID);

	/** Get User/Contact	  */
	public int getAD_User_ID();

	public I_AD_User getAD_User() throws RuntimeException;

    /** Column name C_POS_ID */
    public static final String COLUMNNAME_C_POS_ID = "C_POS_ID";

	/** Set POS Terminal	  */
	public void setC_POS_ID (int C_POS_ID);

	/** Get POS Terminal	  */
	public int getC_POS_ID();

	public I_C_POS getC_POS() throws RuntimeException;

    /** Column name C_POSSession_ID */
    public static final String COLUMNNAME_C_POSSession_ID = "C_POSSession_ID";

	/** Set POS Session	  */
	public void setC_POSSession_ID (int C_POSSession_ID);

	/** Get POS Session	  */
	public int getC_POSSession_ID();

    /** Column name Created */
    public static final String COLUMNNAME_Created = "Created";

	/** Get Created	  */
	public Timestamp getCreated();

    /** Column name CreatedBy */
    public static final String COLUMNNAME_CreatedBy = "CreatedBy";

	/** Get Created By	  */
	public int getCreatedBy();

    /** Column name DateFrom */
    public static final String COLUMNNAME_DateFrom = "DateFrom";

	/** Set Date From	  */
	public void setDateFrom (Timestamp DateFrom);

	/** Get Date From	  */
	public Timestamp getDateFrom();

    /** Column name Description */
    public static final String COLUMNNAME_Description = "Description";

	/** Set Description	  */
	public void setDescription (String Description);

	/** Get Description	  */
	public String getDescription();

    /** Column name EndDate */
    public static final String COLUMNNAME_EndDate = "EndDate";

	/** Set End Date	  */
	public void setEndDate (Timestamp EndDate);

	/** Get End Date	  */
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

    /** Column name EX_OpenAmt */
    public static final String COLUMNNAME_EX_OpenAmt = "EX_OpenAmt";

	/** Set Opening Amount	  */
	public void setEX_OpenAmt (BigDecimal EX_OpenAmt);

	/** Get Opening Amount	  */
	public BigDecimal getEX_OpenAmt();

    /** Column name EX_POSSessionStatus */
    public static final String COLUMNNAME_EX_POSSessionStatus = "EX_POSSessionStatus";

	/** Set POS Session Status	  */
	public void setEX_PosSessionStatus (String EX_PosSessionStatus);

	/** Get POS Session Status	  */
	public String getEX_PosSessionStatus();

    /** Column name EX_PrintArch */
    public static final String COLUMNNAME_EX_PrintArch = "EX_PrintArch";

	/** Set Print Cash Count	  */
	public void setEX_PrintArch (String EX_PrintArch);

	/** Get Print Cash Count	  */
	public String getEX_PrintArch();

    /** Column name EX_PrintDepositSlip */
    public static final String COLUMNNAME_EX_PrintDepositSlip = "EX_PrintDepositSlip";

	/** Set Print Deposit Slip	  */
	public void setEX_PrintDepositSlip (String EX_PrintDepositSlip);

	/** Get Print Deposit Slip	  */
	public String getEX_PrintDepositSlip();

    /** Column name EX_QtyRemainder */
    public static final String COLUMNNAME_EX_QtyRemainder = "EX_QtyRemainder";

	/** Set Remainder Quantity	  */
	public void setEX_QtyRemainder (BigDecimal EX_QtyRemainder);

	/** Get Remainder Quantity	  */
	public BigDecimal getEX_QtyRemainder();

    /** Column name IsActive */
    public static final String COLUMNNAME_IsActive = "IsActive";

	/** Set Active	  */
	public void setIsActive (boolean IsActive);

	/** Get Active	  */
	public boolean isActive();

    /** Column name IsApproved */
    public static final String COLUMNNAME_IsApproved = "IsApproved";

	/** Set Approved	  */
	public void setIsApproved (boolean IsApproved);

	/** Get Approved	  */
	public boolean isApproved();

    /** Column name Name */
    public static final String COLUMNNAME_Name = "Name";

	/** Set Name	  */
	public void setName (String Name);

	/** Get Name	  */
	public String getName();

    /** Column name Processed */
    public static final String COLUMNNAME_Processed = "Processed";

	/** Set Processed	  */
	public void setProcessed (boolean Processed);

	/** Get Processed	  */
	public boolean isProcessed();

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
