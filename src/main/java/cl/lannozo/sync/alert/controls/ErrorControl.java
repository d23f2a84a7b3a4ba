package cl.lannozo.sync.alert.controls;

import cl.lannozo.sync.alert.alerts.Alert;
import cl.lannozo.sync.alert.alerts.ErrorAlert;
import cl.lannozo.sync.interfaces.Control;

import java.util.Optional;

import org.compiere.model.MSysConfig;
import org.compiere.util.DB;

public class ErrorControl implements Control {

	/**
	 * Read once, at class load. An alert is raised only when there is at least one error and the
	 * count reaches this value.
	 */
	private final static Integer MIN_ERROR = MSysConfig.getIntValue("ErrorControlMinError", 0);
	
	@Override
	public Optional<Alert> runControl(String table, int adClientID, int adOrgID) {
		ErrorAlert alert = null;
		// Counts only rows created today whose import flag is 'E'.
		String query = "SELECT COUNT(*) FROM "+table+" WHERE Created >= CURRENT_DATE  AND I_IsImported='E' AND AD_Client_ID = ? AND AD_Org_ID = ? ";
		int count = DB.getSQLValue(null, query, adClientID, adOrgID);
		if(count > 0 && count >= MIN_ERROR) {
			alert = new ErrorAlert(adClientID, adOrgID, table);
		}
		return Optional.ofNullable(alert);
	}

}
