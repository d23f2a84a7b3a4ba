/*
 * Inserts committed I_Product rows with chosen ages and import flags, runs EX_ImportAlert for one
 * control, and checks the mail that each of two fresh addresses received. Each control is probed
 * on both sides of its threshold. On one side no mail may arrive, and on the other exactly one
 * mail with the expected subject and text must reach each address.
 */
package cl.lannozo.sync;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.mail.Message;

import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import cl.lannozo.test.Mail;
import stubs.launcher.Launcher;

/** Controls over the import table I_Product of client 1000000 / org 1000000 (settings in src/main/sql/10_sync.sql) */
class AlertProcessTest extends HostTest {

	/**
	 * Ids start at 9400 and clean removes 9400 to 9499, so one test may insert at most 100 rows.
	 */
	int next = 9400;

	/** rows of I_Product created days ago, with the import flag */
	void rows(int count, int daysAgo, String imported) {
		// Rows are committed with no transaction because the process is launched without the
		// test's transaction.
		for (int i = 0; i < count; i++)
			DB.executeUpdateEx("INSERT INTO I_Product (I_Product_ID, AD_Client_ID, AD_Org_ID, Value, I_IsImported, Created) VALUES (?, 1000000, 1000000, 'alert', ?, now() - ? * interval '1 day')",
					new Object[] { next++, imported, daysAgo }, null);
	}

	@AfterEach
	void clean() {
		DB.executeUpdateEx("DELETE FROM I_Product WHERE I_Product_ID BETWEEN 9400 AND 9499", null);
	}

	/** runs the control and returns the mails each of the two addresses received */
	List<List<Message>> alert(String control) throws Exception {
		// nanoTime makes both addresses new on every call, so mail from earlier calls never
		// counts.
		String to = control + System.nanoTime() + "@clinic.example", cc = "cc." + to;
		ProcessInfo pi = Launcher.process(ctx, "EX_ImportAlert", List.of("controlName=" + control, "emails=" + to + "," + cc, "tables=I_Product",
				"AD_Client_ID=1000000", "AD_Org_ID=1000000"));
		assertFalse(pi.isError(), pi.getSummary());
		return List.of(Mail.received(to), Mail.received(cc));
	}

	void assertAlert(List<List<Message>> mails, String alert) throws Exception {
		for (List<Message> received : mails) {
			assertEquals(1, received.size());
			assertEquals(Msg.getMsg(ctx, "EX_" + alert + "AlertSubject"), received.get(0).getSubject());
			assertEquals(Msg.getMsg(ctx, "EX_" + alert + "AlertMsg", new Object[] { "Clinic", "Clinic HQ", "I_Product" }), Mail.text(received.get(0)).trim());
		}
	}

	@Test
	void errorAlertFromTheMinimumOfTodaysErrors() throws Exception {
		// One error today and three yesterday raise nothing; a second error today raises the
		// alert.
		rows(1, 0, "E");
		rows(3, 1, "E");
		assertEquals(List.of(List.of(), List.of()), alert("ERR"));
		rows(1, 0, "E");
		assertAlert(alert("ERR"), "Error");
	}

	@Test
	void countAlertWhenNothingCameToday() throws Exception {
		// Rows only from yesterday raise the count alert; one row today, even one not imported,
		// stops it.
		rows(1, 1, "Y");
		assertAlert(alert("CON"), "Count");
		rows(1, 0, "N");
		assertEquals(List.of(List.of(), List.of()), alert("CON"));
	}

	@Test
	void averageAlertOutsideTheBandOfTheDailyAverage() throws Exception {
		// With no rows nothing is sent; two rows on each of two earlier days and none today raise
		// the alert; two rows today stop it.
		assertEquals(List.of(List.of(), List.of()), alert("AVE"));
		rows(2, 2, "Y");
		rows(2, 3, "Y");
		assertAlert(alert("AVE"), "Average");
		rows(2, 0, "Y");
		assertEquals(List.of(List.of(), List.of()), alert("AVE"));
	}
}
