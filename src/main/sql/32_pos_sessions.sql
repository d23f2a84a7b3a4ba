-- The plug-in's schema: the POS session's status (EX_POSSessionStatusProcess), the cash count (EX_ArcPosProcess) run from its smart browser, and the
-- callouts of the session window (EX_AdminPosCallout) and of the browser (EX_ArcSmartBrowserCallout)
SELECT ex_process('EX_POSSessionStatusProcess', 'cl.lannozo.pos.process.EX_POSSessionStatusProcess',
	ARRAY['PosSessionActionSupervisor:10', 'PosSessionActionCajero:10']);
SELECT ex_process('EX_ArcPosProcess', 'cl.lannozo.pos.process.EX_ArcPosProcess');
SELECT ex_callout('C_POSSession', 'C_POS_ID', 'cl.lannozo.pos.callout.EX_AdminPosCallout.adUser');
SELECT ex_callout('C_POSSessionLine', 'EX_AmtCashier', 'cl.lannozo.pos.callout.EX_AdminPosCallout.remainderPOSLines');
SELECT ex_callout('C_POSSessionLine', 'EX_QtyCashier', 'cl.lannozo.pos.callout.EX_AdminPosCallout.remainderPOSLinesQty');
SELECT ex_sysconfig('EX_BonusCalculateForAmt', 'N');
SELECT ex_message(k, t) FROM (VALUES
	('EX_ImpermissibleAction', 'The action is not allowed in the current status'),
	('EX_PreOpenedAutomatic', 'Session closed; the next one was pre-opened'),
	('EX_ArcProcessedMsg', 'The cash count of this session was already done'),
	('EX_ArcChangeSaved', 'Cash count saved'),
	('EX_SelectedAllLinesArc', 'Select every line of a balanced payment type'),
	('EX_SelectedLinesExPosSession', 'Select the lines of a POS session')) m(k, t);

-- the cash count's smart browser over the session lines (alias POSLINE): the cashier types the counted amount and quantity
INSERT INTO AD_View (AD_View_ID, AD_Client_ID, AD_Org_ID, Value, Name, EntityType, IsActive)
VALUES (ex_next_id('AD_View'), 0, 0, 'EX_ArcPos', 'EX_ArcPos', 'EX', 'Y');
INSERT INTO AD_View_Definition (AD_View_Definition_ID, AD_Client_ID, AD_Org_ID, AD_View_ID, AD_Table_ID, TableAlias, SeqNo, IsActive)
SELECT ex_next_id('AD_View_Definition'), 0, 0, v.AD_View_ID, t.AD_Table_ID, 'POSLINE', 10, 'Y'
FROM AD_View v, AD_Table t WHERE v.Value = 'EX_ArcPos' AND t.TableName = 'C_POSSessionLine';
INSERT INTO AD_Browse (AD_Browse_ID, AD_Client_ID, AD_Org_ID, Value, Name, AD_View_ID, AD_Table_ID, AD_Process_ID, AccessLevel, EntityType,
	IsActive, IsUpdateable, IsDeleteable, IsSelectedByDefault, IsExecutedQueryByDefault, IsCollapsibleByDefault, IsShowTotal, IsBetaFunctionality)
SELECT ex_next_id('AD_Browse'), 0, 0, 'EX_ArcPos', 'EX_ArcPos', d.AD_View_ID, d.AD_Table_ID,
	(SELECT AD_Process_ID FROM AD_Process WHERE Value = 'EX_ArcPosProcess'), '3', 'EX', 'Y', 'Y', 'N', 'Y', 'N', 'N', 'N', 'N'
