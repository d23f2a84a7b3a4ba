/*
 * Server process that deletes already imported rows older than a day limit from each named import
 * table, then vacuums that table.
 */
package cl.lannozo.sync;

import java.util.Arrays;
import java.util.List;

import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class CleanImportProcess extends SvrProcess {

	private List<String> tableNames;
	private String sqlCondition;
	private int maxDays;

	public CleanImportProcess() {
		super();
	}

	@Override
	protected void prepare() {
		ProcessInfoParameter[] pip = getParameter();
		for (ProcessInfoParameter pi : pip) {
			if (pi.getParameterName() != null) {
				if ("tables".equals(pi.getParameterName()) && pi.getParameterAsString() != null) {
					tableNames = Arrays.asList(pi.getParameterAsString().split(","));
				}
				if ("SQLCondition".equals(pi.getParameterName())) {
					sqlCondition = pi.getParameterAsString();
				}
				// maxDays stays 0 when absent, so rows created at or before the start of today are
				// deleted and only today's rows are kept.
				if ("maxDays".equals(pi.getParameterName())) {
					maxDays = pi.getParameterAsInt();
				}
			}
		}
		if (tableNames == null || tableNames.isEmpty())
			throw new IllegalArgumentException("The table names cant be null");

	}

	@Override
	protected String doIt() throws Exception {
		tableNames.forEach(tableName -> {
			// With maxDays 30 the clause becomes Created <= CURRENT_DATE - INTERVAL '30' DAY, and
			// any SQLCondition is appended with AND.
			StringBuilder sql = new StringBuilder().append("DELETE FROM ").append(tableName)
					.append(" WHERE I_IsImported = 'Y'")
					.append(" AND Created <= CURRENT_DATE - INTERVAL '").append(maxDays).append("' DAY ");
			if (sqlCondition != null && !sqlCondition.isEmpty())
				sql.append(" AND ").append(sqlCondition);
			DB.executeUpdateEx(sql.toString(), null);

			// VACUUM is PostgreSQL syntax. Like the delete, it is sent with no transaction name,
			// and it runs after each table's delete.
			DB.executeUpdateEx("VACUUM " + tableName, null);

		});

		return "OK";
	}
}
