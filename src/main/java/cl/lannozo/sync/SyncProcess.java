/*
 * Server process that builds a Creator from a class name passed as a parameter and runs its sync
 * with an optional where clause.
 */
package cl.lannozo.sync;

import cl.lannozo.sync.interfaces.Creator;

import java.lang.reflect.Constructor;

import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;

public class SyncProcess extends SvrProcess {

	private String sqlCondition;
	private String creatorName;

	public SyncProcess() {
		super();
	}

	@Override
	public void prepare() {
		ProcessInfoParameter[] pip = getParameter();
		for (ProcessInfoParameter pi : pip) {
			if (pi.getParameterName() != null) {
				if ("SQLCondition".equals(pi.getParameterName()))
					sqlCondition = (String) pi.getParameter();
				if ("creatorName".equals(pi.getParameterName()))
					creatorName = (String) pi.getParameter();
			}
		}
		if (creatorName == null || creatorName.isEmpty())
			throw new IllegalArgumentException("The creator name cant be null");

	}

	@Override
	public String doIt() throws Exception {
		// The class needs a public no-argument constructor and must implement Creator; otherwise a
		// reflection or cast exception ends the process.
		Class<?> clazz = Class.forName(creatorName);
		Constructor<?> cons = clazz.getConstructor();
		Creator creator = (Creator) cons.newInstance();
		creator.setWhereClause(sqlCondition);
		// A false result is reported together with the creator's own error message.
		boolean success = creator.sync(null);
		if (success) {
			return "ProcessOK";
		} else {
			return "@Error@ " + creator.getErrorMsg();
		}
	}
}
