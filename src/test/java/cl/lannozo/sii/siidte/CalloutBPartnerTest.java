package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class CalloutBPartnerTest extends HostTest {

	/** C3: the TaxID field of the partner window runs checkTaxid */
	@Test
	void checkTaxidOnTheTaxIdField() {
		GridTab tab = Launcher.openTab(ctx, "C_BPartner", "new");
		tab.setValue("TaxID", "12345678-9");
		assertEquals("", tab.processFieldChange(tab.getField("TaxID")));
		tab.setValue("TaxID", "ABC");
		assertEquals(MMessage.get(ctx, "EX_INVALID_TAXID").getMsgText(), tab.processFieldChange(tab.getField("TaxID")));
		tab.dataIgnore();
	}
}
