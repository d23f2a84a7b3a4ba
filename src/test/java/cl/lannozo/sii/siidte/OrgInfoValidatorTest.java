package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.compiere.model.MOrgInfo;
import org.compiere.model.Query;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.compiere.util.ValueNamePair;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;

class OrgInfoValidatorTest extends HostTest {

	/** The organization's tax id must match EX_SII_TAX_ID_PATTERN */
	@Test
	void orgTaxIdMustMatchThePattern() {
		// a row of its own in the test's transaction: MOrgInfo.get may hand out the shared cached one, loaded outside it
		MOrgInfo info = new Query(ctx, MOrgInfo.Table_Name, "AD_Org_ID=?", trxName).setParameters(1000000).first();
		info.setTaxID("ABC");
		assertFalse(info.save());
		ValueNamePair error = CLogger.retrieveError();
		assertTrue(error.getName().contains(Msg.getMsg(ctx, "EX_InvalidTaxIDPattern")), error.getName());
		info.setTaxID("76123456-7");
		assertTrue(info.save());
		assertEquals("76123456-7", DB.getSQLValueString(trxName, "SELECT TaxID FROM AD_OrgInfo WHERE AD_Org_ID=1000000"));
	}
}
