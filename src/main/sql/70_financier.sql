-- The plug-in's schema: financier invoices from bonuses (HIS_GenerateFinancierInvoiceProcess, run from the smart
-- browser over HIS_BonusAvailable_V), their columns, the adjustment types' limits per locale, settings and messages
SELECT ex_process('HIS_GenerateFinancierInvoiceProcess', 'cl.lannozo.pos.process.HIS_GenerateFinancierInvoiceProcess',
	ARRAY['DocumentNo:10', 'Description:10', 'DateAcct:15', 'DocTypeRef:10', 'Preview:20', 'AmtTotalImed:12', 'AmtIvaImed:12',
	'DateRef:15', 'EX_AdjustmentType_ID:19', 'DocTypeRef2:10', 'DateRef2:15', 'DocumentNo2:10']);
-- as the parameter panel fills them: a final run, IMED amounts 0 (the creators need both)
UPDATE AD_Process_Para SET DefaultValue = CASE ColumnName WHEN 'Preview' THEN 'N' ELSE '0' END WHERE ColumnName IN ('Preview', 'AmtTotalImed', 'AmtIvaImed')
	AND AD_Process_ID = (SELECT AD_Process_ID FROM AD_Process WHERE Value = 'HIS_GenerateFinancierInvoiceProcess');
SELECT ex_column('C_Invoice', 'EX_AdjustmentType_ID', 'NUMERIC(10)', 19);
SELECT ex_column('C_Invoice', 'EX_Locale_ID', 'NUMERIC(10)', 11);
CREATE TABLE EX_AdjustmentTypeDetail (EX_AdjustmentTypeDetail_ID NUMERIC(10) PRIMARY KEY, AD_Client_ID NUMERIC(10), AD_Org_ID NUMERIC(10),
	IsActive CHAR(1) DEFAULT 'Y', EX_AdjustmentType_ID NUMERIC(10) NOT NULL, EX_Locale_ID NUMERIC(10) NOT NULL, MaxPercentage NUMERIC NOT NULL);

-- one row per completed bonus invoice not yet invoiced to its financier (EX_BPartner_ID): its lines' copayment and
-- complementary insurance, its exempt and taxed bases and tax, the patient and the episode
DROP TABLE HIS_BonusAvailable_V;
CREATE VIEW HIS_BonusAvailable_V AS
SELECT i.C_Invoice_ID AS HIS_BonusAvailable_V_ID, i.AD_Client_ID, i.AD_Org_ID, i.IsActive, i.Created, i.CreatedBy, i.Updated, i.UpdatedBy,
	i.UUID, i.C_Invoice_ID, i.C_DocType_ID, i.DocumentNo, i.DateAcct, to_char(i.DateAcct, 'DD/MM/YYYY') AS Formatted_Dateacct,
	i.EX_BPartner_ID, i.EX_BonusType, bp.Name AS NameClient, e.Value AS EpisodeValue, e.HealthCenter, e.LocationType,
	e.M_PriceList_Version_ID, l.QtyLinesBonus, l.Copayment, l.InsuranceAmount, i.TotalLines AS BonusAmt, i.TotalLines,
	t.ExemptAmt, t.TaxedAmt, t.TaxAmount, i.GrandTotal AS Total, NULL::NUMERIC(10) AS AD_Session_ID, NULL::NUMERIC(10) AS HIS_LastInvFinancier_ID
FROM C_Invoice i
JOIN C_DocType dt ON dt.C_DocType_ID = i.C_DocType_ID
JOIN C_BPartner bp ON bp.C_BPartner_ID = i.C_BPartner_ID
LEFT JOIN HIS_Episode e ON e.HIS_Episode_ID = i.HIS_Episode_ID
JOIN LATERAL (SELECT COUNT(*)::NUMERIC AS QtyLinesBonus, COALESCE(SUM(il.EX_Copayment), 0) AS Copayment,
		COALESCE(SUM(il.EX_InsuranceAmount), 0) AS InsuranceAmount FROM C_InvoiceLine il WHERE il.C_Invoice_ID = i.C_Invoice_ID) l ON TRUE
JOIN LATERAL (SELECT COALESCE(SUM(it.TaxBaseAmt) FILTER (WHERE tx.Rate = 0), 0) AS ExemptAmt,
		COALESCE(SUM(it.TaxBaseAmt) FILTER (WHERE tx.Rate <> 0), 0) AS TaxedAmt, COALESCE(SUM(it.TaxAmt) FILTER (WHERE tx.Rate <> 0), 0) AS TaxAmount
	FROM C_InvoiceTax it JOIN C_Tax tx ON tx.C_Tax_ID = it.C_Tax_ID WHERE it.C_Invoice_ID = i.C_Invoice_ID) t ON TRUE
WHERE i.IsSOTrx = 'Y' AND i.DocStatus IN ('CO', 'CL') AND i.EX_BPartner_ID IS NOT NULL
	AND dt.Name IN ('EX_ElectronicBonus', 'EX_ManualBonus', 'Bono Dipreca', 'EX_GuardLetter', 'EX_CollectionOrder')
	AND NOT EXISTS (SELECT 1 FROM HIS_MatchInvoice m JOIN C_Invoice f ON f.C_Invoice_ID = m.FinancerInvoice_ID WHERE m.BonusInvoice_ID = i.C_Invoice_ID
		AND m.IsActive = 'Y' AND COALESCE(m.IsVoided, 'N') = 'N' AND f.DocStatus NOT IN ('VO', 'RE'));