FROM AD_View_Definition d JOIN AD_View v ON v.AD_View_ID = d.AD_View_ID WHERE v.Value = 'EX_ArcPos';
CREATE TEMP TABLE ex_arcpos_field (alias, col, seq, iskey, displayed, readonly, criteria, callout) AS VALUES
	('C_POSSessionLine_ID', 'C_POSSessionLine_ID', 10, 'Y', 'N', 'Y', 'N', NULL),
	('C_POSSession_ID', 'C_POSSession_ID', 20, 'N', 'N', 'Y', 'Y', NULL),
	('C_POSPaymentType_ID', 'C_POSPaymentType_ID', 30, 'N', 'Y', 'Y', 'N', NULL),
	('LineTotalAmt', 'LineTotalAmt', 40, 'N', 'Y', 'Y', 'N', NULL),
	('Qty', 'EX_Qty', 50, 'N', 'Y', 'Y', 'N', NULL),
	('EX_AmtCashier', 'EX_AmtCashier', 60, 'N', 'Y', 'N', 'N', 'cl.lannozo.pos.callout.EX_ArcSmartBrowserCallout.remainderPOSLines'),
	('EX_AmtRemainder', 'EX_AmtRemainder', 70, 'N', 'Y', 'Y', 'N', NULL),
	('EX_QtyCashier', 'EX_QtyCashier', 80, 'N', 'Y', 'N', 'N', 'cl.lannozo.pos.callout.EX_ArcSmartBrowserCallout.qtyRemainderPOSLines'),
	('EX_QtyRemainder', 'EX_QtyRemainder', 90, 'N', 'Y', 'Y', 'N', NULL),
	('EX_Status', 'EX_Status', 100, 'N', 'Y', 'Y', 'N', NULL),
	('EX_Motive', 'EX_Motive', 110, 'N', 'Y', 'N', 'N', NULL),
	('Description', 'Description', 120, 'N', 'Y', 'N', 'N', NULL);
INSERT INTO AD_View_Column (AD_View_Column_ID, AD_Client_ID, AD_Org_ID, AD_View_ID, AD_View_Definition_ID, AD_Column_ID, ColumnName, ColumnSQL,
	Name, EntityType, IsActive)
SELECT ex_next_id('AD_View_Column'), 0, 0, d.AD_View_ID, d.AD_View_Definition_ID, c.AD_Column_ID, 'POSLINE_' || f.alias, 'POSLINE.' || c.ColumnName,
	f.alias, 'EX', 'Y'
FROM ex_arcpos_field f JOIN AD_View_Definition d ON d.TableAlias = 'POSLINE' JOIN AD_View v ON v.AD_View_ID = d.AD_View_ID AND v.Value = 'EX_ArcPos'
JOIN AD_Column c ON c.AD_Table_ID = d.AD_Table_ID AND c.ColumnName = f.col ORDER BY f.seq;
INSERT INTO AD_Browse_Field (AD_Browse_Field_ID, AD_Client_ID, AD_Org_ID, AD_Browse_ID, AD_View_Column_ID, AD_Element_ID, AD_Reference_ID, Name,
	Callout, SeqNo, SeqNoGrid, FieldLength, IsKey, IsDisplayed, IsReadOnly, IsQueryCriteria, IsIdentifier, IsMandatory, IsOrderBy, IsRange,
	IsInfoOnly, IsCentrallyMaintained, EntityType, IsActive)
SELECT ex_next_id('AD_Browse_Field'), 0, 0, b.AD_Browse_ID, vc.AD_View_Column_ID, c.AD_Element_ID, c.AD_Reference_ID, f.alias,
	f.callout, f.seq, f.seq, 22, f.iskey, f.displayed, f.readonly, f.criteria, 'N', 'N', 'N', 'N', 'N', 'N', 'EX', 'Y'
FROM ex_arcpos_field f JOIN AD_View_Column vc ON vc.ColumnName = 'POSLINE_' || f.alias JOIN AD_Column c ON c.AD_Column_ID = vc.AD_Column_ID
JOIN AD_Browse b ON b.Value = 'EX_ArcPos' AND b.AD_View_ID = vc.AD_View_ID ORDER BY f.seq;
DROP TABLE ex_arcpos_field;
-- the counted quantity of a session line starts at 0, as a quantity column of ADempiere's model does (the opening cash line)
UPDATE AD_Column SET DefaultValue = '0' WHERE ColumnName = 'EX_Qty' AND AD_Table_ID = (SELECT AD_Table_ID FROM AD_Table WHERE TableName = 'C_POSSessionLine');
