package cl.lannozo.test;

import java.util.Properties;

import org.compiere.util.Trx;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import stubs.launcher.Host;

/** Base of the tests: ADempiere started once per JVM against the database of stubs/setup.sh; each test in its own transaction, rolled back. */
public abstract class HostTest {

	protected Properties ctx;
	protected Trx trx;
	protected String trxName;

	@BeforeEach
	void startHost() {
		ctx = Host.start();
		trxName = Trx.createTrxName("test");
		trx = Trx.get(trxName, true);
	}

	@AfterEach
	void rollback() {
		trx.rollback();
		trx.close();
	}
}
