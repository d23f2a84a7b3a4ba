/*
 * Models a header as mutable fields and turns it into a flat run of typed XML elements through
 * toString, nesting each Convenio's own toString output inside the convenio list. The two enums
 * supply the fixed codes that Convenio writes for emergency and treatment type. Callers fill the
 * fields through setters and then call toString. Fields left null, empty or at 0 are omitted, and
 * the caller must add any surrounding element.
 */
package cl.lannozo.pos.imed.service.payload;

import java.util.ArrayList;
import java.util.List;

public class HeaderMessage {

	public final static String LABEL_IMEDUSER = "CodUsuario";
	public final static String LABEL_IMEDPASSWORD = "CodClave";
	public final static String LABEL_FINANCER_ID = "CodFinanciador";
	public final static String LABEL_ORG_ID = "CodLugar";
	public final static String LABEL_SALES_REP = "RutCajero";
	public final static String LABEL_DOCUMENTNO = "FolioBono";
	public final static String LABEL_URL_SUCCESS = "UrlRetExito";
	public final static String LABEL_URL_FAILURE = "UrlRetError";
	public final static String LABEL_PAYOR_VALUE = "RutConvenio";
	public final static String LABEL_SEQUENCE = "CorrConvenio";
	public final static String LABEL_PROF_EXC_TAXID = "RutTratante";
	public final static String LABEL_PROF_ASK_TAXID = "RutSolic";
	public final static String LABEL_PROF_ASK_NAME = "NomSolic";
	public final static String LABEL_SPECIALITY_VALUE = "CodEspecia";
	public final static String LABEL_PATIENT_TAXID = "RutBenef";
	public final static String LABEL_SALESREP_TAXID = "RutCajero";
	public final static String LABEL_EMERGENCY = "IndUrgencia";
	public final static String LABEL_TREATMENT_TYPE = "CodTipoTratamiento";
	public final static String LABEL_DATE_FROM = "FecIniTratamiento";
	public final static String LABEL_END_DATE = "FecTerTratamiento";
	public final static String LABEL_DAYS_QTY = "CantDias";
	public final static String LABEL_PROGRAM_ID = "FolioAntecedente";
	
	
	public final static String LABEL_TRXID = "NumTransac";
	public final static String LABEL_AUDITID = "CodAuditoria";
	public final static String LABEL_ERRORCODE = "CodError";
	public final static String LABEL_ERRORMESSAGE = "GloError";
	public final static String LABEL_STATUSCODE = "CodEstado";
	public final static String LABEL_STATUSMESSAGE = "GloEstado";
	
	/**
	 * These are the same templates as in Convenio: '&' is replaced by the element name first, then
	 * '#' by the value, so that the '&' in an escaped value is not touched.
	 */
	public final static String STRING_FORMAT = "<& xsi:type=\"xsd:string\">#</&>";
	public final static String INT_FORMAT = "<& xsi:type=\"xsd:int\">#</&>";
	public static final String LABEL_LIST_CONVENIOS = "";
	/**
	 * toString places each Convenio's text between LABEL_CONVENIO_HRD and LABEL_CONVENIO_FTR, and
	 * places all of those between LIST_CONV_HDR and LIST_CONV_FTR.
	 */
	public static final String LIST_CONV_HDR = "<ListConvenios xsi:type=\"urn:ListConveniosArray\">";
	public static final String LIST_CONV_FTR = " </ListConvenios>";
	public static final String LABEL_CONVENIO_HRD = "<ListConveniosType xsi:type=\"urn:ListConveniosType\">";
	public static final String LABEL_CONVENIO_FTR = "</ListConveniosType>";
	
	private String imedUser;
	private String imedPassword;
	private int financerId;
	private int orgId;
	private String salesRepTaxId;
	private String documentNo;
	private String urlSuccess;
	private String urlFailure;
	private int trxId;
	private String auditId;
	private int errorCode;
	private String errorMessage;
	
	private List<Convenio> convenios;
	
	/**
	 * Emergency flag: its key, S or N, is the text that Convenio writes under IndUrgencia.
	 */
	public enum IndUrgencia {
		URGENCIA("S"),
		NOURGENCIA("N");

		private String key;

