/*
 * Collects the fields of a Convenio through chained setters and copies them into a new Convenio on
 * build(). Each setter only stores its argument and returns this, so calls can come in any order
 * and can be repeated, with the last value winning.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.imed.service.payload.Convenio;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;
import cl.lannozo.pos.imed.service.payload.LineMessage;

import java.util.List;

/**
 * Fluent builder for Convenio. Like MessageBuilder, the builder keeps its fields after build(), and
 * the item list is passed on as is.
 */
public class ConvenioBuilder {

	private String payorTaxId;

	/**
	 * Like daysQty and programId, this int reaches the Convenio as 0 if it is never set.
	 */
	private int sequence;

	private String profExcTaxId;

	private String profAskTaxId;

	private String profAskName;

	private String specialityValue;

	private String patientTaxId;

	private String salesRepTaxId;

	/**
	 * Enum and String fields that are never set reach the Convenio as null.
	 */
	private HeaderMessage.IndUrgencia emergency;

	private HeaderMessage.CodTipoTratamiento treatmentType;

	private String treatmentDateFrom;

	private String treatmentDateTo;

	private int daysQty;

	private int programId;

	/**
	 * Holds the caller's list reference, so later changes to that list show in every Convenio
	 * built from it.
	 */
	private List<LineMessage> items;

	public ConvenioBuilder setPayorTaxId(final String payorTaxId) {
		this.payorTaxId = payorTaxId;
		return this;
	}

	public ConvenioBuilder setSequence(final int sequence) {
		this.sequence = sequence;
		return this;
	}

	public ConvenioBuilder setProfExcTaxId(final String profExcTaxId) {
		this.profExcTaxId = profExcTaxId;
		return this;
	}

	public ConvenioBuilder setProfAskTaxId(final String profAskTaxId) {
		this.profAskTaxId = profAskTaxId;
		return this;
	}

	public ConvenioBuilder setProfAskName(final String profAskName) {
		this.profAskName = profAskName;
		return this;
	}

	public ConvenioBuilder setSpecialityValue(final String specialityValue) {
		this.specialityValue = specialityValue;
		return this;
	}

	public ConvenioBuilder setPatientTaxId(final String patientTaxId) {
		this.patientTaxId = patientTaxId;
		return this;
	}

	public ConvenioBuilder setSalesRepTaxId(final String salesRepTaxId) {
		this.salesRepTaxId = salesRepTaxId;
		return this;
	}

	public ConvenioBuilder setEmergency(final HeaderMessage.IndUrgencia emergency) {
		this.emergency = emergency;
		return this;
	}

	public ConvenioBuilder setTreatmentType(final HeaderMessage.CodTipoTratamiento treatmentType) {
		this.treatmentType = treatmentType;
		return this;
	}

	public ConvenioBuilder setTreatmentDateFrom(final String treatmentDateFrom) {
		this.treatmentDateFrom = treatmentDateFrom;
		return this;
	}

	public ConvenioBuilder setTreatmentDateTo(final String treatmentDateTo) {
		this.treatmentDateTo = treatmentDateTo;
		return this;
	}

	public ConvenioBuilder setDaysQty(final int daysQty) {
		this.daysQty = daysQty;
		return this;
	}

	public ConvenioBuilder setProgramId(final int programId) {
		this.programId = programId;
		return this;
	}

	/**
	 * Passing null leaves the Convenio's items null; build() does not replace it with an empty
	 * list.
	 */
	public ConvenioBuilder setItems(final List<LineMessage> items) {
		this.items = items;
		return this;
	}

	/**
	 * Each call creates a new Convenio from the current fields, so one builder can produce
	 * several, and all of them share the same items list.
	 */
	public Convenio build() {

		final Convenio cv = new Convenio();

		cv.setPayorTaxId(payorTaxId);
		cv.setSequence(sequence);
		cv.setProfExcTaxId(profExcTaxId);
		cv.setProfAskTaxId(profAskTaxId);
		cv.setProfAskName(profAskName);
		cv.setSpecialityValue(specialityValue);
		cv.setPatientTaxId(patientTaxId);
		cv.setSalesRepTaxId(salesRepTaxId);
		cv.setEmergency(emergency);
		cv.setTreatmentType(treatmentType);
		cv.setTreatmemtDateFrom(treatmentDateFrom);
		cv.setTreatmentDateTo(treatmentDateTo);
		cv.setDaysQty(daysQty);
		cv.setProgramId(programId);
		cv.setItems(items);

		return cv;
	}
}
