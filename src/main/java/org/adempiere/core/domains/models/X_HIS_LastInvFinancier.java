package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/**
 * Persistent model for HIS_LastInvFinancier, holding a session, a document number and a UUID.
 * Values go through get_Value and set_Value by column name.
 */
public class X_HIS_LastInvFinancier extends PO implements I_HIS_LastInvFinancier, I_Persistent 
{

	/**
	 * Changing this value breaks deserialization of instances serialized under the previous one.
	 */
	private static final long serialVersionUID = 20240731L;

    /** Standard Constructor */
    public X_HIS_LastInvFinancier (Properties ctx, int HIS_LastInvFinancier_ID, String trxName)
    {
      super (ctx, HIS_LastInvFinancier_ID, trxName);
    }

    /** Load Constructor */
    public X_HIS_LastInvFinancier (Properties ctx, ResultSet rs, String trxName)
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
      StringBuffer sb = new StringBuffer ("X_HIS_LastInvFinancier[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	@Override
	public I_AD_Session getAD_Session() throws RuntimeException
	{
		// Looks up the session by getAD_Session_ID() in this record's transaction, using id 0 when
		// none is set.
		return (I_AD_Session)MTable.get(getCtx(), I_AD_Session.Table_Name)
			.getPO(getAD_Session_ID(), get_TrxName());
	}

	/** Set Session.
		@param AD_Session_ID
		User Session Online or Web
	  */
	@Override
	public void setAD_Session_ID (int AD_Session_ID)
	{
		// Ids below 1 store null, so getAD_Session_ID returns 0 when no session is linked.
		if (AD_Session_ID < 1)
			set_Value (COLUMNNAME_AD_Session_ID, null);
		else
			set_Value (COLUMNNAME_AD_Session_ID, Integer.valueOf(AD_Session_ID));
	}

	/** Get Session.
		@return User Session Online or Web
	  */
	@Override
	public int getAD_Session_ID()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_AD_Session_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Document No.
		@param DocumentNo
		Document sequence number of the document
	  */
	@Override
	public void setDocumentNo (String DocumentNo)
	{
		set_Value (COLUMNNAME_DocumentNo, DocumentNo);
	}

	/** Get Document No.
		@return Document sequence number of the document
	  */
	@Override
	public String getDocumentNo()
	{
		return (String)get_Value(COLUMNNAME_DocumentNo);
	}

	/** Set HIS_LastInvFinancier_ID.
		@param HIS_LastInvFinancier_ID HIS_LastInvFinancier_ID	  */
	@Override
	public void setHIS_LastInvFinancier_ID (int HIS_LastInvFinancier_ID)
	{
		// This is the key column. Ids below 1 clear it, and it is written with set_ValueNoCheck.
		if (HIS_LastInvFinancier_ID < 1)
			set_ValueNoCheck (COLUMNNAME_HIS_LastInvFinancier_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_HIS_LastInvFinancier_ID, Integer.valueOf(HIS_LastInvFinancier_ID));
	}

	/** Get HIS_LastInvFinancier_ID.
		@return HIS_LastInvFinancier_ID	  */
	@Override
	public int getHIS_LastInvFinancier_ID()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_LastInvFinancier_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set UUID.
		@param UUID UUID	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get UUID.
		@return UUID	  */
	@Override
	public String getUUID()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}
}
