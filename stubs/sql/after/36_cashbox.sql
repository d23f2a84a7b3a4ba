-- Seed stand-in (after the plug-in schema, for the POS columns): what the cash box works with in client 1000000: a bank account in CLP, the POS "Caja 1" (sales rep
-- SuperUser, opening cash 20000, IMED place 13759) with an open session, and the POS payment types by Value
INSERT INTO C_Bank (AD_Client_ID, AD_Org_ID, C_Bank_ID, Name, RoutingNo, IsOwnBank, C_Location_ID)
SELECT 1000000, 0, 1000000, 'Banco', '001', 'Y', 1000000 WHERE NOT EXISTS (SELECT 1 FROM C_Bank WHERE C_Bank_ID = 1000000);
INSERT INTO C_BankAccount (AD_Client_ID, AD_Org_ID, C_BankAccount_ID, C_Bank_ID, C_Currency_ID, AccountNo, BankAccountType, CreditLimit, CurrentBalance, IsDefault)
SELECT 1000000, 1000000, 1000000, 1000000, 228, '0001', 'C', 0, 0, 'Y' WHERE NOT EXISTS (SELECT 1 FROM C_BankAccount WHERE C_BankAccount_ID = 1000000);
INSERT INTO C_POS (AD_Client_ID, AD_Org_ID, C_POS_ID, Name, SalesRep_ID, M_PriceList_ID, M_Warehouse_ID, C_BankAccount_ID, IsModifyPrice, EX_OpenAmt, EX_Loc_ID)
SELECT 1000000, 1000000, 1000000, 'Caja 1', 100, 1000000, 1000000, 1000000, 'N', 20000, 13759 WHERE NOT EXISTS (SELECT 1 FROM C_POS WHERE C_POS_ID = 1000000);
INSERT INTO C_POSPaymentType (AD_Client_ID, AD_Org_ID, C_POSPaymentType_ID, Value, Name, TenderType, ReturnRule, IsBalanced)
SELECT 1000000, 0, 1000000 + n, v, nm, tt, rr, b FROM (VALUES (0, 'X', 'Efectivo', 'X', '1', 'Y'), (1, 'C', 'Tarj. de Crédito', 'C', '2', 'Y'),
	(2, 'D', 'Tarj. de Débito', 'D', '2', 'Y'), (3, 'E', 'Bono Electrónico', NULL, '2', 'N'), (4, 'R', 'Devolución Bono', NULL, '2', 'N'),
	(5, 'B', 'Bono Manual', NULL, '2', 'Y')) t(n, v, nm, tt, rr, b)
WHERE NOT EXISTS (SELECT 1 FROM C_POSPaymentType p WHERE p.Value = t.v AND p.AD_Client_ID = 1000000);
INSERT INTO C_POSSession (AD_Client_ID, AD_Org_ID, C_POSSession_ID, C_POS_ID, AD_User_ID, Name, EX_POSSessionStatus, DateFrom, EX_OpenAmt, Processed, IsApproved)
SELECT 1000000, 1000000, 1000000, 1000000, 100, 'SuperUser', 'OP', now(), 20000, 'N', 'N' WHERE NOT EXISTS (SELECT 1 FROM C_POSSession WHERE C_POSSession_ID = 1000000);
-- a patient already registered (the card terminal's pending-payment check reads partners outside the screen's transaction)
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, IsCustomer, IsVendor, IsEmployee, IsSalesRep, IsSummary, IsOneTime, IsProspect, IsTaxExempt, IsPOTaxExempt, IsDiscountPrinted, SendEMail, IsManufacturer)
SELECT 1000000, 0, 1000100, '11111111', 'Paciente Caja', '11111111-1', 1000001, 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'
WHERE NOT EXISTS (SELECT 1 FROM C_BPartner WHERE C_BPartner_ID = 1000100);
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID)
SELECT 1000000, 0, 1000100, 'Calle Paciente 1', 'Santiago', 152 WHERE NOT EXISTS (SELECT 1 FROM C_Location WHERE C_Location_ID = 1000100);
INSERT INTO C_BPartner_Location (AD_Client_ID, AD_Org_ID, C_BPartner_Location_ID, C_BPartner_ID, C_Location_ID, Name, IsBillTo, IsShipTo, IsPayFrom, IsRemitTo)
SELECT 1000000, 0, 1000100, 1000100, 1000100, 'Santiago', 'Y', 'Y', 'Y', 'Y' WHERE NOT EXISTS (SELECT 1 FROM C_BPartner_Location WHERE C_BPartner_Location_ID = 1000100);
