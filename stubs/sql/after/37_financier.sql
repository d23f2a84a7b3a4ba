-- Stand-in for the clinic's financier data (after the plug-in's schema, whose columns it fills): the financiers Fonasa
-- (owner of the price list that FonasaPriceListVersionID names) and an Isapre, the charges the financier invoices'
-- lines carry, and an adjustment type with its limit for invoices without a locale.
INSERT INTO C_Activity (AD_Client_ID, AD_Org_ID, C_Activity_ID, Value, Name, IsSummary)
VALUES (1000000, 0, 843090, '843090', 'Seguridad social obligatoria', 'N'), (1000000, 0, 651220, '651220', 'Isapres', 'N');
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, IsCustomer, IsSummary, EX_IsFinancer, EX_Commercial_Activity_ID)
VALUES (1000000, 0, 1000400, '61603000', 'Fonasa', '61603000-0', 1000000, 'Y', 'N', 'Y', 843090),
       (1000000, 0, 1000401, '96500000', 'Isapre Vida', '96500000-3', 1000000, 'Y', 'N', 'Y', 651220);
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID, EX_Subdivision_ID)
VALUES (1000000, 0, 1000400, 'Monjitas 665', 'Santiago', 152, 1000000);
INSERT INTO C_BPartner_Location (AD_Client_ID, AD_Org_ID, C_BPartner_Location_ID, C_BPartner_ID, C_Location_ID, Name, IsBillTo, IsShipTo, IsPayFrom, IsRemitTo)
VALUES (1000000, 0, 1000400, 1000400, 1000400, 'Santiago', 'Y', 'Y', 'Y', 'Y'), (1000000, 0, 1000401, 1000401, 1000400, 'Santiago', 'Y', 'Y', 'Y', 'Y');
INSERT INTO M_PriceList (AD_Client_ID, M_PriceList_ID, Name, C_Currency_ID, IsDefault, IsSOPriceList, IsTaxIncluded, EnforcePriceLimit, PricePrecision,
	IsMandatory, C_BPartner_ID)
VALUES (1000000, 1000400, 'Fonasa', 228, 'N', 'Y', 'N', 'N', 0, 'N', 1000400);
INSERT INTO M_PriceList_Version (AD_Client_ID, M_PriceList_Version_ID, M_PriceList_ID, M_DiscountSchema_ID, Name, ValidFrom)
VALUES (1000000, 1000400, 1000400, 1000000, 'Fonasa 2024', '2024-01-01');
INSERT INTO C_Charge (AD_Client_ID, AD_Org_ID, C_Charge_ID, Name, C_TaxCategory_ID, ChargeAmt, IsSameTax, IsSameCurrency, IsTaxIncluded)
VALUES (1000000, 0, 1000400, 'Bonificado', 1000000, 0, 'N', 'N', 'N'), (1000000, 0, 1000401, 'Copago', 1000000, 0, 'N', 'N', 'N'),
       (1000000, 0, 1000402, 'Seguro Complementario', 1000000, 0, 'N', 'N', 'N');
INSERT INTO EX_AdjustmentType (AD_Client_ID, AD_Org_ID, EX_AdjustmentType_ID, Name, MaxPercentage) VALUES (1000000, 0, 1000400, 'Ajuste IMED', 2);
INSERT INTO EX_AdjustmentTypeDetail (EX_AdjustmentTypeDetail_ID, AD_Client_ID, AD_Org_ID, EX_AdjustmentType_ID, EX_Locale_ID, MaxPercentage)
VALUES (1000400, 1000000, 0, 1000400, 0, 2);
-- a consultation the bonuses cover, priced in the sales and the Fonasa price lists
INSERT INTO M_Product (AD_Client_ID, AD_Org_ID, M_Product_ID, Value, Name, M_Product_Category_ID, C_TaxCategory_ID, C_UOM_ID, ProductType,
  IsStocked, IsSold, IsPurchased, IsSummary, IsBOM, IsVerified, IsDropShip, IsSelfService, IsInvoicePrintDetails, IsPickListPrintDetails, IsExcludeAutoDelivery, Discontinued)
VALUES (1000000, 0, 1000400, '0101001', 'Consulta medica', 1000000, 1000000, 100, 'S', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N');
INSERT INTO M_ProductPrice (AD_Client_ID, AD_Org_ID, M_ProductPrice_ID, M_Product_ID, M_PriceList_Version_ID, PriceList, PriceStd, PriceLimit)
VALUES (1000000, 0, 1000400, 1000400, 1000000, 30000, 30000, 30000), (1000000, 0, 1000401, 1000400, 1000400, 30000, 30000, 30000);
