/*
 * Runs the billing processes against two seeded orders and checks the database rows they leave and
 * the requests logged by the API server, one "METHOD path status body" per line. Before each test,
 * both orders are completed if needed, their schedules and billing fields are cleared, the
 * credential values are saved, and the log position is marked. sent() then sees only later
 * requests. The processes commit, so this state is written with no transaction name, and after
 * each test the credential rows are restored whether they were hidden or overwritten.
 */
package org.bravevio.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.compiere.util.DB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** The Toku processes on the seeded school family (stubs/sql/30_school.sql): orders 1001700 (two lines) and 1001701, term 40/30/30 % at 0/30/60 days */
class TokuTest extends HostTest {

	static final Path LOG = Path.of("target/standins/toku/requests.log");
	/**
	 * KEYS selects the two credential rows that the tests hide by negating their IDs or overwrite
	 * with wrong values.
	 */
	static final String ORDERS = "C_Order_ID IN (1001700, 1001701)", KEYS = "AD_SysConfig_ID IN (1000002, 1000003)";
	/**
	 * Each entry is {Value, ID}, the parameter order of the UPDATE in restoreKeys.
	 */
	List<Object[]> keys;
	/**
	 * The number of log lines before the current step. Tests reset it midway to look only at the
	 * requests of a later run.
	 */
	int mark;

