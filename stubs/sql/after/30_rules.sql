-- Stand-in for client data of the SII rules' tests (after the plug-in's schema, whose columns it fills): a juridical
-- partner and a natural applicant, a second taxed rate, and a bank account for payments.
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, IsCustomer, IsSummary, EX_IsJuridicalPerson)
VALUES (1000000, 0, 1000300, '76543210', 'Clinica Norte SpA', '76543210-3', 1000000, 'Y', 'N', 'Y'),
       (1000000, 0, 1000301, '11111111', 'Ana Perez', '11111111-1', 1000000, 'Y', 'N', 'N');
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID) VALUES (1000000, 0, 1000300, 'Av. Norte 300', 'Santiago', 152);
INSERT INTO C_BPartner_Location (AD_Client_ID, AD_Org_ID, C_BPartner_Location_ID, C_BPartner_ID, C_Location_ID, Name, IsBillTo, IsShipTo, IsPayFrom, IsRemitTo)
VALUES (1000000, 0, 1000300, 1000300, 1000300, 'Santiago', 'Y', 'Y', 'Y', 'Y'), (1000000, 0, 1000301, 1000301, 1000300, 'Santiago', 'Y', 'Y', 'Y', 'Y');
INSERT INTO C_Tax (AD_Client_ID, C_Tax_ID, Name, C_TaxCategory_ID, Rate, IsDefault, IsTaxExempt, IsSummary, IsDocumentLevel, IsSalesTax, RequiresTaxCertificate, SOPOType, ValidFrom)
VALUES (1000000, 1000300, 'Tax 10%', 1000000, 10, 'N', 'N', 'N', 'Y', 'N', 'N', 'B', '2000-01-01');
INSERT INTO C_Bank (AD_Client_ID, AD_Org_ID, C_Bank_ID, Name, RoutingNo, IsOwnBank, BankType) VALUES (1000000, 0, 1000300, 'Banco', '001', 'Y', 'B');
INSERT INTO C_BankAccount (AD_Client_ID, AD_Org_ID, C_BankAccount_ID, C_Bank_ID, C_Currency_ID, AccountNo, BankAccountType, CurrentBalance, CreditLimit, IsDefault)
VALUES (1000000, 1000000, 1000300, 1000300, 228, '0001', 'C', 0, 0, 'Y');
