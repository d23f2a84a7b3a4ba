/*
 * Raises an alert when the number of rows created today in a table, for one client and
 * organization, falls outside a band around that table's average daily count over the previous
 * days. Both bounds are percentages of the average, read from system configuration once when the
 * class loads. For example, an average of 40 with settings of 150 and 50 gives bounds of 60 and
 * 20, so a count of 65 raises an alert. With both settings left at 0, both bounds are 0 and any
 * row created today raises an alert.
 */
package cl.lannozo.sync.alert.controls;

import cl.lannozo.sync.alert.alerts.Alert;
import cl.lannozo.sync.alert.alerts.AverageAlert;
import cl.lannozo.sync.interfaces.Control;

import java.math.BigDecimal;
import java.util.Optional;

import org.compiere.model.MSysConfig;
import org.compiere.util.DB;
import org.compiere.util.Env;

public class AverageControl implements Control {

	private final static BigDecimal UPPER_MAX = new BigDecimal(MSysConfig.getIntValue("AverageControlUpperMax", 0));
	private final static BigDecimal LOWER_MIN = new BigDecimal(MSysConfig.getIntValue("AverageControlLowerMin", 0));
	
	@Override
	public Optional<Alert> runControl(String table, int adClientID, int adOrgID) {
		
		AverageAlert alert = null;
		// Counts rows per calendar day in the window and averages only the days that have rows.
		// COALESCE turns a window with no rows into 0.
		String avgQuery = "SELECT COALESCE(AVG(COUNT),0) FROM ( SELECT COUNT(*) AS COUNT FROM " + table + " WHERE Created BETWEEN CURRENT_DATE - INTERVAL '7' DAY AND CURRENT_DATE - INTERVAL '1' day AND AD_Client_ID = ? AND AD_Org_ID = ? GROUP BY TRUNC(Created)) T ";
		BigDecimal avg = DB.getSQLValueBD(null, avgQuery, adClientID, adOrgID);
		String countQuery = "SELECT COUNT(*) FROM " + table + " WHERE Created >= CURRENT_DATE AND AD_Client_ID = ? AND AD_Org_ID = ? ";
		BigDecimal count = DB.getSQLValueBD(null, countQuery, adClientID, adOrgID);
		// Dividing by 100 always terminates, so divide without a scale cannot throw here.
		BigDecimal upper = avg.multiply(UPPER_MAX).divide(Env.ONEHUNDRED);
		BigDecimal lower = avg.multiply(LOWER_MIN).divide(Env.ONEHUNDRED);
		
		if(count.compareTo(upper) > 0 || count.compareTo(lower) < 0) {
			alert = new AverageAlert(adClientID, adOrgID, table);
		}
		
		return Optional.ofNullable(alert);
	}

}
