/*
 * Runs the TaxID callout on organization info record 1000000: a plain RUT returns an empty string,
 * the same RUT with thousands dots returns EX_INVALID_TAXID, and the change is then discarded.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class CalloutOrganizationTest extends HostTest {

	/** The TaxID field of the organization info runs checkTaxid */
	@Test
	void checkTaxidOnTheOrgInfoTaxId() {
		GridTab tab = Launcher.openTab(ctx, "AD_OrgInfo", "1000000");
		tab.setValue("TaxID", "76123456-7");
		assertEquals("", tab.processFieldChange(tab.getField("TaxID")));
		tab.setValue("TaxID", "76.123.456-7");
		assertEquals(MMessage.get(ctx, "EX_INVALID_TAXID").getMsgText(), tab.processFieldChange(tab.getField("TaxID")));
		tab.dataIgnore();
	}
}
