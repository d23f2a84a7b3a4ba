-- Stand-in for ADempiere's seed data, part 3: the school (Toku billing). The product categories 1000004-1000008
-- that the Toku processes bill ("bill" receipts), a payment term of three installments, and one family: a parent
-- (partner group 1000000, the group SendMassiveCustomersToTryToku sends) with a contact, two students (AD_User,
-- Value = RUT), a drafted order per student (1001700 with two lines, 1001701 with one) and two drafted invoices of the
-- two products: 1001700 a 'School Invoice' (C_DocType_ID 1000002) tax exempt, 1001701 an 'AR Invoice' with I.V.A.
INSERT INTO M_Product_Category (AD_Client_ID, M_Product_Category_ID, Value, Name, IsDefault, PlannedMargin, MMPolicy, IsSelfService)
SELECT 1000000, 1000004 + n, v, v, 'N', 0, 'F', 'N'
FROM (SELECT row_number() OVER () - 1 AS n, v FROM unnest(ARRAY['Matricula', 'Colegiatura', 'Materiales', 'Transporte', 'Alimentacion']) v) c;
INSERT INTO C_PaymentTerm (AD_Client_ID, C_PaymentTerm_ID, Value, Name, NetDays, IsDefault, IsValid, AfterDelivery, IsDueFixed, IsNextBusinessDay, Discount, Discount2, DiscountDays, DiscountDays2, GraceDays)
VALUES (1000000, 1001700, '3 cuotas', '3 cuotas', 60, 'N', 'Y', 'N', 'N', 'N', 0, 0, 0, 0, 0);
INSERT INTO C_PaySchedule (AD_Client_ID, C_PaySchedule_ID, C_PaymentTerm_ID, Percentage, NetDays, NetDay, Discount, DiscountDays, GraceDays, IsValid)
VALUES (1000000, 1001700, 1001700, 40, 0, NULL, 0, 0, 0, 'Y'), (1000000, 1001701, 1001700, 30, 30, NULL, 0, 0, 0, 'Y'),
       (1000000, 1001702, 1001700, 30, 60, NULL, 0, 0, 0, 'Y');
INSERT INTO M_Product (AD_Client_ID, AD_Org_ID, M_Product_ID, Value, Name, UPC, M_Product_Category_ID, C_TaxCategory_ID, C_UOM_ID, ProductType,
  IsStocked, IsSold, IsPurchased, IsSummary, IsBOM, IsVerified, IsDropShip, IsSelfService, IsInvoicePrintDetails, IsPickListPrintDetails, IsExcludeAutoDelivery, Discontinued)