-- the smart browser over the view (alias BA): the user picks the bonuses and starts the process on them
INSERT INTO AD_View (AD_View_ID, AD_Client_ID, AD_Org_ID, Value, Name, EntityType, IsActive)
VALUES (ex_next_id('AD_View'), 0, 0, 'HIS_BonusAvailable', 'HIS_BonusAvailable', 'EX', 'Y');
INSERT INTO AD_View_Definition (AD_View_Definition_ID, AD_Client_ID, AD_Org_ID, AD_View_ID, AD_Table_ID, TableAlias, SeqNo, IsActive)
SELECT ex_next_id('AD_View_Definition'), 0, 0, v.AD_View_ID, t.AD_Table_ID, 'BA', 10, 'Y'
FROM AD_View v, AD_Table t WHERE v.Value = 'HIS_BonusAvailable' AND t.TableName = 'HIS_BonusAvailable_V';
INSERT INTO AD_Browse (AD_Browse_ID, AD_Client_ID, AD_Org_ID, Value, Name, AD_View_ID, AD_Table_ID, AD_Process_ID, AccessLevel, EntityType,
	IsActive, IsUpdateable, IsDeleteable, IsSelectedByDefault, IsExecutedQueryByDefault, IsCollapsibleByDefault, IsShowTotal, IsBetaFunctionality)
SELECT ex_next_id('AD_Browse'), 0, 0, 'HIS_BonusAvailable', 'HIS_BonusAvailable', d.AD_View_ID, d.AD_Table_ID,
	(SELECT AD_Process_ID FROM AD_Process WHERE Value = 'HIS_GenerateFinancierInvoiceProcess'), '3', 'EX', 'Y', 'N', 'N', 'N', 'N', 'N', 'Y', 'N'
FROM AD_View_Definition d JOIN AD_View v ON v.AD_View_ID = d.AD_View_ID WHERE v.Value = 'HIS_BonusAvailable';
INSERT INTO AD_View_Column (AD_View_Column_ID, AD_Client_ID, AD_Org_ID, AD_View_ID, AD_View_Definition_ID, AD_Column_ID, ColumnName, ColumnSQL,
	Name, EntityType, IsActive)
SELECT ex_next_id('AD_View_Column'), 0, 0, d.AD_View_ID, d.AD_View_Definition_ID, c.AD_Column_ID, 'BA_' || c.ColumnName, 'BA.' || c.ColumnName,
	c.ColumnName, 'EX', 'Y'
FROM AD_View_Definition d JOIN AD_Column c ON c.AD_Table_ID = d.AD_Table_ID WHERE d.TableAlias = 'BA' AND c.ColumnName IN ('HIS_BonusAvailable_V_ID',
	'EX_BPartner_ID', 'C_DocType_ID', 'DocumentNo', 'DateAcct', 'NameClient', 'QtyLinesBonus', 'ExemptAmt', 'TaxedAmt', 'TaxAmount', 'Copayment',
	'InsuranceAmount', 'Total');
INSERT INTO AD_Browse_Field (AD_Browse_Field_ID, AD_Client_ID, AD_Org_ID, AD_Browse_ID, AD_View_Column_ID, AD_Element_ID, AD_Reference_ID, Name,
	SeqNo, SeqNoGrid, FieldLength, IsKey, IsDisplayed, IsReadOnly, IsQueryCriteria, IsIdentifier, IsMandatory, IsOrderBy, IsRange,
	IsInfoOnly, IsCentrallyMaintained, EntityType, IsActive)
SELECT ex_next_id('AD_Browse_Field'), 0, 0, b.AD_Browse_ID, vc.AD_View_Column_ID, c.AD_Element_ID, c.AD_Reference_ID, c.ColumnName,
	c.SeqNo, c.SeqNo, 22, CASE WHEN c.ColumnName = 'HIS_BonusAvailable_V_ID' THEN 'Y' ELSE 'N' END, 'Y', 'Y',
	CASE WHEN c.ColumnName IN ('EX_BPartner_ID', 'C_DocType_ID', 'DateAcct') THEN 'Y' ELSE 'N' END, 'N', 'N', 'N',
	CASE WHEN c.ColumnName = 'DateAcct' THEN 'Y' ELSE 'N' END, 'N', 'N', 'EX', 'Y'
FROM AD_View_Column vc JOIN AD_Column c ON c.AD_Column_ID = vc.AD_Column_ID JOIN AD_Browse b ON b.AD_View_ID = vc.AD_View_ID
WHERE b.Value = 'HIS_BonusAvailable';

SELECT ex_sysconfig(n, v) FROM (VALUES ('DefaultTaxIvaID', '1000000'), ('DefaultTaxExemptID', '1000004'), ('FonasaPriceListVersionID', '1000400'),
	('EX_TOLERANCE_PERCENTAGE_INVOICE_FINANCIER', '0'), ('EX_ALLOWED_PRINT_REPORT', 'Y'),
	('EX_SII_APIGEE_FORMATNUMBER', '1')) s(n, v);
SELECT ex_message(k, t) FROM (VALUES
	('EX_msgTestTemporal', 'Vista previa: {0}'),
	('EX_ChangeSavedInvoiceFinancer', 'Facturas al financiador: {0}'),
	('EX_DescriptionInvoiceFinancer', 'Factura al financiador '),
	('EX_LimitToleranceAmt', 'El monto informado difiere del total de los bonos en más que la tolerancia'),
	('EX_InvoiceFreeIva', 'La factura a Fonasa es exenta: no lleva IVA'),
	('EX_NotLineIva', 'Ningún bono tiene una línea afecta a IVA'),
	('EX_AmtErrorImed', 'Los montos informados no cuadran con el IVA'),
	('EX_AdjustmentTypeEmpty', 'Con monto informado se requiere el tipo de ajuste')) m(k, t);
