/*
 * Runs HIS_GenerateFinancierInvoiceProcess through ProcessBuilder on selected bonus ids, the way
 * its smart browser would. It then checks the invoices, match rows, references, SII emission and
 * printing in the database and in output files. bonus() builds completed bonus documents in a
 * given transaction. committedBonus() commits them in a transaction of its own, because a final
 * run reads them from outside the test's transaction. run() takes parameters as name/value pairs
 * and returns the ProcessInfo even when the process throws. value(), financierInvoice() and
 * lines() read with a null transaction, so they see only committed rows.
 */
package cl.lannozo.pos.process;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MProduct;
import org.compiere.model.MTable;
import org.compiere.process.DocAction;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;
import org.eevolution.services.dsl.ProcessBuilder;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cl.lannozo.pos.PosFixtures;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import cl.lannozo.utils.CashboxUtils;
import stubs.launcher.Launcher;

/**
 * HIS_GenerateFinancierInvoiceProcess on bonuses picked in its smart browser (HIS_BonusAvailable_V). A final run
 * creates the invoices in a transaction of its own, which reads the bonuses: those are committed, as are its invoices.
 */
class FinancierInvoiceProcessTest extends HostTest {

	/**
	 * These are seeded ids: orgs, financier and patient partners, and a product. FONASA and
	 * CONSULTATION share a value but index different tables.
	 */
	static final int HQ = 1000000, SOVOS = 1000001, FONASA = 1000400, ISAPRE = 1000401, PATIENT = 1000301, CONSULTATION = 1000400;
	static final BigDecimal ZERO = BigDecimal.ZERO;

	/** A completed electronic bonus of the patient for the financier; each line {price, tax, copayment, insurance} */
	MInvoice bonus(int org, int financier, String trx, int[]... lines) {
		// The patient is loaded in the same transaction the bonus is saved in.
		MInvoice bonus = Fixtures.invoice(ctx, "EX_ElectronicBonus", new MBPartner(ctx, PATIENT, trx), trx);
		bonus.setAD_Org_ID(org);
		// Org and financier are set and saved before any line is added.
		bonus.set_ValueOfColumn("EX_BPartner_ID", financier);
		bonus.saveEx();
		for (int[] l : lines) {
			// Each line has quantity 1; l[0] is its price and l[1] its tax id.
			MInvoiceLine line = Fixtures.line(bonus, MProduct.get(ctx, CONSULTATION), 1, l[0], l[1]);
			line.set_ValueOfColumn("EX_Copayment", BigDecimal.valueOf(l[2]));
			line.set_ValueOfColumn("EX_InsuranceAmount", BigDecimal.valueOf(l[3]));
			line.saveEx();
		}
		// The completion result is asserted, with the process message as the failure text, and
		// saveEx then stores the completed status.
		assertTrue(bonus.processIt(DocAction.ACTION_Complete), bonus.getProcessMsg());
		bonus.saveEx();
		return bonus;
	}

	int committedBonus(int org, int financier, int[]... lines) {
		// A new transaction is created so that commit() publishes only this bonus. close() in the
		// finally block runs whether or not the commit was reached.
		Trx trx = Trx.get(Trx.createTrxName("bonus"), true);
		try {
			int id = bonus(org, financier, trx.getTrxName(), lines).get_ID();
			trx.commit();
			return id;
		} finally {
			trx.close();
		}
	}

	/** The smart browser's process on the selected bonuses with its parameters (name, value ...), in trx or its own */
	ProcessInfo run(String trx, List<Integer> bonuses, Object... params) {
		ProcessBuilder builder = ProcessBuilder.create(ctx).process(Launcher.findProcess(ctx, "HIS_GenerateFinancierInvoiceProcess").get_ID())
				.withSelectedRecordsIds(MTable.getTable_ID("HIS_BonusAvailable_V"), bonuses);
		// Parameters are read in pairs, a name at each even index followed by its value, so an odd
		// count reads past the end of the array.
		for (int i = 0; i < params.length; i += 2)
			builder.withParameter((String) params[i], params[i + 1]);
		try {
			// With a null transaction the process runs in its own transaction; otherwise it runs
			// inside the given one and its rows disappear with the test's rollback.
			return trx == null ? builder.execute() : builder.execute(trx);
		} catch (AdempiereException e) {
			// A thrown AdempiereException is turned into the builder's ProcessInfo, so a failing
			// run can be asserted through isError().
			return builder.getProcessInfo();
		}
	}

	static String value(String sql, Object... params) {
		return DB.getSQLValueString(null, sql, params);
	}

