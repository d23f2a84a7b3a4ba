-- The plug-in's schema: the SII partner, organization and invoice rules (validators and callouts)
SELECT ex_callout('C_BPartner', 'TaxID', 'cl.lannozo.sii.siidte.callouts.CalloutBPartner.checkTaxid');
SELECT ex_message('EX_INVALID_TAXID', 'Invalid RUT: it must be 6 to 8 digits, a hyphen and a check digit (e.g. 12345678-9)');
SELECT ex_validator('cl.lannozo.sii.siidte.validators.OrgInfoValidator');
SELECT ex_sysconfig('EX_SII_TAX_ID_PATTERN', '^[0-9]{6,8}-[0-9kK]$');
SELECT ex_message('EX_InvalidTaxIDPattern', 'The tax ID does not match the SII pattern');
SELECT ex_callout('AD_OrgInfo', 'TaxID', 'cl.lannozo.sii.siidte.callouts.CalloutOrganization.checkTaxid');
SELECT ex_validator('cl.lannozo.sii.siidte.validators.' || n) FROM unnest(ARRAY['BPartnerValidator', 'InvoiceHeaderValidator',
	'InvoiceJuridicalPersonValidator', 'InvoiceTaxRateValidator', 'InvoiceTransmissionValidator', 'InvoiceUniqueTaxRateValidator']) n;
SELECT ex_validator('cl.lannozo.healthcare.validator.ModCSABonusValidator');
SELECT ex_callout('C_Invoice', 'DateAcct', 'cl.lannozo.sii.siidte.callouts.CalloutInvoice.dateValid');
SELECT ex_message('EX_INVALID_DATE', 'The date lies outside the period set in EX_VALIDATE');

-- the columns the rules read and write
SELECT ex_column('C_BPartner', 'EX_IsForeign', 'char(1) DEFAULT ''N''', 20);
SELECT ex_column('C_BPartner', 'EX_IsJuridicalPerson', 'char(1) DEFAULT ''N''', 20);
SELECT ex_column('C_BPartner', 'EX_ForeignIDDocNumber', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'EX_ForeignIDDocType', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'EX_Commercial_Activity_ID', 'numeric(10)', 11);
SELECT ex_column('C_Invoice', 'EX_ExpirationDate', 'timestamp', 15);
SELECT ex_column('C_Invoice', 'EX_ServiceIndicator', 'varchar(2)', 10);
SELECT ex_column('C_Invoice', 'EX_MemoMotive', 'varchar(2)', 10);
SELECT ex_column('C_Invoice', 'EX_ApplicantBPartner_ID', 'numeric(10)', 11);
SELECT ex_column('C_Invoice', 'EX_SIIDocStatus', 'varchar(2)', 10);
SELECT ex_column('C_Invoice', 'EX_SurplusAmount', 'numeric', 12);
SELECT ex_column('C_InvoiceLine', 'IsSplit', 'char(1) DEFAULT ''N''', 20);
SELECT ex_column('C_Location', 'EX_Subdivision_ID', 'numeric(10)', 19);
SELECT ex_callout('C_BPartner', 'EX_IsForeign', 'cl.lannozo.sii.siidte.callouts.CalloutBPartner.foreingSetID');

-- settings: the foreigner's RUT, the dates electronic documents may carry
SELECT ex_sysconfig('EX_SII_FOREIGN_TAX_ID', '55555555-5');
SELECT ex_sysconfig('EX_FOREINGID', '55555555-5');
SELECT ex_sysconfig('EX_COMMERCIALACT', '861010');
SELECT ex_sysconfig('EX_MIN_INVOICE_DATE', '2024-01-01');
SELECT ex_sysconfig('EX_MAX_INVOICE_DATE', '2028-12-31');
SELECT ex_sysconfig('EX_VALIDATE', '2024-01-01|2028-12-31');

-- reference lists: the document filters hold the names of the document types they apply to
SELECT ex_list('EX_DTE_DocType', v, n) FROM (VALUES ('33', 'AR Invoice'), ('34', 'AR Exempt Invoice'), ('39', 'AR Ticket'),
	('41', 'AR Exempt Ticket'), ('56', 'AR Debit Memo'), ('61', 'AR Credit Memo')) d(v, n);
SELECT ex_list('EX_DocTypeFilter_' || f, v, v) FROM (VALUES ('ServiceIndicatorRequired', ARRAY['AR Ticket', 'AR Exempt Ticket']),
	('MemoMotiveAndRefRequired', ARRAY['AR Debit Memo', 'AR Credit Memo']),
	('ValidateForeignSubdivision', ARRAY['AR Invoice', 'AR Exempt Invoice', 'AR Debit Memo', 'AR Credit Memo']),
	('BPartnerTaxIDRequired', ARRAY['AR Invoice', 'AR Exempt Invoice', 'AR Debit Memo', 'AR Credit Memo']),
	('BPartnerValueRequired', ARRAY['AR Invoice', 'AR Exempt Invoice', 'AR Debit Memo', 'AR Credit Memo']),
	('CLPCurrencyRequired', ARRAY['AR Invoice', 'AR Exempt Invoice', 'AR Ticket', 'AR Exempt Ticket', 'AR Debit Memo', 'AR Credit Memo']),
	('NonExemptTaxRate', ARRAY['AR Invoice', 'AR Ticket']), ('ExemptTaxRate', ARRAY['AR Exempt Invoice', 'AR Exempt Ticket'])) d(f, a), unnest(a) v;
SELECT ex_list('EX_SIIForeignSubdivision', 'EXT', 'Extranjero');
SELECT ex_message(k, t) FROM (VALUES
	('EX_ExpirationDateBeforeMinDate', 'The expiration date lies before {0}'), ('EX_ExpirationDateAfterMaxDate', 'The expiration date lies after {0}'),
	('EX_ExpirationDateBeforeDateAcct', 'The expiration date lies before the accounting date'),
	('EX_InvalidMinimumLineCount', 'The document needs at least one line'), ('EX_InvalidMaximumLineCount', 'The document may hold at most 500 lines'),
	('EX_DocumentRequiresServiceIndicator', 'This document type needs the service indicator'),
	('EX_DocumentRequiresMemoMotive', 'This document type needs the memo motive'),
	('EX_DocumentRequiresRefInvoiceID', 'This document type needs the referenced invoice'),
	('EX_BPartnerMustHaveForeignIDDocNumber', 'The foreign partner needs the number of its identity document'),
	('EX_BPartnerMustHaveForeignIDDocType', 'The foreign partner needs the type of its identity document'),
	('EX_InvalidForeignSubdivision', 'The subdivision of the organization is no foreign subdivision of the SII'),
	('EX_BPartnerMustHaveTaxID', 'The partner needs a tax ID'), ('EX_BPartnerMustHaveValue', 'The foreign partner needs a search key'),
	('EX_CurrencyMustBeCLP', 'The currency must be CLP'),
	('EX_InvalidApplicantBPartner', 'A juridical person''s document needs an applicant who is a natural person'),
	('EX_MustHaveNonExemptTaxRate', 'This document type needs a line with a taxed rate'),
	('EX_AllLinesMustBeTaxExempt', 'All lines of this document type must be tax exempt'),
	('EX_MustHaveUniqueTaxRate', 'All taxed lines must have the same tax rate')) m(k, t);
