-- Stand-in for the client's SII data (runs after the plug-in's schema, whose columns it fills): the
-- organization as emitter (RUT, phone, e-mail, commune of its address, its business partner with the clinic's
-- commercial activity), the communes and commercial activities that partners point at.
INSERT INTO EX_Subdivision (AD_Client_ID, AD_Org_ID, EX_Subdivision_ID, Name, IsDefault)
VALUES (1000000, 0, 1000000, 'Providencia', 'Y'), (1000000, 0, 1000001, 'Las Condes', 'N');
INSERT INTO C_Activity (AD_Client_ID, AD_Org_ID, C_Activity_ID, Value, Name, IsSummary)
VALUES (1000000, 0, 1000000, '861010', 'Actividades de clinicas y hospitales privados', 'N'),
       (1000000, 0, 1000001, '620100', 'Actividades de programacion informatica', 'N');
UPDATE C_Location SET EX_Subdivision_ID = 1000000 WHERE C_Location_ID = 1000000;
UPDATE AD_OrgInfo SET TaxID = '76543210-3', Phone = '+56 2 2345 6789', EMail = 'facturacion@clinic.example' WHERE AD_Org_ID = 1000000;
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, AD_OrgBP_ID, EX_Commercial_Activity_ID,
  IsCustomer, IsVendor, IsEmployee, IsSalesRep, IsSummary, IsOneTime, IsProspect, IsTaxExempt, IsDiscountPrinted, IsPOTaxExempt, SendEMail)
VALUES (1000000, 0, 1000000, 'CLINIC', 'Clinic HQ', '76543210-3', 1000000, 1000000, 1000000, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N');
