package org.adempiere.core.domains.models;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Properties;

import org.compiere.model.I_Persistent;
import org.compiere.model.MTable;
import org.compiere.model.PO;
import org.compiere.model.POInfo;

/**
 * Persistent model for the HIS_Episode table. Every column is read and written by column name
 * through get_Value and set_Value, so each getter only casts what its setter stored. List columns
 * hold short code strings, taken from the constants declared beside each setter.
 */
public class X_HIS_Episode extends PO implements I_HIS_Episode, I_Persistent 
{

	/**
	 * Changing this value makes instances serialized under the previous value fail to deserialize.
	 */
	private static final long serialVersionUID = 20240701L;

    /** Standard Constructor */
    public X_HIS_Episode (Properties ctx, int HIS_Episode_ID, String trxName)
    {
      // By PO convention an id of 0 starts a new, unsaved record instead of loading an existing
      // one.
      super (ctx, HIS_Episode_ID, trxName);
    }

    /** Load Constructor */
    public X_HIS_Episode (Properties ctx, ResultSet rs, String trxName)
    {
      // Loads from the row the result set is currently positioned on; the caller moves the cursor.
      super (ctx, rs, trxName);
    }

    /** AccessLevel */
    @Override
    protected int get_AccessLevel()
    {
      // accessLevel is inherited and is not declared in this class.
      return accessLevel.intValue();
    }

    /** Load Meta Data */
    @Override
    protected POInfo initPO (Properties ctx)
    {
      // Column metadata is resolved from Table_ID within this record's transaction.
      POInfo poi = POInfo.getPOInfo (ctx, Table_ID, get_TrxName());
      return poi;
    }

    @Override
    public String toString()
    {
      StringBuffer sb = new StringBuffer ("X_HIS_Episode[")
        .append(get_ID()).append("]");
      return sb.toString();
    }

	/** AdministrativeMark AD_Reference_ID=1000199 */
	public static final int ADMINISTRATIVEMARK_AD_Reference_ID=1000199;
	/** AccidenteLaboral = AL */
	public static final String ADMINISTRATIVEMARK_AccidenteLaboral = "AL";
	/** GES = AM04 */
	public static final String ADMINISTRATIVEMARK_GES = "AM04";
	/** LeyDeUrgencias = AM07 */
	public static final String ADMINISTRATIVEMARK_LeyDeUrgencias = "AM07";
	/** PacienteInstitucional = AM12 */
	public static final String ADMINISTRATIVEMARK_PacienteInstitucional = "AM12";
	/** CAEC = AM01 */
	public static final String ADMINISTRATIVEMARK_CAEC = "AM01";
	/** CuentaNormal = AM02 */
	public static final String ADMINISTRATIVEMARK_CuentaNormal = "AM02";
	/** GESCAEC = AM03 */
	public static final String ADMINISTRATIVEMARK_GESCAEC = "AM03";
	/** GRD = AM05 */
	public static final String ADMINISTRATIVEMARK_GRD = "AM05";
	/** Licitación = AM06 */
	public static final String ADMINISTRATIVEMARK_Licitación = "AM06";
	/** Paquete = AM08 */
	public static final String ADMINISTRATIVEMARK_Paquete = "AM08";
	/** PaquetePAD = AM09 */
	public static final String ADMINISTRATIVEMARK_PaquetePAD = "AM09";
	/** CompraDeServicios = AM10 */
	public static final String ADMINISTRATIVEMARK_CompraDeServicios = "AM10";
	/** ArriendoDePabellón = AM11 */
	public static final String ADMINISTRATIVEMARK_ArriendoDePabellón = "AM11";
	/** MedicinaPreventiva = AM13 */
	public static final String ADMINISTRATIVEMARK_MedicinaPreventiva = "AM13";
	/** LeyMutual = AM14 */
	public static final String ADMINISTRATIVEMARK_LeyMutual = "AM14";
	/** PostEstabilizaciónLE = MC01 */
	public static final String ADMINISTRATIVEMARK_PostEstabilizaciónLE = "MC01";
	/** PostEstabilizaciónMAI = MC02 */
	public static final String ADMINISTRATIVEMARK_PostEstabilizaciónMAI = "MC02";
	/** Set AdministrativeMark	  */
	@Override
	public void setAdministrativeMark (String AdministrativeMark)
	{

		// Codes differ in form, such as "AL", "AM01" and "MC01". Store the constant, not its
		// label.
		set_Value (COLUMNNAME_AdministrativeMark, AdministrativeMark);
	}

