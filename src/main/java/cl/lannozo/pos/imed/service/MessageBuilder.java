/*
 * Collects the fields of one HeaderMessage through chained setters and copies them into a new
 * HeaderMessage in build. Each setter returns the builder itself, so calls can be chained in any
 * order, and fields never set keep Java defaults: 0 for the ints and null for the strings and the
 * list. build can be called again and yields a fresh HeaderMessage each time with the current
 * values, which lets a reply's ids be fed into a follow-up request.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.imed.service.payload.Convenio;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageBuilder {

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

	/**
	 * setConvenios keeps the caller's list object itself, so later changes to that list by the
	 * caller are seen here and reach the next build.
	 */
	private List<Convenio> convenios;

	protected String getImedUser() {
		return this.imedUser;
	}

	protected String getImedPassword() {
		return this.imedPassword;
	}

	protected int getFinancerId() {
		return this.financerId;
	}

	protected int getOrgId() {
		return this.orgId;
	}
	
	protected String getSalesRepTaxId() {
		return this.salesRepTaxId;
	}

	public String getDocumentNo() {
		return this.documentNo;
	}

	protected String getUrlSuccess() {
		return this.urlSuccess;
	}

	protected String getUrlFailure() {
		return this.urlFailure;
	}

	protected int getTrxId() {
		return this.trxId;
	}

	protected String getAuditId() {
		return this.auditId;
	}

	protected int getErrorCode() {
		return this.errorCode;
	}

	protected String getErrorMessage() {
		return this.errorMessage;
	}

	/**
	 * Returns a new ArrayList with the same Convenio objects, so adding or removing on the result
	 * leaves the builder's list alone; returns null when no list was set.
	 */
	protected List<Convenio> getItems() {
		return this.convenios != null ? new ArrayList<>(this.convenios) : null;
	}

	public MessageBuilder setImedUser(final String imedUser) {
		this.imedUser = imedUser;
		return this;
	}

	public MessageBuilder setImedPassword(final String imedPassword) {
		this.imedPassword = imedPassword;
		return this;
	}

	public MessageBuilder setFinancerId(final int financerId) {
		this.financerId = financerId;
		return this;
	}

	public MessageBuilder setOrgId(final int orgId) {
		this.orgId = orgId;
		return this;
	}
	
	public MessageBuilder setSalesRepTaxId(final String salesRepTaxId) {
		this.salesRepTaxId = salesRepTaxId;
		return this;
	}

	public MessageBuilder setDocumentNo(final String documentNo) {
		this.documentNo = documentNo;
		return this;
	}

	public MessageBuilder setUrlSuccess(final String urlSuccess) {
		this.urlSuccess = urlSuccess;
		return this;
	}

	public MessageBuilder setUrlFailure(final String urlFailure) {
		this.urlFailure = urlFailure;
		return this;
	}

	public MessageBuilder setTrxId(final int trxId) {
		this.trxId = trxId;
		return this;
	}

	public MessageBuilder setAuditId(final String auditId) {
		this.auditId = auditId;
		return this;
	}

	public MessageBuilder setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
		return this;
	}

	public MessageBuilder setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
		return this;
	}

	public MessageBuilder setConvenios(final List<Convenio> convenios) {
		this.convenios = convenios;
		return this;
	}
	
	/**
	 * Each call makes a new HeaderMessage and sets all thirteen fields of the builder, including
	 * trxId, auditId, errorCode and errorMessage, so a value left unset arrives in the message as
	 * 0 or null.
	 */
	public HeaderMessage build() {
		
		final HeaderMessage bh = new HeaderMessage();
		
		bh.setAuditId(this.auditId);
		bh.setOrgId(orgId);
		bh.setFinancerId(financerId);
		bh.setSalesRepTaxId(salesRepTaxId);
		bh.setDocumentNo(documentNo);
		bh.setTrxId(trxId);
		bh.setImedPassword(imedPassword);
		bh.setImedUser(imedUser);
		bh.setUrlFailure(urlFailure);
		bh.setUrlSuccess(urlSuccess);
		bh.setErrorCode(errorCode);
		bh.setErrorMessage(errorMessage);
		// The builder's own list reference is handed over here, not the copy that getItems makes.
		bh.setConvenios(convenios);
		
		return bh;
		
	}

}
