package org.adempiere.core.domains.models;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.Env;

/** Generated Model for C_POSDiscountSchemaLine */
public class X_C_POSDiscountSchemaLine extends PO implements I_C_POSDiscountSchemaLine, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_C_POSDiscountSchemaLine (Properties ctx, int C_POSDiscountSchemaLine_ID, String trxName)
    {
      super (ctx, C_POSDiscountSchemaLine_ID, trxName);
    }

    /** Load Constructor */
    public X_C_POSDiscountSchemaLine (Properties ctx, ResultSet rs, String trxName)
    {
      super (ctx, rs, trxName);
    }

    /** AccessLevel */
    @Override
    protected int get_AccessLevel()
    {
      return accessLevel.intValue();
    }

    /** Load Meta Data */
    @Override
    protected POInfo initPO (Properties ctx)
    {
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_C_POSDiscountSchemaLine[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Business Partner.
		@param C_BPartner_ID Business Partner	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner.
		@return Business Partner	  */
	@Override
	public int getC_BPartner_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_BPartner_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_C_POSDiscountSchema getC_POSDiscountSchema() throws RuntimeException
	{
		return (I_C_POSDiscountSchema)MTable.get(getCtx(), I_C_POSDiscountSchema.Table_Name)
			.getPO(getC_POSDiscountSchema_ID(), get_TrxName());
	}

	/** Set POS Discount Schema.
		@param C_POSDiscountSchema_ID POS Discount Schema	  */
	@Override
	public void setC_POSDiscountSchema_ID (int C_POSDiscountSchema_ID)
	{
		if (C_POSDiscountSchema_ID < 1)
			set_Value (COLUMNNAME_C_POSDiscountSchema_ID, null);
		else
			set_Value (COLUMNNAME_C_POSDiscountSchema_ID, Integer.valueOf(C_POSDiscountSchema_ID));
	}

	/** Get POS Discount Schema.
		@return POS Discount Schema	  */
	@Override
	public int getC_POSDiscountSchema_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSDiscountSchema_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set POS Discount Schema Line.
		@param C_POSDiscountSchemaLine_ID POS Discount Schema Line	  */
	@Override
	public void setC_POSDiscountSchemaLine_ID (int C_POSDiscountSchemaLine_ID)
	{
		if (C_POSDiscountSchemaLine_ID < 1)
			set_ValueNoCheck (COLUMNNAME_C_POSDiscountSchemaLine_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_C_POSDiscountSchemaLine_ID, Integer.valueOf(C_POSDiscountSchemaLine_ID));
	}

	/** Get POS Discount Schema Line.
		@return POS Discount Schema Line	  */
	@Override
	public int getC_POSDiscountSchemaLine_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSDiscountSchemaLine_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Discount Type.
		@param DiscountType Discount Type	  */
	@Override
	public void setDiscountType (String DiscountType)
	{
		set_Value (COLUMNNAME_DiscountType, DiscountType);
	}

	/** Get Discount Type.
		@return Discount Type	  */
	@Override
	public String getDiscountType ()
	{
		return (String)get_Value(COLUMNNAME_DiscountType);
	}

	/** Set Limit price Discount %.
		@param Limit_Discount Limit price Discount %	  */
	@Override
	public void setLimit_Discount (BigDecimal Limit_Discount)
	{
		set_Value (COLUMNNAME_Limit_Discount, Limit_Discount);
	}

	/** Get Limit price Discount %.
		@return Limit price Discount %	  */
	@Override
	public BigDecimal getLimit_Discount ()
	{
		BigDecimal bd = (BigDecimal)get_Value(COLUMNNAME_Limit_Discount);
		if (bd == null)
			 return Env.ZERO;
		return bd;
	}

	/** Set Location Type.
		@param LocationType Location Type	  */
	@Override
	public void setLocationType (String LocationType)
	{
		set_Value (COLUMNNAME_LocationType, LocationType);
	}

	/** Get Location Type.
		@return Location Type	  */
	@Override
	public String getLocationType ()
	{
		return (String)get_Value(COLUMNNAME_LocationType);
	}

	@Override
	public I_M_Product getM_Product() throws RuntimeException
	{
		return (I_M_Product)MTable.get(getCtx(), I_M_Product.Table_Name)
			.getPO(getM_Product_ID(), get_TrxName());
	}

	/** Set Product.
		@param M_Product_ID Product	  */
	@Override
	public void setM_Product_ID (int M_Product_ID)
	{
		if (M_Product_ID < 1)
			set_Value (COLUMNNAME_M_Product_ID, null);
		else
			set_Value (COLUMNNAME_M_Product_ID, Integer.valueOf(M_Product_ID));
	}

	/** Get Product.
		@return Product	  */
	@Override
	public int getM_Product_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_M_Product_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Immutable Universally Unique Identifier.
		@param UUID Immutable Universally Unique Identifier	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get Immutable Universally Unique Identifier.
		@return Immutable Universally Unique Identifier	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}
}
