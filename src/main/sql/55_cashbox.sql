-- The plug-in's schema: the cash-box services (CashBoxInvoiceProcess, CashBoxPaymentProcess, CashBoxVoidProcess,
-- CashBoxBonusProcess, CashBoxCreditProcess, CashboxUtils) and the card terminal requests
SELECT ex_column('C_Payment', c, 'VARCHAR(255)', 10) FROM unnest(ARRAY['EX_TransactionNumber', 'EX_RUT', 'EX_Phone', 'EX_Address',
	'EX_Region', 'EX_City', 'EX_Email', 'EX_CheckNo', 'EX_BankCode', 'EX_RouteNo', 'EX_CodePlaza', 'EX_CheckName', 'EX_CommerceCode',
	'EX_CardName', 'EX_CardNumber', 'EX_Quota', 'EX_QuotaType', 'EX_OperationNumber', 'EX_AuthorizationCode', 'EX_TerminalNumber',
	'EX_ExternalFolioSurplus', 'EX_VoucherNumber', 'EX_RutInsurerImed']) c;
SELECT ex_column('C_Payment', c, 'NUMERIC(10)', 19) FROM unnest(ARRAY['C_POSPaymentType_ID', 'HIS_Episode_ID']) c;
SELECT ex_column('C_Payment', c, 'NUMERIC(10)', 11) FROM unnest(ARRAY['EX_Program', 'EX_Guarantee_ID', 'EX_Bank_ID']) c;
SELECT ex_column('C_Payment', c, 'CHAR(1) DEFAULT ''N''', 20) FROM unnest(ARRAY['EX_IsHostToHostTrx', 'EX_IsPosted']) c;
SELECT ex_column('C_Payment', 'EX_ExpirationDate', 'TIMESTAMP', 15);
SELECT ex_column('C_Payment', 'EX_QuotaAmount', 'NUMERIC', 12);
SELECT ex_column('C_Order', 'EX_RefNote_ID', 'NUMERIC(10)', 11);
SELECT ex_column('C_Order', 'EX_Sync', 'VARCHAR(10)', 10);
SELECT ex_column('C_OrderLine', c, 'NUMERIC', 12) FROM unnest(ARRAY['TaxAmt', 'LineTotalAmt', 'PriceExempt', 'PaymentNamesAmt']) c;
SELECT ex_column('C_OrderLine', c, 'CHAR(1) DEFAULT ''N''', 20) FROM unnest(ARRAY['IsSplit', 'IsCopayment']) c;
SELECT ex_column('C_OrderLine', c, 'NUMERIC(10)', 11) FROM unnest(ARRAY['Type', 'C_POSCovenantSchema_ID', 'HostToHost_ID']) c;
SELECT ex_column('C_OrderLine', c, 'NUMERIC(10)', 19) FROM unnest(ARRAY['C_POSDiscountSchema_ID', 'M_PriceList_Version_ID']) c;
SELECT ex_column('C_OrderLine', 'PaymentNames', 'VARCHAR(255)', 10);
SELECT ex_column('C_AllocationLine', c, 'NUMERIC', 12) FROM unnest(ARRAY['EX_Amount', 'EX_WriteOffAmt']) c;
SELECT ex_column('M_RequisitionLine', c, 'VARCHAR(10)', 10) FROM unnest(ARRAY['ProductType', 'PrescriptionStatus']) c;
SELECT ex_column('M_RequisitionLine', 'IsPaid', 'CHAR(1) DEFAULT ''N''', 20);
SELECT ex_column('M_RequisitionLine', 'EX_Program', 'NUMERIC(10)', 11);
SELECT ex_column('C_Invoice', c, 'NUMERIC(10)', 19) FROM unnest(ARRAY['HIS_Episode_ID', 'C_POSDiscountSchema_ID']) c;
SELECT ex_column('C_Invoice', 'EX_BPartner_ID', 'NUMERIC(10)', 11);
SELECT ex_column('C_Invoice', c, 'VARCHAR(10)', 10) FROM unnest(ARRAY['EX_NoteStatus', 'EX_BonusType', 'AdministrativeMark']) c;
SELECT ex_column('C_InvoiceLine', c, 'NUMERIC', 12) FROM unnest(ARRAY['PriceExempt', 'EX_Copayment', 'EX_InsuranceAmount']) c;
SELECT ex_column('C_InvoiceLine', c, 'CHAR(1) DEFAULT ''N''', 20) FROM unnest(ARRAY['IsSplit', 'IsPaid']) c;
SELECT ex_column('C_InvoiceLine', 'EX_Insurance_ID', 'NUMERIC(10)', 19);
SELECT ex_column('C_InvoiceLine', 'EX_RefBonusLine_ID', 'NUMERIC(10)', 11);
SELECT ex_column('C_POS', 'EX_OpenAmt', 'NUMERIC', 12);
SELECT ex_column('M_PriceList', 'C_BPartner_ID', 'NUMERIC(10)', 30);
SELECT ex_column('M_Product_Category', 'EX_SuspendNeeded', 'CHAR(1) DEFAULT ''N''', 20);