	/** Both orders completed, nothing sent to Toku yet (the processes commit, so does this) */
	@BeforeEach
	void school() throws Exception {
		// Completion persists across tests, so only an order that is not already CO is completed
		// again.
		for (int id : new int[] { 1001700, 1001701 })
			if (!"CO".equals(DB.getSQLValueString(null, "SELECT DocStatus FROM C_Order WHERE C_Order_ID=?", id)))
				Launcher.doc(ctx, "C_Order", id, "CO");
		// This clears schedules, flags, customer and subscription IDs, so each test starts with
		// nothing sent for this family.
		DB.executeUpdateEx("DELETE FROM C_OrderPaySchedule WHERE " + ORDERS, null);
		DB.executeUpdateEx("UPDATE C_Order SET IsToku=NULL, TokuLog=NULL WHERE " + ORDERS, null);
		DB.executeUpdateEx("UPDATE C_BPartner SET tokucustomer_id=NULL, Description=NULL WHERE C_BPartner_ID=1001700", null);
		DB.executeUpdateEx("UPDATE AD_User SET tokusubscription_id=NULL WHERE C_BPartner_ID=1001700", null);
		keys = new ArrayList<>();
		for (int id : new int[] { 1000002, 1000003 })
			keys.add(new Object[] { DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID=?", id), id });
		mark = requests().size();
	}

	@AfterEach
	void restoreKeys() {
		// IDs hidden as negatives are flipped back first, so the value updates below find their
		// rows by positive ID. When nothing was hidden, this matches no row.
		DB.executeUpdateEx("UPDATE AD_SysConfig SET AD_SysConfig_ID=-AD_SysConfig_ID WHERE AD_SysConfig_ID IN (-1000002, -1000003)", null);
		for (Object[] k : keys)
			DB.executeUpdateEx("UPDATE AD_SysConfig SET Value=? WHERE AD_SysConfig_ID=?", k, null);
	}

	/** Requests the stand-in got: "METHOD path status body" */
	static List<String> requests() throws Exception {
		// A missing log counts as empty, so the mark is 0 before the server has logged anything.
		return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
	}

	/** Those since the mark, by their start */
	List<String> sent(String prefix) throws Exception {
		List<String> all = requests();
		// The prefix selects by method, path and status. For example, "POST /invoices 201" counts
		// only invoices that were created.
		return all.subList(mark, all.size()).stream().filter(r -> r.startsWith(prefix)).toList();
	}

	String run(String process, String... args) {
		return Launcher.process(ctx, process, List.of(args)).getSummary();
	}

	static String rows(String sql) {
		// Joins a one-column query's values with spaces, sorted as text, so a comparison does not
		// depend on row order. It gives null when there are no rows.
		return DB.getSQLValueString(null, "SELECT string_agg(x, ' ' ORDER BY x) FROM (" + sql + ") r(x)");
	}

	static String schedules(String columns) {
		return rows("SELECT " + columns + " FROM C_OrderPaySchedule WHERE " + ORDERS);
	}

	/** GenerateOrderPaySchedule order-level, then GenerateOrderPaySchedulePerLine per line in their place: DueAmt by the term's percentages, DueDate = DateOrdered + NetDays */
	@Test
	void schedulesSplitByTheTerm() {
		run("GenerateOrderPaySchedule", "record=1001700");
		// Order-level rows carry line ID 0. The order total of 300000 + 45000 = 345000 is split
		// into 40% = 138000 and 30% = 103500 twice, due at day 0, 30 and 60: 03-01, 03-31 and
		// 04-30. Sorted as text, "138000" sorts after "103500", so the day-0 row comes last.
		assertEquals("0:103500.00:2026-03-31 0:103500.00:2026-04-30 0:138000.00:2026-03-01",
				schedules("C_OrderLine_ID || ':' || DueAmt || ':' || to_char(DueDate, 'YYYY-MM-DD')"));
		run("GenerateOrderPaySchedulePerLine", "C_Order_ID=1001700");
		assertEquals("1001700:10:120000:2026-03-01 1001700:11:90000:2026-03-31 1001700:12:90000:2026-04-30"
				+ " 1001701:20:18000:2026-03-01 1001701:21:13500:2026-03-31 1001701:22:13500:2026-04-30",
				schedules("C_OrderLine_ID || ':' || PayScheduleNo || ':' || DueAmt || ':' || to_char(DueDate, 'YYYY-MM-DD')"));
	}

	/** Customer, a subscription per student, the installments and an invoice each; again with ReEnviar=N only what is missing */
	@Test
	void workflowForOneOrder() throws Exception {
		run("GeneraTryTokuWorkflow", "C_Order_ID=1001700", "ReEnviar=N");
		assertTrue(rows("SELECT tokucustomer_id FROM C_BPartner WHERE C_BPartner_ID=1001700").startsWith("cus_"));
		// There is one subscription per student user of the partner, two in all.
		assertEquals(2, rows("SELECT tokusubscription_id FROM AD_User WHERE tokusubscription_id IS NOT NULL AND C_BPartner_ID=1001700").split(" ").length);
		// All six installments carry an invoice ID, and the order is flagged Y.
		assertEquals("6 6 Y", rows("SELECT count(*) || ' ' || count(tokuInvoice_ID) || ' ' || max(o.IsToku) FROM C_OrderPaySchedule s"
				+ " JOIN C_Order o USING (C_Order_ID) WHERE C_Order_ID=1001700"));
		assertEquals(6, sent("POST /invoices 201").size());
		// With the schedules deleted and the mark moved, a second run must post only invoices, and
		// it reports the state it found before running.
		DB.executeUpdateEx("DELETE FROM C_OrderPaySchedule WHERE " + ORDERS, null);
		mark = requests().size();
		assertTrue(run("GeneraTryTokuWorkflow", "C_Order_ID=1001700", "ReEnviar=N").contains("Antes: Clase1=OK | Clase2=PEND | Clase3=PEND"));
		assertEquals(List.of(), sent("POST /customers"));
		assertEquals(List.of(), sent("POST /subscriptions"));
		assertEquals(6, sent("POST /invoices 201").size());
	}

	/** Every completed order not yet in Toku, marked IsToku=Y */
	@Test
	void workflowForEveryPendingOrder() throws Exception {
		run("GeneraTryTokuWorkflowMassive", "ReEnviar=N");
		assertEquals("1001700:Y 1001701:Y", rows("SELECT C_Order_ID || ':' || IsToku FROM C_Order WHERE " + ORDERS));
		// Nine invoices are created: three installments for each of the two lines of order 1001700
		// and three for the single line of 1001701.
		assertEquals(9, sent("POST /invoices 201").size());
	}

	/** SendCustomerAndStudentsToTryToku, GenerateOrderPaySchedulePerLine, then SendInvoicesOnlyToTryToku sends the installments, MarkInvoicesAsBillToku marks those of the bill categories, DeleteSingleInvoiceToku deletes one, DeleteUnpaidInvoicesToku the unpaid rest */
	@Test
	void invoicesSentBilledDeleted() throws Exception {
		sendOrder();
		// The first invoice created is sent with receipt_type bill.
		assertTrue(sent("POST /invoices 201").get(0).contains("\"receipt_type\":\"bill\""));
		run("MarkInvoicesAsBillToku");
		assertEquals(rows("SELECT 'PUT /invoices/' || tokuInvoice_ID || ' 200' FROM C_OrderPaySchedule WHERE C_OrderLine_ID=1001700"),
				String.join(" ", sent("PUT").stream().map(r -> r.replaceAll(" \\{.*", "")).sorted().toList()));
		String first = rows("SELECT min(tokuInvoice_ID) FROM C_OrderPaySchedule WHERE " + ORDERS);
		assertTrue(run("DeleteSingleInvoiceToku", "TokuInvoice_ID=" + first).contains("eliminada exitosamente"));
		// Deleting an invoice leaves its installment row in place, marked as paid.
		assertEquals(first, rows("SELECT tokuInvoice_ID FROM C_OrderPaySchedule WHERE ispaid='Y' AND " + ORDERS));
		// Five of the six remain unpaid. A second run finds none, so all six rows stay, and all
		// six are paid.
		assertEquals("Proceso DeleteUnpaidInvoicesToku finalizado. Total=5, Eliminados=5, Errores=0", run("DeleteUnpaidInvoicesToku"));
		assertEquals("Proceso DeleteUnpaidInvoicesToku finalizado. Total=0, Eliminados=0, Errores=0", run("DeleteUnpaidInvoicesToku"));
		assertEquals("6 Y", rows("SELECT count(*) || ' ' || min(ispaid) FROM C_OrderPaySchedule WHERE " + ORDERS));
		assertEquals(6, sent("DELETE /invoices/in_").stream().filter(r -> r.contains(" 200 ")).count());
	}

	/** SendInvoicesOnlyToTryToku, and GeneraTryTokuWorkflowMassive in its place: an installment that fails before others succeed leaves the order at E with its log */
	@Test
	void failedScheduleKeepsTheOrderInError() {
		run("SendCustomerAndStudentsToTryToku", "C_BPartner_ID=1001700");
		firstScheduleIncomplete();
		// The installment without a due date fails and the other five are sent. The order then
		// holds E and a log that starts with the failure.
		assertEquals("Envio de Invoices TryToku finalizado. OK=5, Errores=1", run("SendInvoicesOnlyToTryToku", "C_Order_ID=1001700"));
		String order = rows("SELECT concat(IsToku, ':', TokuLog) FROM C_Order WHERE C_Order_ID=1001700");
		assertTrue(order.startsWith("E:Datos incompletos"), order);
		DB.executeUpdateEx("DELETE FROM C_OrderPaySchedule WHERE " + ORDERS, null);
		DB.executeUpdateEx("UPDATE C_Order SET IsToku=NULL, TokuLog=NULL WHERE " + ORDERS, null);
		firstScheduleIncomplete();
		// The massive run gives the same failure for order 1001700, while order 1001701 still
		// reaches Y.
		run("GeneraTryTokuWorkflowMassive", "ReEnviar=N");
		assertEquals("1001700:E 1001701:Y", rows("SELECT C_Order_ID || ':' || IsToku FROM C_Order WHERE " + ORDERS));
	}

	/** GenerateOrderPaySchedulePerLine for order 1001700, then its first installment without a due date; the table is rewritten first so that this row is read first */
	void firstScheduleIncomplete() {
		run("GenerateOrderPaySchedulePerLine", "C_Order_ID=1001700");
		// VACUUM FULL rewrites the table. The no-op UPDATE below then writes new versions of the
		// other rows of the order, leaving the incomplete row ahead of them for an unordered read.
		DB.executeUpdateEx("VACUUM FULL C_OrderPaySchedule", null);
		DB.executeUpdateEx("UPDATE C_OrderPaySchedule SET DueDate=NULL WHERE C_OrderPaySchedule_ID="
				+ "(SELECT min(C_OrderPaySchedule_ID) FROM C_OrderPaySchedule WHERE C_Order_ID=1001700)", null);
		DB.executeUpdateEx("UPDATE C_OrderPaySchedule SET DueAmt=DueAmt WHERE C_Order_ID=1001700 AND DueDate IS NOT NULL", null);
	}

	/** SendCustomerAndStudentsToTryToku, GenerateOrderPaySchedulePerLine and SendInvoicesOnlyToTryToku for order 1001700 */
	String sendOrder() {
		run("SendCustomerAndStudentsToTryToku", "C_BPartner_ID=1001700");
		run("GenerateOrderPaySchedulePerLine", "C_Order_ID=1001700");
		String summary = run("SendInvoicesOnlyToTryToku", "C_Order_ID=1001700");
		// The summary must report all six installments sent. The method returns the lowest invoice
		// ID, which the tests delete.
		assertTrue(summary.endsWith("OK=6, Errores=0"), summary);
		return rows("SELECT min(tokuInvoice_ID) FROM C_OrderPaySchedule WHERE " + ORDERS);
	}

	/** SendMassiveCustomersToTryToku in the test's transaction (the group holds other areas' partners too): the column of the school's parent */
	String massiveCustomers(String column) {
		// It runs in the test's transaction so the rollback undoes what it does to other partners
		// in the group, and the partner is read in that same transaction.
		Launcher.process(ctx, "SendMassiveCustomersToTryToku", List.of(), trxName);
		return DB.getSQLValueString(trxName, "SELECT " + column + " FROM C_BPartner WHERE C_BPartner_ID=1001700");
	}

	/** The partners of group 1000000 become Toku customers */
	@Test
	void customersOfTheGroup() throws Exception {
		assertTrue(massiveCustomers("tokucustomer_id").startsWith("cus_"));
		// Exactly one created-customer request names the seeded parent.
		assertEquals(1, sent("POST /customers 201").stream().filter(r -> r.contains("Pedro Soto")).count());
	}

	/** Without the credential rows each process stops with its message; with wrong ones Toku's refusal is reported */
	@Test
	void credentials() throws Exception {
		String invoice = sendOrder();
		mark = requests().size();
		// Negating the IDs hides the credential rows without losing their values.
		DB.executeUpdateEx("UPDATE AD_SysConfig SET AD_SysConfig_ID=-AD_SysConfig_ID WHERE " + KEYS, null);
		String missing = "Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).";
		assertEquals(missing, run("SendCustomerAndStudentsToTryToku", "C_BPartner_ID=1001700"));
		assertEquals(missing, run("SendInvoicesOnlyToTryToku", "C_Order_ID=1001700"));
		assertEquals(missing, run("MarkInvoicesAsBillToku"));
		assertEquals(missing, run("DeleteSingleInvoiceToku", "TokuInvoice_ID=" + invoice));
		assertEquals(missing, run("DeleteUnpaidInvoicesToku"));
		// An empty prefix matches every line, so no process may send any request while credentials
		// are missing.
		assertEquals(List.of(), sent(""));
		// The rows are restored and then overwritten with a value the server refuses.
		restoreKeys();
		DB.executeUpdateEx("UPDATE AD_SysConfig SET Value='wrong' WHERE " + KEYS, null);
		String refused = "HTTP 401 - Error TryToku (Unauthorized)";
		run("SendInvoicesOnlyToTryToku", "C_Order_ID=1001700");
		assertTrue(rows("SELECT IsToku || ':' || TokuLog FROM C_Order WHERE C_Order_ID=1001700")
				.matches("E:Error enviando invoice \\(Schedule_ID \\d+\\): " + refused.replace("(", "\\(").replace(")", "\\)")));
		assertTrue(run("MarkInvoicesAsBillToku").endsWith("OK=0, Errores=3"));
		assertEquals("Error HTTP 401 al eliminar invoice " + invoice + ": Unauthorized", run("DeleteSingleInvoiceToku", "TokuInvoice_ID=" + invoice));
		assertTrue(run("DeleteUnpaidInvoicesToku").endsWith("Eliminados=0, Errores=6"));
		// Clearing the customer ID makes the next runs try to create the customer again, so the
		// refusal is reported. The massive run writes its outcome into Description.
		DB.executeUpdateEx("UPDATE C_BPartner SET tokucustomer_id=NULL WHERE C_BPartner_ID=1001700", null);
		assertEquals(refused, run("SendCustomerAndStudentsToTryToku", "C_BPartner_ID=1001700"));
		assertEquals(refused, massiveCustomers("Description"));
		// The rows are hidden again, so the massive run records the missing-credentials message
		// instead. They are restored once more after the test.
		DB.executeUpdateEx("UPDATE AD_SysConfig SET AD_SysConfig_ID=-AD_SysConfig_ID WHERE " + KEYS, null);
		assertEquals(missing, massiveCustomers("Description"));
	}
}
