-- The plug-in's schema: the SII document data (cl.lannozo.sii.siidte.utils.SIIDBColumns labels) that the DTE and
-- ticket generators of all providers read, and the generators' settings. The plug-in columns behind them are declared
-- by the SII rules (20_sii_rules.sql) and the POS part; the partner's commercial activity (giro) is a C_Activity,
-- whose Value is the SII activity code (Acteco).

SELECT ex_sysconfig('EX_SII_DTE_VERSION', '1.0');
SELECT ex_sysconfig('EX_SII_TICKETS_VERSION', '1.0');
SELECT ex_sysconfig('EX_SII_DEFAULT_TICKET_TAX_ID', '66666666-6');
SELECT ex_message('EX_DTEFieldMandatory', 'The DTE field {0} is mandatory');
SELECT ex_message('EX_DTEFieldMaxLength', 'The DTE field {0} is longer than {1} characters');
SELECT ex_message('EX_DTEFieldInvalidValue', 'The DTE field {0} has an invalid value: {1}');
SELECT ex_list('EX_DTE_ReferenceDocType', '33', 'Factura electronica');
SELECT ex_list('EX_DTE_ReferenceDocType', '34', 'Factura no afecta o exenta electronica');
SELECT ex_list('EX_DTE_ReferenceDocType', '39', 'Boleta electronica');
SELECT ex_list('EX_DTE_ReferenceDocType', '41', 'Boleta exenta electronica');
SELECT ex_list('EX_DTE_ReferenceDocType', '56', 'Nota de debito electronica');
SELECT ex_list('EX_DTE_ReferenceDocType', '61', 'Nota de credito electronica');

-- One header row: the invoice, its organization (emitter), partner (receiver), applicant, payment, currency,
-- taxed and exempt sums, referenced invoice and episode. The texts are those of the base language.
CREATE TYPE ex_sii_header AS (c_invoice_id numeric, ad_org_id numeric, c_currency_id numeric, c_bpartner_id numeric, c_payment_id numeric,
	doctype_name varchar, invoice_sequence varchar, invoice_dateacct timestamp, invoice_expirationdate timestamp,
	invoice_serviceindicator varchar, invoice_paymentrule varchar, invoice_memomotive varchar, invoice_description varchar,
	invoice_grandtotal numeric, payment_dateacct timestamp, payment_payamt numeric, payment_tendertype varchar,
	payment_bankaccounttype varchar, payment_accountno varchar, payment_bankname varchar,
	org_taxid varchar, org_name varchar, org_phone varchar, org_email varchar, org_address varchar, org_subdivision varchar,
	org_city varchar, org_commercialactivityname varchar, org_acteco varchar,
	bpartner_isforeign varchar, bpartner_isjuridicalperson varchar, bpartner_taxid varchar, bpartner_provisorytaxid varchar,
	bpartner_value varchar, bpartner_name varchar, bpartner_foreigniddocnumber varchar, bpartner_foreigniddoctype varchar,
	bpartner_commercialactivityname varchar, bpartner_address varchar, bpartner_subdivision varchar, bpartner_city varchar,
	applicant_taxid varchar, currency_iso_code varchar, currency_description varchar,
	taxed_linenetamt numeric, taxed_taxamt numeric, taxed_rate numeric, exempt_linenetamt numeric,
	refinvoice_doctype_name varchar, refinvoice_documentno varchar, refinvoice_dateacct timestamp, episode_value varchar);
