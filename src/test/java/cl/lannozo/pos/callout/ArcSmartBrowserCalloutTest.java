/*
 * Exercises the amount and quantity columns of the EX_ArcPos smart browser. Each test saves a
 * session line, loads it as the single browser row, types a counted value with Launcher.browserSet
 * and reads the computed columns back. Remainder, status and motive are joined into one string per
 * assertion.
 */
package cl.lannozo.pos.callout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;

import org.adempiere.model.MBrowse;
import org.compiere.model.MPOS;
import org.compiere.model.Query;
import org.compiere.util.DB;
import org.eevolution.grid.BrowserRow;
import org.junit.jupiter.api.Test;

import cl.lannozo.healthcare.model.MPOSSessionLine;
import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class ArcSmartBrowserCalloutTest extends HostTest {

	/** In the cash count's browser the counted amount gives the row's remainder (whole pesos), status and motive 'T' when not square */
	@Test
	void countsSetTheRowsRemainders() throws Exception {
		MPOS pos = PosFixtures.pos(ctx, 20000, false, false, trxName);
		// The line total of 20000 is what counted amounts are compared against. The quantity is
		// raised to 3 afterwards so that a quantity count has something to differ from.
		MPOSSessionLine line = PosFixtures.line(PosFixtures.session(pos, "OP"), PosFixtures.CASH, 20000);
		line.setEX_Qty(new BigDecimal(3));
		line.saveEx();
		// The browser is looked up by name outside the test transaction.
		MBrowse browse = new Query(ctx, MBrowse.Table_Name, "Name='EX_ArcPos'", null).first();
		BrowserRow rows = Launcher.browserRows(ctx, browse, List.of(line.get_ID()), trxName);

		// 19000.4 − 20000 = −999.6, which shows as −1000 in whole pesos; since it is not square,
		// the status is N and the motive is T.
		Launcher.browserSet(ctx, rows, 0, "POSLINE_EX_AmtCashier", new BigDecimal("19000.4"));
		assertEquals("-1000 N T", rows.getValue(0, "POSLINE_EX_AmtRemainder") + " " + rows.getValue(0, "POSLINE_EX_Status") + " "
				+ rows.getValue(0, "POSLINE_EX_Motive"));
		// 20000.4 − 20000 = 0.4, which rounds to 0: the status is S and the motive is cleared to
		// null.
		Launcher.browserSet(ctx, rows, 0, "POSLINE_EX_AmtCashier", new BigDecimal("20000.4"));
		assertEquals("0 S null", rows.getValue(0, "POSLINE_EX_AmtRemainder") + " " + rows.getValue(0, "POSLINE_EX_Status") + " "
				+ rows.getValue(0, "POSLINE_EX_Motive"));
		// A counted quantity of 2 against 3 gives a remainder of −1.
		Launcher.browserSet(ctx, rows, 0, "POSLINE_EX_QtyCashier", new BigDecimal(2));
		assertEquals(new BigDecimal(-1), rows.getValue(0, "POSLINE_EX_QtyRemainder"));
	}

	/** A row whose line total is empty gives the counted amount as its remainder */
	@Test
	void emptyLineTotalGivesTheCountedAmount() throws Exception {
		// line() takes an int, so the line is saved with 0, and the next statement sets the column
		// to NULL directly in the database.
		MPOSSessionLine line = PosFixtures.line(PosFixtures.session(PosFixtures.pos(ctx, 20000, false, false, trxName), "OP"), PosFixtures.CASH, 0);
		DB.executeUpdateEx("UPDATE C_POSSessionLine SET LineTotalAmt=NULL WHERE C_POSSessionLine_ID=?", new Object[] { line.get_ID() }, trxName);
		BrowserRow rows = Launcher.browserRows(ctx, new Query(ctx, MBrowse.Table_Name, "Name='EX_ArcPos'", null).first(), List.of(line.get_ID()), trxName);
		// With no line total the remainder equals the counted amount: 5000 − nothing = 5000.
		Launcher.browserSet(ctx, rows, 0, "POSLINE_EX_AmtCashier", new BigDecimal(5000));
		assertEquals("5000 N T", rows.getValue(0, "POSLINE_EX_AmtRemainder") + " " + rows.getValue(0, "POSLINE_EX_Status") + " "
				+ rows.getValue(0, "POSLINE_EX_Motive"));
	}
}
