/*
 * Creates the POS data the tests share and passes each record's context and transaction on to the
 * next. pos() saves a cashier user, then a terminal whose sales rep is that user. session() opens
 * a session on a terminal, and line() adds a session line for one payment type. Each of these
 * saves in the transaction of the record it is given. delete() removes committed POS data, and
 * dialogs() reads back the messages written to a text file.
 */
package cl.lannozo.pos;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.List;
import java.util.Properties;

import org.compiere.model.MPOS;
import org.compiere.model.MUser;
import org.compiere.util.DB;

import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;

/** POS terminals, sessions and session lines the POS tests make; the seeded payment types (stubs/sql/after/30_pos.sql) */
public class PosFixtures {

	/**
	 * Tests pass these as C_POSPaymentType_ID on payments and session lines.
	 */
	public static final int CASH = 1000000, CHEQUE = 1000001, CARD = 1000002;

	/** A POS terminal with its own cashier as sales rep */
	public static MPOS pos(Properties ctx, int openAmt, boolean automatic, boolean allowRemainder, String trxName) {
		MUser cashier = new MUser(ctx, 0, trxName);
		// The nanoTime suffix gives each cashier a distinct name when several terminals are made
		// in one run.
		cashier.setName("Cajero " + System.nanoTime());
		cashier.saveEx();
		MPOS pos = new MPOS(ctx, 0, trxName);
		// The terminal name comes from the cashier's id, so it is distinct per terminal; session()
		// reuses it as the session name.
		pos.setName("Caja " + cashier.getAD_User_ID());
		pos.setSalesRep_ID(cashier.getAD_User_ID());
		pos.setM_PriceList_ID(1000000);
		// The opening amount and the two flags are custom columns, so they are set by column name.
		pos.set_ValueOfColumn("EX_OpenAmt", BigDecimal.valueOf(openAmt));
		pos.set_ValueOfColumn("IsAutomatic", automatic);
		pos.set_ValueOfColumn("IsAllowRemainder", allowRemainder);
		pos.saveEx();
		return pos;
	}

	public static MPOSSession session(MPOS pos, String status) {
		MPOSSession session = new MPOSSession(pos.getCtx(), 0, pos.get_TrxName());
		session.setC_POS_ID(pos.getC_POS_ID());
		session.setName(pos.getName());
		session.setEX_PosSessionStatus(status);
		// A fixed DateFrom keeps results independent of the clock.
		session.setDateFrom(Timestamp.valueOf("2026-03-10 09:30:00"));
		session.saveEx();
		return session;
	}

	public static MPOSSessionLine line(MPOSSession session, int paymentType, int total) {
		MPOSSessionLine line = new MPOSSessionLine(session.getCtx(), 0, session.get_TrxName());
		line.setC_POSSession_ID(session.getC_POSSession_ID());
		line.setAD_Org_ID(session.getAD_Org_ID());
		line.setC_POSPaymentType_ID(paymentType);
		line.setC_Currency_ID(228);
		line.setLineTotalAmt(BigDecimal.valueOf(total));
		// Every line starts with a quantity of one; callers that need another count change it and
		// save again.
		line.setEX_Qty(BigDecimal.ONE);
		line.saveEx();
		return line;
	}

	/** Removes a committed POS with its sessions, their lines and its cashier */
	public static void delete(MPOS pos) {
		// Rows are deleted children first: lines, then sessions, then the terminal, then its
		// cashier. This way no row is left pointing at a removed parent. The null transaction
		// makes each delete run on its own, which matches data that was committed.
		DB.executeUpdateEx("DELETE FROM C_POSSessionLine WHERE C_POSSession_ID IN (SELECT C_POSSession_ID FROM C_POSSession WHERE C_POS_ID=?)",
				new Object[] { pos.getC_POS_ID() }, null);
		DB.executeUpdateEx("DELETE FROM C_POSSession WHERE C_POS_ID=?", new Object[] { pos.getC_POS_ID() }, null);
		DB.executeUpdateEx("DELETE FROM C_POS WHERE C_POS_ID=?", new Object[] { pos.getC_POS_ID() }, null);
		DB.executeUpdateEx("DELETE FROM AD_User WHERE AD_User_ID=?", new Object[] { pos.getSalesRep_ID() }, null);
	}

	/** The messages the client's dialog showed so far (stubs/java/org/compiere/apps/ADialog) */
	public static List<String> dialogs() throws IOException {
		Path file = Path.of("target/standins/dialog/info.txt");
		// When no message has been written yet the file is absent, and the result is an empty list
		// rather than an exception.
		return Files.exists(file) ? Files.readAllLines(file) : List.of();
	}
}
