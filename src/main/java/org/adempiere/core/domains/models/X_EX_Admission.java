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
 * The base class for model EX_Admission.
 *
 * This class implements the behavior of the model using the database.
 */
public class X_EX_Admission extends PO implements I_EX_Admission, I_Persistent {

    /**
     * Changing this number makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 20240213L;

    /** Address3 AD_Reference_ID=1000038 */
    public static final int ADDRESS3_AD_Reference_ID = 1000038;
    /**
     * These values are whole words, not short codes, so the column holds the full text such as
     * "Calle".
     */
    public static final String ADDRESS3_Avenida = "Avenida";
    public static final String ADDRESS3_Calle = "Calle";
    public static final String ADDRESS3_Camino = "Camino";
    public static final String ADDRESS3_Otro = "Otro";
    /**
     * Matching is by exact string, so "pasaje" in lower case would not equal this constant.
     */
    public static final String ADDRESS3_Pasaje = "Pasaje";
    /** EX_AdministrativeMark AD_Reference_ID=1000002 */
    public static final int EX_ADMINISTRATIVEMARK_AD_Reference_ID = 1000002;
    /**
     * Administrative marks are two-letter codes. The setter accepts any string, so only callers
     * that use these constants keep the column within the list.
     */
    public static final String EX_ADMINISTRATIVEMARK_AccidenteLaboral = "AL";
    public static final String EX_ADMINISTRATIVEMARK_GES = "GE";
    public static final String EX_ADMINISTRATIVEMARK_LeyDeUrgencias = "LU";
    public static final String EX_ADMINISTRATIVEMARK_SOAP = "SO";
    /** EX_AdmissionType AD_Reference_ID=1000041 */
    public static final int EX_ADMISSIONTYPE_AD_Reference_ID = 1000041;
    /**
     * "A" here means ambulatory admission. EX_ARRIVALTYPE_Ambulancia also uses "A", so always
     * compare codes against the list they belong to.
     */
    public static final String EX_ADMISSIONTYPE_Ambulatorio = "A";
    public static final String EX_ADMISSIONTYPE_Hospitalario = "H";
    public static final String EX_ADMISSIONTYPE_Transitorio = "T";
    public static final String EX_ADMISSIONTYPE_Urgencias = "U";
    /** EX_ArrivalType AD_Reference_ID=1000003 */
    public static final int EX_ARRIVALTYPE_AD_Reference_ID = 1000003;
    /**
     * This shares the letter "A" with EX_ADMISSIONTYPE_Ambulatorio. The two columns are separate,
     * so the same code carries different meanings.
     */
    public static final String EX_ARRIVALTYPE_Ambulancia = "A";
    public static final String EX_ARRIVALTYPE_EnLocomociónColectiva = "L";
    public static final String EX_ARRIVALTYPE_APie = "P";
    /** EX_ConsultationType AD_Reference_ID=1000004 */
    public static final int EX_CONSULTATIONTYPE_AD_Reference_ID = 1000004;
    public static final String EX_CONSULTATIONTYPE_Adulto = "AD";
    public static final String EX_CONSULTATIONTYPE_CirugiaPediatrica = "CP";
    public static final String EX_CONSULTATIONTYPE_Ginecologica = "GI";
    public static final String EX_CONSULTATIONTYPE_Pediatrica = "PE";
    public static final String EX_CONSULTATIONTYPE_Procedimientos = "PR";
    /** EX_IdentificationType AD_Reference_ID=1000042 */
    public static final int EX_IDENTIFICATIONTYPE_AD_Reference_ID = 1000042;
    /**
     * Identification type codes are separate from the EX_PatientType codes further down. A patient
     * can carry a value in each.
     */
    public static final String EX_IDENTIFICATIONTYPE_NNRiesgoVital = "NN";
    public static final String EX_IDENTIFICATIONTYPE_Pasaporte = "PA";
    public static final String EX_IDENTIFICATIONTYPE_Rut = "RU";
    /** EX_NativeCountry AD_Reference_ID=1000043 */
    public static final int EX_NATIVECOUNTRY_AD_Reference_ID = 1000043;
    /**
     * Stored values are the upper-case words themselves, including spaces and parentheses in some
     * entries.
     */
    public static final String EX_NATIVECOUNTRY_AYMARA = "AYMARA";
    public static final String EX_NATIVECOUNTRY_COLLA = "COLLA";
    public static final String EX_NATIVECOUNTRY_DIAGUITA = "DIAGUITA";
    /**
     * Accented letters are written as Unicode escapes, so the string matches the stored list value
     * whatever encoding the source file is read with.
     */
    public static final String EX_NATIVECOUNTRY_KAWÉSQAR = "KAW\u00c9SQAR";
    /**
     * The stored value includes the space and the parenthesised part, so comparisons must use the
     * whole string.
     */
    public static final String EX_NATIVECOUNTRY_LICANANTAIATACAMEÑO = "LICAN ANTAI (ATACAME\u00d1O)";
    public static final String EX_NATIVECOUNTRY_MAPUCHE = "MAPUCHE";
    public static final String EX_NATIVECOUNTRY_NINGUNO = "NINGUNO";
    public static final String EX_NATIVECOUNTRY_OTROESPECIFICAR = "OTRO (ESPECIFICAR)";
    public static final String EX_NATIVECOUNTRY_QUECHUA = "QUECHUA";
    public static final String EX_NATIVECOUNTRY_RAPANUIPASCUENSE = "RAPA NUI (PASCUENSE)";
    public static final String EX_NATIVECOUNTRY_YAGÁNYÁMANA = "YAG\u00c1N (Y\u00c1MANA)";
    /** EX_PatientOrigin AD_Reference_ID=1000006 */
    public static final int EX_PATIENTORIGIN_AD_Reference_ID = 1000006;
    public static final String EX_PATIENTORIGIN_Espontáneo = "ES";
    public static final String EX_PATIENTORIGIN_ReferidoDesdeAtenciónAmbulatoria = "RA";
    public static final String EX_PATIENTORIGIN_ReferidoDesdeOtroEstablecimiento = "RE";
    /** EX_PatientType AD_Reference_ID=1000025 */
    public static final int EX_PATIENTTYPE_AD_Reference_ID = 1000025;
    /**
     * Patient type codes are two letters and are independent of the identification type codes.
     */
    public static final String EX_PATIENTTYPE_Identifiable = "ID";
    public static final String EX_PATIENTTYPE_Unidentifiable = "NI";
    public static final String EX_PATIENTTYPE_OtherIdentityDocument = "OI";
    public static final String EX_PATIENTTYPE_Newborn = "RN";
    public static final String EX_PATIENTTYPE_WithoutDocumentNumber = "SD";
    /** EX_Religion AD_Reference_ID=1000046 */
    public static final int EX_RELIGION_AD_Reference_ID = 1000046;
    /**
     * The stored values are full upper-case phrases. Spelling and accents must match the list
     * exactly for equals() to succeed.
     */
    public static final String EX_RELIGION_BUDISMO = "BUDISMO";
    public static final String EX_RELIGION_CATÓLICA = "CAT\u00d3LICA";
    public static final String EX_RELIGION_DESCONOCIDO = "DESCONOCIDO";
    public static final String EX_RELIGION_ESPIRITUALIDADINDÍGENA = "ESPIRITUALIDAD IND\u00cdGENA";
    /**
     * Compare against this constant, not a retyped literal, so the comparison uses exactly the
     * stored spelling.
     */
    public static final String EX_RELIGION_EVAGÉLICAOPROTESTANTE = "EVAG\u00c9LICA O PROTESTANTE";
    public static final String EX_RELIGION_FEBAHÁÍ = "FE BAH\u00c1\u00cd";
    public static final String EX_RELIGION_ISLAM = "ISLAM";
    public static final String EX_RELIGION_JUDAÍSMO = "JUDA\u00cdSMO";
    public static final String EX_RELIGION_MORMONISMO = "MORMONISMO";
    public static final String EX_RELIGION_NINGUNA = "NINGUNA";
    public static final String EX_RELIGION_ORTODOXA = "ORTODOXA";
    public static final String EX_RELIGION_OTRASRELIGIÓNOCREDO = "OTRAS RELIGI\u00d3N O CREDO";
    public static final String EX_RELIGION_TESTIGODEJEHOVÁ = "TESTIGO DE JEHOV\u00c1";
    /** EX_ServiceType AD_Reference_ID=1000008 */
    public static final int EX_SERVICETYPE_AD_Reference_ID = 1000008;
    /**
     * Service type values are numeric strings, but the column holds text. Compare them with
     * equals(), not as numbers.
     */
    public static final String EX_SERVICETYPE_UrgenciaGYOClínico = "1000145";
    public static final String EX_SERVICETYPE_UrgenciaPediatricaClínico = "1000146";
    public static final String EX_SERVICETYPE_UrgenciaAdultoClínico = "1000180";
    /** EX_StudyLevel AD_Reference_ID=1000026 */
    public static final int EX_STUDYLEVEL_AD_Reference_ID = 1000026;
    /**
     * Study levels are the strings "1" to "8". Compare them as text. Ordering them as strings only
     * works while every code is a single digit.
     */
    public static final String EX_STUDYLEVEL_Preescolar = "1";
    public static final String EX_STUDYLEVEL_EspecialODiferencial = "2";
    public static final String EX_STUDYLEVEL_BásicaOPrimaria = "3";
    public static final String EX_STUDYLEVEL_MediaOSecundaria = "4";
    public static final String EX_STUDYLEVEL_EducaciónSuperior = "5";
    public static final String EX_STUDYLEVEL_SinInstrucción = "6";
    public static final String EX_STUDYLEVEL_NoRecuerda = "7";
    public static final String EX_STUDYLEVEL_NoResponde = "8";
    /** EX_WorkStatus AD_Reference_ID=1000027 */
    public static final int EX_WORKSTATUS_AD_Reference_ID = 1000027;
    /**
     * Work status codes are the single-digit strings "1" to "4", held as text.
     */
    public static final String EX_WORKSTATUS_Inactivo = "1";
    public static final String EX_WORKSTATUS_Activo = "2";
    public static final String EX_WORKSTATUS_CesanteOTemporalmenteSinTrabajo = "3";
    public static final String EX_WORKSTATUS_Ignorado = "4";
    /** Gender AD_Reference_ID=53612 */
    public static final int GENDER_AD_Reference_ID = 53612;
    /**
     * Only F and M are defined for Gender. EX_GenderIdentity is a separate column with no
     * constants in this class.
     */
    public static final String GENDER_Female = "F";
    public static final String GENDER_Male = "M";
    /** HealthCenter AD_Reference_ID=1000049 */
    public static final int HEALTHCENTER_AD_Reference_ID = 1000049;
    public static final String HEALTHCENTER_Default = "DEF";
    /** MaritalStatus AD_Reference_ID=1000048 */
    public static final int MARITALSTATUS_AD_Reference_ID = 1000048;
    /**
     * Marital status codes are single letters. "L" is the civil cohabitant entry, so the letters
     * do not follow the Spanish words.
     */
    public static final String MARITALSTATUS_DivorciadoA = "D";
    public static final String MARITALSTATUS_ConvivienteCivil = "L";
    public static final String MARITALSTATUS_CasadoA = "M";
    public static final String MARITALSTATUS_SolteroA = "S";
    public static final String MARITALSTATUS_Desconocido = "U";
    public static final String MARITALSTATUS_ViudoA = "W";
    public static final String MARITALSTATUS_SeparadoJudicialmenteA = "X";
    /** RefHealthCenter AD_Reference_ID=1000049 */
    public static final int REFHEALTHCENTER_AD_Reference_ID = 1000049;
    public static final String REFHEALTHCENTER_Default = "DEF";

