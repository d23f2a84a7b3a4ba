/*
 * Stand-in for ADempiere's client start-up and login window: boots ADempiere 3.9.4 in client mode from
 * the properties file that stubs/setup.sh writes (system property PropertyFile, default
 * target/Adempiere.properties) and logs in as the seeded user, role, client and organization, with a session.
 */
package stubs.launcher;

import java.io.File;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Level;

import org.compiere.Adempiere;
import org.compiere.model.MSession;
import org.compiere.util.CLogMgt;
import org.compiere.util.Env;
import org.compiere.util.KeyNamePair;
import org.compiere.util.Login;

public class Host {

	public static final int CLIENT_ID = 1000000;
	public static final int ORG_ID = 1000000;
	public static final int USER_ID = 100;
	public static final int ROLE_ID = 1000000;

	private static boolean started;

	public static synchronized Properties start() {
		if (started)
			return Env.getCtx();
		if (System.getProperty("PropertyFile") == null)
			System.setProperty("PropertyFile", new File("target/Adempiere.properties").getAbsolutePath());
		if (!Adempiere.startupEnvironment(true))
			throw new IllegalStateException("ADempiere did not start: is the database of stubs/setup.sh running?");
		CLogMgt.setLevel(Level.WARNING);
		Properties ctx = Env.getCtx();
		Env.setContext(ctx, "#AD_Client_ID", CLIENT_ID);
		Env.setContext(ctx, "#AD_Org_ID", ORG_ID);
		Env.setContext(ctx, "#AD_User_ID", USER_ID);
		Env.setContext(ctx, "#AD_Role_ID", ROLE_ID);
		Env.setContext(ctx, "#AD_Language", "en_US");
		Env.setContext(ctx, "#Date", new Timestamp(System.currentTimeMillis()));
		new Login(ctx).loadPreferences(new KeyNamePair(ORG_ID, "Clinic HQ"), null, null, null);
		MSession.get(ctx, true); // the login's session (#AD_Session_ID)
		started = true;
		return ctx;
	}
}