CREATE OR REPLACE FUNCTION EX_SII_ElectronicTributaryDocument_F(p_invoice_id numeric, p_language varchar) RETURNS SETOF ex_sii_header AS $$
	SELECT i.C_Invoice_ID, i.AD_Org_ID, i.C_Currency_ID, i.C_BPartner_ID, p.C_Payment_ID,
		dt.Name, CASE WHEN i.DocumentNo ~ '^[0-9]+$' THEN i.DocumentNo ELSE '0' END, i.DateAcct, i.EX_ExpirationDate,
		i.EX_ServiceIndicator, i.PaymentRule, i.EX_MemoMotive, i.Description,
		i.GrandTotal, p.DateAcct, COALESCE(p.PayAmt, i.GrandTotal), p.TenderType,
		ba.BankAccountType, ba.AccountNo, bank.Name,
		oi.TaxID, o.Name, oi.Phone, oi.EMail, concat_ws(' ', ol.Address1, ol.Address2), os.Name,
		ol.City, oa.Name, oa.Value,
		COALESCE(bp.EX_IsForeign, 'N'), COALESCE(bp.EX_IsJuridicalPerson, 'N'), bp.TaxID, NULL::varchar,
		bp.Value, bp.Name, bp.EX_ForeignIDDocNumber, bp.EX_ForeignIDDocType,
		ba2.Name, concat_ws(' ', bl.Address1, bl.Address2), bs.Name, bl.City,
		ap.TaxID, c.ISO_Code, c.Description,
		COALESCE(t.taxed_base, 0), COALESCE(t.taxed_tax, 0), COALESCE(t.taxed_rate, 0), COALESCE(t.exempt_base, 0),
		rdt.Name, r.DocumentNo, r.DateAcct, e.Value
	FROM C_Invoice i
	JOIN C_DocType dt ON dt.C_DocType_ID = COALESCE(NULLIF(i.C_DocTypeTarget_ID, 0), i.C_DocType_ID)
	JOIN AD_Org o ON o.AD_Org_ID = i.AD_Org_ID
	JOIN AD_OrgInfo oi ON oi.AD_Org_ID = i.AD_Org_ID
	LEFT JOIN C_Location ol ON ol.C_Location_ID = oi.C_Location_ID
	LEFT JOIN EX_Subdivision os ON os.EX_Subdivision_ID = ol.EX_Subdivision_ID
	LEFT JOIN C_BPartner obp ON obp.AD_OrgBP_ID = i.AD_Org_ID
	LEFT JOIN C_Activity oa ON oa.C_Activity_ID = obp.EX_Commercial_Activity_ID
	JOIN C_BPartner bp ON bp.C_BPartner_ID = i.C_BPartner_ID
	LEFT JOIN C_Activity ba2 ON ba2.C_Activity_ID = bp.EX_Commercial_Activity_ID
	LEFT JOIN C_BPartner_Location bpl ON bpl.C_BPartner_Location_ID = i.C_BPartner_Location_ID
	LEFT JOIN C_Location bl ON bl.C_Location_ID = bpl.C_Location_ID
	LEFT JOIN EX_Subdivision bs ON bs.EX_Subdivision_ID = bl.EX_Subdivision_ID
	LEFT JOIN C_BPartner ap ON ap.C_BPartner_ID = i.EX_ApplicantBPartner_ID
	JOIN C_Currency c ON c.C_Currency_ID = i.C_Currency_ID
	LEFT JOIN C_Invoice r ON r.C_Invoice_ID = i.Ref_Invoice_ID
	LEFT JOIN C_DocType rdt ON rdt.C_DocType_ID = COALESCE(NULLIF(r.C_DocTypeTarget_ID, 0), r.C_DocType_ID)
	LEFT JOIN HIS_Episode e ON e.HIS_Episode_ID = i.HIS_Episode_ID
	LEFT JOIN LATERAL (SELECT pay.* FROM C_Payment pay WHERE pay.DocStatus IN ('CO', 'CL') AND (pay.C_Payment_ID = i.C_Payment_ID
			OR pay.C_Invoice_ID = i.C_Invoice_ID
			OR pay.C_Payment_ID IN (SELECT al.C_Payment_ID FROM C_AllocationLine al WHERE al.C_Invoice_ID = i.C_Invoice_ID))
		ORDER BY pay.DateAcct DESC, pay.C_Payment_ID DESC LIMIT 1) p ON TRUE
	LEFT JOIN C_BankAccount ba ON ba.C_BankAccount_ID = p.C_BankAccount_ID
	LEFT JOIN C_Bank bank ON bank.C_Bank_ID = ba.C_Bank_ID
	LEFT JOIN LATERAL (SELECT SUM(it.TaxBaseAmt) FILTER (WHERE tx.Rate <> 0) AS taxed_base,
			SUM(it.TaxAmt) FILTER (WHERE tx.Rate <> 0) AS taxed_tax, MAX(tx.Rate) FILTER (WHERE tx.Rate <> 0) AS taxed_rate,
			SUM(it.TaxBaseAmt) FILTER (WHERE tx.Rate = 0) AS exempt_base
		FROM C_InvoiceTax it JOIN C_Tax tx ON tx.C_Tax_ID = it.C_Tax_ID WHERE it.C_Invoice_ID = i.C_Invoice_ID) t ON TRUE
	WHERE i.C_Invoice_ID = p_invoice_id;
$$ LANGUAGE sql STABLE;

-- the invoice (Sovos, Tecnoback) reads the same header
CREATE OR REPLACE FUNCTION EX_SII_ElectronicInvoice_F(p_invoice_id numeric, p_language varchar) RETURNS SETOF ex_sii_header AS $$
	SELECT * FROM EX_SII_ElectronicTributaryDocument_F(p_invoice_id, p_language);
