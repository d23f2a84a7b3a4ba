-- The plug-in's schema: the cash-box services (CashBoxInvoiceProcess, CashBoxPaymentProcess, CashBoxVoidProcess,
-- CashBoxBonusProcess, CashBoxCreditProcess, CashboxUtils) and the card terminal requests
-- (their columns on C_Payment, C_Order(Line), C_AllocationLine, M_Requisition(Line), C_Invoice(Line), C_POS are in 30_pos.sql)
-- the card payment's voucher, printed by the report renderer
SELECT ex_process('EX_TransbankVoucher', 'stubs.report.JasperReportStandIn', ARRAY['voucher:14']);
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
