-- The plug-in's schema: point of sale, cash box and health-care columns on ADempiere's tables
-- (AD_Reference_ID: 10 String, 11 Integer, 12 Amount, 15 Date, 19 Table Direct, 20 Yes-No, 29 Quantity)
SELECT ex_column(t, c, ty, r) FROM (VALUES
	('C_POS', 'IsAutomatic', 'CHAR(1)', 20), ('C_POS', 'EX_OpenAmt', 'NUMERIC', 12), ('C_POS', 'IsAllowRemainder', 'CHAR(1)', 20),
	('C_POS', 'IsBoxVirtual', 'CHAR(1)', 20), ('C_POS', 'EX_Loc_ID', 'NUMERIC(10)', 11),
	('C_Payment', 'C_POSPaymentType_ID', 'NUMERIC(10)', 19), ('C_Payment', 'HIS_Episode_ID', 'NUMERIC(10)', 19),
	('C_Payment', 'EX_Program', 'NUMERIC(10)', 11), ('C_Payment', 'EX_IsHostToHostTrx', 'CHAR(1)', 20),
	('C_Payment', 'EX_IsPosted', 'CHAR(1)', 20), ('C_Payment', 'EX_TransactionNumber', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_RUT', 'VARCHAR(20)', 10), ('C_Payment', 'EX_Guarantee_ID', 'NUMERIC(10)', 11),
	('C_Payment', 'EX_ExpirationDate', 'TIMESTAMP', 15), ('C_Payment', 'EX_Phone', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_Address', 'VARCHAR(255)', 10), ('C_Payment', 'EX_Region', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_City', 'VARCHAR(60)', 10), ('C_Payment', 'EX_Email', 'VARCHAR(255)', 10),
	('C_Payment', 'EX_CheckNo', 'VARCHAR(60)', 10), ('C_Payment', 'EX_BankCode', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_Bank_ID', 'NUMERIC(10)', 11), ('C_Payment', 'EX_RouteNo', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_CodePlaza', 'VARCHAR(60)', 10), ('C_Payment', 'EX_CheckName', 'VARCHAR(255)', 10),
	('C_Payment', 'EX_CommerceCode', 'VARCHAR(60)', 10), ('C_Payment', 'EX_CardName', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_CardNumber', 'VARCHAR(60)', 10), ('C_Payment', 'EX_Quota', 'VARCHAR(20)', 10),
	('C_Payment', 'EX_QuotaType', 'VARCHAR(20)', 10), ('C_Payment', 'EX_QuotaAmount', 'NUMERIC', 12),
	('C_Payment', 'EX_OperationNumber', 'VARCHAR(60)', 10), ('C_Payment', 'EX_AuthorizationCode', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_TerminalNumber', 'VARCHAR(60)', 10), ('C_Payment', 'EX_ExternalFolioSurplus', 'VARCHAR(60)', 10),
	('C_Payment', 'EX_VoucherNumber', 'VARCHAR(60)', 10), ('C_Payment', 'EX_RutInsurerImed', 'VARCHAR(20)', 10),
	('C_Invoice', 'HIS_Episode_ID', 'NUMERIC(10)', 19), ('C_Invoice', 'EX_NoteStatus', 'VARCHAR(2)', 10),
	('C_Invoice', 'Base', 'VARCHAR(1)', 10),
	('C_Invoice', 'DocumentNo2', 'VARCHAR(60)', 10), ('C_Invoice', 'EX_BPartner_ID', 'NUMERIC(10)', 11),
	('C_Invoice', 'EX_BonusType', 'VARCHAR(10)', 10), ('C_Invoice', 'AdministrativeMark', 'VARCHAR(10)', 10),
	('C_Invoice', 'C_POSDiscountSchema_ID', 'NUMERIC(10)', 19),
	('C_Invoice', 'EX_PrintPromisoryNote', 'CHAR(1)', 20),
	('C_InvoiceLine', 'M_RequisitionLine_ID', 'NUMERIC(10)', 19),
	('C_InvoiceLine', 'PriceExempt', 'NUMERIC', 12), ('C_InvoiceLine', 'IsPaid', 'CHAR(1)', 20),
	('C_InvoiceLine', 'EX_Copayment', 'NUMERIC', 12), ('C_InvoiceLine', 'EX_InsuranceAmount', 'NUMERIC', 12),
	('C_InvoiceLine', 'EX_Insurance_ID', 'NUMERIC(10)', 19), ('C_InvoiceLine', 'EX_RefBonusLine_ID', 'NUMERIC(10)', 11),
	('C_AllocationLine', 'EX_Amount', 'NUMERIC', 12), ('C_AllocationLine', 'EX_WriteOffAmt', 'NUMERIC', 12),
	('C_Order', 'EX_RefNote_ID', 'NUMERIC(10)', 11), ('C_Order', 'EX_Sync', 'VARCHAR(60)', 10),
	('C_OrderLine', 'TaxAmt', 'NUMERIC', 12), ('C_OrderLine', 'LineTotalAmt', 'NUMERIC', 12),
	('C_OrderLine', 'PriceExempt', 'NUMERIC', 12), ('C_OrderLine', 'IsSplit', 'CHAR(1)', 20),
	('C_OrderLine', 'IsCopayment', 'CHAR(1)', 20), ('C_OrderLine', 'Type', 'NUMERIC(10)', 11),
	('C_OrderLine', 'C_POSDiscountSchema_ID', 'NUMERIC(10)', 19), ('C_OrderLine', 'C_POSCovenantSchema_ID', 'NUMERIC(10)', 11),
	('C_OrderLine', 'PaymentNames', 'VARCHAR(2000)', 10), ('C_OrderLine', 'PaymentNamesAmt', 'NUMERIC', 12),
	('C_OrderLine', 'HostToHost_ID', 'NUMERIC(10)', 11), ('C_OrderLine', 'M_PriceList_Version_ID', 'NUMERIC(10)', 19),
	('C_OrderLine', 'C_PaymentTerm_ID', 'NUMERIC(10)', 19),
	('M_Requisition', 'HIS_Episode_ID', 'NUMERIC(10)', 19), ('M_RequisitionLine', 'ProductType', 'VARCHAR(10)', 10),
	('M_RequisitionLine', 'IsPaid', 'CHAR(1)', 20), ('M_RequisitionLine', 'EX_Program', 'NUMERIC(10)', 11),
	('M_RequisitionLine', 'PrescriptionStatus', 'VARCHAR(10)', 10),
	('M_PriceList', 'C_BPartner_ID', 'NUMERIC(10)', 19), ('M_PriceList', 'IntegrationValue', 'VARCHAR(60)', 10),
	('M_Product_Category', 'EX_SuspendNeeded', 'CHAR(1)', 20)
) v(t, c, ty, r);

-- a POS session's remainders are the sums of its lines' (the cash count fills them in)
CREATE FUNCTION ex_possession_remainder() RETURNS trigger AS $$
DECLARE v_session numeric;
BEGIN
	IF TG_OP = 'DELETE' THEN v_session := OLD.C_POSSession_ID; ELSE v_session := NEW.C_POSSession_ID; END IF;
	UPDATE C_POSSession SET EX_AmtRemainder = COALESCE(l.amt, 0), EX_QtyRemainder = COALESCE(l.qty, 0)
	FROM (SELECT SUM(EX_AmtRemainder) amt, SUM(EX_QtyRemainder) qty FROM C_POSSessionLine WHERE C_POSSession_ID = v_session) l
	WHERE C_POSSession_ID = v_session;
	RETURN NULL;
END $$ LANGUAGE plpgsql;
CREATE TRIGGER ex_possessionline_remainder AFTER INSERT OR UPDATE OR DELETE ON C_POSSessionLine
	FOR EACH ROW EXECUTE FUNCTION ex_possession_remainder();

-- M1: the POS session's refusals
SELECT ex_message('EX_CanNotInactivateSession', 'A POS session can only be deactivated while pre-opened');
SELECT ex_message('EX_TerminalUserOpen', 'The POS user already has an open session');
SELECT ex_message('EX_ExistsSessionWaiting', 'The POS user has a session waiting for approval');