	/** Get AdministrativeMark	  */
	@Override
	public String getAdministrativeMark()
	{
		return (String)get_Value(COLUMNNAME_AdministrativeMark);
	}

	/** Set AdmissionDate.
		@param AdmissionDate AdmissionDate	  */
	@Override
	public void setAdmissionDate (Timestamp AdmissionDate)
	{
		// Admission date and hour live in two separate Timestamp columns. Setting one leaves the
		// other unchanged, so callers that need both must set both.
		set_Value (COLUMNNAME_AdmissionDate, AdmissionDate);
	}

	/** Get AdmissionDate.
		@return AdmissionDate	  */
	@Override
	public Timestamp getAdmissionDate()
	{
		return (Timestamp)get_Value(COLUMNNAME_AdmissionDate);
	}

	/** Set AdmissionHour.
		@param AdmissionHour AdmissionHour	  */
	@Override
	public void setAdmissionHour (Timestamp AdmissionHour)
	{
		set_Value (COLUMNNAME_AdmissionHour, AdmissionHour);
	}

	/** Get AdmissionHour.
		@return AdmissionHour	  */
	@Override
	public Timestamp getAdmissionHour()
	{
		return (Timestamp)get_Value(COLUMNNAME_AdmissionHour);
	}

	/** ArrivalType AD_Reference_ID=1000200 */
	public static final int ARRIVALTYPE_AD_Reference_ID=1000200;
	/** Ambulancia = A */
	public static final String ARRIVALTYPE_Ambulancia = "A";
	/** EnLocomociónColectiva = L */
	public static final String ARRIVALTYPE_EnLocomociónColectiva = "L";
	/** APie = P */
	public static final String ARRIVALTYPE_APie = "P";
	/** LocomociónParticular = LP */
	public static final String ARRIVALTYPE_LocomociónParticular = "LP";
	/** AmbulanciaBásica = AB */
	public static final String ARRIVALTYPE_AmbulanciaBásica = "AB";
	/** AmbulanciaAvanzada = AA */
	public static final String ARRIVALTYPE_AmbulanciaAvanzada = "AA";
	/** SAMU = SA */
	public static final String ARRIVALTYPE_SAMU = "SA";
	/** CarabinerosGendarmería = CG */
	public static final String ARRIVALTYPE_CarabinerosGendarmería = "CG";
	/** Helicóptero = HE */
	public static final String ARRIVALTYPE_Helicóptero = "HE";
	/** Desconocido = DE */
	public static final String ARRIVALTYPE_Desconocido = "DE";
	/** Set ArrivalType.
		@param ArrivalType ArrivalType	  */
	@Override
	public void setArrivalType (String ArrivalType)
	{

		set_Value (COLUMNNAME_ArrivalType, ArrivalType);
	}

	/** Get ArrivalType.
		@return ArrivalType	  */
	@Override
	public String getArrivalType()
	{
		return (String)get_Value(COLUMNNAME_ArrivalType);
	}

	@Override
	public I_C_BPartner getC_BPartner() throws RuntimeException
	{
		// The partner is resolved by getC_BPartner_ID() in this record's transaction, so with no
		// partner set the lookup is made with id 0.
		return (I_C_BPartner)MTable.get(getCtx(), I_C_BPartner.Table_Name)
			.getPO(getC_BPartner_ID(), get_TrxName());
	}

	/** Set Business Partner .
		@param C_BPartner_ID
		Identifies a Business Partner
	  */
	@Override
	public void setC_BPartner_ID (int C_BPartner_ID)
	{
		// Any id below 1, such as 0 or -5, is stored as null, so the column holds either null or a
		// positive id.
		if (C_BPartner_ID < 1)
			set_Value (COLUMNNAME_C_BPartner_ID, null);
		else
			set_Value (COLUMNNAME_C_BPartner_ID, Integer.valueOf(C_BPartner_ID));
	}

