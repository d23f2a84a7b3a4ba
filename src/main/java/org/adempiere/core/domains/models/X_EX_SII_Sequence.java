package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/** Generated Model for EX_SII_Sequence */
public class X_EX_SII_Sequence extends PO implements I_EX_SII_Sequence, I_Persistent
{

	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_SII_Sequence (Properties ctx, int EX_SII_Sequence_ID, String trxName)
    {
      super (ctx, EX_SII_Sequence_ID, trxName);
    }

    /** Load Constructor */
    public X_EX_SII_Sequence (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_EX_SII_Sequence[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_C_DocType getC_DocType() throws RuntimeException
	{
		return (I_C_DocType)MTable.get(getCtx(), I_C_DocType.Table_Name)
			.getPO(getC_DocType_ID(), get_TrxName());
	}

	/** Set Document type.
		@param C_DocType_ID Document type	  */
	@Override
	public void setC_DocType_ID (int C_DocType_ID)
	{
		if (C_DocType_ID < 1)
			set_Value (COLUMNNAME_C_DocType_ID, null);
		else
			set_Value (COLUMNNAME_C_DocType_ID, Integer.valueOf(C_DocType_ID));
	}

	/** Get Document type.
		@return Document type	  */
	@Override
	public int getC_DocType_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_DocType_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Next No.
		@param CurrentNext Next No	  */
	@Override
	public void setCurrentNext (int CurrentNext)
	{
		set_Value (COLUMNNAME_CurrentNext, Integer.valueOf(CurrentNext));
	}

	/** Get Next No.
		@return Next No	  */
	@Override
	public int getCurrentNext ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_CurrentNext);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set End No.
		@param EndNo End No	  */
	@Override
	public void setEndNo (int EndNo)
	{
		set_Value (COLUMNNAME_EndNo, Integer.valueOf(EndNo));
	}

	/** Get End No.
		@return End No	  */
	@Override
	public int getEndNo ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EndNo);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set EX_SII_Sequence.
		@param EX_SII_Sequence_ID EX_SII_Sequence	  */
	@Override
	public void setEX_SII_Sequence_ID (int EX_SII_Sequence_ID)
	{
		if (EX_SII_Sequence_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_SII_Sequence_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_SII_Sequence_ID, Integer.valueOf(EX_SII_Sequence_ID));
	}

	/** Get EX_SII_Sequence.
		@return EX_SII_Sequence	  */
	@Override
	public int getEX_SII_Sequence_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_SII_Sequence_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Health Care Type.
		@param HealthCareType Health Care Type	  */
	@Override
	public void setHealthCareType (String HealthCareType)
	{
		set_Value (COLUMNNAME_HealthCareType, HealthCareType);
	}

	/** Get Health Care Type.
		@return Health Care Type	  */
	@Override
	public String getHealthCareType ()
	{
		return (String)get_Value(COLUMNNAME_HealthCareType);
	}

	/** Set Star No.
		@param StartNo Star No	  */
	@Override
	public void setStartNo (int StartNo)
	{
		set_Value (COLUMNNAME_StartNo, Integer.valueOf(StartNo));
	}

	/** Get Star No.
		@return Star No	  */
	@Override
	public int getStartNo ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_StartNo);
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
