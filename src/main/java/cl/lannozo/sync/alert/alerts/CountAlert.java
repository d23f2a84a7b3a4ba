/*
 * Count alert with an empty execute, so only the log entry and mail come from it. The message
 * takes client, org and table as its three arguments.
 */
package cl.lannozo.sync.alert.alerts;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class CountAlert extends Alert {

	public CountAlert(int adClientID, int adOrgID, String table) {
		super(adClientID, adOrgID, table);
	}

	@Override
	public void execute() {

	}
	
	@Override
	public String getInfo() {
		return Msg.getMsg(Env.getCtx(), "EX_CountAlertMsg", new Object[] { clientName, orgName, table });
	}

	@Override
	public String getSubject() {
		return Msg.getMsg(Env.getCtx(), "EX_CountAlertSubject");
	}
}
