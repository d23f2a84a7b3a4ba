/*
 * Counts the cash of a POS session from lines selected in a grid. It writes each selected line's
 * counted cashier amount, remainder, status and motive, then closes the session or sets it to wait
 * for approval, depending on the session's stored remainder. Closing marks the header and all its
 * lines processed and, when the terminal opens sessions automatically, pre-opens a session for the
 * next day with one cash line for the terminal's opening amount. After the commit, a closed or
 * waiting session has its signature report run through the print format's Jasper process. The
 * posSessionID field, set while lines are updated, later decides which lines are marked processed.
 */
package cl.lannozo.pos.process;

import cl.lannozo.healthcare.model.MPOSPaymentType;
import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;
import cl.lannozo.utils.DialogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import org.compiere.model.MPOS;
import org.compiere.print.MPrintFormat;
import org.compiere.print.ReportEngine;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.ServerProcessCtl;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class EX_ArcPosProcess extends SvrProcess {
	/**
	 * Tender type whose payment type is used for the opening-amount line of a new session.
	 */
	private static final String CASH = "X";
	private static final String OPEN = "OP";
	private static final String CLOSED = "CL";
	private static final String PRE_OPEN = "PO";
	private static final String BOXREVIEW = "BR";
	/**
	 * Set when the stored remainder is not zero after the update; OP and BR are the only statuses
	 * the process accepts on entry.
	 */
	private static final String WAITING_APPROVAL = "WA";
	// message keys
	private static final String ARCPROCESSEDMSG = "EX_ArcProcessedMsg";
	private static final String ARC_CHANGE_SAVED = "EX_ArcChangeSaved";
	private static final String ARC_SELECTEDALLLINES = "EX_SelectedAllLinesArc";
	private static final String SELECTED_LINE_POS_SESSION = "EX_SelectedLinesExPosSession";
	// session of the last updated line
	private int posSessionID;
	private static final String YES = "Y";
	// DataSets
	private static final String COLUMN_AMT_CASHIER = "POSLINE_EX_AmtCashier";
	private static final String COLUMN_AMT_REMAINDER = "POSLINE_EX_AmtRemainder";
	private static final String COLUMN_DESCRIPTION = "POSLINE_Description";
	private static final String COLUMN_MOTIVE = "POSLINE_EX_Motive";
	private static final String COLUMN_POS_SESSION_LINE_ID = "POSLINE_C_POSSessionLine_ID";
	private static final String COLUMN_STATUS = "POSLINE_EX_Status";

	// * (non-Javadoc)
	// * @see org.compiere.process.SvrProcess#prepare()
	@Override
	protected void prepare() {
	}

	// * (non-Javadoc)
	// * @see org.compiere.process.SvrProcess#doIt()
	@Override
	protected String doIt() throws Exception {

		List<MPOSSessionLine> refLists = (List<MPOSSessionLine>) getInstancesForSelection(get_TrxName());
		// alguno tiene que estar seleccionado
		if (refLists.isEmpty())
			throw new IllegalArgumentException(Msg.getMsg(getCtx(), SELECTED_LINE_POS_SESSION)); // "EX_SelectedLinesExPosSession"

		// The session comes from the first selected line, so all selected lines are treated as
		// belonging to that one session.
		MPOSSession posSession = new MPOSSession(getCtx(),
				getHeaderPOS(refLists.get(0).getC_POSSessionLine_ID()), get_TrxName());

		// todas las lineas con tipo de pago balanceado deben estar seleccionadas
		if (refLists.size() != DB.getSQLValue(get_TrxName(),
				" SELECT count (ep.c_possessionline_id) " + "FROM c_possessionline ep "
						+ "JOIN c_pospaymenttype et USING (c_pospaymenttype_id) "
						+ " WHERE ep.c_possession_id = " + posSession.getC_POSSession_ID()
						+ " AND et.isbalanced = '" + "Y" + "'")) {
			// The count of selected lines must equal the count of the session's lines whose
			// payment type is balanced. Example: a session with three balanced lines and two
			// selected shows the message and returns null with nothing written.
			DialogUtils.info(ARC_SELECTEDALLLINES);
			return null;
		}

		// OP: Abierta
		// Br: Caja por aprobar
		if (!OPEN.equals(posSession.getEX_PosSessionStatus()) && !BOXREVIEW.equals(posSession.getEX_PosSessionStatus())) {
			// Any status other than OP or BR shows the message and returns it without changing
			// anything.
			DialogUtils.info(ARCPROCESSEDMSG);
			return Msg.getMsg(getCtx(), ARCPROCESSEDMSG);
		}

		refLists.stream().forEach(line -> {
			// line id.
			int lineID = line.get_ID() ;
			int posSessionLineID = this.getSelectionAsInt(lineID, COLUMN_POS_SESSION_LINE_ID);
			// A row without a session line ID is skipped, and that line is left untouched.
			if (posSessionLineID <= 0)
				return;
			MPOSSessionLine posLine = new MPOSSessionLine(getCtx(), lineID, get_TrxName());
			String status = getSelectionAsString (lineID, COLUMN_STATUS);
			String motive = getSelectionAsString (lineID, COLUMN_MOTIVE);
			String description = getSelectionAsString (lineID, COLUMN_DESCRIPTION);
			// Entered amounts take priority: the cashier amount is used if it is positive and the
			// remainder if it is not zero; otherwise each falls back to the stored or computed
			// value.
			BigDecimal amountCashier = this.getAmtCashier(getSelectionAsBigDecimal (lineID, COLUMN_AMT_CASHIER), posLine);
			BigDecimal amountRemainder = this.getAmtRemainder(getSelectionAsBigDecimal (lineID, COLUMN_AMT_REMAINDER), amountCashier, posLine);
			// ACTUALIZANDO LA LINEA DE LA APERTURA DE LA CAJA
			updatedLinesAmtPOS(posLine, amountCashier, amountRemainder, status, motive,description);

		});

		// sin remanente se cierra la caja, si no queda esperando aprobacion
		if(new MPOSSession(getCtx(),getHeaderPOS(refLists.get(0).getC_POSSessionLine_ID()),get_TrxName()).getEX_AmtRemainder().intValue() == 0) {
			// The header is reloaded so the remainder checked is the one stored after the line
			// saves, not the copy read before the loop. intValue truncates, so a remainder of 0.40
			// counts as zero and closes the session.
			this.closeSessionAndCreateNewSession(posSession);
		}else {
			// When a remainder is left, the session waits for approval, and its lines are still
			// marked processed.
			posSession.setEX_PosSessionStatus(WAITING_APPROVAL);
			posSession.saveEx();
			processPOSSessionLines(posSession.getEX_PosSessionStatus());
		}

		// COMMIT TO DATA INFO
		Trx.get(get_TrxName(), false).commit();

		// Imprimir reporte para firmar
		this.printQuadratureReport(posSession);


		// seteando el monto del fondo de apertura
		int posID = posSession.getC_POS_ID() ;
		// Runs after the commit and printing; the terminal's opening amount is copied onto the
		// session, and the final saveEx stores it.
		if (posID > 0) {
			MPOS pos = new MPOS(getCtx(), posID, get_TrxName());
			posSession.set_ValueOfColumn("EX_OpenAmt",
					pos.get_Value("EX_OpenAmt"));
		}
		// SAVE CHANGES
		posSession.saveEx();

		DialogUtils.info(ARC_CHANGE_SAVED);

		return Msg.getMsg(getCtx(), 	ARC_CHANGE_SAVED);
	}

	private BigDecimal getAmtRemainder(BigDecimal amtRemainderBySmart, BigDecimal amtCashier, MPOSSessionLine posLine) {
		// intValue truncates, so an entered remainder of 0.7 counts as zero and is recomputed.
		if (0 != amtRemainderBySmart.intValue()) {
			return amtRemainderBySmart;
		}
		// Example: a cashier amount of 1000 and a line total of 1200 give -200.00, so a negative
		// remainder means less was counted than recorded.
		return amtCashier.subtract(posLine.getLineTotalAmt()).setScale(2, RoundingMode.HALF_UP);
	}

	private BigDecimal getAmtCashier(BigDecimal amtCashierBySmart, MPOSSessionLine posLine) {
		// A cashier amount below 1, such as 0 or 0.5, falls back to the amount already on the
		// line.
		if (0 < amtCashierBySmart.intValue()) {
			return amtCashierBySmart;
		}
		return posLine.getEX_AmtCashier();
	}

	/**
	 * Returns the session ID of the given line; DB.getSQLValue gives -1 when no row matches.
	 */
	private Integer getHeaderPOS(int posSessionLineID) {
		return DB.getSQLValue(get_TrxName(),
				" SELECT c_possession_id" + " FROM c_possessionline where c_possessionline_ID = ?", posSessionLineID);
	}

	/***
	 * Imprmie el reporte y abre la ventana del PDF
	 * @param posSession         Session de la caja
	 */
	private void printQuadratureReport(MPOSSession posSession) {
		// Imprimir reporte para firmar
		if (CLOSED.equals(posSession.getEX_PosSessionStatus()) || WAITING_APPROVAL.equals(posSession.getEX_PosSessionStatus())) {
			// BUSCANDO ID FORMATO DE IMPRESION COLUMNA (PRINTFORMAT NAME )
			Integer printFormatId = MPrintFormat.getPrintFormat_ID("EX_ArcReport", 516, 0);
			MPrintFormat printFormat = new MPrintFormat(getCtx(), printFormatId, get_TrxName());
			ReportEngine re = new ReportEngine(getCtx(), printFormat, null, null, get_TrxName());

			ProcessInfo pi = new ProcessInfo("", printFormat.getJasperProcess_ID());
			pi.setTransactionName(get_TrxName());
			// The Jasper process runs inside this process's transaction instead of managing its
			// own, with print preview on and the session as its record.
			pi.setManagedTransaction(false);
			pi.setPrintPreview(true);
			pi.setRecord_ID(posSession.get_ID());

			ProcessInfoParameter[] pars = new ProcessInfoParameter[]
					{
							new ProcessInfoParameter("C_POSSession_ID",
									new BigDecimal(posSession.getC_POSSession_ID()), null, "C_POSSession_ID", null),
							new ProcessInfoParameter("PRINT_FORMAT", printFormat, null, "PRINT_FORMAT", null),
							new ProcessInfoParameter("PRINT_INFO", re.getPrintInfo(), null, "PRINT_INFO", null)
					};
			pi.setParameter(pars);

			// DISPARAR EL PROCESO Y GENERAR LA VENTANA PDF (VISUALIZACION)
			ServerProcessCtl.process(null, pi, Trx.get(get_TrxName(), false));
		}
	}

	/**
	 * Closing stamps the end date with the current time and marks the header processed before its
	 * lines.
	 */
	private void closeSessionAndCreateNewSession(MPOSSession posOld) {
		posOld.setEX_PosSessionStatus(CLOSED);
		posOld.setEndDate(new Timestamp(System.currentTimeMillis()));
		// HEADER SE COLOCA COMO PROCESADO
		posOld.setProcessed(true);
		// SAVE DATA
		posOld.saveEx();

		// seteando processed las lines
		processPOSSessionLines(posOld.getEX_PosSessionStatus());

		// A new session is created only when the terminal's isautomatic is Y; a null or any other
		// value leaves just the closed session.
		String openSessionAutomatic = DB.getSQLValueString(get_TrxName(), "SELECT isautomatic"
				+ " FROM c_pos cp" + " WHERE cp.c_pos_id = ?", posOld.getC_POS_ID());
		if (YES.equals(openSessionAutomatic)) {
			createdNewSession(posOld);
		}
	}

	/***
	 * crea una nueva sesion de la caja
	 * @param posOld        Session de la caja
	 */
	private void createdNewSession(MPOSSession posOld) {
		// validar si existe una caja abierta
		int existsSessionOpen = DB.getSQLValue(get_TrxName(), "SELECT ep.c_possession_id " + "FROM c_possession ep"
				+ " WHERE ep.ad_user_id = ? " + " AND ep.isactive = 'Y'" + " AND ep.ex_possessionstatus in ('SB','PO','OP')", posOld.getAD_User_ID());
		// VERDADERO CUANDO YA EXISTE UNA CAJA ABIERTA
		if (existsSessionOpen > 0) {
			// The user already has a session in SB, PO or OP, so no second one is created.
			return;
		}

		// The opening amount is read as an int, so any fraction is dropped before it becomes the
		// new line total.
		int amtOpen = DB.getSQLValue(get_TrxName(), "SELECT ex_openamt" + " FROM c_pos cp"
				+ " WHERE cp.c_pos_id = ? ", posOld.getC_POS_ID());

		MPOSSession posNew = new MPOSSession(getCtx(), 0, get_TrxName());

		posNew.setEX_PosSessionStatus(PRE_OPEN);
		posNew.setAD_Org_ID(posOld.getAD_Org_ID());
		posNew.setAD_User_ID(posOld.getAD_User_ID());
		posNew.setC_POS_ID(posOld.getC_POS_ID());
		posNew.setDescription("Caja Pre Aperturada Automaticamente!");
		posNew.setIsApproved(false);
		posNew.setEX_PrintDepositSlip("N");
		posNew.setEX_PrintArch("N");
		posNew.setEX_AmtCashier(Env.ZERO);
		posNew.setEX_AmtRemainder(Env.ZERO);
		posNew.setName(posOld.getName());

		// la nueva sesion empieza al dia siguiente
		Calendar calendar = Calendar.getInstance();
		// Adds one calendar day to the old DateFrom and keeps its time of day; at year end
		// Calendar rolls into the next year.
		calendar.setTime(posOld.getDateFrom());
		calendar.add(Calendar.DAY_OF_YEAR, 1);

		posNew.setDateFrom(new Timestamp(calendar.getTimeInMillis()));
		posNew.saveEx();

		// Create a new line with the opening amount.
		createdLineWithAmtOpen(amtOpen, posNew);
	}

	private void processPOSSessionLines(String statusHeader) {
		ArrayList<Integer> posLine = this.getLinesFromHeaderPOS();
		// Marks every line of the session in posSessionID processed, not only the selected ones;
		// other header statuses leave the lines unchanged.
		if (WAITING_APPROVAL.equals(statusHeader) || CLOSED.equals(statusHeader)) {
			posLine.forEach(x -> {
				// session line
				if(0< x.intValue()) {
					MPOSSessionLine line = new MPOSSessionLine(getCtx(), x.intValue(), get_TrxName());
					line.setProcessed(true);
					// SAVE DATA
					line.saveEx();
				}
			});
		}

	}

	private void createdLineWithAmtOpen(int amtOpen, MPOSSession posNew) {
		int existLineAfterOpen = DB.getSQLValue(get_TrxName(), "SELECT c_possessionLine_id"
				+ " FROM c_possessionLine pl"
				+ " WHERE pl.c_possession_id = ?"
				+ " AND pl.linetotalamt > 0 ", posNew.get_ID());

		// solo si aun no existe una linea con monto
		if (existLineAfterOpen < 0) {
			// Reached only when no line with a positive total exists yet (the query gave -1), so a
			// repeated call adds no second opening line.
			MPOSSessionLine posLine = new MPOSSessionLine(getCtx(), 0, get_TrxName());
			posLine.setC_POSSession_ID(posNew.get_ID());
			posLine.setAD_Org_ID(posNew.getAD_Org_ID());
			posLine.setDateFrom(posNew.getDateFrom());
			// The opening amount is booked as a cash line, with the currency taken from the global
			// context's $C_Currency_ID.
			posLine.setC_POSPaymentType_ID(MPOSPaymentType.getByTenderType(getCtx(), CASH).getC_POSPaymentType_ID());
			posLine.setLineTotalAmt(BigDecimal.valueOf(amtOpen));
			posLine.setC_Currency_ID(Env.getContextAsInt(Env.getCtx(), "$C_Currency_ID"));
			posLine.saveEx();
		}
	}

	private ArrayList<Integer> getLinesFromHeaderPOS() {
		ArrayList<Integer> linesPos = new ArrayList<Integer>();
		String sql = "SELECT c_possessionline_id" + " FROM c_possessionline pl"
				+ " WHERE pl.C_POSSession_ID = ?";

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			pstmt = DB.prepareStatement(sql, get_TrxName());
			// posSessionID is set only by updatedLinesAmtPOS, so if every selected row was skipped
			// it is still 0 and no lines are returned.
			pstmt.setInt(1, posSessionID);
			rs = pstmt.executeQuery();

			while (rs.next()) {
				linesPos.add(Integer.valueOf(rs.getInt("c_possessionline_id")));
			}

		} catch (SQLException e) {
			// A query error is logged, and the lines read so far are returned, so the caller goes
			// on with a partial or empty list.
			log.log(Level.SEVERE, "getLinesFromHeaderPOS", e);

		} finally {
			DB.close(rs, pstmt);
		}
		return linesPos;
	}

	/***
	 * Actualizando el modelo de la caja
	 * @param posLine            Registro a actualizar
	 * @param amountCashier      Valor de efectivo para arqueo
	 * @param amountRemainder    Remanente
	 * @param status             Estado
	 * @param motive             Razon
	 * @param description        Descripción
	 */
	private void updatedLinesAmtPOS(MPOSSessionLine posLine, BigDecimal amountCashier, BigDecimal amountRemainder,
									String status, String motive, String description) {
		// Records the line's session for getLinesFromHeaderPOS; the last updated line sets the
		// value.
		posSessionID = posLine.getC_POSSession_ID();
		posLine.setEX_AmtCashier(amountCashier);
		posLine.setEX_AmtRemainder(amountRemainder);

		// Si existe un monto pendiente Por evidenciar se guarda el estado .
		if (status != null && (!status.trim().isEmpty() || amountRemainder.intValue() == 0)) {
			// The given status is kept when it is not blank, or when it is blank and the remainder
			// is zero; a null status, or a blank one with a remainder left, becomes N.
			posLine.setEX_Status(status);
		} else {
			posLine.setEX_Status("N");
		}

		// A blank motive is stored as null.
		posLine.setEX_Motive(motive == null ? null : motive.trim().isEmpty() ? null : motive);
		posLine.setDescription(description);

		posLine.saveEx();
	}

}
