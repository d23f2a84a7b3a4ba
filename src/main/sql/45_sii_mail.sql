-- The plug-in's schema: e-mailing invoices' documents through SendGrid (EXSendInvoiceEmailProcess, EXSendInvoiceEmailScheduledProcess)
SELECT ex_process('EX_SendInvoiceEmailProcess', 'cl.lannozo.sii.siidte.process.EXSendInvoiceEmailProcess',
	ARRAY['EX_EmailSenderName:10', 'C_Invoice_ID:30']);
SELECT ex_process('EX_SendInvoiceEmailScheduledProcess', 'cl.lannozo.sii.siidte.process.EXSendInvoiceEmailScheduledProcess',
	ARRAY['AD_Client_ID:19', 'AD_Org_ID:19', 'MaxQueryRecords:11', 'EX_EmailSenderName:10']);
SELECT ex_column('C_Invoice', 'EX_EmailSent', 'CHAR(1)', 20);
SELECT ex_column('C_BPartner', 'EX_IsFinancer', 'CHAR(1) DEFAULT ''N''', 20);
-- signed documents (DTE status AP or CO) not yet e-mailed; the process filters status, activity and age
CREATE VIEW EX_PendingInvoiceEmail_V AS
SELECT i.* FROM C_Invoice i
WHERE i.IsSOTrx = 'Y' AND i.EX_SIIDocStatus IN ('AP', 'CO') AND COALESCE(i.EX_EmailSent, 'N') = 'N'
	AND NOT EXISTS (SELECT 1 FROM EX_SentInvoiceEmail s WHERE s.C_Invoice_ID = i.C_Invoice_ID AND s.Success = 'Y');
SELECT ex_list('EX_DocTypeFilter_PaymentReceipt', v, v) FROM unnest(ARRAY['AR Ticket', 'AR Exempt Ticket']) v;
SELECT ex_list('EX_DocTypeFilter_PDFAttachment', v, v) FROM unnest(ARRAY['EX_ElectronicBonus', 'EX_ManualBonus']) v;
SELECT ex_sysconfig(n, v) FROM (VALUES
	('EX_SEND_GRID_API_URL', 'http://localhost:18084'),
	('EX_SEND_GRID_API_KEY', 'SG.local-api-key'),
	('EX_SEND_GRID_DEFAULT_EMAIL_SENDER_NAME', 'Clinica'),
	('EX_SEND_GRID_ENABLE_DYNAMIC_TEMPLATES', 'Y'),
	('EX_SEND_GRID_DYNAMIC_TEMPLATE_ID', 'd-dte-dynamic'),
	('EX_SEND_GRID_LEGACY_TEMPLATE_ID', 'dte-legacy'),
	('EX_SEND_GRID_FINANCIER_TEMPLATE_ID', 'd-dte-financier'),
	('EX_ENABLE_FINANCIER_INVOICE_EMAIL_BCC_FROM_BONUS', 'N')) s(n, v);
SELECT ex_message(k, t) FROM (VALUES
	('EX_NoEmailFoundForUser', 'No se encontró e-mail para el usuario {0}'),
	('EX_NoEpisodeFoundForDocument', 'No se encontró episodio para el documento {0}'),
	('EX_NoPOSTransactionFoundForDocument', 'No se encontró transacción de caja para el documento {0}'),
	('EX_DocumentNo', 'Documento'),
	('AttachmentNotFound', 'Adjunto no encontrado')) m(k, t);