	/** The financier invoice the bonus was matched to, or 0 */
	static int financierInvoice(int bonus) {
		// MAX returns one row even when there is no match, and its null is what callers read as 0.
		return DB.getSQLValueEx(null, "SELECT MAX(FinancerInvoice_ID) FROM HIS_MatchInvoice WHERE BonusInvoice_ID=?", bonus);
	}

	/** Charge, tax, net and tax amount of each line, in line order */
	static String lines(int invoice) {
		// The inner join on C_Charge leaves out lines without a charge, and string_agg keeps line
		// order so the expected text is fixed.
		return value("SELECT string_agg(c.Name || ' ' || il.C_Tax_ID || ' ' || il.LineNetAmt || ' ' || il.TaxAmt, ', ' ORDER BY il.Line)"
				+ " FROM C_InvoiceLine il JOIN C_Charge c ON c.C_Charge_ID = il.C_Charge_ID WHERE il.C_Invoice_ID=?", invoice);
	}

	static List<String> printed() {
		String[] files = new File("target/standins/printer").list();
		// list() gives null for a missing directory, which becomes an empty list; sorting lets two
		// snapshots be compared.
		return files == null ? List.of() : Arrays.stream(files).sorted().toList();
	}

	@Test
	void previewKeepsRowsShowsTotalsAndPrintsTheReport() throws Exception {
		// A preview runs inside trxName, so these bonuses need not be committed: 30000 with no
		// copayment, and 12000 with a copayment of 2000.
		int a = bonus(SOVOS, FONASA, trxName, new int[] { 30000, Fixtures.TAX_EXEMPT, 0, 0 }).get_ID();
		int b = bonus(SOVOS, FONASA, trxName, new int[] { 12000, Fixtures.TAX_EXEMPT, 2000, 0 }).get_ID();
		int shown = PosFixtures.dialogs().size();
		List<LogRecord> errors = new ArrayList<>();
		// This collects SEVERE records logged under the process class's name; the root logger
		// receives them however that logger is set up.
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				if (r.getLevel() == Level.SEVERE && HIS_GenerateFinancierInvoiceProcess.class.getName().equals(r.getLoggerName()))
					errors.add(r);
			}
			public void flush() {}
			public void close() {}
		};
		Logger.getLogger("").addHandler(handler);
		ProcessInfo pi;
		try {
			// The handler is removed in the finally block, so a failing run does not leave it on
			// the root logger.
			pi = run(trxName, List.of(a, b), "Preview", "Y", "AmtTotalImed", ZERO, "AmtIvaImed", ZERO);
		} finally {
			Logger.getLogger("").removeHandler(handler);
		}
		assertFalse(pi.isError(), pi.getSummary());
		assertEquals(List.of(), errors.stream().map(LogRecord::getMessage).toList()); // the totals were read
		// The preview stores one row per bonus for this session: 2 rows, total 30000 + 12000 =
		// 42000, copayment 0 + 2000 = 2000.
		assertEquals("2|42000|2000", DB.getSQLValueString(trxName, "SELECT COUNT(*) || '|' || SUM(Total) || '|' || SUM(Copayment)"
				+ " FROM HIS_LastInvFinancierLine WHERE AD_Session_ID=? AND C_Invoice_ID IN (?,?)", Env.getContextAsInt(ctx, "#AD_Session_ID"), a, b));
		// The first new dialog must begin with the EX_msgTestTemporal text, formatted with an
		// empty argument.
		String totals = String.join("\n", PosFixtures.dialogs().subList(shown, PosFixtures.dialogs().size()));
		assertTrue(totals.startsWith(Msg.getMsg(ctx, "EX_msgTestTemporal", new Object[] { "" })), totals);
		// Page 1 of the preview report must show the selection of both bonus ids.
		String report = new PdfTextExtractor(new PdfReader("target/standins/report/EX_BonusLinesReport-0.pdf")).getTextFromPage(1);
		assertTrue(report.contains("C_Invoice_ID = (" + a + "," + b + ")"), report);
		// After a preview both bonuses still appear in HIS_BonusAvailable_V.
		assertEquals("2", DB.getSQLValueString(trxName, "SELECT COUNT(*) FROM HIS_BonusAvailable_V WHERE C_Invoice_ID IN (?,?)", a, b));
	}

	@Test
	void fonasaGetsOneExemptInvoiceSentToTheSIIAndPrinted() throws Exception {
		// These bonuses are committed because the final run reads them from its own transaction.
		int a = committedBonus(SOVOS, FONASA, new int[] { 30000, Fixtures.TAX_EXEMPT, 0, 0 });
		int b = committedBonus(SOVOS, FONASA, new int[] { 12000, Fixtures.TAX_EXEMPT, 0, 0 });
		List<String> before = printed();
		// DocumentNo, DocTypeRef and DateRef become the invoice's reference row checked below, and
		// DateAcct becomes the invoice's accounting date.
		ProcessInfo pi = run(null, List.of(a, b), "AmtTotalImed", ZERO, "AmtIvaImed", ZERO, "DocumentNo", "4500012", "DocTypeRef", "801",
				"DateRef", Timestamp.valueOf("2026-03-02 00:00:00"), "DateAcct", Timestamp.valueOf("2026-03-10 00:00:00"));
		assertFalse(pi.isError(), pi.getSummary());

		int invoice = financierInvoice(a);
		// Both bonuses are matched to a single invoice.
		assertEquals(invoice, financierInvoice(b));
		assertEquals("AR Exempt Invoice|CO|42000|2026-03-10", value("SELECT dt.Name || '|' || i.DocStatus || '|' || i.GrandTotal"
				+ " || '|' || to_char(i.DateAcct, 'YYYY-MM-DD') FROM C_Invoice i"
				+ " JOIN C_DocType dt ON dt.C_DocType_ID = i.C_DocType_ID WHERE i.C_Invoice_ID=? AND i.C_BPartner_ID=?", invoice, FONASA));
		// A single exempt line, "Bonificado", of 30000 + 12000 = 42000 with no tax.
		assertEquals("Bonificado " + Fixtures.TAX_EXEMPT + " 42000 0", lines(invoice));
		// Each match row keeps its own bonus's amount, listed by bonus id.
		assertEquals(a + " 30000, " + b + " 12000", value("SELECT string_agg(BonusInvoice_ID || ' ' || Amount, ', ' ORDER BY BonusInvoice_ID)"
				+ " FROM HIS_MatchInvoice WHERE FinancerInvoice_ID=?", invoice));
		assertEquals("801|4500012|2026-03-02", value("SELECT EX_DocType || '|' || DocumentNo || '|' || to_char(DateAcct, 'YYYY-MM-DD')"
				+ " FROM EX_InvoiceReference WHERE C_Invoice_ID=?", invoice));
		// Sovos emitted it: its folio and status, its PDF printed
		String folio = value("SELECT DocumentNo FROM C_Invoice WHERE C_Invoice_ID=? AND EX_SIIDocStatus='CO'", invoice);
		// The emitted PDF is found by the folio that the invoice received once EX_SIIDocStatus
		// reached CO.
		byte[] emitted = Files.readAllBytes(Path.of("target/standins/sii/sovos-76111111-1-34-" + folio + ".pdf"));
		// Jobs printed before the run are removed, leaving exactly one new job. That job is named
		// after the folio and must match the emitted PDF byte for byte.
		List<String> jobs = new ArrayList<>(printed());
		jobs.removeAll(before);
		assertEquals(1, jobs.size());
		assertTrue(jobs.get(0).endsWith("-DTE" + folio + ".pdf"), jobs.get(0));
		assertArrayEquals(emitted, Files.readAllBytes(Path.of("target/standins/printer", jobs.get(0))));
		// an invoiced bonus is no longer voided at the cash box
		AdempiereException refused = assertThrows(AdempiereException.class, () -> CashboxUtils.voidBonus(ctx, a, 0, trxName));
		// The refusal message is the one the cash box shows for an invoiced bonus.
		assertEquals(Msg.getMsg(ctx, "POSCannotVoidBonusInvoiced"), refused.getMessage());
	}

	@Test
	void isapreGetsATaxedInvoiceOnlyWithinTheTolerance() throws Exception {
		// exempt 20000 with copayment 5000 and insurance 3000, taxed 10000 + IVA 1900: 31900
		int bonus = committedBonus(HQ, ISAPRE, new int[] { 20000, Fixtures.TAX_EXEMPT, 5000, 3000 }, new int[] { 10000, Fixtures.TAX_IVA, 0, 0 });
		// The invoice count of this financier is taken before the run so that a refused run can be
		// shown to add none.
		String invoices = "SELECT COUNT(*) FROM C_Invoice WHERE C_BPartner_ID=" + ISAPRE;
		String count = value(invoices);
		int shown = PosFixtures.dialogs().size();
		// The entered total of 33000 against the bonus's 31900 differs by 1100, about 3.4 %, which
		// is above the 2 % limit, so the run is refused.
		ProcessInfo refused = run(null, List.of(bonus), "AmtTotalImed", new BigDecimal(33000), "AmtIvaImed", ZERO,
				"EX_AdjustmentType_ID", 1000400); // its limit: 2 %
		assertTrue(refused.isError());
		assertEquals(List.of(Msg.getMsg(ctx, "EX_LimitToleranceAmt")), PosFixtures.dialogs().subList(shown, PosFixtures.dialogs().size()));
		assertEquals(count, value(invoices));
		assertEquals(0, financierInvoice(bonus));

		// The same bonus run again with zero Imed totals and no adjustment type succeeds.
		assertFalse(run(null, List.of(bonus), "AmtTotalImed", ZERO, "AmtIvaImed", ZERO, "DateAcct", Timestamp.valueOf("2026-03-10 00:00:00")).isError());
		int invoice = financierInvoice(bonus);
		// GrandTotal 39900 = 20000 + 10000 + 1900 IVA, plus the copayment of 5000 and insurance of
		// 3000, which become lines of their own.
		assertEquals("AR Invoice|CO|39900|2026-03-10", value("SELECT dt.Name || '|' || i.DocStatus || '|' || i.GrandTotal"
				+ " || '|' || to_char(i.DateAcct, 'YYYY-MM-DD') FROM C_Invoice i"
				+ " JOIN C_DocType dt ON dt.C_DocType_ID = i.C_DocType_ID WHERE i.C_Invoice_ID=? AND i.C_BPartner_ID=?", invoice, ISAPRE));
		// The lines come in this order: exempt bonified, taxed bonified with its 1900, copayment,
		// insurance.
		assertEquals("Bonificado " + Fixtures.TAX_EXEMPT + " 20000 0, Bonificado " + Fixtures.TAX_IVA + " 10000 1900, Copago " + Fixtures.TAX_EXEMPT
				+ " 5000 0, Seguro Complementario " + Fixtures.TAX_EXEMPT + " 3000 0", lines(invoice));
		// The invoice's IVA tax record carries the 1900 of the taxed line.
		assertEquals("1900", value("SELECT SUM(TaxAmt) FROM C_InvoiceTax WHERE C_Invoice_ID=? AND C_Tax_ID=?", invoice, Fixtures.TAX_IVA));
	}

	/** An Isapre on credit stop: its invoice can't be completed, so the run fails and leaves no invoice and no match */
	@Test
	void isapreInvoiceNotCompletedFailsTheRun() throws Exception {
		int bonus = committedBonus(HQ, ISAPRE, new int[] { 20000, Fixtures.TAX_EXEMPT, 0, 0 });
		String invoices = "SELECT COUNT(*) FROM C_Invoice WHERE C_BPartner_ID=" + ISAPRE;
		// The financier's current credit status is saved first so that the finally block can put
		// it back after it is set to 'S'.
		String count = value(invoices), status = value("SELECT SOCreditStatus FROM C_BPartner WHERE C_BPartner_ID=?", ISAPRE);
		DB.executeUpdateEx("UPDATE C_BPartner SET SOCreditStatus='S' WHERE C_BPartner_ID=?", new Object[] { ISAPRE }, null);
		try {
			// Only the failure is asserted inside the try; the counts are checked after the status
			// has been restored.
			assertTrue(run(null, List.of(bonus), "AmtTotalImed", ZERO, "AmtIvaImed", ZERO).isError());
		} finally {
			DB.executeUpdateEx("UPDATE C_BPartner SET SOCreditStatus=? WHERE C_BPartner_ID=?", new Object[] { status, ISAPRE }, null);
		}
		// A failed run leaves the invoice count unchanged and no match row.
		assertEquals(count, value(invoices));
		assertEquals(0, financierInvoice(bonus));
	}

	/** An all-taxed Isapre bonus whose Imed IVA and total match it exactly (19000 of 119000) is invoiced, not refused by rounding */
	@Test
	void isapreAllTaxedWithImedIvaIsInvoiced() throws Exception {
		int bonus = committedBonus(HQ, ISAPRE, new int[] { 100000, Fixtures.TAX_IVA, 0, 0 });
		// The line's TaxAmt is committed as 19000 so that the bonus's IVA equals the AmtIvaImed
		// passed, and 100000 + 19000 = 119000 equals AmtTotalImed.
		DB.executeUpdateEx("UPDATE C_InvoiceLine SET TaxAmt=19000 WHERE C_Invoice_ID=?", new Object[] { bonus }, null); // the line's IVA
		ProcessInfo pi = run(null, List.of(bonus), "AmtTotalImed", new BigDecimal(119000), "AmtIvaImed", new BigDecimal(19000),
				"EX_AdjustmentType_ID", 1000400);
		assertFalse(pi.isError(), pi.getSummary());
		// The invoice is completed with GrandTotal 119000, exactly the entered total.
		assertEquals("CO|119000", value("SELECT DocStatus || '|' || GrandTotal FROM C_Invoice WHERE C_Invoice_ID=?", financierInvoice(bonus)));
	}
}
