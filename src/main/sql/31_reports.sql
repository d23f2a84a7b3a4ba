-- The plug-in's schema: the print formats its jobs print, each run by its own report process (JasperProcess_ID);
-- the processes' class is the report renderer (stubs/java/stubs/report). Table ids as the code names them.
SELECT ex_process(f, 'stubs.report.JasperReportStandIn') FROM unnest(ARRAY['EX_ArcReport', 'EX_PromisoryNoteReport',
	'EX_BonusLinesReport', 'EX_PaymentReceiptReport']) f;
INSERT INTO AD_PrintFormat (AD_PrintFormat_ID, AD_Client_ID, AD_Org_ID, Name, AD_Table_ID, JasperProcess_ID, IsTableBased, IsForm,
	IsDefault, IsStandardHeaderFooter, IsSummary, IsPrintParameters, IsActive)
SELECT ex_next_id('AD_PrintFormat'), 0, 0, f, t, (SELECT AD_Process_ID FROM AD_Process WHERE Value = f), 'Y', 'N', 'N', 'Y', 'N', 'N', 'Y'
FROM (VALUES ('EX_ArcReport', 516), ('EX_PromisoryNoteReport', 318), ('EX_BonusLinesReport', 516), ('EX_PaymentReceiptReport', 516)) v(f, t);
