/*
 * Validates POS session saves. Before each save the session is tied to its POS terminal's sales
 * representative, and deactivation is refused unless the status is PO. For statuses WA, OP, SB and
 * PO that user may hold no other active open or waiting session. The delete and after-save hooks
 * only log.
 */
package cl.lannozo.healthcare.model;

import java.sql.ResultSet;
import java.util.Properties;

import org.adempiere.core.domains.models.X_C_POSSession;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MPOS;
import org.compiere.util.CLogger;
import org.compiere.util.DB;

public class MPOSSession extends X_C_POSSession {

	/**
	 * Message keys passed to AdempiereException when a beforeSave check fails.
	 */
	private static final String EX_EXISTS_SESSION_WAITING = "EX_ExistsSessionWaiting";

	private static final String EX_TERMINAL_USER_OPEN = "EX_TerminalUserOpen";

	private static final String EX_CAN_NOT_INACTIVATE_SESSION = "EX_CanNotInactivateSession";

	private static final long serialVersionUID = 1762365392637L;

	private static final CLogger log = CLogger.getCLogger(MPOSSession.class);

	public MPOSSession(Properties ctx, int C_POSSession_ID, String trxName) {
		super(ctx, C_POSSession_ID, trxName);

	}

	public MPOSSession(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}

	@Override
	protected boolean beforeSave(boolean newRecord) {
		log.info("MPosSession ---> beforeSave");

		log.info("MPosSession ---> beforeSave===" + this.getEX_PosSessionStatus());
		String trxName = get_TrxName();
		/**
		 * get terminal user (sales rep of the POS)
		 */
		int terminalUser = new MPOS(this.getCtx(), this.getC_POS_ID(), trxName).getSalesRep_ID();
		/**
		 * inactivate a session validate
		 */
		if (!"PO".equals(this.getEX_PosSessionStatus())) {
			// A save that turns IsActive off throws unless the status is PO; edits to other fields
			// pass this check.
			if (is_ValueChanged("IsActive")) {
				if (!this.isActive()) {
					throw new AdempiereException(EX_CAN_NOT_INACTIVATE_SESSION);
				}
			}

		}
		// Only OP, SB, PO and WA are checked; other statuses skip both lookups.
		switch (this.getEX_PosSessionStatus()) {
		case "WA":
		case "OP":
		case "SB":
		case "PO":
			/**
			 * the user may have only one open session
			 */
			final int openSessionId = DB.getSQLValue(
					trxName,
					"SELECT ep.c_possession_id FROM c_possession ep WHERE ep.ad_user_id = ? "
							+ "AND ep.isactive = 'Y' AND ep.ex_possessionstatus in ('SB','PO','OP')",
					terminalUser);

			// DB.getSQLValue gives -1 when no row matches, and get_ID() is 0 for a new record.
			// Example: the user's active OP session 10 blocks saving session 12, while resaving
			// session 10 itself passes.
			if (openSessionId > 0 && openSessionId != get_ID()) {
				throw new AdempiereException(EX_TERMINAL_USER_OPEN);
			}

			/**
			 * the user may not have another waiting session
			 */
			final int waitingSessionId = DB.getSQLValue(
					trxName,
					"SELECT ep.c_possession_id FROM c_possession ep WHERE ep.ad_user_id = ? "
							+ "AND ep.isactive = 'Y' AND ep.ex_possessionstatus = 'WA'",
					terminalUser);

			// Same rule for waiting sessions: another active WA session of the user blocks the
			// save.
			if (waitingSessionId > 0 && waitingSessionId != get_ID()) {
				throw new AdempiereException(EX_EXISTS_SESSION_WAITING);
			}
			break;
		default:
			break;
		}
		// Once the checks pass, the session's user is overwritten with the terminal user the
		// checks were run against.
		this.setAD_User_ID(terminalUser);
		return true;
	}

	@Override
	protected boolean afterSave(boolean newRecord, boolean success) {
		// Failed saves and inserts return success unchanged; only successful updates reach the log
		// line.
		if (!success || newRecord)
			return success;
		log.info("MPosSession ---> afterSave");
		return true;
	}

	@Override
	protected boolean beforeDelete() {
		log.info("MPosSession ---> beforeDelete");
		return super.beforeDelete();
	}

	@Override
	protected boolean afterDelete(boolean success) {
		log.info("MPosSession ---> afterDelete");
		return super.afterDelete(success);
	}

}
