/*
 * Checks the partner save rules through MBPartner.save: a foreign partner is refused without a
 * search key and then gets its tax ID replaced, and a domestic RUT in dotted form is refused.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.compiere.model.MBPartner;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.Msg;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;

class BPartnerValidatorTest extends HostTest {

	void refused(MBPartner bp, String message) {
		assertFalse(bp.save());
		// The failed save is read back as the logger's last error, whose name holds the message
		// text.
		String error = CLogger.retrieveError().getName();
		assertTrue(error.contains(Msg.getMsg(ctx, message)), error);
	}

	/** A foreign partner needs a search key and gets the foreigners' RUT; every RUT must match EX_SII_TAX_ID_PATTERN */
	@Test
	void foreignPartnerAndTaxIdPattern() {
		MBPartner bp = new MBPartner(ctx, 0, trxName);
		bp.setName("Foreigner");
		bp.set_ValueOfColumn("EX_IsForeign", true);
		bp.setTaxID("P1234567");
		refused(bp, "EX_BPartnerMustHaveValue");
		bp.setValue("EXT1");
		assertTrue(bp.save());
		// The P1234567 set before saving has been replaced by the EX_SII_FOREIGN_TAX_ID setting.
		assertEquals(MSysConfig.getValue("EX_SII_FOREIGN_TAX_ID"), bp.getTaxID());
		// Once the flag is cleared, the dotted tax ID goes through the pattern check and fails it.
		bp.set_ValueOfColumn("EX_IsForeign", false);
		bp.setTaxID("12.345.678-5");
		refused(bp, "EX_InvalidTaxIDPattern");
	}
}
