package cl.lannozo.pos.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import org.adempiere.model.MBrowse;
import org.compiere.model.MPOS;
import org.compiere.model.Query;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.eevolution.grid.BrowserRow;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;
import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** EX_ArcPosProcess from its smart browser; the process commits, so the POS and its sessions are committed and removed afterwards */
class ArcPosProcessTest extends HostTest {

	MPOS pos;
	MPOSSession session;
	MPOSSessionLine cash, cheque;

	@BeforeEach
	void openSession() {
		pos = PosFixtures.pos(ctx, 20000, true, false, null);
		session = PosFixtures.session(pos, "OP");
		cash = PosFixtures.line(session, PosFixtures.CASH, 25000);
		cheque = PosFixtures.line(session, PosFixtures.CHEQUE, 10000);
		PosFixtures.line(session, PosFixtures.CARD, 7000); // not balanced: not counted
	}

	@AfterEach
	void removePos() {
		PosFixtures.delete(pos);
	}

	/** The cashier types the counted amounts of the selected lines in the browser, then runs the cash count */
	ProcessInfo count(List<MPOSSessionLine> lines, int... counted) throws Exception {
		MBrowse browse = new Query(ctx, MBrowse.Table_Name, "Name='EX_ArcPos'", null).first();
		List<Integer> ids = lines.stream().map(MPOSSessionLine::get_ID).toList();
		BrowserRow rows = Launcher.browserRows(ctx, browse, ids, null);
		for (int i = 0; i < counted.length; i++)
			Launcher.browserSet(ctx, rows, i, "POSLINE_EX_AmtCashier", BigDecimal.valueOf(counted[i]));
		ProcessInfo pi = Launcher.browse(ctx, browse, ids, rows, null);
		session.load((String) null);
		return pi;
	}

	/** All balanced lines counted square close the session, pre-open the next one and print EX_ArcReport */
	@Test
	void squareCountClosesAndPrints() throws Exception {
		File report = new File("target/standins/report/EX_ArcReport-" + session.get_ID() + ".pdf");
		report.delete();
		assertEquals(Msg.getMsg(ctx, "EX_ArcChangeSaved"), count(List.of(cash, cheque), 25000, 10000).getSummary());
		assertEquals("CL", session.getEX_PosSessionStatus());
		assertTrue(session.isProcessed());
		// the next session, pre-opened with its opening cash line
		assertEquals("20000 0", DB.getSQLValueString(null, "SELECT l.LineTotalAmt || ' ' || l.EX_Qty FROM C_POSSession s"
				+ " JOIN C_POSSessionLine l ON l.C_POSSession_ID = s.C_POSSession_ID WHERE s.C_POS_ID=? AND s.EX_POSSessionStatus='PO'", pos.get_ID()));
		assertTrue(report.exists());
	}

	/** A shortfall stores the line's remainder and motive and leaves the session waiting (WA) with its lines processed */
	@Test
	void shortfallWaitsForApproval() throws Exception {
		count(List.of(cash, cheque), 24000, 10000);
		assertEquals("WA", session.getEX_PosSessionStatus());
		cash.load((String) null);
		assertEquals("-1000 N T true", cash.getEX_AmtRemainder().intValue() + " " + cash.getEX_Status() + " " + cash.getEX_Motive() + " " + cash.isProcessed());
	}

	/** A balanced line left unselected: the cashier is told, nothing is saved */
	@Test
	void everyBalancedLineMustBeSelected() throws Exception {
		int seen = PosFixtures.dialogs().size();
		count(List.of(cash), 25000);
		assertEquals(List.of(Msg.getMsg(ctx, "EX_SelectedAllLinesArc")), PosFixtures.dialogs().subList(seen, PosFixtures.dialogs().size()));
		assertEquals("OP", session.getEX_PosSessionStatus());
		cash.load((String) null);
		assertEquals(0, cash.getEX_AmtCashier().signum());
	}
}
