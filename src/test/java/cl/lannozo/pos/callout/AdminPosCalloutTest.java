package cl.lannozo.pos.callout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.compiere.model.GridTab;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class AdminPosCalloutTest extends HostTest {

	static String type(GridTab tab, String column, Object value) {
		tab.setValue(column, value);
		return tab.processFieldChange(tab.getField(column));
	}

	/** Choosing the POS (seeded Caja 1) names the session after its cashier and takes its organization */
	@Test
	void posSetsNameAndOrg() {
		GridTab tab = Launcher.openTab(ctx, "C_POSSession", "new");
		tab.setValue("AD_Org_ID", 0);
		type(tab, "C_POS_ID", 1000000);
		assertEquals("Cajera Caja 1 1000000", tab.getValue("Name") + " " + tab.getValue("AD_Org_ID"));
		tab.dataIgnore();
	}

	/** The counted amount gives the line's remainder and status, the counted quantity its quantity remainder */
	@Test
	void countsSetRemainders() {
		GridTab tab = Launcher.openTab(ctx, "C_POSSessionLine", "new");
		tab.setValue("LineTotalAmt", new BigDecimal(20000));
		tab.setValue("EX_Qty", new BigDecimal(3));
		type(tab, "EX_AmtCashier", new BigDecimal(19500));
		assertEquals("-500.00 N", tab.getValue("EX_AmtRemainder") + " " + tab.getValue("EX_Status"));
		type(tab, "EX_AmtCashier", new BigDecimal(20000));
		assertEquals("0.00 S", tab.getValue("EX_AmtRemainder") + " " + tab.getValue("EX_Status"));
		type(tab, "EX_QtyCashier", new BigDecimal(2));
		assertEquals(new BigDecimal("-1.00"), tab.getValue("EX_QtyRemainder"));
		tab.dataIgnore();
	}

	/** A line whose total is empty gives the counted amount as its remainder */
	@Test
	void emptyLineTotalGivesTheCountedAmount() {
		GridTab tab = Launcher.openTab(ctx, "C_POSSessionLine", "new");
		tab.setValue("LineTotalAmt", null);
		type(tab, "EX_AmtCashier", new BigDecimal(5000));
		assertEquals("5000.00 N", tab.getValue("EX_AmtRemainder") + " " + tab.getValue("EX_Status"));
		tab.dataIgnore();
	}
}
