/*
 * Raises a CountAlert when the table has no rows created since the start of the current day for
 * the given client and organization. It returns an empty Optional otherwise.
 */
package cl.lannozo.sync.alert.controls;

import cl.lannozo.sync.alert.alerts.Alert;
import cl.lannozo.sync.alert.alerts.CountAlert;
import cl.lannozo.sync.interfaces.Control;

import java.util.Optional;

import org.compiere.util.DB;

public class CountControl implements Control {

	@Override
	public Optional<Alert> runControl(String table, int adClientID, int adOrgID) {
		CountAlert alert = null;
		String query = "SELECT COUNT(*) FROM "+table+" WHERE Created >= CURRENT_DATE AND AD_Client_ID = ? AND AD_Org_ID = ? ";
		int count = DB.getSQLValue(null, query, adClientID, adOrgID);
		if(count == 0) {
			alert = new CountAlert(adClientID, adOrgID, table);
		}
		return Optional.ofNullable(alert);
	}

}
