-- The plug-in's schema, school enrolment mail (org.bravevio.process): ReadMatriculaEmails and SendApprovalEmail,
-- the enrolments read from the payment summaries (MTN_Matricula, with its sequence and its AD_Table for the attached PDF),
-- the approval tokens (z_email_token), and the settings: the enrolment mailbox (IMAPS host[:port], user, password) and
-- the application id in Toku's custom-api path.
SELECT ex_process('ReadMatriculaEmails', 'org.bravevio.process.ReadMatriculaEmails');
SELECT ex_process('SendApprovalEmail', 'org.bravevio.process.SendApprovalEmail', ARRAY['EMail:10']);
CREATE SEQUENCE MTN_MATRICULA_SEQ START 1000000;
CREATE TABLE MTN_Matricula (MTN_Matricula_ID numeric(10) PRIMARY KEY, AD_Client_ID numeric(10) NOT NULL, AD_Org_ID numeric(10) NOT NULL,
  IsActive char(1) NOT NULL DEFAULT 'Y', Created timestamp NOT NULL DEFAULT now(), CreatedBy numeric(10) NOT NULL, Updated timestamp NOT NULL DEFAULT now(),
  UpdatedBy numeric(10) NOT NULL, Nombre_Padre varchar(120), Rut_Padre varchar(20), Direccion_Padre varchar(255), Comuna_Padre varchar(60),
  Telefono_Padre varchar(40), Profesion_Padre varchar(120), Empresa_Padre varchar(120), FechaNac_Padre timestamp, Email_Padre varchar(120),
  Nombre_Familia varchar(120), Nombre_Estudiante varchar(120), Anio_Matricula varchar(4), Monto_Matricula numeric, Medio_Pago varchar(60),
  PDF_Filename varchar(255), Email_From varchar(255), Email_Subject varchar(255), Email_Received timestamp, UUID varchar(36) NOT NULL UNIQUE);
INSERT INTO AD_Table (AD_Table_ID, TableName, Name, AccessLevel, EntityType, IsView, IsChangeLog, IsDeleteable, IsHighVolume, IsSecurityEnabled, IsDocument, ReplicationType)
SELECT ex_next_id('AD_Table'), 'MTN_Matricula', 'Matrícula', '3', 'EX', 'N', 'N', 'Y', 'N', 'N', 'N', 'L';
CREATE TABLE z_email_token (z_email_token_id serial PRIMARY KEY, ad_client_id numeric(10) NOT NULL, ad_org_id numeric(10) NOT NULL,
  record_id numeric(10) NOT NULL, token varchar(36) NOT NULL UNIQUE, status varchar(20) NOT NULL, email varchar(255) NOT NULL, created timestamp NOT NULL DEFAULT now());
SELECT ex_sysconfig('MTN_IMAP_HOST', 'localhost:18093');
SELECT ex_sysconfig('MTN_IMAP_USER', 'matricula@colegio.example');
SELECT ex_sysconfig('MTN_IMAP_PASSWORD', 'matricula-local');
SELECT ex_sysconfig('TOKU_CUSTOM_APP_ID', 'colegio');
