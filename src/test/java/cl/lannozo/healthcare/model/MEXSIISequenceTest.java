package cl.lannozo.healthcare.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.compiere.util.DB;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;

class MEXSIISequenceTest extends HostTest {

	static MEXSIISequence range(java.util.Properties ctx, int start, int end, String careType, String trxName) {
		MEXSIISequence seq = new MEXSIISequence(ctx, 0, trxName);
		seq.setAD_Org_ID(1000000);
		seq.setC_DocType_ID(Fixtures.docType("AR Invoice"));
		seq.setHealthCareType(careType);
		seq.setStartNo(start);
		seq.setEndNo(end);
		return seq;
	}

	/** M1: a new range starts at StartNo and hands out StartNo .. EndNo-1, then -1 */
	@Test
	void foliosUntilTheRangeIsUsedUp() {
		MEXSIISequence seq = range(ctx, 1, 4, "A", trxName);
		seq.saveEx();
		assertEquals(1, seq.getCurrentNext());
		List<Integer> folios = new ArrayList<>();
		for (int i = 0; i < 4; i++)
			folios.add(MEXSIISequence.getNextSequence(trxName, 1000000, Fixtures.docType("AR Invoice"), "A"));
		assertEquals(List.of(1, 2, 3, -1), folios);
	}

	/** An overlapping range of the same org, doc type and care type, and an empty range, are refused */
	@Test
	void overlappingAndEmptyRangesAreRefused() {
		MEXSIISequence saved = range(ctx, 100, 200, "H", null); // the check reads committed ranges
		saved.saveEx();
		try {
			assertFalse(range(ctx, 200, 300, "H", trxName).save());
			assertTrue(range(ctx, 200, 300, "A", trxName).save());
			assertFalse(range(ctx, 300, 300, "U", trxName).save());
		} finally {
			DB.executeUpdateEx("DELETE FROM EX_SII_Sequence WHERE EX_SII_Sequence_ID=?", new Object[] { saved.get_ID() }, null);
		}
	}
}
