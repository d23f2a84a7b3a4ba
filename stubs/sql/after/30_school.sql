-- Stand-in for ADempiere's seed data where it needs the plug-in's schema: the concept receivable account (11220) of the
-- product categories and products, and ADempiere's "Import Order" window (one tab over I_Order, a field per column).
UPDATE M_Product_Category_Acct SET P_ConceptReceivable_Acct = 1000001 WHERE AD_Client_ID = 1000000;
UPDATE M_Product_Acct SET P_ConceptReceivable_Acct = 1000001 WHERE AD_Client_ID = 1000000;
INSERT INTO AD_Window (AD_Window_ID, Name, WindowType, IsSOTrx, IsDefault, IsBetaFunctionality, EntityType)
VALUES (ex_next_id('AD_Window'), 'Import Order', 'M', 'Y', 'N', 'N', 'D');
INSERT INTO AD_Tab (AD_Tab_ID, AD_Window_ID, AD_Table_ID, Name, SeqNo, TabLevel, IsSingleRow, IsReadOnly, IsInsertRecord,
	IsTranslationTab, IsSortTab, IsInfoTab, IsAdvancedTab, HasTree, EntityType)
SELECT ex_next_id('AD_Tab'), w.AD_Window_ID, t.AD_Table_ID, 'Order', 10, 0, 'Y', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'D'
FROM AD_Window w, AD_Table t WHERE w.Name = 'Import Order' AND t.TableName = 'I_Order';
INSERT INTO AD_Field (AD_Field_ID, AD_Tab_ID, AD_Column_ID, Name, SeqNo, IsDisplayed, IsDisplayedGrid, IsReadOnly, IsSameLine,
	IsHeading, IsFieldOnly, IsEncrypted, IsCentrallyMaintained, IsAllowCopy, IsQuickEntry, IsMandatory, IsEmbedded, DisplayLength, EntityType)
SELECT ex_next_id('AD_Field'), tab.AD_Tab_ID, c.AD_Column_ID, c.ColumnName, c.SeqNo, 'Y', 'Y', 'N', 'N', 'N', 'N', 'N', 'Y', 'Y', 'N', 'N', 'N', 20, 'D'
FROM AD_Column c JOIN AD_Tab tab ON tab.AD_Table_ID = c.AD_Table_ID JOIN AD_Window w ON w.AD_Window_ID = tab.AD_Window_ID AND w.Name = 'Import Order';
