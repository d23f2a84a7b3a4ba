-- Seed stand-in for the cash box (after 30_pos.sql, which seeds the POS "Caja 1", its bank account and the payment types
-- X, K1, C, M1): the IMED place of "Caja 1", the other POS payment types the cash box names by Value (D debit card,
-- E electronic bonus, B manual bonus, R bonus return) and a patient already registered.
UPDATE C_POS SET EX_Loc_ID = 13759 WHERE C_POS_ID = 1000000 AND EX_Loc_ID IS NULL;
INSERT INTO C_POSPaymentType (AD_Client_ID, AD_Org_ID, C_POSPaymentType_ID, Value, Name, TenderType, ReturnRule, IsBalanced)
SELECT 1000000, 0, 1000100 + n, v, nm, tt, '2', b FROM (VALUES (0, 'D', 'Tarj. de Débito', 'D', 'Y'), (1, 'E', 'Bono Electrónico', NULL, 'N'),
	(2, 'B', 'Bono Manual', NULL, 'Y'), (3, 'R', 'Devolución Bono', NULL, 'N')) t(n, v, nm, tt, b)
WHERE NOT EXISTS (SELECT 1 FROM C_POSPaymentType p WHERE p.Value = t.v AND p.AD_Client_ID = 1000000);
-- a patient already registered (the card terminal's pending-payment check reads partners outside the screen's transaction)
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, IsCustomer, IsVendor, IsEmployee, IsSalesRep, IsSummary, IsOneTime, IsProspect, IsTaxExempt, IsPOTaxExempt, IsDiscountPrinted, SendEMail, IsManufacturer)
SELECT 1000000, 0, 1000100, '11111111', 'Paciente Caja', '11111111-1', 1000001, 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'
WHERE NOT EXISTS (SELECT 1 FROM C_BPartner WHERE C_BPartner_ID = 1000100);
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID)
SELECT 1000000, 0, 1000100, 'Calle Paciente 1', 'Santiago', 152 WHERE NOT EXISTS (SELECT 1 FROM C_Location WHERE C_Location_ID = 1000100);
INSERT INTO C_BPartner_Location (AD_Client_ID, AD_Org_ID, C_BPartner_Location_ID, C_BPartner_ID, C_Location_ID, Name, IsBillTo, IsShipTo, IsPayFrom, IsRemitTo)
SELECT 1000000, 0, 1000100, 1000100, 1000100, 'Santiago', 'Y', 'Y', 'Y', 'Y' WHERE NOT EXISTS (SELECT 1 FROM C_BPartner_Location WHERE C_BPartner_Location_ID = 1000100);
