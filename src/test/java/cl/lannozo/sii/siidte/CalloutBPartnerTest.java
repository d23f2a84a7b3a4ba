/*
 * Drives the partner window callouts on a new, unsaved GridTab row. A field change returns an
 * empty string when it is accepted and the message text when it is refused. Each test discards its
 * row at the end.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.compiere.model.MSysConfig;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class CalloutBPartnerTest extends HostTest {

	/** The TaxID field of the partner window runs checkTaxid */
	@Test
	void checkTaxidOnTheTaxIdField() {
		GridTab tab = Launcher.openTab(ctx, "C_BPartner", "new");
		tab.setValue("TaxID", "12345678-9");
		assertEquals("", tab.processFieldChange(tab.getField("TaxID")));
		tab.setValue("TaxID", "ABC");
		assertEquals(MMessage.get(ctx, "EX_INVALID_TAXID").getMsgText(), tab.processFieldChange(tab.getField("TaxID")));
		tab.dataIgnore();
	}

	/** The foreign flag fills TaxID and commercial activity from EX_FOREINGID and EX_COMMERCIALACT, and clears them */
	@Test
	void foreingSetIDOnTheForeignFlag() {
		GridTab tab = Launcher.openTab(ctx, "C_BPartner", "new");
		tab.setValue("EX_IsForeign", true);
		tab.processFieldChange(tab.getField("EX_IsForeign"));
		// Setting the flag and running its field change fills both fields from system settings.
		// The activity setting is read with 0 as the default when it is absent.
		assertEquals(MSysConfig.getValue("EX_FOREINGID"), tab.getValue("TaxID"));
		assertEquals(MSysConfig.getIntValue("EX_COMMERCIALACT", 0), tab.getValue("EX_Commercial_Activity_ID"));
		tab.setValue("EX_IsForeign", false);
		tab.processFieldChange(tab.getField("EX_IsForeign"));
		// Clearing the flag sets TaxID to an empty string and the activity to 0, not to null.
		assertEquals("", tab.getValue("TaxID"));
		assertEquals(0, tab.getValue("EX_Commercial_Activity_ID"));
		tab.dataIgnore();
	}
}
