-- The processes that work on the record they are started from (getRecord_ID()), attached to its table as the client
-- offers them on that table's records (AD_Table_Process)
INSERT INTO AD_Table_Process (AD_Table_ID, AD_Process_ID, AD_Client_ID, AD_Org_ID, EntityType, IsActive)
SELECT t.AD_Table_ID, p.AD_Process_ID, 0, 0, 'EX', 'Y'
FROM (VALUES ('C_Invoice', 'EX_SignDTEProcess'), ('C_Invoice', 'EX_SendInvoiceEmailProcess'), ('C_Invoice', 'EXUpdatePromisoryNoteStatus'),
	('C_POSSession', 'EX_POSSessionStatusProcess'), ('C_Order', 'GenerateOrderPaySchedule'), ('C_Order', 'GeneraTryTokuWorkflow'),
	('C_BPartner', 'SendCustomerAndStudentsToTryToku'), ('MTN_Matricula', 'SendApprovalEmail')) v(tablename, process)
JOIN AD_Table t ON t.TableName = v.tablename JOIN AD_Process p ON p.Value = v.process;
