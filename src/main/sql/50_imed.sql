-- The plug-in's schema: IMED electronic bonuses (ImedTestProcess, CashboxUtils bonus void/return)
SELECT ex_process('ImedTestProcess', 'cl.lannozo.pos.imed.service.ImedTestProcess');
SELECT ex_sysconfig('IMED_URL', 'http://localhost:18083');
SELECT ex_sysconfig('IMED_DEFAULT_PATH', '/wsinterfaz');
SELECT ex_sysconfig('IMED_SOAP_USER', '76111111-1');
SELECT ex_sysconfig('IMED_SOAP_PWD', 'imed-test-pwd');
-- what a bonus return writes (the columns the void and return read are declared by the POS and SII parts)
SELECT ex_column('C_Invoice', 'EX_IsPosted', 'CHAR(1) DEFAULT ''N''', 20);
