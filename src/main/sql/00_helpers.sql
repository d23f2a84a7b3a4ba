-- The plug-in's schema, part 0: small helpers that the other parts call to register the plug-in in the
-- application dictionary; each adds its row once (a second call for the same name keeps the first). IDs come
-- from AD_Sequence (system range), as ADempiere hands them out.
CREATE OR REPLACE FUNCTION ex_next_id(p_table varchar) RETURNS numeric AS $$
	UPDATE AD_Sequence SET CurrentNextSys = CurrentNextSys + 1 WHERE Name = p_table AND IsTableID = 'Y'
	RETURNING CurrentNextSys - 1;
$$ LANGUAGE sql;

-- A plug-in column on a table: DDL plus its AD_Element and AD_Column (AD_Reference_ID as in ADempiere's DisplayType)
CREATE OR REPLACE FUNCTION ex_column(p_table varchar, p_column varchar, p_type varchar, p_ref int) RETURNS void AS $$
DECLARE v_element numeric;
BEGIN
	EXECUTE format('ALTER TABLE %I ADD COLUMN IF NOT EXISTS %I %s', lower(p_table), lower(p_column), p_type);
	SELECT AD_Element_ID INTO v_element FROM AD_Element WHERE upper(ColumnName) = upper(p_column);
	IF v_element IS NULL THEN
		v_element := ex_next_id('AD_Element');
		INSERT INTO AD_Element (AD_Element_ID, ColumnName, Name, PrintName, EntityType) VALUES (v_element, p_column, p_column, p_column, 'EX');
	END IF;
	IF NOT EXISTS (SELECT 1 FROM AD_Column c JOIN AD_Table t ON t.AD_Table_ID = c.AD_Table_ID
			WHERE upper(t.TableName) = upper(p_table) AND upper(c.ColumnName) = upper(p_column)) THEN
		INSERT INTO AD_Column (AD_Column_ID, AD_Table_ID, ColumnName, Name, AD_Element_ID, AD_Reference_ID, FieldLength, IsKey, IsParent,
			IsMandatory, IsUpdateable, IsIdentifier, IsTranslated, IsEncrypted, IsAllowLogging, Version, EntityType, SeqNo)
		SELECT ex_next_id('AD_Column'), AD_Table_ID, p_column, p_column, v_element, p_ref, CASE WHEN p_ref = 10 THEN 4000 ELSE 22 END,
			'N', 'N', 'N', 'Y', 'N', 'N', 'N', 'Y', 0, 'EX', 1000 FROM AD_Table WHERE upper(TableName) = upper(p_table);
	END IF;
END $$ LANGUAGE plpgsql;

-- A process class with its parameters, each 'ColumnName:AD_Reference_ID'
CREATE OR REPLACE FUNCTION ex_process(p_value varchar, p_class varchar, p_params varchar[] DEFAULT '{}') RETURNS void AS $$
DECLARE v_process numeric; v_seq int := 10; v_param varchar;
BEGIN
	IF EXISTS (SELECT 1 FROM AD_Process WHERE Value = p_value) THEN RETURN; END IF;
	v_process := ex_next_id('AD_Process');
	INSERT INTO AD_Process (AD_Process_ID, Value, Name, Classname, AccessLevel, EntityType, IsReport, IsDirectPrint, IsServerProcess, IsBetaFunctionality, ShowHelp)
	VALUES (v_process, p_value, p_value, p_class, '3', 'EX', 'N', 'N', 'N', 'N', 'Y');
	FOREACH v_param IN ARRAY p_params LOOP
		INSERT INTO AD_Process_Para (AD_Process_Para_ID, AD_Process_ID, ColumnName, Name, AD_Reference_ID, FieldLength, SeqNo, EntityType,
			IsMandatory, IsRange, IsCentrallyMaintained, IsInfoOnly)
		VALUES (ex_next_id('AD_Process_Para'), v_process, split_part(v_param, ':', 1), split_part(v_param, ':', 1),
			split_part(v_param, ':', 2)::int, 4000, v_seq, 'EX', 'N', 'N', 'N', 'N');
		v_seq := v_seq + 10;
	END LOOP;
END $$ LANGUAGE plpgsql;

CREATE OR REPLACE FUNCTION ex_validator(p_class varchar) RETURNS void AS $$
	INSERT INTO AD_ModelValidator (AD_ModelValidator_ID, Name, ModelValidationClass, EntityType, SeqNo)
	VALUES (ex_next_id('AD_ModelValidator'), p_class, p_class, 'EX', 10);
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION ex_callout(p_table varchar, p_column varchar, p_callout varchar) RETURNS void AS $$
	UPDATE AD_Column SET Callout = p_callout WHERE upper(ColumnName) = upper(p_column)
		AND AD_Table_ID = (SELECT AD_Table_ID FROM AD_Table WHERE upper(TableName) = upper(p_table));
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION ex_sysconfig(p_name varchar, p_value varchar) RETURNS void AS $$
	INSERT INTO AD_SysConfig (AD_SysConfig_ID, AD_Client_ID, AD_Org_ID, Name, Value, ConfigurationLevel, EntityType)
	SELECT ex_next_id('AD_SysConfig'), 0, 0, p_name, p_value, 'S', 'EX' WHERE NOT EXISTS (SELECT 1 FROM AD_SysConfig WHERE Name = p_name);
$$ LANGUAGE sql;

CREATE OR REPLACE FUNCTION ex_message(p_value varchar, p_text varchar) RETURNS void AS $$
	INSERT INTO AD_Message (AD_Message_ID, Value, MsgText, MsgType, EntityType)
	SELECT ex_next_id('AD_Message'), p_value, p_text, 'E', 'EX' WHERE NOT EXISTS (SELECT 1 FROM AD_Message WHERE Value = p_value);
$$ LANGUAGE sql;

INSERT INTO AD_EntityType (AD_EntityType_ID, EntityType, Name, ModelPackage, Version)
VALUES (ex_next_id('AD_EntityType'), 'EX', 'Health-care POS and SII plug-in', 'cl.lannozo.healthcare.model', '1.0');

-- A value of a list reference (AD_Reference with ValidationType L), the reference created on first use
CREATE OR REPLACE FUNCTION ex_list(p_reference varchar, p_value varchar, p_name varchar) RETURNS void AS $$
BEGIN
	IF NOT EXISTS (SELECT 1 FROM AD_Reference WHERE Name = p_reference) THEN
		INSERT INTO AD_Reference (AD_Reference_ID, Name, ValidationType, EntityType, IsOrderByValue)
		VALUES (ex_next_id('AD_Reference'), p_reference, 'L', 'EX', 'N');
	END IF;
	INSERT INTO AD_Ref_List (AD_Ref_List_ID, AD_Reference_ID, Value, Name, EntityType)
	SELECT ex_next_id('AD_Ref_List'), r.AD_Reference_ID, p_value, p_name, 'EX' FROM AD_Reference r WHERE r.Name = p_reference
		AND NOT EXISTS (SELECT 1 FROM AD_Ref_List l WHERE l.AD_Reference_ID = r.AD_Reference_ID AND l.Value = p_value);
END $$ LANGUAGE plpgsql;
