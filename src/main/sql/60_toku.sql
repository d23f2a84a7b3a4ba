-- The plug-in's schema, Toku (school billing): its processes, the installments of an order (C_OrderPaySchedule,
-- a table ADempiere 3.9.4 does not have), the plug-in columns, and the settings: Toku's base URLs and its credentials
-- (read by AD_SysConfig_ID 1000002 = x-api-key and 1000003 = x-account-key).
SELECT ex_process('GeneraTryTokuWorkflow', 'org.bravevio.process.GeneraTryTokuWorkflow', ARRAY['C_Order_ID:30', 'ReEnviar:20']);
SELECT ex_process('GeneraTryTokuWorkflowMassive', 'org.bravevio.process.GeneraTryTokuWorkflowMassive', ARRAY['ReEnviar:20']);
SELECT ex_process('GenerateOrderPaySchedule', 'org.bravevio.process.GenerateOrderPaySchedule');
SELECT ex_process('GenerateOrderPaySchedulePerLine', 'org.bravevio.process.GenerateOrderPaySchedulePerLine', ARRAY['C_Order_ID:30']);
SELECT ex_process('SendInvoicesOnlyToTryToku', 'org.bravevio.process.SendInvoicesOnlyToTryToku', ARRAY['C_Order_ID:30']);
SELECT ex_process('MarkInvoicesAsBillToku', 'org.bravevio.process.MarkInvoicesAsBillToku');
SELECT ex_process('DeleteSingleInvoiceToku', 'org.bravevio.process.DeleteSingleInvoiceToku', ARRAY['TokuInvoice_ID:10']);
SELECT ex_process('DeleteUnpaidInvoicesToku', 'org.bravevio.process.DeleteUnpaidInvoicesToku');
SELECT ex_process('SendMassiveCustomersToTryToku', 'org.bravevio.process.SendMassiveCustomersToTryToku');
SELECT ex_process('SendCustomerAndStudentsToTryToku', 'org.bravevio.process.SendCustomerAndStudentsToTryToku', ARRAY['C_BPartner_ID:30']);

SELECT ex_column('C_Order', 'NoToku', 'CHAR(1) DEFAULT ''N''', 20);
UPDATE AD_Column SET DefaultValue = 'N' WHERE ColumnName = 'NoToku';
SELECT ex_column('C_Order', 'IsToku', 'CHAR(1)', 10);
SELECT ex_column('C_Order', 'TokuLog', 'VARCHAR(255)', 10);
SELECT ex_column('C_BPartner', 'tokucustomer_id', 'VARCHAR(60)', 10);
SELECT ex_column('AD_User', 'tokusubscription_id', 'VARCHAR(60)', 10);

INSERT INTO AD_Table (AD_Table_ID, TableName, Name, AccessLevel, EntityType, IsView, IsChangeLog, IsDeleteable, IsHighVolume, IsSecurityEnabled, IsDocument, ReplicationType)
VALUES (ex_next_id('AD_Table'), 'C_OrderPaySchedule', 'Order Payment Schedule', '3', 'EX', 'N', 'N', 'Y', 'N', 'N', 'N', 'L');
INSERT INTO AD_Sequence (AD_Sequence_ID, Name, IsTableID, IsAutoSequence, IncrementNo, StartNo, CurrentNext, CurrentNextSys)
VALUES (ex_next_id('AD_Sequence'), 'C_OrderPaySchedule', 'Y', 'Y', 1, 1000000, 1000000, 50000);
SET client_min_messages = warning;
CREATE TABLE C_OrderPaySchedule (C_OrderPaySchedule_ID NUMERIC(10) PRIMARY KEY);
SELECT ex_column('C_OrderPaySchedule', c, t, r) FROM (VALUES ('C_OrderPaySchedule_ID', 'NUMERIC(10)', 13),
	('AD_Client_ID', 'NUMERIC(10)', 19), ('AD_Org_ID', 'NUMERIC(10)', 19), ('IsActive', 'CHAR(1) DEFAULT ''Y''', 20),
	('Created', 'TIMESTAMP DEFAULT now()', 16), ('CreatedBy', 'NUMERIC(10)', 18), ('Updated', 'TIMESTAMP DEFAULT now()', 16),
	('UpdatedBy', 'NUMERIC(10)', 18), ('C_Order_ID', 'NUMERIC(10)', 19), ('C_OrderLine_ID', 'NUMERIC(10)', 19), ('DueAmt', 'NUMERIC', 12),
	('DiscountAmt', 'NUMERIC', 12), ('DiscountDate', 'TIMESTAMP', 15), ('DueDate', 'TIMESTAMP', 15), ('IsValid', 'CHAR(1)', 20),
	('C_Currency_ID', 'NUMERIC(10)', 19), ('Percentage', 'NUMERIC', 22), ('PayScheduleNo', 'NUMERIC(10)', 11),
	('tokuInvoice_ID', 'VARCHAR(60)', 10), ('link', 'VARCHAR(255)', 10), ('ispaid', 'CHAR(1) DEFAULT ''N''', 20),
	('tokupayment_id', 'VARCHAR(60)', 10), ('UUID', 'VARCHAR(36)', 10)) x(c, t, r);
UPDATE AD_Column SET IsKey = 'Y', IsMandatory = 'Y', IsUpdateable = 'N' WHERE ColumnName = 'C_OrderPaySchedule_ID';

SELECT ex_sysconfig('TOKU_API_URL', 'http://localhost:18085');
SELECT ex_sysconfig('TOKU_CUSTOM_API_URL', 'http://localhost:18085');
SELECT ex_sysconfig('TOKU_API_KEY2', 'toku-api-token-local');
INSERT INTO AD_SysConfig (AD_SysConfig_ID, AD_Client_ID, AD_Org_ID, Name, Value, ConfigurationLevel, EntityType)
VALUES (1000002, 0, 0, 'TOKU_API_KEY', 'toku-api-key-local', 'S', 'EX'), (1000003, 0, 0, 'TOKU_ACCOUNT_KEY', 'toku-account-key-local', 'S', 'EX');