-- bonuses and promissory notes standing on an episode line (a returned bonus no longer does): its order can't be voided
CREATE VIEW HIS_POSCreditDocuments_V AS
SELECT il.M_RequisitionLine_ID AS RequisitionLineID, i.C_Invoice_ID, il.C_InvoiceLine_ID, i.C_DocType_ID, i.DocumentNo, i.DocStatus
FROM C_InvoiceLine il JOIN C_Invoice i ON i.C_Invoice_ID = il.C_Invoice_ID JOIN C_DocType dt ON dt.C_DocType_ID = i.C_DocType_ID
WHERE dt.Name IN ('EX_ElectronicBonus', 'EX_ManualBonus', 'EX_DirectSale', 'EX_GuardLetter', 'EX_CollectionOrder', 'Bono Dipreca', 'EX_PromissoryNote')
	AND i.IsActive = 'Y' AND i.DocStatus NOT IN ('VO', 'RE') AND il.M_RequisitionLine_ID IS NOT NULL
	AND NOT EXISTS (SELECT 1 FROM C_Invoice r WHERE r.Ref_Invoice_ID = i.C_Invoice_ID AND r.DocStatus IN ('CO', 'CL'));
-- orders invoiced in a POS transaction
CREATE VIEW HIS_POSTransactionOrder_V AS
SELECT DISTINCT ol.C_Order_ID AS ID, tl.C_POSTransaction_ID
FROM C_POSTransactionLine tl JOIN C_InvoiceLine il ON il.C_Invoice_ID = tl.C_Invoice_ID JOIN C_OrderLine ol ON ol.C_OrderLine_ID = il.C_OrderLine_ID
WHERE tl.IsActive = 'Y';
-- the cash box's episode lines: the order lines (comma-separated) of each episode line in a live order
CREATE VIEW his_cashboxepisode_v AS
SELECT ol.M_RequisitionLine_ID, r.HIS_Episode_ID, string_agg(ol.C_OrderLine_ID::text, ',' ORDER BY ol.C_OrderLine_ID) AS C_OrderLine_ID
FROM C_OrderLine ol JOIN C_Order o ON o.C_Order_ID = ol.C_Order_ID
	JOIN M_RequisitionLine rl ON rl.M_RequisitionLine_ID = ol.M_RequisitionLine_ID JOIN M_Requisition r ON r.M_Requisition_ID = rl.M_Requisition_ID
WHERE o.DocStatus NOT IN ('VO', 'RE')
GROUP BY ol.M_RequisitionLine_ID, r.HIS_Episode_ID;
-- what a bonus is written over, per patient and episode line: the order line's net amount, tax and tax amount
CREATE VIEW HIS_POSBonusMemo_V AS
SELECT o.C_BPartner_ID, ol.M_RequisitionLine_ID::text AS EpisodeLines, ol.M_Product_ID, ol.AD_OrgTrx_ID AS AD_Org_ID, ol.QtyEntered AS Qty,
	ol.LineNetAmt::text AS Prices, ol.C_Tax_ID::text AS Taxes, COALESCE(ol.TaxAmt, 0)::text AS TaxAmts, r.HIS_Episode_ID
FROM C_OrderLine ol JOIN C_Order o ON o.C_Order_ID = ol.C_Order_ID
	JOIN M_RequisitionLine rl ON rl.M_RequisitionLine_ID = ol.M_RequisitionLine_ID JOIN M_Requisition r ON r.M_Requisition_ID = rl.M_Requisition_ID
WHERE o.DocStatus NOT IN ('VO', 'RE');

SELECT ex_sysconfig(n, v) FROM (VALUES
	('HIS_HASAR_URL', 'http://localhost:18086/'),
	('HIS_HASAR_CALLBACK_URL', 'http://localhost:18087/transbank'),
	('HIS_ENABLE_HOST_TO_HOST', 'Y'),
	('ParticularPriceListVersionID', '1000000'),
	('EX_DEFAULT_SERVICE_INDICATOR_TICKET', '3'),
	('EX_DEFAULT_SERVICE_INDICATOR_INVOICE', '3'),
	('EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_HOST_TO_HOST', '24'),
	('EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_DIRECT_RETURN', '24'),
	('EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_CASH', '24'),
	('EX_PAYMENT_RETURN_TIME_LIMIT_HOURS_TREASURY', '720')) s(n, v);
SELECT ex_message(k, t) FROM (VALUES
	('POSAmountZero', 'El monto a pagar debe ser mayor que cero'),
	('POSPendingNegative', 'El monto a pagar es mayor que el saldo pendiente'),
	('POSInvalidCashAmount', 'El monto en efectivo debe ser múltiplo de diez'),
	('POSCannotVoidOrderBonus', 'La orden tiene bonos o pagarés: no se puede anular'),
	('POSBonusAmountHigherThanPending', 'El monto bonificado es mayor que el saldo pendiente'),
	('EX_MaximumReturnTimesExceeded', 'Se superó el plazo para devolver el pago'),
	('ImedBonusCouldNotBeVoided', 'El bono no se pudo anular en IMED')) m(k, t);