	/** Get Business Partner .
		@return Identifies a Business Partner
	  */
	@Override
	public int getC_BPartner_ID()
	{
		// A null column reads back as 0, so setC_BPartner_ID(0) followed by getC_BPartner_ID()
		// returns 0.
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
		@param C_POSDiscountSchema_ID POS Discount Schema
	  */
	@Override
	public void setC_POSDiscountSchema_ID (int C_POSDiscountSchema_ID)
	{
		// As with the business partner, ids below 1 clear the column and the getter reports 0.
		if (C_POSDiscountSchema_ID < 1)
			set_Value (COLUMNNAME_C_POSDiscountSchema_ID, null);
		else
			set_Value (COLUMNNAME_C_POSDiscountSchema_ID, Integer.valueOf(C_POSDiscountSchema_ID));
	}

	/** Get POS Discount Schema.
		@return POS Discount Schema
	  */
	@Override
	public int getC_POSDiscountSchema_ID()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_C_POSDiscountSchema_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set Comments.
		@param Comments
		Comentarios o Ayuda
	  */
	@Override
	public void setComments (String Comments)
	{
		set_Value (COLUMNNAME_Comments, Comments);
	}

	/** Get Comments.
		@return Comentarios o Ayuda
	  */
	@Override
	public String getComments()
	{
		return (String)get_Value(COLUMNNAME_Comments);
	}

	/** ConsultationType AD_Reference_ID=1000201 */
	public static final int CONSULTATIONTYPE_AD_Reference_ID=1000201;
	/** Adulto = AD */
	public static final String CONSULTATIONTYPE_Adulto = "AD";
	/** CirugíaPediátrica = CP */
	public static final String CONSULTATIONTYPE_CirugíaPediátrica = "CP";
	/** Ginecologia = GI */
	public static final String CONSULTATIONTYPE_Ginecologia = "GI";
	/** Pediátrica = PE */
	public static final String CONSULTATIONTYPE_Pediátrica = "PE";
	/** Procedimientos = PR */
	public static final String CONSULTATIONTYPE_Procedimientos = "PR";
	/** ControlPostOperatorio = Co */
	public static final String CONSULTATIONTYPE_ControlPostOperatorio = "Co";
	/** Control24Horas = CH */
	public static final String CONSULTATIONTYPE_Control24Horas = "CH";
	/** Set ConsultationType.
		@param ConsultationType ConsultationType	  */
	@Override
	public void setConsultationType (String ConsultationType)
	{

		// Pass codes exactly as the constants give them. CONSULTATIONTYPE_ControlPostOperatorio is
		// "Co", in mixed case unlike the other codes.
		set_Value (COLUMNNAME_ConsultationType, ConsultationType);
	}

	/** Get ConsultationType.
		@return ConsultationType	  */
	@Override
	public String getConsultationType()
	{
		return (String)get_Value(COLUMNNAME_ConsultationType);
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
	public String getDescription()
	{
		return (String)get_Value(COLUMNNAME_Description);
	}

	/** HealthCenter AD_Reference_ID=1000185 */
	public static final int HEALTHCENTER_AD_Reference_ID=1000185;
	/** Default = DEF */
	public static final String HEALTHCENTER_Default = "DEF";
	/** TorreFrancesa = TF */
	public static final String HEALTHCENTER_TorreFrancesa = "TF";
	/** TorrePedroDeValdivia = TPV */
	public static final String HEALTHCENTER_TorrePedroDeValdivia = "TPV";
	/** Set HealthCenter.
		@param HealthCenter HealthCenter	  */
	@Override
	public void setHealthCenter (String HealthCenter)
	{

		// HealthCenter and RefHealthCenter share reference 1000185 and the same codes, so a value
		// valid for one is valid for the other.
		set_Value (COLUMNNAME_HealthCenter, HealthCenter);
	}

	/** Get HealthCenter.
		@return HealthCenter	  */
	@Override
	public String getHealthCenter()
	{
		return (String)get_Value(COLUMNNAME_HealthCenter);
	}

	/** Set HIS_Episode_ID.
		@param HIS_Episode_ID HIS_Episode_ID	  */
	@Override
	public void setHIS_Episode_ID (int HIS_Episode_ID)
	{
		// This is the key column. Ids below 1 clear it, and it is written with set_ValueNoCheck,
		// unlike the other setters.
		if (HIS_Episode_ID < 1)
			set_ValueNoCheck (COLUMNNAME_HIS_Episode_ID, null);
		else
			set_ValueNoCheck (COLUMNNAME_HIS_Episode_ID, Integer.valueOf(HIS_Episode_ID));
	}

	/** Get HIS_Episode_ID.
		@return HIS_Episode_ID	  */
	@Override
	public int getHIS_Episode_ID()
	{
		// Returns 0 while the key is unset.
		Integer ii = (Integer)get_Value(COLUMNNAME_HIS_Episode_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** Set IsEscape.
		@param IsEscape IsEscape	  */
	@Override
	public void setIsEscape (boolean IsEscape)
	{
		// The flag is stored as a Boolean, which isEscape accepts alongside the "Y" string form.
		set_Value (COLUMNNAME_IsEscape, Boolean.valueOf(IsEscape));
	}

	/** Get IsEscape.
		@return IsEscape	  */
	@Override
	public boolean isEscape()
	{
		// The value may arrive as a Boolean or as the string "Y". Any other string, including "N",
		// and a null column both read as false.
		Object oo = get_Value(COLUMNNAME_IsEscape);
		if (oo != null)
		{
			 if (oo instanceof Boolean)
				 return ((Boolean)oo).booleanValue();
			return "Y".equals(oo);
		}
		return false;
	}

	/** LocationType AD_Reference_ID=1000138 */
	public static final int LOCATIONTYPE_AD_Reference_ID=1000138;
	/** Ambulatorio = A */
	public static final String LOCATIONTYPE_Ambulatorio = "A";
	/** Hospitalizado = H */
	public static final String LOCATIONTYPE_Hospitalizado = "H";
	/** Urgencia = U */
	public static final String LOCATIONTYPE_Urgencia = "U";
	/** Set LocationType.
		@param LocationType LocationType	  */
	@Override
	public void setLocationType (String LocationType)
	{

		set_Value (COLUMNNAME_LocationType, LocationType);
	}

	/** Get LocationType.
		@return LocationType	  */
	@Override
	public String getLocationType()
	{
		return (String)get_Value(COLUMNNAME_LocationType);
	}

	@Override
	public I_M_PriceList getM_PriceList() throws RuntimeException
	{
		return (I_M_PriceList)MTable.get(getCtx(), I_M_PriceList.Table_Name)
			.getPO(getM_PriceList_ID(), get_TrxName());
	}

	/** Set Price List.
		@param M_PriceList_ID
		Unique identifier of a Price List
	  */
	@Override
	public void setM_PriceList_ID (int M_PriceList_ID)
	{
		// Ids below 1 clear the price list reference, and getM_PriceList_ID then returns 0.
		if (M_PriceList_ID < 1)
			set_Value (COLUMNNAME_M_PriceList_ID, null);
		else
			set_Value (COLUMNNAME_M_PriceList_ID, Integer.valueOf(M_PriceList_ID));
	}

	/** Get Price List.
		@return Unique identifier of a Price List
	  */
	@Override
	public int getM_PriceList_ID()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_M_PriceList_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	@Override
	public I_M_PriceList_Version getM_PriceList_Version() throws RuntimeException
	{
		return (I_M_PriceList_Version)MTable.get(getCtx(), I_M_PriceList_Version.Table_Name)
			.getPO(getM_PriceList_Version_ID(), get_TrxName());
	}

	/** Set Price List Version.
		@param M_PriceList_Version_ID
		Identifies a unique instance of a Price List
	  */
	@Override
	public void setM_PriceList_Version_ID (int M_PriceList_Version_ID)
	{
		// The version is stored independently of M_PriceList_ID, and nothing here keeps the two
		// consistent. Ids below 1 clear the column.
		if (M_PriceList_Version_ID < 1)
			set_Value (COLUMNNAME_M_PriceList_Version_ID, null);
		else
			set_Value (COLUMNNAME_M_PriceList_Version_ID, Integer.valueOf(M_PriceList_Version_ID));
	}

	/** Get Price List Version.
		@return Identifies a unique instance of a Price List
	  */
	@Override
	public int getM_PriceList_Version_ID()
	{
		Integer ii = (Integer)get_Value(COLUMNNAME_M_PriceList_Version_ID);
		if (ii == null)
			 return 0;
		return ii.intValue();
	}

	/** PatientOrigin AD_Reference_ID=1000202 */
	public static final int PATIENTORIGIN_AD_Reference_ID=1000202;
	/** Espontáneo = ES */
	public static final String PATIENTORIGIN_Espontáneo = "ES";
	/** ReferidoDesdeAtenciónAmbulatoria = RA */
	public static final String PATIENTORIGIN_ReferidoDesdeAtenciónAmbulatoria = "RA";
	/** ReferidoDesdeOtroEstablecimiento = RE */
	public static final String PATIENTORIGIN_ReferidoDesdeOtroEstablecimiento = "RE";
	/** UrgenciasOtrosEstablecimientos = UE */
	public static final String PATIENTORIGIN_UrgenciasOtrosEstablecimientos = "UE";
	/** AtenciónDeEspecialidadesCSA = AC */
	public static final String PATIENTORIGIN_AtenciónDeEspecialidadesCSA = "AC";
	/** AtenciónDeEspecialidadesDeOtrosEstablecimientos = AE */
	public static final String PATIENTORIGIN_AtenciónDeEspecialidadesDeOtrosEstablecimientos = "AE";
	/** APSSAPUSAR = AS */
	public static final String PATIENTORIGIN_APSSAPUSAR = "AS";
	/** OtroEstablecimiento = OE */
	public static final String PATIENTORIGIN_OtroEstablecimiento = "OE";
	/** Set PatientOrigin.
		@param PatientOrigin PatientOrigin	  */
	@Override
	public void setPatientOrigin (String PatientOrigin)
	{

		set_Value (COLUMNNAME_PatientOrigin, PatientOrigin);
	}

	/** Get PatientOrigin.
		@return PatientOrigin	  */
	@Override
	public String getPatientOrigin()
	{
		return (String)get_Value(COLUMNNAME_PatientOrigin);
	}

	/** RefHealthCenter AD_Reference_ID=1000185 */
	public static final int REFHEALTHCENTER_AD_Reference_ID=1000185;
	/** Default = DEF */
	public static final String REFHEALTHCENTER_Default = "DEF";
	/** TorreFrancesa = TF */
	public static final String REFHEALTHCENTER_TorreFrancesa = "TF";
	/** TorrePedroDeValdivia = TPV */
	public static final String REFHEALTHCENTER_TorrePedroDeValdivia = "TPV";
	/** Set RefHealthCenter.
		@param RefHealthCenter RefHealthCenter	  */
	@Override
	public void setRefHealthCenter (String RefHealthCenter)
	{

		// Uses the same codes as HealthCenter; the REFHEALTHCENTER_* constants repeat the
		// HEALTHCENTER_* list.
		set_Value (COLUMNNAME_RefHealthCenter, RefHealthCenter);
	}

	/** Get RefHealthCenter.
		@return RefHealthCenter	  */
	@Override
	public String getRefHealthCenter()
	{
		return (String)get_Value(COLUMNNAME_RefHealthCenter);
	}

	/** ServiceType AD_Reference_ID=1000203 */
	public static final int SERVICETYPE_AD_Reference_ID=1000203;
	/** UrgenciaGYOClínico = 1000145 */
	public static final String SERVICETYPE_UrgenciaGYOClínico = "1000145";
	/** UrgenciaPediatricaClínico = 1000146 */
	public static final String SERVICETYPE_UrgenciaPediatricaClínico = "1000146";
	/** UrgenciaAdultoClínico = 1000180 */
	public static final String SERVICETYPE_UrgenciaAdultoClínico = "1000180";
	/** Set ServiceType.
		@param ServiceType ServiceType	  */
	@Override
	public void setServiceType (String ServiceType)
	{

		// Service type codes are digit strings such as "1000180" and are stored as a String, not
		// as an int id.
		set_Value (COLUMNNAME_ServiceType, ServiceType);
	}

	/** Get ServiceType.
		@return ServiceType	  */
	@Override
	public String getServiceType()
	{
		return (String)get_Value(COLUMNNAME_ServiceType);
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

	/** Set Search Key.
		@param Value
		Search key for the record in the format required - must be unique
	  */
	@Override
	public void setValue (String Value)
	{
		set_Value (COLUMNNAME_Value, Value);
	}

	/** Get Search Key.
		@return Search key for the record in the format required - must be unique
	  */
	@Override
	public String getValue()
	{
		return (String)get_Value(COLUMNNAME_Value);
	}
}
