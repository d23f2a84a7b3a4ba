/*
 * Error alert whose execute is empty, so AlertProcess just logs and emails it. The body message
 * receives client, org and table names, in order.
 */
package cl.lannozo.sync.alert.alerts;

import org.compiere.util.Env;
import org.compiere.util.Msg;

public class ErrorAlert extends Alert {
	
	public ErrorAlert(int adClientID, int adOrgID, String table) {
		super(adClientID, adOrgID, table);
	}

	@Override
	public void execute() {

	}
	
	@Override
	public String getInfo() {
		return Msg.getMsg(Env.getCtx(), "EX_ErrorAlertMsg", new Object[] { clientName, orgName, table });
	}

	@Override
	public String getSubject() {
		return Msg.getMsg(Env.getCtx(), "EX_ErrorAlertSubject");
	}

}