    /**
     * Default constructor.
     *
     * @param ctx the context.
     * @param EX_Admission_ID the ID.
     * @param trxName the transaction.
     */
    public X_EX_Admission(Properties ctx, int EX_Admission_ID, String trxName) {
        // The base class uses the ID to decide which row backs this object. Every field below is
        // then read from and written to that row's values.
        super(ctx, EX_Admission_ID, trxName);
    }

    /**
     * Loading constructor.
     *
     * @param ctx the context.
     * @param rs the results.
     * @param trxName the transaction.
     */
    public X_EX_Admission(Properties ctx, ResultSet rs, String trxName) {
        // Builds the object from the row the result set currently points at, inside the given
        // transaction.
        super(ctx, rs, trxName);
    }

    /**
     * AccessLevel.
     *
     * @return the access level.
     */
    @Override
    protected int get_AccessLevel() {
        return accessLevel.intValue();
    }

    /**
     * Initialize the PO info.
     *
     * @param ctx context.
     * @return the PO info.
     */
    @Override
    protected POInfo initPO(Properties ctx) {
        // The column metadata loaded here is what the string column names in set_Value and
        // get_Value are resolved against. A literal that doesn't match a column of this table will
        // not map to stored data.
        POInfo poi = POInfo.getPOInfo(ctx, Table_ID, get_TrxName());
        return poi;
    }

