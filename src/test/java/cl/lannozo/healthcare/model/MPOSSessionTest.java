package cl.lannozo.healthcare.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.compiere.model.MPOS;
import org.compiere.util.CLogger;
import org.junit.jupiter.api.Test;

import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.HostTest;

class MPOSSessionTest extends HostTest {

	/** M1: a session belongs to the POS sales rep, who may hold one SB/PO/OP session and none while one waits (WA) */
	@Test
	void oneOpenSessionPerSalesRep() {
		MPOS pos = PosFixtures.pos(ctx, 20000, false, false, trxName);
		MPOSSession first = PosFixtures.session(pos, "SB");
		assertEquals(pos.getSalesRep_ID(), first.getAD_User_ID());

		MPOSSession second = new MPOSSession(ctx, 0, trxName);
		second.setC_POS_ID(pos.getC_POS_ID());
		second.setEX_PosSessionStatus("PO");
		assertRefused(second, "EX_TerminalUserOpen");

		first.setEX_PosSessionStatus("WA");
		first.saveEx();
		assertRefused(second, "EX_ExistsSessionWaiting");
	}

	/** M1: a session saved straight as waiting (WA) is refused while the rep holds an open one */
	@Test
	void waitingSessionRefusedWhileAnotherIsOpen() {
		MPOS pos = PosFixtures.pos(ctx, 20000, false, false, trxName);
		PosFixtures.session(pos, "SB");
		MPOSSession waiting = new MPOSSession(ctx, 0, trxName);
		waiting.setC_POS_ID(pos.getC_POS_ID());
		waiting.setEX_PosSessionStatus("WA");
		assertRefused(waiting, "EX_TerminalUserOpen");
	}

	static void assertRefused(MPOSSession session, String message) {
		assertFalse(session.save());
		String error = CLogger.retrieveError().getName();
		assertTrue(error.contains(message), error);
	}
}