VALUES (1000000, 0, 1001700, 'COL2026', 'Colegiatura 2026', 'COL', 1000005, 1000000, 100, 'S', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'),
       (1000000, 0, 1001701, 'SEG2026', 'Seguro escolar 2026', 'SEG', 1000000, 1000000, 100, 'S', 'N', 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N');
INSERT INTO M_ProductPrice (AD_Client_ID, AD_Org_ID, M_ProductPrice_ID, M_PriceList_Version_ID, M_Product_ID, PriceList, PriceStd, PriceLimit)
VALUES (1000000, 0, 1001700, 1000000, 1001700, 300000, 300000, 300000), (1000000, 0, 1001701, 1000000, 1001701, 45000, 45000, 45000);
INSERT INTO C_BPartner (AD_Client_ID, AD_Org_ID, C_BPartner_ID, Value, Name, TaxID, C_BP_Group_ID, IsCustomer, IsVendor, IsEmployee, IsSalesRep,
  IsSummary, IsOneTime, IsProspect, IsTaxExempt, IsDiscountPrinted, SOCreditStatus, SO_CreditLimit, SO_CreditUsed, TotalOpenBalance, C_PaymentTerm_ID, M_PriceList_ID)
VALUES (1000000, 0, 1001700, '12345678', 'Pedro Soto', '12345678-5', 1000000, 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'X', 0, 0, 0, 1001700, 1000000);
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID) VALUES (1000000, 0, 1001700, 'Los Leones 200', 'Santiago', 152);
INSERT INTO C_BPartner_Location (AD_Client_ID, AD_Org_ID, C_BPartner_Location_ID, C_BPartner_ID, C_Location_ID, Name, IsBillTo, IsShipTo, IsPayFrom, IsRemitTo)
VALUES (1000000, 0, 1001700, 1001700, 1001700, 'Santiago', 'Y', 'Y', 'Y', 'Y');
INSERT INTO AD_User (AD_Client_ID, AD_Org_ID, AD_User_ID, C_BPartner_ID, Value, Name, EMail, NotificationType, IsLoginUser, IsInternalUser)
VALUES (1000000, 0, 1001700, 1001700, '12345678', 'Pedro Soto', 'pedro.soto@example.cl', 'X', 'N', 'N'),
       (1000000, 0, 1001701, 1001700, '23456789-6', 'Ana Soto', NULL, 'X', 'N', 'N'),
       (1000000, 0, 1001702, 1001700, '24567890-8', 'Luis Soto', NULL, 'X', 'N', 'N');
INSERT INTO C_Order (AD_Client_ID, AD_Org_ID, C_Order_ID, DocumentNo, C_DocType_ID, C_DocTypeTarget_ID, DocStatus, DocAction, Processed, IsSOTrx,
  DateOrdered, DateAcct, DatePromised, C_BPartner_ID, C_BPartner_Location_ID, Bill_BPartner_ID, Bill_Location_ID, AD_User_ID, M_Warehouse_ID,
  M_PriceList_ID, C_Currency_ID, C_PaymentTerm_ID, PaymentRule, InvoiceRule, DeliveryRule, DeliveryViaRule, FreightCostRule, PriorityRule,
  IsTaxIncluded, IsApproved, IsCreditApproved, IsDelivered, IsInvoiced, IsPrinted, IsTransferred, IsDiscountPrinted, IsSelected, IsDropShip,
  SalesRep_ID, TotalLines, GrandTotal, ChargeAmt, FreightAmt, Posted)
SELECT 1000000, 1000000, id, 'COL-' || id, 0, (SELECT C_DocType_ID FROM C_DocType WHERE Name = 'Standard Order'), 'DR', 'CO', 'N', 'Y',
  '2026-03-01', '2026-03-01', '2026-03-01', 1001700, 1001700, 1001700, 1001700, student, 1000000, 1000000, 228, 1001700, 'P', 'D', 'A', 'P', 'I', '5',
  'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 100, 0, 0, 0, 0, 'N'
FROM (VALUES (1001700, 1001701), (1001701, 1001702)) o(id, student);
INSERT INTO C_OrderLine (AD_Client_ID, AD_Org_ID, C_OrderLine_ID, C_Order_ID, Line, M_Product_ID, C_UOM_ID, C_Tax_ID, C_Currency_ID, M_Warehouse_ID,
  C_BPartner_ID, C_BPartner_Location_ID, DateOrdered, DatePromised, QtyEntered, QtyOrdered, QtyReserved, QtyDelivered, QtyInvoiced,
  PriceEntered, PriceActual, PriceList, PriceLimit, LineNetAmt, Discount, FreightAmt, Processed, IsDescription)
SELECT 1000000, 1000000, id, ord, line, product, 100, 1000004, 228, 1000000, 1001700, 1001700, '2026-03-01', '2026-03-01', 1, 1, 0, 0, 0,
  price, price, price, price, price, 0, 0, 'N', 'N'
FROM (VALUES (1001700, 1001700, 10, 1001700, 300000), (1001701, 1001700, 20, 1001701, 45000), (1001702, 1001701, 10, 1001700, 300000))
  l(id, ord, line, product, price);
INSERT INTO C_Invoice (AD_Client_ID, AD_Org_ID, C_Invoice_ID, DocumentNo, C_DocType_ID, C_DocTypeTarget_ID, DocStatus, DocAction, Processed,
  Processing, Posted, IsSOTrx, DateInvoiced, DateAcct, C_BPartner_ID, C_BPartner_Location_ID, M_PriceList_ID, C_Currency_ID, C_ConversionType_ID,
  C_PaymentTerm_ID, PaymentRule, IsTaxIncluded, IsApproved, IsPaid, IsPrinted, IsTransferred, IsDiscountPrinted, IsInDispute, IsPayScheduleValid,
  IsSelfService, SendEMail, SalesRep_ID, TotalLines, GrandTotal, ChargeAmt)
SELECT 1000000, 1000000, id, 'ESC-' || id, 0, (SELECT C_DocType_ID FROM C_DocType WHERE Name = dt), 'DR', 'CO', 'N', 'N', 'N', 'Y', '2026-03-01',
  '2026-03-01', 1001700, 1001700, 1000000, 228, 114, 1000000, 'P', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 100, 345000, 345000, 0
FROM (VALUES (1001700, 'School Invoice'), (1001701, 'AR Invoice')) i(id, dt);
INSERT INTO C_InvoiceLine (AD_Client_ID, AD_Org_ID, C_InvoiceLine_ID, C_Invoice_ID, Line, M_Product_ID, C_UOM_ID, C_Tax_ID, QtyEntered, QtyInvoiced,
  PriceEntered, PriceActual, PriceList, PriceLimit, LineNetAmt, TaxAmt, LineTotalAmt, IsDescription, IsPrinted, Processed)
SELECT 1000000, 1000000, inv * 10 + line / 10, inv, line, product, 100, CASE inv WHEN 1001700 THEN 1000004 ELSE 1000000 END, 1, 1,
  price, price, price, price, price, 0, price, 'N', 'Y', 'N'
FROM (VALUES (1001700, 10, 1001700, 300000), (1001700, 20, 1001701, 45000), (1001701, 10, 1001700, 300000), (1001701, 20, 1001701, 45000))
  l(inv, line, product, price);
