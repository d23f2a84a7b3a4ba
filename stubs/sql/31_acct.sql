-- Stand-in for ADempiere's seed data, accounting part: what posting a document (Doc_Invoice) needs in client 1000000
-- beside the schema of 20_documents.sql: a chart of accounts (C_Element, C_ElementValue), the schema's elements
-- (organization, account), one valid combination per account, the schema's defaults and GL settings, and the accounts
-- of the taxes, partner groups, product categories and of the school family's partner and products (30_school.sql).
INSERT INTO C_Element (AD_Client_ID, C_Element_ID, Name, ElementType, IsBalancing, IsNaturalAccount, VFormat)
VALUES (1000000, 1000000, 'Plan de cuentas', 'A', 'N', 'Y', NULL);
INSERT INTO C_ElementValue (AD_Client_ID, C_ElementValue_ID, C_Element_ID, Value, Name, AccountType, AccountSign, IsSummary,
  IsDocControlled, PostActual, PostBudget, PostEncumbrance, PostStatistical, IsBankAccount, IsForeignCurrency)
SELECT 1000000, id, 1000000, v, n, t, 'N', 'N', 'N', 'Y', 'Y', 'Y', 'Y', 'N', 'N' FROM (VALUES
  (1000000, '11210', 'Deudores por venta', 'A'), (1000001, '11220', 'Cuentas por cobrar colegiaturas', 'A'),
  (1000002, '41100', 'Ingresos por venta', 'R'), (1000003, '41200', 'Ingresos por colegiaturas', 'R'),
  (1000004, '21610', 'IVA debito fiscal', 'L'), (1000005, '19999', 'Cuenta por defecto', 'A')) a(id, v, n, t);
INSERT INTO C_ValidCombination (AD_Client_ID, AD_Org_ID, C_ValidCombination_ID, C_AcctSchema_ID, Account_ID, Combination, Description, IsFullyQualified)
SELECT 1000000, 0, C_ElementValue_ID, 1000000, C_ElementValue_ID, '*-' || Value, '*-' || Name, 'Y' FROM C_ElementValue WHERE C_Element_ID = 1000000;
INSERT INTO C_AcctSchema_Element (AD_Client_ID, C_AcctSchema_Element_ID, C_AcctSchema_ID, ElementType, Name, SeqNo, IsMandatory, IsBalanced, Org_ID, C_Element_ID, C_ElementValue_ID)
VALUES (1000000, 1000000, 1000000, 'OO', 'Organization', 10, 'Y', 'N', 1000000, NULL, NULL),
       (1000000, 1000001, 1000000, 'AC', 'Account', 20, 'Y', 'N', NULL, 1000000, 1000005);
INSERT INTO C_AcctSchema_Default (AD_Client_ID, C_AcctSchema_ID, C_Receivable_Acct, C_Receivable_Services_Acct, P_Revenue_Acct, T_Due_Acct)
VALUES (1000000, 1000000, 1000000, 1000000, 1000002, 1000004);
INSERT INTO C_AcctSchema_GL (AD_Client_ID, C_AcctSchema_ID, UseSuspenseBalancing, UseSuspenseError, UseCurrencyBalancing)
VALUES (1000000, 1000000, 'N', 'N', 'N');
INSERT INTO C_Tax_Acct (AD_Client_ID, C_AcctSchema_ID, C_Tax_ID, T_Due_Acct) SELECT 1000000, 1000000, C_Tax_ID, 1000004 FROM C_Tax WHERE AD_Client_ID = 1000000;
INSERT INTO C_BP_Group_Acct (AD_Client_ID, C_AcctSchema_ID, C_BP_Group_ID, C_Receivable_Acct, C_Receivable_Services_Acct)
SELECT 1000000, 1000000, C_BP_Group_ID, 1000000, 1000000 FROM C_BP_Group WHERE AD_Client_ID = 1000000;
INSERT INTO C_BP_Customer_Acct (AD_Client_ID, C_AcctSchema_ID, C_BPartner_ID, C_Receivable_Acct, C_Receivable_Services_Acct)
SELECT 1000000, 1000000, C_BPartner_ID, 1000000, 1000000 FROM C_BPartner WHERE AD_Client_ID = 1000000;
-- school categories and products earn on 41200, the others on 41100
INSERT INTO M_Product_Category_Acct (AD_Client_ID, C_AcctSchema_ID, M_Product_Category_ID, P_Revenue_Acct)
SELECT 1000000, 1000000, M_Product_Category_ID, CASE WHEN M_Product_Category_ID BETWEEN 1000004 AND 1000008 THEN 1000003 ELSE 1000002 END
FROM M_Product_Category WHERE AD_Client_ID = 1000000;
INSERT INTO M_Product_Acct (AD_Client_ID, C_AcctSchema_ID, M_Product_ID, P_Revenue_Acct)
SELECT 1000000, 1000000, p.M_Product_ID, a.P_Revenue_Acct FROM M_Product p JOIN M_Product_Category_Acct a USING (M_Product_Category_ID) WHERE p.AD_Client_ID = 1000000;
-- every other account column of these tables: the default account
DO $$
DECLARE c record;
BEGIN
	FOR c IN SELECT table_name, column_name FROM information_schema.columns WHERE table_schema = current_schema() AND column_name LIKE '%\_acct'
			AND table_name IN ('c_acctschema_default', 'c_acctschema_gl', 'c_tax_acct', 'c_bp_group_acct', 'c_bp_customer_acct', 'm_product_category_acct', 'm_product_acct') LOOP
		EXECUTE format('UPDATE %I SET %I = 1000005 WHERE %I IS NULL', c.table_name, c.column_name, c.column_name);
	END LOOP;
END $$;
-- the client posts its documents itself (the Post button, DocumentEngine.postImmediate), queued rather than on completion
INSERT INTO AD_SysConfig (AD_SysConfig_ID, AD_Client_ID, AD_Org_ID, Name, Value, ConfigurationLevel, EntityType)
VALUES (50, 0, 0, 'CLIENT_ACCOUNTING', 'Q', 'S', 'D');
