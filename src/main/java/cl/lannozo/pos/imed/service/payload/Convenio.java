/*
 * Models one convenio entry and turns it into typed XML child elements through toString, which
 * HeaderMessage calls when it writes its convenio list. Each value goes into STRING_FORMAT or
 * INT_FORMAT, and text values are escaped first. Item lines are written through their own toString
 * inside a list wrapper. The emergency and treatment type fields use HeaderMessage's enums, and
 * only their keys are written. Setters fill the fields before toString is called, and unset text
 * and a non-positive sequence are left out.
 */
package cl.lannozo.pos.imed.service.payload;

import java.util.List;

public class Convenio {
	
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
	/**
	 * Outer and per-item wrappers: toString places each LineMessage's text between LINE_FORMAT_HDR
	 * and LINE_FORMAT_FTR, and places all of those between this header and LIST_PRES_AUTO_FTR.
	 */
	public static final String LIST_PRES_AUTO_HDR = " <LisPrestAut xsi:type=\"urn:LisPrestAutMulArray\">";
	public static final String LIST_PRES_AUTO_FTR = "</LisPrestAut>";
	public static final String LINE_FORMAT_HDR = "<LisPrestAutMulType xsi:type=\"urn:LisPrestAutMulType\">";
	public static final String LINE_FORMAT_FTR = "</LisPrestAutMulType>";
	/**
	 * toString swaps each '&' for the element name and then each '#' for the value. For example,
	 * RutBenef with value 5-1 gives <RutBenef xsi:type="xsd:string">5-1</RutBenef>. The name must
	 * go in first, because an escaped value such as A&amp;B carries its own '&', and a later name
	 * swap would rewrite it.
	 */
	public static final String STRING_FORMAT = "<& xsi:type=\"xsd:string\">#</&>";
	public static final String LABEL_LISTA_CONV_VENTA = "LisVenConv";
	public static final String INT_FORMAT = "<& xsi:type=\"xsd:int\">#</&>";
	public static final String LABEL_LISTBONUS = "ListaBonosMulType";
	public static final String LABEL_LISTPAYMENT = "ListaForPagType";

	private String payorTaxId;
	private int sequence;
	private String profExcTaxId;
	private String profAskTaxId;
	private String profAskName;
	private String specialityValue;
	private String patientTaxId;
	private String salesRepTaxId;
	/**
	 * toString writes only the enum keys: S or N for emergency, and 1 to 5 for treatmentType.
	 */
	private HeaderMessage.IndUrgencia emergency;
	private HeaderMessage.CodTipoTratamiento treatmentType;
	private String treatmemtDateFrom;
	private String treatmentDateTo;
	private int daysQty;
	private int programId;
	/**
	 * These accessors pass the same list object in both directions with no copy, so changes made
	 * through either side are shared.
	 */
	private List<LineMessage> items;
	private List<BonusPayment> payments;
	private List<BonusMessage> bonus;
	
