package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;
import org.compiere.util.KeyNamePair;

/**
 * Generated persistence class for the key manager table. Each accessor reads or writes one column
 * through PO's value map, and an unset column reads as null, 0 or false depending on its type.
 */
public class X_EX_KeyManager extends PO implements I_EX_KeyManager, I_Persistent
{

	/**
	 * Changing this value stops instances serialized under the current value from being
	 * deserialized.
	 */
	private static final long serialVersionUID = 20240213L;

    /** Standard Constructor */
    public X_EX_KeyManager (Properties ctx, int EX_KeyManager_ID, String trxName)
    {
      super (ctx, EX_KeyManager_ID, trxName);
    }

    /** Standard Constructor */
    public X_EX_KeyManager (Properties ctx, ResultSet rs, String trxName)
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
      // Column metadata is resolved from Table_ID within this record's own transaction.
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_EX_KeyManager[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** Set Description.
		@param Description
		Optional short description of the record
	  */
	@Override
	public void setDescription (String Description)
	{
		set_Value (COLUMNNAME_Description, Description);
	}

	/** Get Description.
		@return Optional short description of the record
	  */
	@Override
	public String getDescription ()
	{
		return (String)get_Value(COLUMNNAME_Description);
	}

	/** Set Llaves.
		@param EX_KeyManager_ID Llaves	  */
	@Override
	public void setEX_KeyManager_ID (int EX_KeyManager_ID)
	{
		// Zero and negative ids are stored as null, and the getter maps null back to 0, so setting
		// -5 reads back as 0. The key uses set_ValueNoCheck, while the other columns go through
		// set_Value.
		if (EX_KeyManager_ID < 1)
			set_ValueNoCheck (COLUMNNAME_EX_KeyManager_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_EX_KeyManager_ID, Integer.valueOf(EX_KeyManager_ID));
	}

	/** Get Llaves.
		@return Llaves	  */
	@Override
	public int getEX_KeyManager_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_EX_KeyManager_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Due.
		@param IsDue Due	  */
	@Override
	public void setIsDue (boolean IsDue)
	{
		set_Value (COLUMNNAME_IsDue, Boolean.valueOf(IsDue));
	}

	/** Get Due.
		@return Due	  */
	@Override
	public boolean isDue ()
	{
		// Accepts either a Boolean or the "Y" string form of the column. Null and any other
		// string, including "N", read as false.
		Object oo = get_Value(COLUMNNAME_IsDue);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** Set Name.
		@param Name
		Alphanumeric identifier of the entity
	  */
	@Override
	public void setName (String Name)
	{
		set_Value (COLUMNNAME_Name, Name);
	}

	/** Get Name.
		@return Alphanumeric identifier of the entity
	  */
	@Override
	public String getName ()
	{
		return (String)get_Value(COLUMNNAME_Name);
	}

    /** Get Record ID/ColumnName
        @return ID/ColumnName pair
      */
    public KeyNamePair getKeyNamePair()
    {
        return new KeyNamePair(get_ID(), getName());
    }

	/** Set Próxima renovación.
		@param RenewalDate Próxima renovación	  */
	@Override
	public void setRenewalDate (Timestamp RenewalDate)
	{
		set_Value (COLUMNNAME_RenewalDate, RenewalDate);
	}

	/** Get Próxima renovación.
		@return Próxima renovación	  */
	@Override
	public Timestamp getRenewalDate ()
	{
		return (Timestamp)get_Value(COLUMNNAME_RenewalDate);
	}

	@Override
	public I_AD_User getSupervisor() throws RuntimeException
	{
		// Loads the user by id in this record's transaction. When no supervisor is set, the id
		// passed is 0.
		return (I_AD_User)MTable.get(getCtx(), I_AD_User.Table_Name)
			.getPO(getSupervisor_ID(), get_TrxName());
	}

	/** Set Usuario responsable.
		@param Supervisor_ID Usuario responsable	  */
	@Override
	public void setSupervisor_ID (int Supervisor_ID)
	{
		// Values below 1 clear the reference, and getSupervisor_ID then returns 0.
		if (Supervisor_ID < 1)
			set_Value (COLUMNNAME_Supervisor_ID, null);
		else
			set_Value (COLUMNNAME_Supervisor_ID, Integer.valueOf(Supervisor_ID));
	}

	/** Get Usuario responsable.
		@return Usuario responsable	  */
	@Override
	public int getSupervisor_ID ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_Supervisor_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set User PIN.
		@param UserPIN
		Personal Identification Number (PIN)
	  */
	@Override
	public void setUserPIN (String UserPIN)
	{
		set_Value (COLUMNNAME_UserPIN, UserPIN);
	}

	/** Get User PIN.
		@return Personal Identification Number (PIN)
	  */
	@Override
	public String getUserPIN ()
	{
		return (String)get_Value(COLUMNNAME_UserPIN);
	}

	/** Set UUID.
		@param UUID UUID Célula Lógica	  */
	@Override
	public void setUUID (String UUID)
	{
		set_Value (COLUMNNAME_UUID, UUID);
	}

	/** Get UUID.
		@return UUID Célula Lógica	  */
	@Override
	public String getUUID ()
	{
		return (String)get_Value(COLUMNNAME_UUID);
	}

	/** Set Minutos entre renovaciones.
		@param WaitTime Minutos entre renovaciones	  */
	@Override
	public void setWaitTime (int WaitTime)
	{
		// Unlike the id setters, every int is stored as given, including 0 and negatives. An unset
		// column reads back as 0, the same as an explicit 0.
		set_Value (COLUMNNAME_WaitTime, Integer.valueOf(WaitTime));
	}

	/** Get Minutos entre renovaciones.
		@return Minutos entre renovaciones	  */
	@Override
	public int getWaitTime ()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_WaitTime);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}
}
