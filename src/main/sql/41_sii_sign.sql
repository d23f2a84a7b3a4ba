-- The plug-in's schema: signing and sending DTEs (EXSignDTEProcess, EXSignDTEScheduledProcess) through APIGEE,
-- Sovos, Tecnoback and iConstruye (online SOAP, offline SMB drop); the settings point at the stand-ins on this machine.
SELECT ex_process('EX_SignDTEProcess', 'cl.lannozo.sii.siidte.process.EXSignDTEProcess', ARRAY['C_Invoice_ID:30', 'Printer:10',
	'PrintCopiesNo:11', 'TransferableCopiesNumber:11', 'InternalCode:10', 'AlternativeEmail:10', 'PrintWithoutLogo:20', 'DynamicLogo:10',
	'FormatNumber:11', 'IsConcurrent:20', 'EX_Locale_ID:11', 'IncreaseSequence:20']);
SELECT ex_process('EX_SignDTEScheduledProcess', 'cl.lannozo.sii.siidte.process.EXSignDTEScheduledProcess', ARRAY['AD_Client_ID:19',
	'AD_Org_ID:19', 'MaxQueryRecords:11', 'MaxDays:11', 'Printer:10', 'PrintCopiesNo:11', 'TransferableCopiesNumber:11', 'InternalCode:10',
	'AlternativeEmail:10', 'PrintWithoutLogo:20', 'DynamicLogo:10', 'FormatNumber:11']);

SELECT ex_column('AD_Org', 'EX_InvoiceService', 'VARCHAR(1)', 10);
SELECT ex_column('C_Invoice', 'EX_SIITransmissionDate', 'TIMESTAMP', 16);
SELECT ex_column('C_Invoice', 'EX_SIITransmissionAttempts', 'NUMERIC(10) DEFAULT 0', 11);
UPDATE AD_Column SET DefaultValue = '0' WHERE ColumnName = 'EX_SIITransmissionAttempts';
SELECT ex_column('C_Invoice', c, 'VARCHAR(2000)', 10)
FROM unnest(ARRAY['EX_UrlPdf', 'EX_UrlBlankPdf', 'EX_UrlTransferablePdf', 'EX_UrlXml', 'EX_UrlExtendedXml']) c;
-- a point of sale's locale may name the DTE service (EXSignDTEProcess parameter EX_Locale_ID); the org's service wins
CREATE TABLE EX_Locale (EX_Locale_ID NUMERIC(10) PRIMARY KEY, AD_Client_ID NUMERIC(10), AD_Org_ID NUMERIC(10),
	IsActive CHAR(1) DEFAULT 'Y', Name VARCHAR(60), EX_InvoiceService VARCHAR(1));

-- credit and debit memos refer to a signed document (SIIUtil.validateMemoReferenceSIIDocStatus)
SELECT ex_list('EX_DocTypeFilter_MemoMotiveAndRefRequired', v, v) FROM unnest(ARRAY['AR Credit Memo', 'AR Debit Memo']) v;
SELECT ex_sysconfig(n, v) FROM (VALUES
	('EX_SII_APIGEE_ENABLE_SIGNDTE', 'Y'),
	('EX_SII_APIGEE_URL_SIGNDTE', 'http://localhost:18081/apigee/dte/v1/firmar'),
	('EX_SII_APIGEE_USERNAME', 'clinic'),
	('EX_SII_APIGEE_PASSWORD', 'apigee-secret'),
	('EX_SII_APIGEE_SOAPACTION_SIGNDTE', 'Firmar'),
	('EX_SII_APIGEE_CONNECT_TIMEOUT', '5000'),
	('EX_SII_APIGEE_READ_TIMEOUT', '30000'),
	('EX_SII_APIGEE_INTERNALCODE_PREFIX', 'Clinic'),
	('EX_SII_APIGEE_CREATE_PDF', 'N'),
	('EX_SII_MAX_TRANSMISSION_ATTEMPTS', '3'),
	('SII_SOVOS_URL', 'http://localhost:18081'),
	('SII_SOVOS_PATH', '/sovos/ca4xml'),
	('SII_SOVOS_USER', 'clinic'),
	('SII_SOVOS_PWD', 'sovos-secret'),
	('SII_SOVOS_PDF_USER', 'clinic-pdf'),
	('SII_SOVOS_PDF_PWD', 'sovos-pdf-secret'),
	('SII_TECNOBACK_URL', 'http://localhost:18081/tecnoback/api/emitir'),
	('SII_TECNOBACK_TAX_ID', '76543210-3'),
	('SII_TECNOBACK_PDF_URL', 'http://localhost:18081/tecnoback/files'),
	('SII_ICONSTRUYE_WSDL', 'http://localhost:18082/iconstruye/Integraciones?wsdl'),
	('SII_ICONSTRUYE_CLIENT', 'clinic'),
	('SII_ICONSTRUYE_PWD', 'iconstruye-secret'),
	-- the SMB share of the offline tickets (stubs/samba.sh puts the address of this checkout in SII_OFFLINE_TXT_IP)
	('SII_OFFLINE_TXT_IP', '127.0.0.1'),
	('SII_OFFLINE_TXT_USER', 'siidte'),
	('SII_OFFLINE_TXT_PWD', 'dte-secret'),
	('SII_OFFLINE_TXT_DIR', 'dte'),
	('SII_OFFLINE_TXT_FOLDER', 'entrada'),
	('SII_OFFLINE_TXT_PDF', 'pdf'),
	('SII_OFFLINE_WAIT_TIMEOUT', '5')) s(n, v);
SELECT ex_message(k, t) FROM (VALUES
	('EX_DTESigningServiceDisabled', 'The DTE signing service is disabled (EX_SII_APIGEE_ENABLE_SIGNDTE)'),
	('EX_DTESignedSuccessfully', 'DTE signed with folio {0} {1}'),
	('EX_DTEAlreadyEmitted', 'The DTE was already emitted with folio {0} {1}'),
	('EX_DTESigningServiceError', 'The DTE signing service refused the document'),
	('EX_DTEConnectionError', 'Connection error with the DTE signing service: {0}'),
	('EX_IntegrationError', 'Integration error'),
	('EX_DocumentReferenceMustBeSigned', 'The referenced document must be signed first'),
	('EX_NoSIISequenceLeft', 'No SII folio range is left for the organization and document type')) m(k, t);
