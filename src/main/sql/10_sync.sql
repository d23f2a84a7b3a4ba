-- The plug-in's schema: import clean-up, alerts and the sync process (cl.lannozo.sync)
SELECT ex_process('EX_CleanImport', 'cl.lannozo.sync.CleanImportProcess', ARRAY['tables:10', 'SQLCondition:10', 'maxDays:11']);