$$ LANGUAGE sql STABLE;

-- One row per document line (description-only lines left out; p_split = false also leaves out split lines), ROW_NO in line order;
-- the unit tax and the line total with tax from the line's rate (taxes of this client are computed per document)
CREATE TYPE ex_sii_line AS (c_invoice_id numeric, c_invoiceline_id numeric, m_product_id numeric, row_no bigint, product_valuetype varchar,
	product_value varchar, product_name varchar, linetaxrate numeric, qtyinvoiced numeric, priceactual numeric, pricetax numeric,
	linenetamt numeric, linetotalamt numeric, currency_iso_code varchar, medic_name varchar, medic_taxid varchar);
CREATE OR REPLACE FUNCTION ex_sii_lines(p_invoice_id numeric, p_split boolean) RETURNS SETOF ex_sii_line AS $$
	SELECT il.C_Invoice_ID, il.C_InvoiceLine_ID, il.M_Product_ID, row_number() OVER (ORDER BY il.Line, il.C_InvoiceLine_ID),
		CASE WHEN pr.Value IS NOT NULL THEN 'INT1' END, pr.Value, COALESCE(pr.Name, ch.Name, il.Description), tx.Rate,
		il.QtyInvoiced, il.PriceActual, CASE WHEN i.IsTaxIncluded = 'Y' THEN 0 ELSE round(il.PriceActual * tx.Rate / 100, c.StdPrecision::int) END,
		il.LineNetAmt, CASE WHEN i.IsTaxIncluded = 'Y' THEN il.LineNetAmt ELSE il.LineNetAmt + round(il.LineNetAmt * tx.Rate / 100, c.StdPrecision::int) END,
		c.ISO_Code, NULL::varchar, NULL::varchar
	FROM C_InvoiceLine il
	JOIN C_Invoice i ON i.C_Invoice_ID = il.C_Invoice_ID
	JOIN C_Currency c ON c.C_Currency_ID = i.C_Currency_ID
	JOIN C_Tax tx ON tx.C_Tax_ID = il.C_Tax_ID
	LEFT JOIN M_Product pr ON pr.M_Product_ID = il.M_Product_ID
	LEFT JOIN C_Charge ch ON ch.C_Charge_ID = il.C_Charge_ID
	WHERE il.C_Invoice_ID = p_invoice_id AND il.IsDescription = 'N' AND (p_split OR COALESCE(il.IsSplit, 'N') = 'N');
$$ LANGUAGE sql STABLE;

CREATE OR REPLACE FUNCTION EX_SII_ElectronicTributaryDocument_Lines_F(p_invoice_id numeric) RETURNS SETOF ex_sii_line AS $$
	SELECT * FROM ex_sii_lines(p_invoice_id, true); $$ LANGUAGE sql STABLE;
CREATE OR REPLACE FUNCTION EX_SII_ElectronicTributaryDocument_Lines_Detailed_F(p_invoice_id numeric) RETURNS SETOF ex_sii_line AS $$
	SELECT * FROM ex_sii_lines(p_invoice_id, true); $$ LANGUAGE sql STABLE;
-- The Sovos and Tecnoback builders read LINENETAMT as the unit price (PrcItem) and LINETOTALAMT as the item amount
-- (MontoItem): V2, read by their ticket builders, gives them with tax (a boleta's amounts, as the APIGEE ticket's);
-- ElectronicInvoiceLine, read by their DTE builders, gives them net (the items add up to MntNeto + MntExe)
CREATE OR REPLACE FUNCTION EX_SII_ElectronicTributaryDocumentLines_V2_F(p_invoice_id numeric) RETURNS SETOF ex_sii_line AS $$
	SELECT c_invoice_id, c_invoiceline_id, m_product_id, row_no, product_valuetype, product_value, product_name, linetaxrate, qtyinvoiced,
		priceactual, pricetax, priceactual + pricetax, linetotalamt, currency_iso_code, medic_name, medic_taxid
	FROM ex_sii_lines(p_invoice_id, false); $$ LANGUAGE sql STABLE;
CREATE OR REPLACE FUNCTION EX_SII_ElectronicInvoiceLine_F(p_invoice_id numeric) RETURNS SETOF ex_sii_line AS $$
	SELECT c_invoice_id, c_invoiceline_id, m_product_id, row_no, product_valuetype, product_value, product_name, linetaxrate, qtyinvoiced,
		priceactual, pricetax, priceactual, linenetamt, currency_iso_code, medic_name, medic_taxid
	FROM ex_sii_lines(p_invoice_id, false); $$ LANGUAGE sql STABLE;
