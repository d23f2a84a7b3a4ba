-- Stand-in for ADempiere's seed data, part 2: what documents need in client 1000000 (calendar, accounting schema,
-- currency CLP 228, taxes, price list, payment term, warehouse, document types by the names the plug-in uses).
INSERT INTO C_Calendar (AD_Client_ID, C_Calendar_ID, Name) VALUES (1000000, 1000000, 'Calendar');
INSERT INTO C_Year (AD_Client_ID, C_Year_ID, C_Calendar_ID, FiscalYear, Processing)
SELECT 1000000, 1000000 + y - 2024, 1000000, y::text, 'N' FROM generate_series(2024, 2028) y;
INSERT INTO C_Period (AD_Client_ID, C_Period_ID, C_Year_ID, Name, PeriodNo, PeriodType, StartDate, EndDate, Processing)
SELECT 1000000, 1000000 + (y - 2024) * 12 + m, 1000000 + y - 2024, y || '-' || lpad(m::text, 2, '0'), m, 'S',
       make_date(y, m, 1), (make_date(y, m, 1) + interval '1 month - 1 day')::date, 'N'
FROM generate_series(2024, 2028) y, generate_series(1, 12) m;
INSERT INTO M_CostType (AD_Client_ID, M_CostType_ID, Name, CostingMethod) VALUES (1000000, 1000000, 'Standard', 'S');
INSERT INTO C_AcctSchema (AD_Client_ID, C_AcctSchema_ID, Name, GAAP, C_Currency_ID, CostingMethod, CostingLevel, M_CostType_ID,
  AutoPeriodControl, Period_OpenHistory, Period_OpenFuture, IsAccrual, HasAlias, HasCombination, IsTradeDiscountPosted, IsDiscountCorrectsTax,
  IsAdjustCOGS, IsPostServices, IsExplicitCostAdjustment, IsAllowNegativePosting, IsPostIfClearingEqual, CommitmentType, TaxCorrectionType, Separator)
VALUES (1000000, 1000000, 'Clinic CLP', 'UN', 228, 'S', 'C', 1000000, 'Y', 3650, 3650, 'Y', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'Y', 'Y', 'N', 'N', '-');
UPDATE AD_ClientInfo SET C_AcctSchema1_ID = 1000000, C_Calendar_ID = 1000000 WHERE AD_Client_ID = 1000000;
INSERT INTO C_ConversionType (AD_Client_ID, C_ConversionType_ID, Value, Name, IsDefault) VALUES (0, 114, 'S', 'Spot', 'Y');
INSERT INTO C_Location (AD_Client_ID, AD_Org_ID, C_Location_ID, Address1, City, C_Country_ID) VALUES (1000000, 0, 1000000, 'Av. Providencia 100', 'Santiago', 152);
UPDATE AD_OrgInfo SET C_Location_ID = 1000000, C_Calendar_ID = 1000000 WHERE AD_Org_ID = 1000000;
INSERT INTO C_UOM (AD_Client_ID, C_UOM_ID, Name, UOMSymbol, X12DE355, StdPrecision, CostingPrecision, IsDefault) VALUES (0, 100, 'Each', 'Ea', 'EA', 0, 0, 'Y');
INSERT INTO C_TaxCategory (AD_Client_ID, C_TaxCategory_ID, Name, IsDefault) VALUES (1000000, 1000000, 'Standard', 'Y');
INSERT INTO C_Tax (AD_Client_ID, C_Tax_ID, Name, C_TaxCategory_ID, Rate, IsDefault, IsTaxExempt, IsSummary, IsDocumentLevel, IsSalesTax, RequiresTaxCertificate, SOPOType, ValidFrom)
VALUES (1000000, 1000000, 'I.V.A', 1000000, 19, 'Y', 'N', 'N', 'Y', 'N', 'N', 'B', '2000-01-01'),
       (1000000, 1000004, 'Exento', 1000000, 0, 'N', 'Y', 'N', 'Y', 'N', 'N', 'B', '2000-01-01');
