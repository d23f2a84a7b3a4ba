-- Stand-in for the clinic's point-of-sale data (seed): the cash box's bank account, a cashier, a POS terminal with the plug-in's columns and
-- the POS payment types by the values the code names (X cash, K1 cheque, C credit card, M1 promissory note).
-- In after/ because it fills the plug-in's columns on C_POS, which src/main/sql adds.
INSERT INTO C_Bank (AD_Client_ID, AD_Org_ID, C_Bank_ID, Name, RoutingNo, IsOwnBank, IsActive)
VALUES (1000000, 0, 1000000, 'Caja Clínica', '0', 'Y', 'Y');
INSERT INTO C_BankAccount (AD_Client_ID, AD_Org_ID, C_BankAccount_ID, C_Bank_ID, C_Currency_ID, AccountNo, BankAccountType, IsDefault,
	CurrentBalance, CreditLimit, IsActive)
VALUES (1000000, 1000000, 1000000, 1000000, 228, 'CAJA-1', 'B', 'Y', 0, 0, 'Y');
INSERT INTO AD_User (AD_Client_ID, AD_Org_ID, AD_User_ID, Name, Value, IsLoginUser, IsInternalUser, NotificationType)
VALUES (1000000, 0, 1000001, 'Cajera Caja 1', 'cajera1', 'N', 'Y', 'X');
INSERT INTO C_POS (AD_Client_ID, AD_Org_ID, C_POS_ID, Name, SalesRep_ID, M_PriceList_ID, M_Warehouse_ID, C_BankAccount_ID,
	IsAutomatic, EX_OpenAmt, IsAllowRemainder, IsBoxVirtual)
VALUES (1000000, 1000000, 1000000, 'Caja 1', 1000001, 1000000, 1000000, 1000000, 'Y', 20000, 'N', 'N');
INSERT INTO C_POSPaymentType (AD_Client_ID, AD_Org_ID, C_POSPaymentType_ID, Value, Name, TenderType, IsBalanced, ReturnRule, IsActive)
VALUES (1000000, 0, 1000000, 'X', 'Efectivo', 'X', 'Y', '1', 'Y'),
	(1000000, 0, 1000001, 'K1', 'Cheque al Día', 'K', 'Y', '2', 'Y'),
	(1000000, 0, 1000002, 'C', 'Tarj. de Crédito', 'C', 'N', '2', 'Y'),
	(1000000, 0, 1000003, 'M1', 'Pagaré', 'M', 'Y', '2', 'Y');
