-- The plug-in's schema: import clean-up, alerts and the sync process (cl.lannozo.sync)
SELECT ex_process('EX_CleanImport', 'cl.lannozo.sync.CleanImportProcess', ARRAY['tables:10', 'SQLCondition:10', 'maxDays:11']);
SELECT ex_process('EX_ImportAlert', 'cl.lannozo.sync.AlertProcess', ARRAY['controlName:10', 'emails:10', 'tables:10', 'AD_Client_ID:19', 'AD_Org_ID:19']);
SELECT ex_process('EX_Sync', 'cl.lannozo.sync.SyncProcess', ARRAY['creatorName:10', 'SQLCondition:10']);
-- AlertProcess: the band of the average control (percent of the daily average of the last week) and the least errors that alert
SELECT ex_sysconfig('AverageControlUpperMax', '150');
SELECT ex_sysconfig('AverageControlLowerMin', '50');
SELECT ex_sysconfig('ErrorControlMinError', '2');
SELECT ex_message('EX_ErrorAlertSubject', 'Errores de importación');
SELECT ex_message('EX_ErrorAlertMsg', 'La importación de {2} tiene filas con error hoy ({0}, {1}).');
SELECT ex_message('EX_CountAlertSubject', 'Importación sin datos');
SELECT ex_message('EX_CountAlertMsg', 'La importación de {2} no recibió filas hoy ({0}, {1}).');
SELECT ex_message('EX_AverageAlertSubject', 'Importación fuera del promedio');
SELECT ex_message('EX_AverageAlertMsg', 'Las filas importadas hoy en {2} se salen del promedio de la semana ({0}, {1}).');
-- SyncProcess with the admission creator (cl.lannozo.sync.his.HISSync): partner group of the patients MAdmission creates,
-- and the partner columns it writes and matches
SELECT ex_sysconfig('CUSTOMER_GROUP', '1000001');
SELECT ex_column('C_BPartner', 'ValueValidator', 'varchar(1)', 10);
SELECT ex_column('C_BPartner', 'EX_Sync', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'EX_Name', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'EX_PaternalSurname', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'EX_MaternalSurname', 'varchar(60)', 10);
SELECT ex_column('C_BPartner', 'BirthCountry_ID', 'numeric(10)', 11);
SELECT ex_column('C_BPartner', 'Age', 'numeric(10)', 11);