INSERT INTO M_Product_Category (AD_Client_ID, M_Product_Category_ID, Value, Name, IsDefault, PlannedMargin, MMPolicy, IsSelfService)
VALUES (1000000, 1000000, 'Standard', 'Standard', 'Y', 0, 'F', 'N');
INSERT INTO M_DiscountSchema (AD_Client_ID, M_DiscountSchema_ID, Name, DiscountType, ValidFrom, IsQuantityBased, IsBPartnerFlatDiscount, FlatDiscount)
VALUES (1000000, 1000000, 'Price list', 'P', '2000-01-01', 'N', 'N', 0);
INSERT INTO M_PriceList (AD_Client_ID, M_PriceList_ID, Name, C_Currency_ID, IsDefault, IsSOPriceList, IsTaxIncluded, EnforcePriceLimit, PricePrecision, IsMandatory)
VALUES (1000000, 1000000, 'Sales CLP', 228, 'Y', 'Y', 'N', 'N', 0, 'N');
INSERT INTO M_PriceList_Version (AD_Client_ID, M_PriceList_Version_ID, M_PriceList_ID, M_DiscountSchema_ID, Name, ValidFrom)
VALUES (1000000, 1000000, 1000000, 1000000, 'Sales CLP 2024', '2024-01-01');
INSERT INTO C_PaymentTerm (AD_Client_ID, C_PaymentTerm_ID, Value, Name, NetDays, IsDefault, IsValid, AfterDelivery, IsDueFixed, IsNextBusinessDay, Discount, Discount2, DiscountDays, DiscountDays2, GraceDays)
VALUES (1000000, 1000000, 'Immediate', 'Immediate', 0, 'Y', 'Y', 'N', 'N', 'N', 0, 0, 0, 0, 0);
INSERT INTO M_Warehouse (AD_Client_ID, AD_Org_ID, M_Warehouse_ID, Value, Name, C_Location_ID, IsInTransit, Separator)
VALUES (1000000, 1000000, 1000000, 'HQ', 'HQ', 1000000, 'N', '*');
INSERT INTO M_Locator (AD_Client_ID, AD_Org_ID, M_Locator_ID, M_Warehouse_ID, Value, X, Y, Z, IsDefault, PriorityNo)
VALUES (1000000, 1000000, 1000000, 1000000, 'HQ-0-0-0', '0', '0', '0', 'Y', 50);
INSERT INTO GL_Category (AD_Client_ID, GL_Category_ID, Name, CategoryType, IsDefault) VALUES (1000000, 1000000, 'Standard', 'D', 'Y');
-- document types by the names the plug-in's code uses; 1000002 is the school's invoice, named by id
INSERT INTO AD_Sequence (AD_Client_ID, AD_Sequence_ID, Name, IsTableID, IsAutoSequence, IncrementNo, StartNo, CurrentNext, CurrentNextSys)
SELECT 1000000, 1000000 + n, 'DocumentNo ' || name, 'N', 'Y', 1, 1000, 1000, 1000
FROM (SELECT row_number() OVER () - 1 AS n, name FROM unnest(ARRAY['AR Invoice', 'AR Exempt Invoice', 'School Invoice', 'AR Ticket',
  'AR Exempt Ticket', 'AR Manual Ticket', 'AR Debit Memo', 'AR Credit Memo', 'EX Invoice', 'EX Treatment Invoice', 'EX No Cost Invoice',
  'EX Credit Memo', 'EX No Cost Credit Memo', 'EX Bonus Return', 'EX_Copayment', 'EX_ManualBonus', 'EX_DirectSale', 'EX_ElectronicBonus',
  'Bono Dipreca', 'EX_GuardLetter', 'EX_CollectionOrder', 'EX_PromissoryNote', 'Company Copayment', 'Company Voucher', 'Credit Sale',
  'RunAwayNote', 'Prepayment', 'AR Receipt', 'AR Return', 'Standard Order', 'AR Allocation', 'GL Journal']) name) d;
INSERT INTO C_DocType (AD_Client_ID, C_DocType_ID, Name, PrintName, DocBaseType, DocSubTypeSO, IsSOTrx, GL_Category_ID, IsDocNoControlled,
  DocNoSequence_ID, IsDefault, DocumentCopies, HasCharges, HasProforma, IsCreateCounter, IsDefaultCounterDoc, IsIndexed, IsInTransit,
  IsPickQAConfirm, IsShipConfirm, IsSplitWhenDifference, IsOverwriteDateOnComplete, IsOverwriteSeqOnComplete, IsPrepareSplitDocument)
SELECT 1000000, AD_Sequence_ID, substr(Name, 12), substr(Name, 12),
  CASE WHEN Name LIKE '%Credit Memo' OR Name LIKE '%Bonus Return' THEN 'ARC' WHEN Name IN ('DocumentNo Prepayment', 'DocumentNo AR Receipt') THEN 'ARR'
       WHEN Name = 'DocumentNo AR Return' THEN 'APP' WHEN Name = 'DocumentNo Standard Order' THEN 'SOO'
       WHEN Name = 'DocumentNo AR Allocation' THEN 'CMA' WHEN Name = 'DocumentNo GL Journal' THEN 'GLJ' ELSE 'ARI' END,
  CASE WHEN Name = 'DocumentNo Standard Order' THEN 'SO' END, CASE WHEN Name = 'DocumentNo AR Return' THEN 'N' ELSE 'Y' END, 1000000, 'Y',
  AD_Sequence_ID, CASE WHEN Name IN ('DocumentNo AR Invoice', 'DocumentNo AR Receipt', 'DocumentNo AR Credit Memo', 'DocumentNo Standard Order',
  'DocumentNo AR Allocation', 'DocumentNo GL Journal') THEN 'Y' ELSE 'N' END, 1, 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N', 'N'
FROM AD_Sequence WHERE AD_Client_ID = 1000000 AND Name LIKE 'DocumentNo %';
INSERT INTO C_BP_Group (AD_Client_ID, C_BP_Group_ID, Value, Name, IsDefault, IsConfidentialInfo, PriorityBase)
VALUES (1000000, 1000001, 'Paciente', 'Paciente', 'N', 'N', 'S');
