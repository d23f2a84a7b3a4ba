package cl.lannozo.pos.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import org.compiere.model.MPOS;
import org.compiere.model.Query;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.compiere.util.TimeUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.healthcare.model.MPOSSession;
import cl.lannozo.healthcare.model.MPOSSessionLine;
import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** EX_POSSessionStatusProcess; the process commits, so the POS and its sessions are committed and removed afterwards */
class POSSessionStatusProcessTest extends HostTest {

	MPOS pos;

	@AfterEach
	void removePos() {
		PosFixtures.delete(pos);
	}

	ProcessInfo run(MPOSSession session, String action) {
		ProcessInfo pi = Launcher.process(ctx, "EX_POSSessionStatusProcess", List.of("record=" + session.get_ID(), "PosSessionActionSupervisor=" + action));
		session.load((String) null);
		return pi;
	}

	/** SB -> PO (cashier, opening cash line) -> OP (today) -> a square close gives CL and pre-opens the next day's session */
	@Test
	void preOpenOpenCloseAndTheNextSession() {
		pos = PosFixtures.pos(ctx, 20000, true, false, null);
		MPOSSession session = PosFixtures.session(pos, "SB");
		assertFalse(run(session, "PO").isError());
		assertEquals("PO", session.getEX_PosSessionStatus());
		assertEquals(pos.getSalesRep_ID(), session.getAD_User_ID());
		assertEquals("1000000 20000 228 0", DB.getSQLValueString(null, "SELECT C_POSPaymentType_ID || ' ' || LineTotalAmt || ' ' || C_Currency_ID"
				+ " || ' ' || EX_Qty FROM C_POSSessionLine WHERE C_POSSession_ID=?", session.get_ID()));

		run(session, "OP");
		assertEquals("OP", session.getEX_PosSessionStatus());
		assertEquals(TimeUtil.getDay(null), session.getDateFrom());

		assertEquals(Msg.getMsg(ctx, "EX_PreOpenedAutomatic"), run(session, "RC").getSummary());
		assertEquals("CL", session.getEX_PosSessionStatus());
		assertTrue(session.isProcessed());
		assertNotNull(session.getEndDate());
		MPOSSession next = new Query(ctx, MPOSSession.Table_Name, "C_POS_ID=? AND EX_POSSessionStatus='PO'", null).setParameters(pos.get_ID()).first();
		assertEquals(TimeUtil.addDays(session.getDateFrom(), 1), next.getDateFrom());
	}

	/** A close with a remainder waits (WA) with its lines processed; approving it closes it where the POS allows remainders */
	@Test
	void closeWithRemainderWaitsForApproval() {
		pos = PosFixtures.pos(ctx, 20000, false, true, null);
		MPOSSession session = PosFixtures.session(pos, "OP");
		MPOSSessionLine line = PosFixtures.line(session, PosFixtures.CASH, 20000);
		line.setEX_AmtRemainder(new BigDecimal(-500));
		line.saveEx();
		run(session, "RC");
		assertEquals("WA", session.getEX_PosSessionStatus());
		line.load((String) null);
		assertTrue(line.isProcessed());

		assertEquals("Caja Cerrada!", run(session, "AP").getSummary());
		assertEquals("CL", session.getEX_PosSessionStatus());
	}

	/** An action the status does not allow is refused with its message */
	@Test
	void actionNotAllowedIsRefused() {
		pos = PosFixtures.pos(ctx, 20000, false, false, null);
		MPOSSession session = PosFixtures.session(pos, "SB");
		ProcessInfo pi = run(session, "OP");
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains(Msg.getMsg(ctx, "EX_ImpermissibleAction")), pi.getSummary());
		assertEquals("SB", session.getEX_PosSessionStatus());
	}

	/** A pre-open the session rule refuses (another session waits) fails with its message and leaves the session as it was */
	@Test
	void preOpenRefusedByTheSessionRuleFails() {
		pos = PosFixtures.pos(ctx, 20000, false, false, null);
		MPOSSession session = PosFixtures.session(pos, "SB");
		MPOSSession waiting = PosFixtures.session(pos, "CL");
		DB.executeUpdateEx("UPDATE C_POSSession SET EX_PosSessionStatus='WA' WHERE C_POSSession_ID=?", new Object[] { waiting.get_ID() }, null);
		ProcessInfo pi = run(session, "PO");
		assertTrue(pi.isError());
		assertTrue(pi.getSummary().contains("EX_ExistsSessionWaiting"), pi.getSummary());
		assertEquals("SB", session.getEX_PosSessionStatus());
		assertEquals(0, DB.getSQLValue(null, "SELECT COUNT(*) FROM C_POSSessionLine WHERE C_POSSession_ID=?", session.get_ID()));
	}
}