		IndUrgencia(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
	
	/**
	 * Treatment type: Convenio writes its int key, from 1 for SIN_TRATAMIENTO to 5 for
	 * TRATAMIENTO_DIALISIS, under CodTipoTratamiento.
	 */
	public enum CodTipoTratamiento{
		SIN_TRATAMIENTO(1),
		TRATAMIENTO_KINESICO(2),
		TRATAMIENTO_PSICOLOGICO(3),
		TRATAMIENTO_PSIQUIATRICO(4),
		TRATAMIENTO_DIALISIS(5);

		private int key;

		CodTipoTratamiento(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}
	}
	
	public String getImedUser() {
		return imedUser;
	}
	public void setImedUser(String imedUser) {
		this.imedUser = imedUser;
	}
	public String getImedPassword() {
		return imedPassword;
	}
	public void setImedPassword(String imedPassword) {
		this.imedPassword = imedPassword;
	}
	public int getFinancerId() {
		return financerId;
	}
	public void setFinancerId(int financerId) {
		this.financerId = financerId;
	}
	public int getOrgId() {
		return orgId;
	}
	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
	public String getSalesRepTaxId() {
		return salesRepTaxId;
	}
	public void setSalesRepTaxId(String salesRepTaxId) {
		this.salesRepTaxId = salesRepTaxId;
	}
	public String getDocumentNo() {
		return documentNo;
	}
	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}
	public String getUrlSuccess() {
		return urlSuccess;
	}
	public void setUrlSuccess(String urlSuccess) {
		this.urlSuccess = urlSuccess;
	}
	public String getUrlFailure() {
		return urlFailure;
	}
	public void setUrlFailure(String urlFailure) {
		this.urlFailure = urlFailure;
	}
	/**
	 * Returns a new list with the same Convenio objects. Adding or removing on it does not reach
	 * this header, but changing a Convenio does. A null list stays null.
	 */
	public List<Convenio> getConvenios() {
		return convenios != null?new ArrayList<>(convenios):null;
	}
	/**
	 * The caller's list is kept as given, so entries the caller adds later also appear in toString
	 * output.
	 */
	public void setConvenios(List<Convenio> convenios) {
		this.convenios = convenios;
	}
	public int getTrxId() {
		return trxId;
	}
	public void setTrxId(int trxId) {
		this.trxId = trxId;
	}
	public String getAuditId() {
		return auditId;
	}
	public void setAuditId(String auditId) {
		this.auditId = auditId;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	/**
	 * Replaces & < > " and ' with their XML entities, so "A<B" becomes "A&lt;B". It throws
	 * NullPointerException on null, which the null checks in toString prevent.
	 */
	private static String escapeXml(String value) {
		StringBuilder out = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
	/**
	 * Writes the header fields as XML elements in a fixed order, then the nested convenio list,
	 * with no root element around them. Text fields are written only when non-null and non-empty,
	 * and financerId, orgId, trxId and errorCode only when above 0, so 0 means unset.
	 */
	@Override
	public String toString() {
		// The capacity is only a starting guess of 500 characters plus 500 per convenio, so 2
		// convenios give 1500. The builder grows past it if needed.
		StringBuilder sb = null;
		if(convenios!= null && !convenios.isEmpty()) {
			sb = new StringBuilder(500 + 500*convenios.size());
		}else {
			sb = new StringBuilder(500);
		}
		
		if(imedUser != null && !imedUser.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_IMEDUSER).replace("#", escapeXml(imedUser)));
		}
		if(imedPassword != null && !imedPassword.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_IMEDPASSWORD).replace("#", escapeXml(imedPassword)));
		}
		if(financerId>0) {
			sb.append(INT_FORMAT.replace("&", LABEL_FINANCER_ID).replace("#", String.valueOf(financerId)));
		}
		if(orgId> 0) {
			sb.append(INT_FORMAT.replace("&", LABEL_ORG_ID).replace("#", String.valueOf(orgId)));
		}
		if(salesRepTaxId != null && !salesRepTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_SALES_REP).replace("#", escapeXml(salesRepTaxId)));
		}
		if(documentNo != null && !documentNo.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_DOCUMENTNO).replace("#", escapeXml(documentNo)));
		}
		if(urlSuccess != null && !urlSuccess.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_URL_SUCCESS).replace("#", escapeXml(urlSuccess)));
		}
		if(urlFailure != null && !urlFailure.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_URL_FAILURE).replace("#", escapeXml(urlFailure)));
		}
		if(trxId> 0) {
			sb.append(INT_FORMAT.replace("&", LABEL_TRXID).replace("#", String.valueOf(trxId)));
		}
		if(auditId != null && !auditId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_AUDITID).replace("#", escapeXml(auditId)));
		}
		if(errorCode>0) {
			sb.append(STRING_FORMAT.replace("&", LABEL_ERRORCODE).replace("#", String.valueOf(errorCode)));
		}
		if(errorMessage != null && !errorMessage.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_ERRORMESSAGE).replace("#", escapeXml(errorMessage)));
		}
		// For example, two convenios yield LIST_CONV_HDR, two ListConveniosType blocks, then
		// LIST_CONV_FTR. A null or empty list writes none of these.
		if(convenios!= null && !convenios.isEmpty()) {
			StringBuilder lines = new StringBuilder();
			sb.append(LIST_CONV_HDR);
			convenios.forEach(x -> {
				lines.append(LABEL_CONVENIO_HRD);
				// The Convenio is appended through its own toString, so a null entry adds the text
				// null.
				lines.append(x);
				lines.append(LABEL_CONVENIO_FTR);
			});
			sb.append(lines);
			sb.append(LIST_CONV_FTR);
		}
		return sb.toString();
	}	
}
