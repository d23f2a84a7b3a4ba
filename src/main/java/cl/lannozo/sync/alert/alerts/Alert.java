/*
 * Base class for table alerts. The constructor looks up the client and org names once, and
 * subclasses build the subject and body from those names and the table.
 */
package cl.lannozo.sync.alert.alerts;

import org.compiere.model.MClient;
import org.compiere.model.MOrg;
import org.compiere.util.Env;

public abstract class Alert {

	String clientName;
	String orgName;

	protected String table;

	public Alert(int adClientID, int adOrgID, String table) {
		clientName = MClient.get(Env.getCtx(), adClientID).getName();
		orgName = MOrg.get(Env.getCtx(), adOrgID).getName();
		this.table = table;

	}

	public abstract void execute();

	public abstract String getSubject();

	public abstract String getInfo();


}
