/*
 * An enum of lowercase column labels with one label per constant, split into header columns and
 * line columns; each constant only stores its label.
 */
package cl.lannozo.sii.siidte.utils;

/**
 * Column labels of the document data functions (EX_SII_ElectronicTributaryDocument_F and its line functions);
 * getName() is the label read from the result set and the key of the header and line maps.
 */
public enum SIIDBColumns {

	// header
	C_INVOICE_ID("c_invoice_id"),
	AD_ORG_ID("ad_org_id"),
	C_CURRENCY_ID("c_currency_id"),
	C_BPARTNER_ID("c_bpartner_id"),
	C_PAYMENT_ID("c_payment_id"),
	DOCTYPE_NAME("doctype_name"),
	INVOICE_SEQUENCE("invoice_sequence"),
	INVOICE_DATEACCT("invoice_dateacct"),
	INVOICE_EXPIRATIONDATE("invoice_expirationdate"),
	INVOICE_SERVICEINDICATOR("invoice_serviceindicator"),
	INVOICE_PAYMENTRULE("invoice_paymentrule"),
	INVOICE_MEMOMOTIVE("invoice_memomotive"),
	INVOICE_DESCRIPTION("invoice_description"),
	INVOICE_GRANDTOTAL("invoice_grandtotal"),
	PAYMENT_DATEACCT("payment_dateacct"),
	PAYMENT_PAYAMT("payment_payamt"),
	PAYMENT_TENDERTYPE("payment_tendertype"),
	PAYMENT_BANKACCOUNTTYPE("payment_bankaccounttype"),
	PAYMENT_ACCOUNTNO("payment_accountno"),
	PAYMENT_BANKNAME("payment_bankname"),
	ORG_TAXID("org_taxid"),
	ORG_NAME("org_name"),
	ORG_PHONE("org_phone"),
	ORG_EMAIL("org_email"),
	ORG_ADDRESS("org_address"),
	ORG_SUBDIVISION("org_subdivision"),
	ORG_CITY("org_city"),
	ORG_COMMERCIALACTIVITYNAME("org_commercialactivityname"),
	ORG_ACTECO("org_acteco"),
	BPARTNER_ISFOREIGN("bpartner_isforeign"),
	BPARTNER_ISJURIDICALPERSON("bpartner_isjuridicalperson"),
	BPARTNER_TAXID("bpartner_taxid"),
	BPARTNER_PROVISORYTAXID("bpartner_provisorytaxid"),
	BPARTNER_VALUE("bpartner_value"),
	BPARTNER_NAME("bpartner_name"),
	BPARTNER_FOREIGNIDDOCNUMBER("bpartner_foreigniddocnumber"),
	BPARTNER_FOREIGNIDDOCTYPE("bpartner_foreigniddoctype"),
	BPARTNER_COMMERCIALACTIVITYNAME("bpartner_commercialactivityname"),
	BPARTNER_ADDRESS("bpartner_address"),
	BPARTNER_SUBDIVISION("bpartner_subdivision"),
	BPARTNER_CITY("bpartner_city"),
	APPLICANT_TAXID("applicant_taxid"),
	CURRENCY_ISO_CODE("currency_iso_code"),
	CURRENCY_DESCRIPTION("currency_description"),
	TAXED_LINENETAMT("taxed_linenetamt"),
	TAXED_TAXAMT("taxed_taxamt"),
	TAXED_RATE("taxed_rate"),
	EXEMPT_LINENETAMT("exempt_linenetamt"),
	REFINVOICE_DOCTYPE_NAME("refinvoice_doctype_name"),
	REFINVOICE_DOCUMENTNO("refinvoice_documentno"),
	REFINVOICE_DATEACCT("refinvoice_dateacct"),
	/**
	 * This is the last header label; the constants after it belong to line rows.
	 */
	EPISODE_VALUE("episode_value"),
	// lines (C_INVOICE_ID and CURRENCY_ISO_CODE too)
	ROW_NO("row_no"),
	C_INVOICELINE_ID("c_invoiceline_id"),
	M_PRODUCT_ID("m_product_id"),
	PRODUCT_VALUETYPE("product_valuetype"),
	PRODUCT_VALUE("product_value"),
	PRODUCT_NAME("product_name"),
	LINETAXRATE("linetaxrate"),
	QTYINVOICED("qtyinvoiced"),
	PRICEACTUAL("priceactual"),
	PRICETAX("pricetax"),
	LINENETAMT("linenetamt"),
	LINETOTALAMT("linetotalamt"),
	MEDIC_NAME("medic_name"),
	/**
	 * Each label appears only once, so a label maps back to exactly one constant.
	 */
	MEDIC_TAXID("medic_taxid");

	/**
	 * String keys compare by case, so only this lowercase form matches the label.
	 */
	private final String name;

	/**
	 * Enum constructors are implicitly private, so the labels are fixed in this list.
	 */
	SIIDBColumns(String name) {
		this.name = name;
	}

	/**
	 * This differs from the built-in name(), which returns the constant's identifier such as
	 * "C_INVOICE_ID"; getName() returns the label "c_invoice_id".
	 */
	public String getName() {
		return name;
	}

}
