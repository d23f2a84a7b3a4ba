/*
 * Checks EX_CleanImport on three committed I_BPartner rows, run with maxDays=10. The imported row
 * that is twenty days old is deleted, while the imported row created now and the twenty-day-old
 * row flagged E remain, leaving 9002,9003. The rows are cleared before and after the run because
 * the process commits outside any test transaction.
 */
package cl.lannozo.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

class CleanImportProcessTest extends HostTest {

	@Test
	void deletesOnlyImportedRowsOlderThanMaxDays() {
		DB.executeUpdateEx("DELETE FROM I_BPartner WHERE I_BPartner_ID BETWEEN 9001 AND 9003", null);
		DB.executeUpdateEx("INSERT INTO I_BPartner (I_BPartner_ID, AD_Client_ID, AD_Org_ID, Value, I_IsImported, Created) VALUES"
				+ " (9001, 1000000, 1000000, 'old', 'Y', now() - interval '20 days'), (9002, 1000000, 1000000, 'new', 'Y', now()),"
				+ " (9003, 1000000, 1000000, 'olderror', 'E', now() - interval '20 days')", null);
		ProcessInfo pi = Launcher.process(ctx, "EX_CleanImport", List.of("tables=I_BPartner", "maxDays=10"));
		assertFalse(pi.isError(), pi.getSummary());
		assertEquals("9002,9003", DB.getSQLValueString(null,
				"SELECT string_agg(I_BPartner_ID::text, ',' ORDER BY 1) FROM I_BPartner WHERE I_BPartner_ID BETWEEN 9001 AND 9003"));
		DB.executeUpdateEx("DELETE FROM I_BPartner WHERE I_BPartner_ID BETWEEN 9001 AND 9003", null);
	}
}