    /**
     * String representation.
     *
     * @return info.
     */
    @Override
    public String toString() {
        // Only the record key is printed, so patient fields such as names, tax ID or phone never
        // appear in output that uses toString.
        StringBuffer sb = new StringBuffer("X_EX_Admission[").append(get_ID()).append("]");
        return sb.toString();
    }

    /**
     * Set Address 1.
     *
     * Address line 1 for this location
     */
    @Override
    public void setAddress1(String Address1) {
        // Column names are passed as plain strings. Renaming a column in the table metadata
        // requires changing every literal for it in this class.
        set_Value("Address1", Address1);
    }

    /**
     * Get Address 1.
     *
     * Address line 1 for this location
     */
    @Override
    public String getAddress1() {
        // The cast assumes the stored value is a String. A value of another type in this column
        // would throw ClassCastException here, not return null.
        return (String) get_Value("Address1");
    }

    /**
     * Set Address 2.
     *
     * Address line 2 for this location
     */
    @Override
    public void setAddress2(String Address2) {
        set_Value("Address2", Address2);
    }

    /**
     * Get Address 2.
     *
     * Address line 2 for this location
     */
    @Override
    public String getAddress2() {
        return (String) get_Value("Address2");
    }

    /**
     * Set Address.
     *
     * Many tax authorities require an additional address (street)
     */
    @Override
    public void setAddress3(String Address3) {
        set_Value("Address3", Address3);
    }

    /**
     * Get Address.
     *
     * Many tax authorities require an additional address (street)
     */
    @Override
    public String getAddress3() {
        return (String) get_Value("Address3");
    }

    /**
     * Set Age.
     *
     * This is the patient's age at the time of admission to the health center.
     */
    @Override
    public void setAge(int Age) {
        // The age is always boxed and stored, so this setter has no way to clear the column back
        // to null.
        set_Value("Age", Integer.valueOf(Age));
    }

