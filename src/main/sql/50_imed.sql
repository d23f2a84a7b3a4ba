-- The plug-in's schema: IMED electronic bonuses (P10 ImedTestProcess, CashboxUtils bonus void/return)
SELECT ex_process('ImedTestProcess', 'cl.lannozo.pos.imed.service.ImedTestProcess');
SELECT ex_sysconfig('IMED_URL', 'http://localhost:18083');
SELECT ex_sysconfig('IMED_DEFAULT_PATH', '/wsinterfaz');
SELECT ex_sysconfig('IMED_SOAP_USER', '76111111-1');
SELECT ex_sysconfig('IMED_SOAP_PWD', 'imed-test-pwd');
-- what the bonus void and return read: financier (price list), place (POS), folio, cashier RUT check digit, and what a return writes
SELECT ex_column('C_InvoiceLine', 'M_RequisitionLine_ID', 'NUMERIC(10)', 19);
SELECT ex_column('M_Requisition', 'HIS_Episode_ID', 'NUMERIC(10)', 19);
SELECT ex_column('M_PriceList', 'IntegrationValue', 'VARCHAR(60)', 10);
SELECT ex_column('C_POS', 'EX_Loc_ID', 'NUMERIC(10)', 11);
SELECT ex_column('C_Invoice', 'DocumentNo2', 'VARCHAR(60)', 10);
SELECT ex_column('C_BPartner', 'ValueValidator', 'VARCHAR(1)', 10);
SELECT ex_column('C_Invoice', c, 'VARCHAR(255)', 10) FROM unnest(ARRAY['EX_MemoMotive', 'EX_ServiceIndicator', 'EX_SIIDocStatus',
	'EX_UrlPdf', 'EX_UrlBlankPdf', 'EX_UrlTransferablePdf', 'EX_UrlXml', 'EX_UrlExtendedXml']) c;
SELECT ex_column('C_Invoice', 'EX_SIITransmissionDate', 'TIMESTAMP', 16);
SELECT ex_column('C_Invoice', 'EX_SIITransmissionAttempts', 'NUMERIC', 22);
SELECT ex_column('C_Invoice', c, 'CHAR(1) DEFAULT ''N''', 20) FROM unnest(ARRAY['EX_EmailSent', 'EX_IsPosted']) c;
