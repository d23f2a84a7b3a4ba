/*
 * Moves one POS session record through its status codes according to the action given as a process
 * parameter. doIt compares the session's current status with the action and picks one transition.
 * updatedSessionStatusPOS saves the new status, updates the processed flag of the session's lines
 * and commits. Closing goes through openAutomaticSessionPos, which closes the session and, when
 * the POS flag isautomatic is "Y" and the user has no other open session, creates the next
 * pre-opened session with an opening amount line. openAutomatic is loaded in doIt before any
 * helper reads it, and line lookups always use exPosSessionID.
 */
package cl.lannozo.pos.process;

import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MPOS;
import org.compiere.model.MSysConfig;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.AdempiereUserError;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class EX_POSSessionStatusProcess extends SvrProcess 
{
	/**
	 * Status codes stored in EX_PosSessionStatus; the same codes arrive as action parameter
	 * values. TRUE is the "Y" flag value read from c_pos columns.
	 */
	public static final String TRUE = "Y";
	public static final String CASH = "X";
	public static final String STANDBY = "SB";
	public static final String POSTED = "PT";
	public static final String PREOPEN = "PO";
	public static final String OPENPOS = "OP";
	public static final String CLOSEPOS = "CL";
	public static final String APPROVED = "AP";
	public static final String BOXREVIEW = "BR";
	public static final String REFUSECLOSE = "RE";
	public static final String WAITAPPROVED = "WA";
	public static final String REQUESTCLOSEPOS = "RC";
	public static final BigDecimal ZERO = Env.ZERO;
	public static final int ONEDAY = 1 ;

	//CONSTANTS TRANSLATE
	private static final String 	BONUSAMT = "EX_BonusCalculateForAmt";
	/**
	 * Keys for Msg.getMsg or MSysConfig come first; the literal strings after them are returned as
	 * process messages or written to the log.
	 */
	private static final String 	NOTACTIONALLOWED = "EX_ImpermissibleAction";
	private static final String 	CREATEDPREAUTOMATIC = "EX_PreOpenedAutomatic";
	private static final String 	CLOSEBOX = "Caja Cerrada!";
	private static final String 	REFUSE = "Caja en Revisión!";
	private static final String 	OPENMANUALLY = "Apertura Manual!";
	private static final String 	PREOPENMANUALLY = "Pre Apertura Manual!";
	private static final String 	NOTREEFUSECLOSE = "No Se Pudo Rechazar el Cierre!";
	private static final String 	PREOPENAUTOMATIC = "Caja Pre Aperturada Automaticamente!";
	private static final String 	NOTOPENMANUALLY = "No Se Pudo Aperurar la Caja Manualmente!";
	private static final String 	NOTAPPROVEDREMAINDER = "No puede aprobar cierre con diferencia!";
	private static final String 	NOTPREOPENMANUALLY = "No Se Pudo Pre Aperurar la Caja Manualmente!";
	private static final String 	NOTAUTOMATICEXISTSSESSION = "No pre-aperturo automaticamente, Ya tiene una sesion disponible!";

	//DEFINITION OF VARIABLES GLOBAL IN THIS CLASS
	private int exPosSessionID = 0;
	/**
	 * Both action parameters write this field, so if both are present the later one in the
	 * parameter array wins.
	 */
	private String posSessionAction = null; 
	/**
	 * Holds c_pos.isautomatic for the session's POS; helpers compare it with TRUE.
	 */
	private String openAutomatic = null; 

	/**
	 *  Prepare - Get Process Parameters
	 */
	@Override
	protected void prepare() {
		ProcessInfoParameter[] para = getParameter();
		for (int i = 0; i < para.length; i++)
		{
			String name = para[i].getParameterName();
			// Null parameters are skipped, so posSessionAction can stay null, and doIt then throws
			// the not-allowed error because null matches no action.
			if (para[i].getParameter() == null)
				;
			else if("PosSessionActionSupervisor".equals(name))	
				posSessionAction=(String)para[i].getParameter();
			else if("PosSessionActionCajero".equals(name))	
				posSessionAction=(String)para[i].getParameter();
			else
				log.log(Level.SEVERE, "Unknown Parameter: " + name);
		}
		// The session record the process runs on; 0 means no record, and doIt throws.
		this.exPosSessionID = getRecord_ID();
	}	

	@Override
	protected String doIt() throws Exception {

		log.info("exPosSessionID="+exPosSessionID
				+ ", posSessionAction=" + this.posSessionAction);	

		// Allowed transitions are SB with PO, PO with OP, WA with RE, OP or BR with RC, and WA
		// with AP; any other pair throws IllegalArgumentException.
		String msg = null;
		boolean rs = false;
		if (this.exPosSessionID == 0)
			throw new AdempiereUserError("@NotFound@ "+this.exPosSessionID);

		MPOSSession pos = new MPOSSession(getCtx(), this.exPosSessionID, get_TrxName());
		String currentStatus = (String) pos.getEX_PosSessionStatus();
		this.openAutomatic = DB.getSQLValueString(
				get_TrxName(),
				"SELECT isautomatic FROM c_pos cp WHERE cp.c_pos_id = ?",
				pos.getC_POS_ID());

		//GO ACTION FOR STATE INGRESS FROMS POS
		if (STANDBY.equals(currentStatus) 
				&& PREOPEN.equals(this.posSessionAction)) {
			// Errors in the manual transitions are logged and rethrown, so the process then
			// fails and its transaction is rolled back.
			try {
				msg = updatedSessionStatusPOS(PREOPEN, pos);
			} catch (AdempiereException e) {
				log.log(Level.SEVERE, NOTPREOPENMANUALLY,e);
				throw e;
			}	
		} else 
			if (PREOPEN.equals(currentStatus) 
					&& OPENPOS.equals(this.posSessionAction)) {
				try {
					msg = updatedSessionStatusPOS(OPENPOS, pos);
				} catch (AdempiereException e) {
					log.log(Level.SEVERE, NOTOPENMANUALLY,e);
					throw e;
				}
			} 
			else 
				if (WAITAPPROVED.equals(currentStatus) 
						&& REFUSECLOSE.equals(this.posSessionAction)) {
					try{
						msg = updatedSessionStatusPOS(REFUSECLOSE, pos);
					} catch (AdempiereException e) {
						log.log(Level.SEVERE, NOTREEFUSECLOSE,e);
						throw e;
					}
				} 
				else 
					if (OPENPOS.equals(currentStatus) 
							&& REQUESTCLOSEPOS.equals(this.posSessionAction)  
							|| BOXREVIEW.equals(currentStatus) 
							&& REQUESTCLOSEPOS.equals(this.posSessionAction)) {

						// The condition pairs each status with RC separately, so either OP or BR
						// qualifies.
						msg = requestClosedOptions(pos);

					} 
					else 
						if (WAITAPPROVED.equals(currentStatus)
								&& APPROVED.equals(this.posSessionAction)) {
							// rs is always false here; flowWaitApproved sets it only from the POS
							// remainder flag.
							msg = flowWaitApproved(rs, pos); 
						} else {
							throw new IllegalArgumentException(
									Msg.getMsg(pos.getCtx(), NOTACTIONALLOWED));
						}
		return msg;
	}

	/**
	 * With a zero amount remainder the session is closed through openAutomaticSessionPos.
	 * Otherwise c_pos.isallowremainder must be "Y" or approval throws. If it is allowed and the
	 * POS is automatic, the close also goes through openAutomaticSessionPos; if it is allowed but
	 * not automatic, the session is only closed and CLOSEBOX is returned.
	 */
	private String flowWaitApproved(boolean rs, MPOSSession pos) throws Exception {

		String msg = null;
		BigDecimal amtRemainder = pos.getEX_AmtRemainder();
		// compareTo ignores scale, so 0.00 counts as zero.
		if (ZERO.compareTo(amtRemainder) == 0){
			msg = openAutomaticSessionPos(pos);
		} else {
			//POS ALLOWS CLOSE WITH REMAINDER
			String closeWithRemainder = DB.getSQLValueString(
					pos.get_TrxName(), 
					"SELECT cp.isallowremainder FROM c_pos cp WHERE cp.c_pos_id = ? ",
					pos.getC_POS_ID());

			if ( TRUE.equals(closeWithRemainder ))
				rs = true;  
			if (rs && TRUE.equals(this.openAutomatic))
			{
				msg = openAutomaticSessionPos(pos);
			} 
			else 
				if (!rs) {  	
					throw new IllegalArgumentException(
							Msg.getMsg(pos.getCtx(), NOTAPPROVEDREMAINDER));
				}
				else 
				{	
					updatedSessionStatusPOS(CLOSEPOS, pos);
					msg = CLOSEBOX;
				}
		}
		return msg;
	}

	/**
	 * With EX_BonusCalculateForAmt set for the client, only the amount remainder must be zero;
	 * without it, both amount and quantity must be zero. For example, amount 0 with quantity 2
	 * closes when the setting is on but goes to WA when it is off. The WA path returns null.
	 */
	private String requestClosedOptions(MPOSSession pos) throws Exception {
		String msg = null;
		boolean calculateByAmt = MSysConfig.getBooleanValue(
				BONUSAMT, 
				false, 
				Integer.valueOf(pos.getCtx().getProperty("#AD_Client_ID")));

		if (calculateByAmt) {

			if ( ZERO.compareTo(pos.getEX_AmtRemainder()) == 0)
			{
				msg = openAutomaticSessionPos(pos);
			} else 
				updatedSessionStatusPOS(WAITAPPROVED, pos);

		} else
			if (ZERO.compareTo(pos.getEX_AmtRemainder()) == 0 
			&& ZERO.compareTo(pos.getEX_QtyRemainder()) == 0) 
			{
				msg = openAutomaticSessionPos(pos);
			}else 
				updatedSessionStatusPOS(WAITAPPROVED, pos);
		return msg;
	}


	/**
	 * Closes the old session with status CL, an end date and the processed flag. Because the
	 * status is now CL, processedLinesHeaderPos then marks every line processed. A new session is
	 * created only if the query finds no active SB, PO or OP session for the same user and the POS
	 * is automatic.
	 */
	private String openAutomaticSessionPos(MPOSSession posOld) throws Exception {

		String msg = null;
		Timestamp fecha = new Timestamp(System.currentTimeMillis());
		posOld.setEX_PosSessionStatus(CLOSEPOS);
		posOld.setEndDate(fecha);
		posOld.setProcessed(true);
		posOld.saveEx();
		processedLinesHeaderPos(posOld);
		
		int existsSessionOpen;
		existsSessionOpen = DB.getSQLValue(
				get_TrxName(), 
				"SELECT ep.c_possession_id "
				+ "FROM c_possession ep "
				+ "WHERE ep.ad_user_id = ? "
				+ " AND ep.isactive = 'Y' AND ep.ex_possessionstatus in ('SB','PO','OP')",
				posOld.getAD_User_ID());
		
		// A negative value means the query found no row. If no row is found and the POS is not
		// automatic, msg stays null.
		if ( existsSessionOpen < 0) 
		{
			if (TRUE.equals(this.openAutomatic)) //POS CONFIGURED TO CREATE THE NEXT SESSION AUTOMATICALLY
			{
				int amtOpen;
				amtOpen = amtOpenCash(posOld);
				msg = methodCreatedNewSession(posOld, amtOpen);

			}
		} else 
			msg = NOTAUTOMATICEXISTSSESSION;

		return msg;
	}

	/**
	 * The new session copies org, user, POS and name from the old one, starts in PO with zero
	 * amounts, and its DateFrom is the old DateFrom plus ONEDAY.
	 */
	private String methodCreatedNewSession(
			MPOSSession posOld, 
			int amtOpen) {

		MPOSSession posNew = new MPOSSession(getCtx(), 0, get_TrxName());
		posNew.setEX_PosSessionStatus(PREOPEN);
		posNew.setAD_Org_ID(posOld.getAD_Org_ID());
		posNew.setAD_User_ID(posOld.getAD_User_ID());
		posNew.setC_POS_ID(posOld.getC_POS_ID());
		posNew.setDescription(PREOPENAUTOMATIC);
		posNew.setIsApproved(false);
		posNew.setEX_PrintDepositSlip("N");
		posNew.setEX_PrintArch("N");
		posNew.setName(posOld.getName());
		posNew.setDateFrom(Timestamp.valueOf(dateFromNewSession(posOld.getDateFrom(), ONEDAY)));                                             
		posNew.setEX_AmtCashier(Env.ZERO);
		posNew.setEX_AmtRemainder(Env.ZERO);
		posNew.saveEx();

		// The opening line is added before the commit, so the closed old session, the new session
		// and its line are committed together.
		createdLineWithAmtOpen(amtOpen, posNew);  

		Trx.get(get_TrxName(), false).commit();
		String msg = Msg.getMsg(posOld.getCtx(), CREATEDPREAUTOMATIC);

		return msg;
	}

	private int amtOpenCash(MPOSSession posOld ) {

		// Reads the POS opening amount as an int, which is then used as the amount of the opening
		// line.
		return DB.getSQLValue(
				get_TrxName(),
				"SELECT ex_openamt FROM c_pos cp WHERE cp.c_pos_id = ? ", posOld.getC_POS_ID()); 

	}
	/**
	 * Virtual-box POS records get no opening line. Otherwise one line is added only when the
	 * session has no line with a positive total, so calling this again does not duplicate the
	 * opening amount.
	 */
	private void createdLineWithAmtOpen(int amtOpen, MPOSSession posNew) {

		
		boolean isBoxVirtual = new MPOS(posNew.getCtx(),
				posNew.getC_POS_ID(), posNew.get_TrxName())
			.get_ValueAsBoolean("IsBoxVirtual");
		
		if (isBoxVirtual)
			return;
		
		int existLineAfterOpen;
		existLineAfterOpen = DB.getSQLValue(
				get_TrxName(), 
				"SELECT c_possessionLine_id FROM c_possessionLine pl "
				+ "WHERE pl.c_possession_id = ? "
				+ "AND pl.linetotalamt > 0 ",
				posNew.get_ID());
		
		//ONLY WHEN NO OPENING LINE EXISTS YET
		if ( existLineAfterOpen < 0) 
		{
			MPOSSessionLine posLine = new MPOSSessionLine(getCtx(), 0, get_TrxName());
			posLine.setC_POSSession_ID(posNew.get_ID());
			posLine.setAD_Org_ID(posNew.getAD_Org_ID());
			posLine.setDateFrom(posNew.getDateFrom());
			// Looks up the payment type by tender type "X", the same value as the CASH constant.
			posLine.setC_POSPaymentType_ID(
					MPOSPaymentType.getByTenderType(getCtx(),"X")
					.getC_POSPaymentType_ID());
			posLine.setLineTotalAmt(BigDecimal.valueOf(amtOpen));
			posLine.setC_Currency_ID(228);
			posLine.saveEx();
		}
	}

	/**
	 * plusDays keeps the time of day, so a start at 08:30 gives 08:30 one day later.
	 */
	private static LocalDateTime dateFromNewSession(Timestamp dateOld, int oneDay) {		LocalDateTime xdate = dateOld.toLocalDateTime();
		return xdate.plusDays(oneDay);
	}

	/**
	 * Maps the requested step to the stored status. PO takes the user from c_pos.salesrep_id, OP
	 * sets DateFrom to now, WA changes only the status, RE stores BR, and CL sets the end date and
	 * processed flag. The opening amount is read for every step but used only for PO.
	 */
	private String updatedSessionStatusPOS(String StatusNext, MPOSSession pos) throws Exception{

		Timestamp dateNow = new Timestamp(System.currentTimeMillis());
		int amtOpen = amtOpenCash(pos);
		int userFromSession = 0;
		String msg = null;
		String newStatus = null;
		if (PREOPEN.equals(StatusNext)) {
			newStatus = PREOPEN;
			userFromSession = DB.getSQLValue(
					pos.get_TrxName(),
					"SELECT cp.salesrep_id FROM c_pos cp WHERE cp.c_pos_id = ?",
					pos.getC_POS_ID());
			pos.setDescription("Pre Apertura de caja Manual!");
			pos.setAD_User_ID(userFromSession);
			msg = PREOPENMANUALLY;
		} else 
			if(OPENPOS.equals(StatusNext)) {
				newStatus = OPENPOS;
				pos.setDateFrom(dateNow);
				msg = OPENMANUALLY;
			} else 
				if (WAITAPPROVED.equals(StatusNext)) { 
					newStatus = WAITAPPROVED;
				} else 
					if (REFUSECLOSE.equals(StatusNext)) { 
						// A refused close goes back to BR; processedLinesHeaderPos then clears the
						// processed flag on the lines, and BR with RC can request closing again.
						newStatus = BOXREVIEW;
						msg = REFUSE;
					} else 
						if (CLOSEPOS.equals(StatusNext)) {
							newStatus = CLOSEPOS;
							pos.setEndDate(dateNow);
							pos.setProcessed(true);
							msg = CLOSEBOX; 
						}

		pos.setEX_PosSessionStatus(newStatus);
		pos.saveEx();
		// Runs after the save so it sees the new status.
		processedLinesHeaderPos(pos);
		if(PREOPEN.equals(StatusNext)) 	{
			createdLineWithAmtOpen(amtOpen, pos);
		}

		// Commits the process transaction at once, so each manual transition is persisted before
		// the message is returned.
		Trx.get(get_TrxName(), false).commit();
		return msg;
	}



	/**
	 * Lines are marked processed when the status is WA or CL and cleared when it is BR; for any
	 * other status they are left unchanged. The lines come from exPosSessionID, not from the pos
	 * argument.
	 */
	private void processedLinesHeaderPos(MPOSSession pos) {

		ArrayList<Integer> posLine = getLinesFromHeaderPOS();

		if (WAITAPPROVED.equals(pos.getEX_PosSessionStatus())
				||  CLOSEPOS.equals(pos.getEX_PosSessionStatus())
				) {

			posLine.forEach(x -> {

				MPOSSessionLine lines = null;
				if (x > 0) {
					lines = new MPOSSessionLine(getCtx(), x, get_TrxName());

				}
				lines.setProcessed(true);
				lines.saveEx();

			});

		} else if (BOXREVIEW.equals(pos.getEX_PosSessionStatus())) {

			posLine.forEach(x -> {

				MPOSSessionLine lines = null;
				if (x > 0) {
					lines = new MPOSSessionLine(getCtx(), x, get_TrxName());

				}
				lines.setProcessed(false);
				lines.saveEx();

			});
		}

	}

	//THOSE LINES BELONG TO HEADER POS    
	private ArrayList<Integer> getLinesFromHeaderPOS() {                              

		// Collects the IDs of every line of the session in exPosSessionID; an SQLException is
		// logged and the list gathered so far is returned.
		ArrayList<Integer> linesPos = new ArrayList<Integer>();

		String sql = " SELECT c_possessionline_id "
				+ "FROM c_possessionline pl "
				+ " WHERE pl.C_POSSession_ID = "+this.exPosSessionID;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = DB.prepareStatement(sql, get_TrxName());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				linesPos.add(rs.getInt("c_possessionline_id"));
			}
		} catch (SQLException e) {
			log.log(Level.WARNING, "getLinesFromHeaderPOS", e);
		} finally {
			DB.close(rs, pstmt);
			rs = null;
			pstmt = null;
		}
		log.info("the lines as : " + linesPos);
		return linesPos;
	}

}
