-- The plug-in's schema, school import and accounting: validators ModImportOrderSetStudentUser, PostAcctMarker and InvoiceSchoolConceptRemap, the student's RUT on the order import row,
-- and a product's concept receivable account (M_Product_Acct, defaulted from its category as ADempiere's accounts are).
SELECT ex_validator('org.bravevio.model.ModImportOrderSetStudentUser');
SELECT ex_validator('org.bravevio.acct.InvoiceSchoolConceptRemap');
SELECT ex_validator('org.bravevio.acct.PostAcctMarker');
-- after the remap has rewritten a school invoice's facts, the marker marks them
UPDATE AD_ModelValidator SET SeqNo = 20 WHERE ModelValidationClass = 'org.bravevio.acct.PostAcctMarker';
SELECT ex_column('I_Order', 'RutAlumno', 'VARCHAR(20)', 10);
SELECT ex_column('M_Product_Acct', 'P_ConceptReceivable_Acct', 'NUMERIC(10)', 25);
SELECT ex_column('M_Product_Category_Acct', 'P_ConceptReceivable_Acct', 'NUMERIC(10)', 25);
