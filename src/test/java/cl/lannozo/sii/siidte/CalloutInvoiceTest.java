/*
 * Drives the accounting-date callout of the invoice window on a new, unsaved GridTab row. A date
 * inside the EX_VALIDATE range returns an empty string, a later date returns the EX_INVALID_DATE
 * text, and a cleared date is accepted.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Timestamp;

import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class CalloutInvoiceTest extends HostTest {

	/** The accounting date must lie inside EX_VALIDATE */
	@Test
	void dateValidOnTheAccountingDate() {
		GridTab tab = Launcher.openTab(ctx, "C_Invoice", "new");
		tab.setValue("DateAcct", Timestamp.valueOf("2026-06-30 00:00:00"));
		assertEquals("", tab.processFieldChange(tab.getField("DateAcct")));
		tab.setValue("DateAcct", Timestamp.valueOf("2029-01-01 00:00:00"));
		assertEquals(MMessage.get(ctx, "EX_INVALID_DATE").getMsgText(), tab.processFieldChange(tab.getField("DateAcct")));
		tab.dataIgnore();
	}

	/** Clearing the accounting date is no error (it stays mandatory at save) */
	@Test
	void clearedAccountingDateIsNoError() {
		GridTab tab = Launcher.openTab(ctx, "C_Invoice", "new");
		// A null date reaches the callout and is accepted there; refusing it is left to the save.
		tab.setValue("DateAcct", null);
		assertEquals("", tab.processFieldChange(tab.getField("DateAcct")));
		tab.dataIgnore();
	}
}
