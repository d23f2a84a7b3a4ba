-- Stand-in for the hospital information system (HIS) that shares ADempiere's database: the admission tables that
-- cl.lannozo.sync.his.HISSync writes and reads (his_admission, his_resourceadmission, his_resourceuse), their
-- sequences and the HIS's getUUID(). Each row links to the one before it.
CREATE FUNCTION getUUID() RETURNS varchar AS $$ SELECT gen_random_uuid()::varchar; $$ LANGUAGE sql;
CREATE SEQUENCE his_admission_seq START 1000000;
CREATE SEQUENCE his_resourceadmission_seq START 1000000;
CREATE SEQUENCE his_resourceuse_seq START 1000000;
CREATE TABLE his_admission (his_admission_id numeric(10) PRIMARY KEY, ad_client_id numeric(10) NOT NULL, ad_org_id numeric(10) NOT NULL,
  c_bpartner_id numeric(10) NOT NULL REFERENCES c_bpartner, description varchar(255), documentno varchar(30) NOT NULL, type char(1) NOT NULL,
  dateadmission timestamp NOT NULL, comments varchar(2000), status char(2) NOT NULL DEFAULT 'IP', created timestamp NOT NULL DEFAULT now(),
  createdby numeric(10) NOT NULL, updated timestamp NOT NULL DEFAULT now(), updatedby numeric(10) NOT NULL, uuid varchar(36) NOT NULL UNIQUE);
CREATE TABLE his_resourceadmission (his_resourceadmission_id numeric(10) PRIMARY KEY, his_admission_id numeric(10) NOT NULL REFERENCES his_admission,
  ad_client_id numeric(10) NOT NULL, ad_org_id numeric(10) NOT NULL, c_bpartner_id numeric(10) NOT NULL REFERENCES c_bpartner,
  c_doctype_id numeric(10) NOT NULL, description varchar(255), docaction char(2) NOT NULL, docstatus char(2) NOT NULL, documentno varchar(30) NOT NULL,
  datedoc timestamp NOT NULL, dateadmission timestamp NOT NULL, s_resource_id numeric(10) NOT NULL, created timestamp NOT NULL, createdby numeric(10) NOT NULL,
  updated timestamp NOT NULL, updatedby numeric(10) NOT NULL, uuid varchar(36) NOT NULL UNIQUE);
CREATE TABLE his_resourceuse (his_resourceuse_id numeric(10) PRIMARY KEY,
  his_resourceadmission_id numeric(10) NOT NULL REFERENCES his_resourceadmission, ad_client_id numeric(10) NOT NULL, ad_org_id numeric(10) NOT NULL,
  c_bpartner_id numeric(10) NOT NULL REFERENCES c_bpartner, datestart timestamp NOT NULL, docstatus char(2) NOT NULL, s_resource_id numeric(10) NOT NULL,
  created timestamp NOT NULL, createdby numeric(10) NOT NULL, updated timestamp NOT NULL, updatedby numeric(10) NOT NULL, uuid varchar(36) NOT NULL UNIQUE);
