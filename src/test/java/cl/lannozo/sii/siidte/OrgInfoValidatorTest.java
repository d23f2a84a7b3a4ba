package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.compiere.model.MOrgInfo;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.compiere.util.ValueNamePair;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;

class OrgInfoValidatorTest extends HostTest {

	/** V7: the organization's tax id must match EX_SII_TAX_ID_PATTERN */
	@Test
	void orgTaxIdMustMatchThePattern() {
		MOrgInfo info = MOrgInfo.get(ctx, 1000000, trxName);
		info.setTaxID("ABC");
		assertFalse(info.save());
		ValueNamePair error = CLogger.retrieveError();
		assertTrue(error.getName().contains(Msg.getMsg(ctx, "EX_InvalidTaxIDPattern")), error.getName());
		info.setTaxID("76123456-7");
		assertTrue(info.save());
		assertEquals("76123456-7", DB.getSQLValueString(trxName, "SELECT TaxID FROM AD_OrgInfo WHERE AD_Org_ID=1000000"));
	}
}
