-- Stand-in for the windows of ADempiere's seed dictionary: one window with one tab and a field per column for
-- every table that has a column with a callout (so GridTab can run it) and every table of the plug-in (and the invoice lines, as the Invoice window's lines tab), and the seeded role's access to
-- every window and process.
DO $$
DECLARE t record; v_window numeric; v_tab numeric;
BEGIN
	FOR t IN SELECT DISTINCT tb.AD_Table_ID, tb.TableName FROM AD_Table tb JOIN AD_Column c ON c.AD_Table_ID = tb.AD_Table_ID
			WHERE (c.Callout IS NOT NULL OR tb.EntityType = 'EX' OR tb.TableName = 'C_InvoiceLine') AND NOT EXISTS (SELECT 1 FROM AD_Tab WHERE AD_Table_ID = tb.AD_Table_ID) LOOP
		v_window := ex_next_id('AD_Window');
		v_tab := ex_next_id('AD_Tab');
		INSERT INTO AD_Window (AD_Window_ID, Name, WindowType, IsSOTrx, IsDefault, IsBetaFunctionality, EntityType)
		VALUES (v_window, t.TableName, 'M', 'Y', 'N', 'N', 'D');
		INSERT INTO AD_Tab (AD_Tab_ID, AD_Window_ID, AD_Table_ID, Name, SeqNo, TabLevel, IsSingleRow, IsReadOnly, IsInsertRecord,
			IsTranslationTab, IsSortTab, IsInfoTab, IsAdvancedTab, HasTree, EntityType)
		VALUES (v_tab, v_window, t.AD_Table_ID, t.TableName, 10, 0, 'Y', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'D');
		INSERT INTO AD_Field (AD_Field_ID, AD_Tab_ID, AD_Column_ID, Name, SeqNo, IsDisplayed, IsDisplayedGrid, IsReadOnly, IsSameLine,
			IsHeading, IsFieldOnly, IsEncrypted, IsCentrallyMaintained, IsAllowCopy, IsQuickEntry, IsMandatory, IsEmbedded, DisplayLength, EntityType)
		SELECT ex_next_id('AD_Field'), v_tab, c.AD_Column_ID, c.ColumnName, c.SeqNo, 'Y', 'Y', 'N', 'N', 'N', 'N', 'N', 'Y', 'Y', 'N', 'N', 'N', 20, 'D'
		FROM AD_Column c WHERE c.AD_Table_ID = t.AD_Table_ID;
	END LOOP;
END $$;
INSERT INTO AD_Window_Access (AD_Client_ID, AD_Window_ID, AD_Role_ID, IsReadWrite)
SELECT 1000000, AD_Window_ID, 1000000, 'Y' FROM AD_Window;
INSERT INTO AD_Process_Access (AD_Client_ID, AD_Process_ID, AD_Role_ID, IsReadWrite)
SELECT 1000000, AD_Process_ID, 1000000, 'Y' FROM AD_Process;