	public String getPayorTaxId() {
		return payorTaxId;
	}
	public void setPayorTaxId(String payorTaxId) {
		this.payorTaxId = payorTaxId;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public String getProfExcTaxId() {
		return profExcTaxId;
	}
	public void setProfExcTaxId(String profExcTaxId) {
		this.profExcTaxId = profExcTaxId;
	}
	public String getProfAskTaxId() {
		return profAskTaxId;
	}
	public void setProfAskTaxId(String profAskTaxId) {
		this.profAskTaxId = profAskTaxId;
	}
	public String getProfAskName() {
		return profAskName;
	}
	public void setProfAskName(String profAskName) {
		this.profAskName = profAskName;
	}
	public String getSpecialityValue() {
		return specialityValue;
	}
	public void setSpecialityValue(String specialityValue) {
		this.specialityValue = specialityValue;
	}
	public String getPatientTaxId() {
		return patientTaxId;
	}
	public void setPatientTaxId(String patientTaxId) {
		this.patientTaxId = patientTaxId;
	}
	public String getSalesRepTaxId() {
		return salesRepTaxId;
	}
	public void setSalesRepTaxId(String salesRepTaxId) {
		this.salesRepTaxId = salesRepTaxId;
	}
	public HeaderMessage.IndUrgencia getEmergency() {
		return emergency;
	}
	public void setEmergency(HeaderMessage.IndUrgencia emergency) {
		this.emergency = emergency;
	}
	public HeaderMessage.CodTipoTratamiento getTreatmentType() {
		return treatmentType;
	}
	public void setTreatmentType(HeaderMessage.CodTipoTratamiento treatmentType) {
		this.treatmentType = treatmentType;
	}
	public String getTreatmemtDateFrom() {
		return treatmemtDateFrom;
	}
	public void setTreatmemtDateFrom(String treatmemtDateFrom) {
		this.treatmemtDateFrom = treatmemtDateFrom;
	}
	public String getTreatmentDateTo() {
		return treatmentDateTo;
	}
	public void setTreatmentDateTo(String treatmentDateTo) {
		this.treatmentDateTo = treatmentDateTo;
	}
	public int getDaysQty() {
		return daysQty;
	}
	public void setDaysQty(int daysQty) {
		this.daysQty = daysQty;
	}
	public int getProgramId() {
		return programId;
	}
	public void setProgramId(int programId) {
		this.programId = programId;
	}
	public List<LineMessage> getItems() {
		return items;
	}
	public void setItems(List<LineMessage> items) {
		this.items = items;
	}
	public List<BonusPayment> getPayments() {
		return payments;
	}
	public void setPayments(List<BonusPayment> payments) {
		this.payments = payments;
	}
	public List<BonusMessage> getBonus() {
		return bonus;
	}
	public void setBonus(List<BonusMessage> bonus) {
		this.bonus = bonus;
	}

	/**
	 * Escapes the five XML special characters so a value cannot break the markup, e.g. "A&B"
	 * becomes "A&amp;B". It throws NullPointerException on null, so callers check for null first.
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
	 * Builds a run of XML elements for this entry with no enclosing element of its own. Fields are
	 * written in a fixed order and only when set: text when non-null and non-empty, sequence when
	 * above 0, enums when non-null, and the item list last.
	 */
	@Override
	public String toString() {
		// The capacity is only a starting guess of 500 characters plus 500 per item, so 3 items
		// give 2000. The builder still grows if the text runs longer.
		StringBuilder sb = null;
		if(items != null && !items.isEmpty()) {
			sb = new StringBuilder(500 + 500*items.size());
		}else {
			sb = new StringBuilder(500);	
		}
		
		// The null check must come before escapeXml, which throws on null. An empty string is
		// skipped so that no empty element is written.
		if(payorTaxId != null && !payorTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_PAYOR_VALUE).replace("#", escapeXml(payorTaxId)));
		}
		// A zero or negative sequence counts as unset and writes nothing.
		if(sequence> 0) {
			sb.append(INT_FORMAT.replace("&", LABEL_SEQUENCE).replace("#", String.valueOf(sequence)));
		}
		if(profExcTaxId != null && !profExcTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_PROF_EXC_TAXID).replace("#", escapeXml(profExcTaxId)));
		}
		if(profAskTaxId != null && !profAskTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_PROF_ASK_TAXID).replace("#", escapeXml(profAskTaxId)));
		}
		if(profAskName != null && !profAskName.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_PROF_ASK_NAME).replace("#", escapeXml(profAskName)));
		}
		if(specialityValue != null && !specialityValue.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_SPECIALITY_VALUE).replace("#", escapeXml(specialityValue)));
		}
		if(patientTaxId != null && !patientTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_PATIENT_TAXID).replace("#", escapeXml(patientTaxId)));
		}
		if(salesRepTaxId != null && !salesRepTaxId.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_SALESREP_TAXID).replace("#", escapeXml(salesRepTaxId)));
		}
		// The keys are fixed enum codes and go in as they are. treatmentType uses the int
		// template, so TRATAMIENTO_DIALISIS gives <CodTipoTratamiento
		// xsi:type="xsd:int">5</CodTipoTratamiento>.
		if(emergency!= null) {
			sb.append(STRING_FORMAT.replace("&", LABEL_EMERGENCY).replace("#", emergency.getKey()));
		}
		if(treatmentType!= null) {
			sb.append(INT_FORMAT.replace("&", LABEL_TREATMENT_TYPE).replace("#", String.valueOf(treatmentType.getKey())));
		}
		if(treatmemtDateFrom != null && !treatmemtDateFrom.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_DATE_FROM).replace("#", escapeXml(treatmemtDateFrom)));
		}
		if(treatmentDateTo != null && !treatmentDateTo.isEmpty()) {
			sb.append(STRING_FORMAT.replace("&", LABEL_END_DATE).replace("#", escapeXml(treatmentDateTo)));
		}
		// An int left at its default 0 passes this test, so a fresh object writes CantDias and
		// FolioAntecedente as 0. Only a negative value leaves them out.
		if(daysQty>=0) {
			sb.append(INT_FORMAT.replace("&", LABEL_DAYS_QTY).replace("#", String.valueOf(daysQty)));
		}
		if(programId>= 0) {
			sb.append(INT_FORMAT.replace("&", LABEL_PROGRAM_ID).replace("#", String.valueOf(programId)));
		}
		// Nothing is written, not even the wrappers, for a null or empty list. Lines are gathered
		// in a separate builder and then added between the list header and footer.
		if(items != null && !items.isEmpty()) {
			StringBuilder lines = new StringBuilder();
			sb.append(LIST_PRES_AUTO_HDR);
			items.forEach(x -> {
				lines.append(LINE_FORMAT_HDR);
				// Appending the object adds its toString text as it is, with no escaping here. A
				// null element appends the text null.
				lines.append(x);
				lines.append(LINE_FORMAT_FTR);
			});
			sb.append(lines);
			sb.append(LIST_PRES_AUTO_FTR);		
		}
			
		return sb.toString();
	}
	

	
}
