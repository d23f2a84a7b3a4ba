-- Stand-in for ADempiere's selection tables and DUAL (part of its seed database; no model interface): a process
-- started on selected rows gets them in T_Selection, a smart browser's values in T_Selection_Browse.
CREATE VIEW DUAL AS SELECT 'X'::VARCHAR(1) AS Dummy;
CREATE TABLE T_Selection (AD_PInstance_ID NUMERIC(10) NOT NULL, T_Selection_ID NUMERIC(10) NOT NULL, ViewID VARCHAR(30),
	PRIMARY KEY (AD_PInstance_ID, T_Selection_ID));
CREATE TABLE T_Selection_Browse (AD_PInstance_ID NUMERIC(10) NOT NULL, T_Selection_ID NUMERIC(10) NOT NULL, ColumnName VARCHAR(60) NOT NULL,
	Value_String VARCHAR(2000), Value_Number NUMERIC, Value_Date TIMESTAMP, PRIMARY KEY (AD_PInstance_ID, T_Selection_ID, ColumnName));