    /**
     * Get Age.
     *
     * This is the patient's age at the time of admission to the health center.
     */
    @Override
    public int getAge() {
        // An unset age reads as 0, which callers cannot tell apart from a recorded age of zero.
        Integer ii = (Integer) get_Value("Age");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Get BirthCountry.
     *
     * The Country where the patient was born
     */
    @Override
    public I_C_Country getBirthCountry()
            throws RuntimeException {
        // The country is loaded from the C_Country table in this record's transaction. When no
        // country is set, the ID passed is 0.
        return (I_C_Country) MTable.get(getCtx(), I_C_Country.Table_Name)
                .getPO(getBirthCountry_ID(), get_TrxName());
    }

    /**
     * Set BirthCountry.
     *
     * The Country where the patient was born
     */
    @Override
    public void setBirthCountry_ID(int BirthCountry_ID) {
        // Any ID below 1 clears the reference, so 0 and negatives all store null. A later get
        // returns 0 for both, so a value of -5 reads back as 0.
        if (BirthCountry_ID < 1) {
            set_Value("BirthCountry_ID", null);
        } else {
            set_Value("BirthCountry_ID", Integer.valueOf(BirthCountry_ID));
        }
    }

    /**
     * Get BirthCountry.
     *
     * The Country where the patient was born
     */
    @Override
    public int getBirthCountry_ID() {
        // Null maps to 0, the same value the setter treats as "no reference".
        Integer ii = (Integer) get_Value("BirthCountry_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Birthday.
     *
     * This is the patient's birthday/date of birth, it is used to calculate the patient's age.
     */
    @Override
    public void setBirthday(Timestamp Birthday) {
        // Setting the birthday does not update Age in this class. The two columns are stored
        // independently and can disagree.
        set_Value("Birthday", Birthday);
    }

    /**
     * Get Birthday.
     *
     * This is the patient's birthday/date of birth, it is used to calculate the patient's age.
     */
    @Override
    public Timestamp getBirthday() {
        return (Timestamp) get_Value("Birthday");
    }

    /**
     * Get Business Partner.
     *
     * Identifies a Business Partner
     */
    @Override
    public I_C_BPartner getC_BPartner()
            throws RuntimeException {
        // Three columns in this class point at business partners: C_BPartner_ID, EX_PayorBP_ID and
        // EX_RefPayorBP_ID. Each getter loads from the C_BPartner table by its own column.
        return (I_C_BPartner) MTable.get(getCtx(), I_C_BPartner.Table_Name)
                .getPO(getC_BPartner_ID(), get_TrxName());
    }

    /**
     * Set Business Partner.
     *
     * Identifies a Business Partner
     */
    @Override
    public void setC_BPartner_ID(int C_BPartner_ID) {
        if (C_BPartner_ID < 1) {
            set_Value("C_BPartner_ID", null);
        } else {
            set_Value("C_BPartner_ID", Integer.valueOf(C_BPartner_ID));
        }
    }

    /**
     * Get Business Partner.
     *
     * Identifies a Business Partner
     */
    @Override
    public int getC_BPartner_ID() {
        Integer ii = (Integer) get_Value("C_BPartner_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Get PatientCity.
     *
     * The Patient's City
     */
    @Override
    public I_C_City getC_City()
            throws RuntimeException {
        // City and region are separate references. Nothing here checks that the city lies in the
        // chosen region.
        return (I_C_City) MTable.get(getCtx(), I_C_City.Table_Name)
                .getPO(getC_City_ID(), get_TrxName());
    }

    /**
     * Set PatientCity.
     *
     * The Patient's City
     */
    @Override
    public void setC_City_ID(int C_City_ID) {
        if (C_City_ID < 1) {
            set_Value("C_City_ID", null);
        } else {
            set_Value("C_City_ID", Integer.valueOf(C_City_ID));
        }
    }

    /**
     * Get PatientCity.
     *
     * The Patient's City
     */
    @Override
    public int getC_City_ID() {
        Integer ii = (Integer) get_Value("C_City_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Get Sales Opportunity.
     *
     * Opportunity for a Business Partner
     */
    @Override
    public I_C_Opportunity getC_Opportunity()
            throws RuntimeException {
        // C_Opportunity_ID and EX_RefPayor_ID both load from the opportunity table but are
        // independent columns.
        return (I_C_Opportunity) MTable.get(getCtx(), I_C_Opportunity.Table_Name)
                .getPO(getC_Opportunity_ID(), get_TrxName());
    }

    /**
     * Set Sales Opportunity.
     *
     * Opportunity for a Business Partner
     */
    @Override
    public void setC_Opportunity_ID(int C_Opportunity_ID) {
        if (C_Opportunity_ID < 1) {
            set_Value("C_Opportunity_ID", null);
        } else {
            set_Value("C_Opportunity_ID", Integer.valueOf(C_Opportunity_ID));
        }
    }

    /**
     * Get Sales Opportunity.
     *
     * Opportunity for a Business Partner
     */
    @Override
    public int getC_Opportunity_ID() {
        Integer ii = (Integer) get_Value("C_Opportunity_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Get PatientRegion.
     *
     * The Patient's Region
     */
    @Override
    public I_C_Region getC_Region()
            throws RuntimeException {
        return (I_C_Region) MTable.get(getCtx(), I_C_Region.Table_Name)
                .getPO(getC_Region_ID(), get_TrxName());
    }

    /**
     * Set PatientRegion.
     *
     * The Patient's Region
     */
    @Override
    public void setC_Region_ID(int C_Region_ID) {
        if (C_Region_ID < 1) {
            set_Value("C_Region_ID", null);
        } else {
            set_Value("C_Region_ID", Integer.valueOf(C_Region_ID));
        }
    }

    /**
     * Get PatientRegion.
     *
     * The Patient's Region
     */
    @Override
    public int getC_Region_ID() {
        Integer ii = (Integer) get_Value("C_Region_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Comments.
     *
     * Comments or additional information
     */
    @Override
    public void setComments(String Comments) {
        set_Value("Comments", Comments);
    }

    /**
     * Get Comments.
     *
     * Comments or additional information
     */
    @Override
    public String getComments() {
        return (String) get_Value("Comments");
    }

    /**
     * Set Description.
     *
     * Optional short description of the record
     */
    @Override
    public void setDescription(String Description) {
        set_Value("Description", Description);
    }

    /**
     * Get Description.
     *
     * Optional short description of the record
     */
    @Override
    public String getDescription() {
        return (String) get_Value("Description");
    }

    /**
     * Set EMail Address.
     *
     * Email Address
     */
    @Override
    public void setEMail(String EMail) {
        set_Value("EMail", EMail);
    }

    /**
     * Get EMail Address.
     *
     * Email Address
     */
    @Override
    public String getEMail() {
        return (String) get_Value("EMail");
    }

    /**
     * Set EX_AdministrativeMark.
     *
     * Administrative mark of the admission. AL: Work accident. GE: GES. LU: Emergency law. SO: SOAP.
     */
    @Override
    public void setEX_AdministrativeMark(String EX_AdministrativeMark) {
        set_Value("EX_AdministrativeMark", EX_AdministrativeMark);
    }

    /**
     * Get EX_AdministrativeMark.
     *
     * Administrative mark of the admission. AL: Work accident. GE: GES. LU: Emergency law. SO: SOAP.
     */
    @Override
    public String getEX_AdministrativeMark() {
        return (String) get_Value("EX_AdministrativeMark");
    }

    /**
     * Set Admission.
     *
     * The new patient admission (Ingreso por recepción).
     */
    @Override
    public void setEX_Admission_ID(int EX_Admission_ID) {
        if (EX_Admission_ID < 1) {
            // This is the only setter in the class that uses set_ValueNoCheck, because it writes
            // the record key. An ID below 1 stores null, the same as the other ID setters.
            set_ValueNoCheck("EX_Admission_ID", null);
        } else {
            set_ValueNoCheck("EX_Admission_ID", Integer.valueOf(EX_Admission_ID));
        }
    }

    /**
     * Get Admission.
     *
     * The new patient admission (Ingreso por recepción).
     */
    @Override
    public int getEX_Admission_ID() {
        // An unsaved record with no key set reads as 0 here.
        Integer ii = (Integer) get_Value("EX_Admission_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set AdmissionDate.
     *
     * Date of admission to the health center.
     */
    @Override
    public void setEX_AdmissionDate(Timestamp EX_AdmissionDate) {
        set_Value("EX_AdmissionDate", EX_AdmissionDate);
    }

    /**
     * Get AdmissionDate.
     *
     * Date of admission to the health center.
     */
    @Override
    public Timestamp getEX_AdmissionDate() {
        // Date and hour of admission are two separate Timestamp columns. Setting one never changes
        // the other.
        return (Timestamp) get_Value("EX_AdmissionDate");
    }

    /**
     * Set AdmissionHour.
     *
     * This field corresponds to the patient's admission time to the health care center.
     */
    @Override
    public void setEX_AdmissionHour(Timestamp EX_AdmissionHour) {
        set_Value("EX_AdmissionHour", EX_AdmissionHour);
    }

    /**
     * Get AdmissionHour.
     *
     * This field corresponds to the patient's admission time to the health care center.
     */
    @Override
    public Timestamp getEX_AdmissionHour() {
        return (Timestamp) get_Value("EX_AdmissionHour");
    }

    /**
     * Set AdmissionType.
     *
     * Type of admission to the health center. A: Ambulatory H: Hospitalized T: Transitional. U:
     * Emergencies.
     */
    @Override
    public void setEX_AdmissionType(String EX_AdmissionType) {
        set_Value("EX_AdmissionType", EX_AdmissionType);
    }

    /**
     * Get AdmissionType.
     *
     * Type of admission to the health center. A: Ambulatory H: Hospitalized T: Transitional. U:
     * Emergencies.
     */
    @Override
    public String getEX_AdmissionType() {
        return (String) get_Value("EX_AdmissionType");
    }

    /**
     * Set The way patient arrived.
     *
     * Medium by which the patient is transferred to the health center.
     */
    @Override
    public void setEX_ArrivalType(String EX_ArrivalType) {
        set_Value("EX_ArrivalType", EX_ArrivalType);
    }

    /**
     * Get The way patient arrived.
     *
     * Medium by which the patient is transferred to the health center.
     */
    @Override
    public String getEX_ArrivalType() {
        return (String) get_Value("EX_ArrivalType");
    }

    /**
     * Set ConsultationType.
     *
     * Adult: AD. Pediatric: PE. Pediatric surgery: CP. Gynaecological: GI. Procedures: PR.
     */
    @Override
    public void setEX_ConsultationType(String EX_ConsultationType) {
        set_Value("EX_ConsultationType", EX_ConsultationType);
    }

    /**
     * Get ConsultationType.
     *
     * Adult: AD. Pediatric: PE. Pediatric surgery: CP. Gynaecological: GI. Procedures: PR.
     */
    @Override
    public String getEX_ConsultationType() {
        return (String) get_Value("EX_ConsultationType");
    }

    /**
     * Set EstimatedAge.
     *
     * Whether the patient's age is estimated.
     */
    @Override
    public void setEX_EstimatedAge(boolean EX_EstimatedAge) {
        // The flag is always stored as a non-null Boolean, so once set it cannot be cleared to
        // null through this method.
        set_Value("EX_EstimatedAge", Boolean.valueOf(EX_EstimatedAge));
    }

    /**
     * Get EstimatedAge.
     *
     * Whether the patient's age is estimated.
     */
    @Override
    public boolean isEX_EstimatedAge() {
        // A stored Boolean is returned as is. Any other object counts as true only if it equals
        // the string "Y", so "N", "y", "true" and null all read as false.
        Object oo = get_Value("EX_EstimatedAge");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set Foreign ID Document Number.
     *
     * Foreign ID Document Number.
     */
    @Override
    public void setEX_ForeignIDDocNumber(String EX_ForeignIDDocNumber) {
        set_Value("EX_ForeignIDDocNumber", EX_ForeignIDDocNumber);
    }

    /**
     * Get Foreign ID Document Number.
     *
     * Foreign ID Document Number.
     */
    @Override
    public String getEX_ForeignIDDocNumber() {
        return (String) get_Value("EX_ForeignIDDocNumber");
    }

    /**
     * Set GenderIdentity.
     *
     * The patient's gender identity, options are 1: Female 2: Male 3: Transgender 4: Intersex
     */
    @Override
    public void setEX_GenderIdentity(String EX_GenderIdentity) {
        // The setter accepts any string. The codes listed in the comment have no matching
        // constants in this class.
        set_Value("EX_GenderIdentity", EX_GenderIdentity);
    }

    /**
     * Get GenderIdentity.
     *
     * The patient's gender identity, options are 1: Female 2: Male 3: Transgender 4: Intersex
     */
    @Override
    public String getEX_GenderIdentity() {
        return (String) get_Value("EX_GenderIdentity");
    }

    /**
     * Set HasDisability.
     *
     * Is the patient disabled?
     */
    @Override
    public void setEX_HasDisability(boolean EX_HasDisability) {
        set_Value("EX_HasDisability", Boolean.valueOf(EX_HasDisability));
    }

    /**
     * Get HasDisability.
     *
     * Is the patient disabled?
     */
    @Override
    public boolean isEX_HasDisability() {
        Object oo = get_Value("EX_HasDisability");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set IdentificationType.
     *
     * Is the type of identification document. Values options are: Rut: RU Passport: PA
     * Unidentified at vital risk: NN
     */
    @Override
    public void setEX_IdentificationType(String EX_IdentificationType) {
        set_Value("EX_IdentificationType", EX_IdentificationType);
    }

    /**
     * Get IdentificationType.
     *
     * Is the type of identification document. Values options are: Rut: RU Passport: PA
     * Unidentified at vital risk: NN
     */
    @Override
    public String getEX_IdentificationType() {
        return (String) get_Value("EX_IdentificationType");
    }

    /**
     * Set IsAfroNative.
     *
     * Afro-Descendant ?
     */
    @Override
    public void setEX_IsAfroNative(boolean EX_IsAfroNative) {
        set_Value("EX_IsAfroNative", Boolean.valueOf(EX_IsAfroNative));
    }

    /**
     * Get IsAfroNative.
     *
     * Afro-Descendant ?
     */
    @Override
    public boolean isEX_IsAfroNative() {
        Object oo = get_Value("EX_IsAfroNative");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set IsForeign.
     *
     * Is a Foreign Patient?
     */
    @Override
    public void setEX_IsForeign(boolean EX_IsForeign) {
        // Whether a patient is foreign is not linked to EX_ForeignIDDocNumber. Either can be set
        // without the other.
        set_Value("EX_IsForeign", Boolean.valueOf(EX_IsForeign));
    }

    /**
     * Get IsForeign.
     *
     * Is a Foreign Patient?
     */
    @Override
    public boolean isEX_IsForeign() {
        Object oo = get_Value("EX_IsForeign");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set IsNative ?.
     *
     * Indicates if the patient is Native or descendant of natives.
     */
    @Override
    public void setEX_IsNative(boolean EX_IsNative) {
        set_Value("EX_IsNative", Boolean.valueOf(EX_IsNative));
    }

    /**
     * Get IsNative ?.
     *
     * Indicates if the patient is Native or descendant of natives.
     */
    @Override
    public boolean isEX_IsNative() {
        Object oo = get_Value("EX_IsNative");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set MaternalSurname.
     *
     * the mother's last name
     */
    @Override
    public void setEX_MaternalSurname(String EX_MaternalSurname) {
        set_Value("EX_MaternalSurname", EX_MaternalSurname);
    }

    /**
     * Get MaternalSurname.
     *
     * the mother's last name
     */
    @Override
    public String getEX_MaternalSurname() {
        return (String) get_Value("EX_MaternalSurname");
    }

    /**
     * Set BelongsPeople.
     *
     * Belongs people.
     */
    @Override
    public void setEX_NativeCountry(String EX_NativeCountry) {
        // Despite the column name, the values come from EX_NATIVECOUNTRY_* constants listing
        // peoples. Any string is accepted here.
        set_Value("EX_NativeCountry", EX_NativeCountry);
    }

    /**
     * Get BelongsPeople.
     *
     * Belongs people.
     */
    @Override
    public String getEX_NativeCountry() {
        return (String) get_Value("EX_NativeCountry");
    }

    /**
     * Set PaternalSurname.
     *
     * the father's last name
     */
    @Override
    public void setEX_PaternalSurname(String EX_PaternalSurname) {
        set_Value("EX_PaternalSurname", EX_PaternalSurname);
    }

    /**
     * Get PaternalSurname.
     *
     * the father's last name
     */
    @Override
    public String getEX_PaternalSurname() {
        return (String) get_Value("EX_PaternalSurname");
    }

    /**
     * Set PatientOrigin.
     *
     * ES: Spontaneous. RA: Referred from Outpatient Care. RE: Referred from Other Establishments
     */
    @Override
    public void setEX_PatientOrigin(String EX_PatientOrigin) {
        set_Value("EX_PatientOrigin", EX_PatientOrigin);
    }

    /**
     * Get PatientOrigin.
     *
     * ES: Spontaneous. RA: Referred from Outpatient Care. RE: Referred from Other Establishments
     */
    @Override
    public String getEX_PatientOrigin() {
        return (String) get_Value("EX_PatientOrigin");
    }

    /**
     * Set PatientType.
     *
     * ID: Identifiable patient. OI: Other identity document. NI: Unidentifiable patient. SD:
     * Without Document Number. RN: Newborn Number
     */
    @Override
    public void setEX_PatientType(String EX_PatientType) {
        set_Value("EX_PatientType", EX_PatientType);
    }

    /**
     * Get PatientType.
     *
     * ID: Identifiable patient. OI: Other identity document. NI: Unidentifiable patient. SD:
     * Without Document Number. RN: Newborn Number
     */
    @Override
    public String getEX_PatientType() {
        return (String) get_Value("EX_PatientType");
    }

    /**
     * Get PayorBP.
     *
     * The Business Partner that will pay the pacient admission.
     */
    @Override
    public I_C_BPartner getEX_PayorBP()
            throws RuntimeException {
        // The payor is loaded from the business partner table, the same table as getC_BPartner but
        // through a different column.
        return (I_C_BPartner) MTable.get(getCtx(), I_C_BPartner.Table_Name)
                .getPO(getEX_PayorBP_ID(), get_TrxName());
    }

    /**
     * Set PayorBP.
     *
     * The Business Partner that will pay the pacient admission.
     */
    @Override
    public void setEX_PayorBP_ID(int EX_PayorBP_ID) {
        if (EX_PayorBP_ID < 1) {
            set_Value("EX_PayorBP_ID", null);
        } else {
            set_Value("EX_PayorBP_ID", Integer.valueOf(EX_PayorBP_ID));
        }
    }

    /**
     * Get PayorBP.
     *
     * The Business Partner that will pay the pacient admission.
     */
    @Override
    public int getEX_PayorBP_ID() {
        Integer ii = (Integer) get_Value("EX_PayorBP_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Profession.
     *
     * Profession of the patient.
     */
    @Override
    public void setEX_Profession(String EX_Profession) {
        set_Value("EX_Profession", EX_Profession);
    }

    /**
     * Get Profession.
     *
     * Profession of the patient.
     */
    @Override
    public String getEX_Profession() {
        return (String) get_Value("EX_Profession");
    }

    /**
     * Get Opportunity ReferralPayor.
     *
     * Opportunity for Referral Payor.
     */
    @Override
    public I_C_Opportunity getEX_RefPayor()
            throws RuntimeException {
        // The referral payor is an opportunity, loaded from the C_Opportunity table.
        // EX_RefPayorBP_ID is the separate partner reference.
        return (I_C_Opportunity) MTable.get(getCtx(), I_C_Opportunity.Table_Name)
                .getPO(getEX_RefPayor_ID(), get_TrxName());
    }

    /**
     * Set Opportunity ReferralPayor.
     *
     * Opportunity for Referral Payor.
     */
    @Override
    public void setEX_RefPayor_ID(int EX_RefPayor_ID) {
        if (EX_RefPayor_ID < 1) {
            set_Value("EX_RefPayor_ID", null);
        } else {
            set_Value("EX_RefPayor_ID", Integer.valueOf(EX_RefPayor_ID));
        }
    }

    /**
     * Get Opportunity ReferralPayor.
     *
     * Opportunity for Referral Payor.
     */
    @Override
    public int getEX_RefPayor_ID() {
        Integer ii = (Integer) get_Value("EX_RefPayor_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Get Referral Payor.
     *
     * Business Partner that referred the payor.
     */
    @Override
    public I_C_BPartner getEX_RefPayorBP()
            throws RuntimeException {
        // This reads EX_RefPayorBP_ID, not EX_RefPayor_ID. The two go to different tables.
        return (I_C_BPartner) MTable.get(getCtx(), I_C_BPartner.Table_Name)
                .getPO(getEX_RefPayorBP_ID(), get_TrxName());
    }

    /**
     * Set Referral Payor.
     *
     * Business Partner that referred the payor.
     */
    @Override
    public void setEX_RefPayorBP_ID(int EX_RefPayorBP_ID) {
        if (EX_RefPayorBP_ID < 1) {
            set_Value("EX_RefPayorBP_ID", null);
        } else {
            set_Value("EX_RefPayorBP_ID", Integer.valueOf(EX_RefPayorBP_ID));
        }
    }

    /**
     * Get Referral Payor.
     *
     * Business Partner that referred the payor.
     */
    @Override
    public int getEX_RefPayorBP_ID() {
        Integer ii = (Integer) get_Value("EX_RefPayorBP_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Religion.
     *
     * Create a list of religions
     */
    @Override
    public void setEX_Religion(String EX_Religion) {
        set_Value("EX_Religion", EX_Religion);
    }

    /**
     * Get Religion.
     *
     * Create a list of religions
     */
    @Override
    public String getEX_Religion() {
        return (String) get_Value("EX_Religion");
    }

    /**
     * Set Service Type.
     *
     * Set up service types in the health center
     */
    @Override
    public void setEX_ServiceType(String EX_ServiceType) {
        set_Value("EX_ServiceType", EX_ServiceType);
    }

    /**
     * Get Service Type.
     *
     * Set up service types in the health center
     */
    @Override
    public String getEX_ServiceType() {
        return (String) get_Value("EX_ServiceType");
    }

    /**
     * Set Social Name.
     *
     * Social Name is social identity to disclose the identification, as required, at the health
     * center.
     */
    @Override
    public void setEX_SocialName(String EX_SocialName) {
        set_Value("EX_SocialName", EX_SocialName);
    }

    /**
     * Get Social Name.
     *
     * Social Name is social identity to disclose the identification, as required, at the health
     * center.
     */
    @Override
    public String getEX_SocialName() {
        return (String) get_Value("EX_SocialName");
    }

    /**
     * Set Preferred.
     *
     * if the name is preferred, it is considered in all the functions, documents()...
     */
    @Override
    public void setEX_SocialNamePreferred(boolean EX_SocialNamePreferred) {
        // This flag is stored on its own. Setting it does not copy EX_SocialName into Name or the
        // reverse.
        set_Value("EX_SocialNamePreferred", Boolean.valueOf(EX_SocialNamePreferred));
    }

    /**
     * Get Preferred.
     *
     * if the name is preferred, it is considered in all the functions, documents()...
     */
    @Override
    public boolean isEX_SocialNamePreferred() {
        Object oo = get_Value("EX_SocialNamePreferred");
        if (oo != null) {
            if (oo instanceof Boolean) {
                return ((Boolean) oo).booleanValue();
            }
            return "Y".equals(oo);
        }
        return false;
    }

    /**
     * Set StudyLevel.
     *
     * 1: Preescolar 2: Especial o Diferencial 3: Basica o Primaria 4: Media o Secundario 5:
     * Educacion Superior 6: Sin Instruccion 7: No recuerda 8: No responde.
     */
    @Override
    public void setEX_StudyLevel(String EX_StudyLevel) {
        set_Value("EX_StudyLevel", EX_StudyLevel);
    }

    /**
     * Get StudyLevel.
     *
     * 1: Preescolar 2: Especial o Diferencial 3: Basica o Primaria 4: Media o Secundario 5:
     * Educacion Superior 6: Sin Instruccion 7: No recuerda 8: No responde.
     */
    @Override
    public String getEX_StudyLevel() {
        return (String) get_Value("EX_StudyLevel");
    }

    /**
     * Get Subdivision.
     *
     * Subdivision
     */
    @Override
    public I_EX_Subdivision getEX_Subdivision()
            throws RuntimeException {
        // The table is looked up by the literal name "EX_Subdivision", unlike the other getters
        // that use a Table_Name constant. A table rename must be mirrored in this string.
        return (I_EX_Subdivision) MTable.get(getCtx(), "EX_Subdivision")
                .getPO(getEX_Subdivision_ID(), get_TrxName());
    }

    /**
     * Set Subdivision.
     *
     * Subdivision
     */
    @Override
    public void setEX_Subdivision_ID(int EX_Subdivision_ID) {
        if (EX_Subdivision_ID < 1) {
            set_Value("EX_Subdivision_ID", null);
        } else {
            set_Value("EX_Subdivision_ID", Integer.valueOf(EX_Subdivision_ID));
        }
    }

    /**
     * Get Subdivision.
     *
     * Subdivision
     */
    @Override
    public int getEX_Subdivision_ID() {
        Integer ii = (Integer) get_Value("EX_Subdivision_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Job Status.
     *
     * 1: Inactive 2: Active 3: Unemployed or temporarily without work 4: Unknown
     */
    @Override
    public void setEX_WorkStatus(String EX_WorkStatus) {
        set_Value("EX_WorkStatus", EX_WorkStatus);
    }

    /**
     * Get Job Status.
     *
     * 1: Inactive 2: Active 3: Unemployed or temporarily without work 4: Unknown
     */
    @Override
    public String getEX_WorkStatus() {
        return (String) get_Value("EX_WorkStatus");
    }

    /**
     * Set Gender.
     *
     * Gender of the Patient
     */
    @Override
    public void setGender(String Gender) {
        set_Value("Gender", Gender);
    }

    /**
     * Get Gender.
     *
     * Gender of the Patient
     */
    @Override
    public String getGender() {
        return (String) get_Value("Gender");
    }

    /**
     * Set HealthCenter.
     *
     * Health Center where the patient is admitted.
     */
    @Override
    public void setHealthCenter(String HealthCenter) {
        set_Value("HealthCenter", HealthCenter);
    }

    /**
     * Get HealthCenter.
     *
     * Health Center where the patient is admitted.
     */
    @Override
    public String getHealthCenter() {
        return (String) get_Value("HealthCenter");
    }

    /**
     * Set Description.
     *
     * Short Description of the Document Line
     */
    @Override
    public void setLineDescription(String LineDescription) {
        // This is a separate column from Description, despite the same label in its comment.
        set_Value("LineDescription", LineDescription);
    }

    /**
     * Get Description.
     *
     * Short Description of the Document Line
     */
    @Override
    public String getLineDescription() {
        return (String) get_Value("LineDescription");
    }

    /**
     * Set MaritalStatus.
     *
     * This is the patient's civil status, it can be single, divorced, widowed, married, etc.
     */
    @Override
    public void setMaritalStatus(String MaritalStatus) {
        set_Value("MaritalStatus", MaritalStatus);
    }

    /**
     * Get MaritalStatus.
     *
     * This is the patient's civil status, it can be single, divorced, widowed, married, etc.
     */
    @Override
    public String getMaritalStatus() {
        return (String) get_Value("MaritalStatus");
    }

    /**
     * Set Mobile.
     *
     * Indicates the cellular telephone.
     */
    @Override
    public void setMobilePhone(String MobilePhone) {
        set_Value("MobilePhone", MobilePhone);
    }

    /**
     * Get Mobile.
     *
     * Indicates the cellular telephone.
     */
    @Override
    public String getMobilePhone() {
        return (String) get_Value("MobilePhone");
    }

    /**
     * Set Name.
     *
     * Alphanumeric identifier of the entity
     */
    @Override
    public void setName(String Name) {
        set_Value("Name", Name);
    }

    /**
     * Get Name.
     *
     * Alphanumeric identifier of the entity
     */
    @Override
    public String getName() {
        // Name can be null when it was never set. getKeyNamePair passes it through unchanged.
        return (String) get_Value("Name");
    }

    /**
     * Get Record ID/ColumnName
     *
     * @return ID/ColumnName pair
     */
    public KeyNamePair getKeyNamePair() {
        // The pair uses the record key and the current, possibly unsaved, Name value.
        return new KeyNamePair(get_ID(), getName());
    }

    /**
     * Get Nationality.
     *
     * Nationality of the patient
     */
    @Override
    public I_C_Country getNationality()
            throws RuntimeException {
        return (I_C_Country) MTable.get(getCtx(), I_C_Country.Table_Name)
                .getPO(getNationality_ID(), get_TrxName());
    }

    /**
     * Set Nationality.
     *
     * Nationality of the patient
     */
    @Override
    public void setNationality_ID(int Nationality_ID) {
        if (Nationality_ID < 1) {
            set_Value("Nationality_ID", null);
        } else {
            set_Value("Nationality_ID", Integer.valueOf(Nationality_ID));
        }
    }

    /**
     * Get Nationality.
     *
     * Nationality of the patient
     */
    @Override
    public int getNationality_ID() {
        Integer ii = (Integer) get_Value("Nationality_ID");
        if (ii == null) {
            return 0;
        }
        return ii.intValue();
    }

    /**
     * Set Phone.
     *
     * Identifies a telephone number
     */
    @Override
    public void setPhone(String Phone) {
        set_Value("Phone", Phone);
    }

    /**
     * Get Phone.
     *
     * Identifies a telephone number
     */
    @Override
    public String getPhone() {
        return (String) get_Value("Phone");
    }

    /**
     * Set Phone 2.
     *
     * Identifies an alternate telephone number.
     */
    @Override
    public void setPhone2(String Phone2) {
        set_Value("Phone2", Phone2);
    }

    /**
     * Get Phone 2.
     *
     * Identifies an alternate telephone number.
     */
    @Override
    public String getPhone2() {
        return (String) get_Value("Phone2");
    }

    /**
     * Set ReferredHealthCenter.
     *
     * Health Center from which the patient is referred.
     */
    @Override
    public void setRefHealthCenter(String RefHealthCenter) {
        set_Value("RefHealthCenter", RefHealthCenter);
    }

    /**
     * Get ReferredHealthCenter.
     *
     * Health Center from which the patient is referred.
     */
    @Override
    public String getRefHealthCenter() {
        return (String) get_Value("RefHealthCenter");
    }

    /**
     * Set Tax ID.
     *
     * Tax Identification
     */
    @Override
    public void setTaxID(String TaxID) {
        // The tax ID is stored as given. No format check against the identification type happens
        // here.
        set_Value("TaxID", TaxID);
    }

    /**
     * Get Tax ID.
     *
     * Tax Identification
     */
    @Override
    public String getTaxID() {
        return (String) get_Value("TaxID");
    }

    /**
     * Set UUID.
     *
     * Unique Identifier needed for integration with other systems.
     */
    @Override
    public void setUUID(String UUID) {
        // UUID is written like any other column. Nothing here generates or checks it for
        // uniqueness.
        set_Value("UUID", UUID);
    }

    /**
     * Get UUID.
     *
     * Unique Identifier needed for integration with other systems.
     */
    @Override
    public String getUUID() {
        return (String) get_Value("UUID");
    }

    /**
     * Set Search Key.
     *
     * Search key for the record in the format required - must be unique
     */
    @Override
    public void setValue(String Value) {
        // Uniqueness of the search key is not checked here. The value is stored exactly as passed.
        set_Value("Value", Value);
    }

    /**
     * Get Search Key.
     *
     * Search key for the record in the format required - must be unique
     */
    @Override
    public String getValue() {
        return (String) get_Value("Value");
    }
}
