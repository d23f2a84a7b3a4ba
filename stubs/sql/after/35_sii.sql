-- Stand-in for the client's SII data (runs after the plug-in's schema, whose columns it fills): the
-- organizations as emitters (RUT, phone, e-mail, commune of their address, their business partner with the
-- clinic's commercial activity) and the DTE service each uses (HQ APIGEE; one branch each for Sovos, Tecnoback,
-- iConstruye), the communes and commercial activities that partners point at (C_Activity, its ID and Value the SII
-- activity code, as EX_COMMERCIALACT names one).
INSERT INTO EX_Subdivision (AD_Client_ID, AD_Org_ID, EX_Subdivision_ID, Name, IsDefault)
VALUES (1000000, 0, 1000000, 'Providencia', 'Y'), (1000000, 0, 1000001, 'Las Condes', 'N');
INSERT INTO C_Activity (AD_Client_ID, AD_Org_ID, C_Activity_ID, Value, Name, IsSummary)
VALUES (1000000, 0, 861010, '861010', 'Actividades de clinicas y hospitales privados', 'N'),
       (1000000, 0, 620100, '620100', 'Actividades de programacion informatica', 'N');
UPDATE C_Location SET EX_Subdivision_ID = 1000000 WHERE C_Location_ID = 1000000;
INSERT INTO AD_Org (AD_Client_ID, AD_Org_ID, Value, Name, IsSummary)
VALUES (1000000, 1000001, 'SOVOS', 'Clinic Sovos', 'N'), (1000000, 1000002, 'TECNOBACK', 'Clinic Tecnoback', 'N'),
       (1000000, 1000003, 'ICONSTRUYE', 'Clinic iConstruye', 'N');
INSERT INTO AD_OrgInfo (AD_Client_ID, AD_Org_ID, C_Location_ID, C_Calendar_ID) SELECT 1000000, o, 1000000, 1000000 FROM generate_series(1000001, 1000003) o;
UPDATE AD_Org SET EX_InvoiceService = CASE AD_Org_ID WHEN 1000000 THEN 'A' WHEN 1000001 THEN 'S' WHEN 1000002 THEN 'T' ELSE 'I' END
WHERE AD_Org_ID >= 1000000;
UPDATE AD_OrgInfo SET TaxID = (ARRAY['76543210-3', '76111111-1', '76222222-2', '76333333-3'])[AD_Org_ID - 999999],
	Phone = '+56 2 2345 6789', EMail = 'facturacion@clinic.example' WHERE AD_Org_ID >= 1000000;
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, AD_OrgBP_ID, EX_Commercial_Activity_ID,
  IsCustomer, IsVendor, IsEmployee, IsSalesRep, IsSummary, IsOneTime, IsProspect, IsTaxExempt, IsDiscountPrinted, IsPOTaxExempt, SendEMail)
SELECT 1000000, 0, o.AD_Org_ID, o.Value, o.Name, oi.TaxID, 1000000, o.AD_Org_ID, 861010, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'
FROM AD_Org o JOIN AD_OrgInfo oi ON oi.AD_Org_ID = o.AD_Org_ID WHERE o.AD_Org_ID >= 1000000;
