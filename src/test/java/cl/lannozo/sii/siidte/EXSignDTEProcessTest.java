/*
 * Runs the DTE signing processes on committed documents of four orgs, one per provider, and reads
 * the results back from the database with no transaction. pending completes a document, marks it
 * IP and commits. sign or the scheduled process then runs in its own transaction, and state sums
 * up the folio, status, attempt count and whether a transmission date was set. PDF attachments are
 * compared byte for byte with files in the SII folder or on the SMB share. withSetting changes a
 * system setting only around one call.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.compiere.model.MAttachment;
import org.compiere.model.MAttachmentEntry;
import org.compiere.model.MInvoice;
import org.compiere.process.ProcessInfo;
import org.compiere.util.CacheMgt;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.junit.jupiter.api.Test;

import cl.lannozo.healthcare.model.MEXSIISequence;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/**
 * EXSignDTEProcess and EXSignDTEScheduledProcess through APIGEE, Sovos, Tecnoback and iConstruye
 * (online SOAP, offline SMB drop), against the stand-ins of stubs/java/stubs/sii and stubs/samba.sh
 */
class EXSignDTEProcessTest extends HostTest {

	/**
	 * These are the org IDs used per provider: HQ signs through APIGEE, and the other three
	 * through Sovos, Tecnoback and iConstruye.
	 */
	static final int HQ = 1000000, SOVOS = 1000001, TECNOBACK = 1000002, ICONSTRUYE = 1000003;
	/**
	 * SII is the folder holding each provider's PDF files. SHARE is the root of the SMB share used
	 * by the offline ticket drop.
	 */
	static final Path SII = Path.of("target/standins/sii"), SHARE = Path.of("target/standins/smb/share");

	/** A completed document of the org whose DTE is in process (IP), committed: the process runs in its own transaction */
	MInvoice pending(String docType, int org, MInvoice ref) {
		MInvoice invoice = DTEDocumentTest.completed(ctx, docType, org, DTEDocumentTest.partner(ctx, "Ana Rojas", "11222333-4", trxName), ref,
				trxName);
		invoice.set_ValueOfColumn("EX_SIIDocStatus", "IP");
		invoice.saveEx();
		// The commit also commits anything else pending in the test transaction, so state and
		// column, which read with no transaction, can see the document.
		trx.commit();
		return invoice;
	}

	ProcessInfo sign(MInvoice invoice, String... params) {
		// The record parameter comes first, then any extra parameters of the test, such as
		// IsConcurrent=Y or IncreaseSequence=Y.
		List<String> args = new ArrayList<>(List.of("record=" + invoice.getC_Invoice_ID()));
		args.addAll(List.of(params));
		return Launcher.process(ctx, "EX_SignDTEProcess", args);
	}

	/** DocumentNo|EX_SIIDocStatus|EX_SIITransmissionAttempts|transmission date set */
	static String state(MInvoice invoice) {
		// The IS NOT NULL test is joined in as true or false, which is how the expected strings
		// spell it.
		return DB.getSQLValueString(null, "SELECT DocumentNo || '|' || EX_SIIDocStatus || '|' || EX_SIITransmissionAttempts || '|'"
				+ " || (EX_SIITransmissionDate IS NOT NULL) FROM C_Invoice WHERE C_Invoice_ID = ?", invoice.getC_Invoice_ID());
	}

	static String column(MInvoice invoice, String column) {
		// Reads one column as text with no transaction, so it sees only what the process
		// committed.
		return DB.getSQLValueString(null, "SELECT " + column + " FROM C_Invoice WHERE C_Invoice_ID = ?", invoice.getC_Invoice_ID());
	}

	/** Runs with an AD_SysConfig value changed (committed, caches reset), then puts it back */
	static void withSetting(String name, String value, Runnable run) {
		// The old value is read first so that the finally block can put it back even when an
		// assertion inside run fails.
		String old = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE Name = ?", name);
		DB.executeUpdateEx("UPDATE AD_SysConfig SET Value = ? WHERE Name = ?", new Object[] { value, name }, null);
		// The update commits at once, and the cache reset makes the process read the new value
		// instead of a cached one.
		CacheMgt.get().reset();
		try {
			run.run();
		} finally {
			DB.executeUpdateEx("UPDATE AD_SysConfig SET Value = ? WHERE Name = ?", new Object[] { old, name }, null);
			CacheMgt.get().reset();
		}
	}

	/** The invoice's only attachment is the stand-in's PDF of the emitted document */
	void assertPdf(MInvoice invoice, String entryName, Path standInFile) throws Exception {
		// Only the first attachment entry is compared: its name, and its bytes against the file.
		MAttachmentEntry[] entries = MAttachment.get(ctx, I_C_Invoice.Table_ID, invoice.getC_Invoice_ID()).getEntries();
		assertEquals(entryName, entries[0].getName());
		assertArrayEquals(Files.readAllBytes(standInFile), entries[0].getData());
	}

	/** Signs an AR Invoice and an AR Ticket of the org; returns the state and checks the PDF of each */
	void signsInvoiceAndTicket(int org, String provider, String rut, String status, boolean typeInName) throws Exception {
		// Each pair is a document type and its DTE type code: 33 for the invoice and 39 for the
		// ticket.
		for (String[] doc : new String[][] { { "AR Invoice", "33" }, { "AR Ticket", "39" } }) {
			MInvoice invoice = pending(doc[0], org, null);
			ProcessInfo pi = sign(invoice);
			// The folio is read after signing, because the expected strings are built from the
			// stored document number.
			String folio = column(invoice, "DocumentNo");
			// APIGEE counts a successful send as one attempt, and the others leave the count at 0.
			// For example, HQ ends as folio|AP|1|true and Sovos as folio|CO|0|true.
			assertEquals(folio + "|" + status + "|" + (provider.equals("apigee") ? 1 : 0) + "|true", state(invoice));
			// The provider's PDF is named provider-RUT-type-folio.pdf, and the stored PDF URL must
			// end with that same name.
			String file = provider + "-" + rut + "-" + doc[1] + "-" + folio + ".pdf";
			// Only APIGEE puts the type code into the attachment name, as DTE33-folio.pdf; the
			// other providers use DTEfolio.pdf.
			assertPdf(invoice, "DTE" + (typeInName ? doc[1] + "-" : "") + folio + ".pdf", SII.resolve(file));
			assertTrue(column(invoice, "EX_UrlPdf").endsWith(file), column(invoice, "EX_UrlPdf"));
			// The success message gets the folio as an Integer, plus the PDF URL for APIGEE and an
			// empty string for the others.
			assertTrue(pi.getSummary().contains(Msg.getMsg(ctx, "EX_DTESignedSuccessfully", new Object[] { Integer.valueOf(folio),
					provider.equals("apigee") ? column(invoice, "EX_UrlPdf") : "" })), pi.getSummary());
		}
	}

	@Test
	void apigeeSignsInvoiceAndTicket() throws Exception {
		signsInvoiceAndTicket(HQ, "apigee", "76543210-3", "AP", true);
	}

	@Test
	void sovosEmitsInvoiceAndTicket() throws Exception {
		signsInvoiceAndTicket(SOVOS, "sovos", "76111111-1", "CO", false);
	}

	@Test
	void tecnobackEmitsInvoiceAndTicket() throws Exception {
		signsInvoiceAndTicket(TECNOBACK, "tecnoback", "76222222-2", "CO", false);
	}

	@Test
	void refusalCountsAnAttempt() {
		MInvoice apigee = pending("AR Invoice", HQ, null), sovos = pending("AR Invoice", SOVOS, null),
				tecnoback = pending("AR Invoice", TECNOBACK, null);
		// Each provider is refused through a wrong credential or an unknown tax ID. APIGEE ends
		// its summary with the service error message, while Sovos and Tecnoback return the
		// provider's own text as the whole summary.
		withSetting("EX_SII_APIGEE_PASSWORD", "wrong", () -> assertTrue(sign(apigee).getSummary().endsWith(Msg.getMsg(ctx, "EX_DTESigningServiceError"))));
		withSetting("SII_SOVOS_PWD", "wrong", () -> assertEquals("Usuario o clave invalida", sign(sovos).getSummary()));
		withSetting("SII_TECNOBACK_TAX_ID", "11111111-1", () -> assertEquals("Contribuyente no registrado: 11111111-1",
				sign(tecnoback).getSummary()));
		// Each refusal leaves status NA and one attempt, but only APIGEE sets the transmission
		// date; the invoice == apigee test prints that as true or false.
		for (MInvoice invoice : List.of(apigee, sovos, tecnoback))
			assertEquals(invoice.getDocumentNo() + "|NA|1|" + (invoice == apigee), state(invoice));
	}

	@Test
	void apigeeRules() {
		MInvoice invoice = pending("AR Invoice", HQ, null);
		// With signing disabled, the run is an error and leaves the invoice as it was: still IP,
		// with no attempt and no date.
		withSetting("EX_SII_APIGEE_ENABLE_SIGNDTE", "N", () -> {
			ProcessInfo pi = sign(invoice);
			assertTrue(pi.isError() && pi.getSummary().contains(Msg.getMsg(ctx, "EX_DTESigningServiceDisabled")), pi.getSummary());
		});
		assertEquals(invoice.getDocumentNo() + "|IP|0|false", state(invoice));

		MInvoice memo = pending("AR Credit Memo", HQ, invoice);
		// A credit memo whose referenced invoice is not yet signed is refused, yet the refusal
		// still counts as an attempt.
		assertTrue(sign(memo).getSummary().endsWith(Msg.getMsg(ctx, "EX_DocumentReferenceMustBeSigned", new Object[] { invoice.getDocumentNo() })));
		assertEquals(memo.getDocumentNo() + "|IP|1|false", state(memo));

		sign(invoice);
		String folio = column(invoice, "DocumentNo");
		// The status is put back to IP directly, so that a second signing of an already emitted
		// document can be tried.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = 'IP' WHERE C_Invoice_ID = ?", new Object[] { invoice.getC_Invoice_ID() }, null);
		// The second run reports the folio and PDF URL of the earlier emission. It keeps status AP
		// and raises the attempts to 2.
		assertTrue(sign(invoice).getSummary().endsWith(Msg.getMsg(ctx, "EX_DTEAlreadyEmitted", new Object[] { Integer.valueOf(folio),
				column(invoice, "EX_UrlPdf") })));
		assertEquals(folio + "|AP|2|true", state(invoice));
	}

	@Test
	void concurrentSigningRunsInTheRunnable() {
		MInvoice invoice = pending("AR Invoice", HQ, null);
		// With IsConcurrent=Y the summary reports a concurrent run, and the state read right after
		// is that of a signed document.
		assertTrue(sign(invoice, "IsConcurrent=Y").getSummary().contains("Process executed concurrently."));
		assertTrue(state(invoice).endsWith("|AP|1|true"), state(invoice));
	}

	@Test
	void scheduledSendsUpToMaxQueryRecords() {
		// what earlier runs left pending in this org is put at the maximum of attempts, as is the first invoice here
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = 3 WHERE AD_Org_ID = ?", new Object[] { TECNOBACK }, null);
		MInvoice atMax = pending("AR Invoice", TECNOBACK, null);
		// atMax is created after the org-wide update, so it needs its own update to reach 3.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = 3 WHERE C_Invoice_ID = ?", new Object[] { atMax.getC_Invoice_ID() }, null);
		// created 5 days ago: outside MaxDays=3, though its ID comes first
		MInvoice old = pending("AR Invoice", TECNOBACK, null);
		DB.executeUpdateEx("UPDATE C_Invoice SET Created = Created - INTERVAL '5 days' WHERE C_Invoice_ID = ?", new Object[] { old.getC_Invoice_ID() }, null);
		MInvoice first = pending("AR Invoice", TECNOBACK, null), second = pending("AR Ticket", TECNOBACK, null),
				third = pending("AR Invoice", TECNOBACK, null);
		// MaxQueryRecords=2 stops the run after first and second, so third stays untouched even
		// though it qualifies.
		ProcessInfo pi = Launcher.process(ctx, "EX_SignDTEScheduledProcess", List.of("AD_Org_ID=" + TECNOBACK, "MaxQueryRecords=2", "MaxDays=3"));
		assertTrue(pi.getSummary().contains("C_Invoice_ID:" + first.getC_Invoice_ID()) && pi.getSummary().contains("C_Invoice_ID:"
				+ second.getC_Invoice_ID()), pi.getSummary());
		assertTrue(state(first).endsWith("|CO|0|true") && state(second).endsWith("|CO|0|true"));
		assertEquals(third.getDocumentNo() + "|IP|0|false", state(third));
		// The invoice at 3 attempts and the one older than MaxDays are skipped, and no attempt is
		// added to either.
		assertEquals(atMax.getDocumentNo() + "|IP|3|false", state(atMax));
		assertEquals(old.getDocumentNo() + "|IP|0|false", state(old));
	}

	/** A committed folio range of the org for the ticket type after all its ranges; returns its first folio */
	static int range(int size) {
		// The new range starts right after the org's highest EndNo, or at 1 when the org has none.
		// EndNo is start + size, so range(10) after a range ending at 20 covers 21 to 31.
		int start = DB.getSQLValueEx(null, "SELECT COALESCE(MAX(EndNo), 0) + 1 FROM EX_SII_Sequence WHERE AD_Org_ID = ?", ICONSTRUYE);
		// The global context and no transaction make saveEx commit the range, so the process can
		// use it.
		MEXSIISequence seq = new MEXSIISequence(Env.getCtx(), 0, null);
		seq.setAD_Org_ID(ICONSTRUYE);
		seq.setC_DocType_ID(Fixtures.docType("AR Ticket"));
		seq.setStartNo(start);
		seq.setEndNo(start + size);
		seq.saveEx();
		return start;
	}

	/** The ticket text dropped on the share for the document number (processed by the provider), or null */
	static String droppedText(String documentNo) throws Exception {
		// The stream is closed by try-with-resources. Only the first file whose name starts with
		// BA, then the number, then an underscore is read.
		try (var files = Files.list(SHARE.resolve("entrada/procesados"))) {
			Path txt = files.filter(f -> f.getFileName().toString().startsWith("BA" + documentNo + "_")).findFirst().orElse(null);
			return txt == null ? null : Files.readString(txt);
		}
	}

	@Test
	void iconstruyeOnlineInvoice() throws Exception {
		MInvoice invoice = pending("AR Invoice", ICONSTRUYE, null);
		ProcessInfo pi = sign(invoice);
		String folio = column(invoice, "DocumentNo");
		// An online iConstruye invoice ends CO with no attempt counted.
		assertEquals(folio + "|CO|0|true", state(invoice));
		assertPdf(invoice, "DTE" + folio + ".pdf", SII.resolve("iconstruye-76333333-3-33-" + folio + ".pdf"));
		// Here the success message gets the folio as text and the PDF URL.
		assertTrue(pi.getSummary().endsWith(Msg.getMsg(ctx, "EX_DTESignedSuccessfully", new Object[] { folio, column(invoice, "EX_UrlPdf") })));

		MInvoice refused = pending("AR Invoice", ICONSTRUYE, null);
		// A wrong password returns the provider's text as the summary and leaves NA, one attempt
		// and no transmission date.
		withSetting("SII_ICONSTRUYE_PWD", "wrong", () -> assertEquals("Cliente o clave invalida", sign(refused).getSummary()));
		assertEquals(refused.getDocumentNo() + "|NA|1|false", state(refused));
	}

	@Test
	void iconstruyeOfflineTicket() throws Exception {
		MInvoice ticket = pending("AR Ticket", ICONSTRUYE, null);
		// Setting CurrentNext to EndNo on every range of the org leaves no folio to take. Signing
		// with IncreaseSequence=Y then returns EX_NoSIISequenceLeft and drops no file.
		DB.executeUpdateEx("UPDATE EX_SII_Sequence SET CurrentNext = EndNo WHERE AD_Org_ID = ?", new Object[] { ICONSTRUYE }, null);
		assertEquals(Msg.getMsg(ctx, "EX_NoSIISequenceLeft"), sign(ticket, "IncreaseSequence=Y").getSummary());
		assertEquals(null, droppedText(ticket.getDocumentNo()));

		// A new range is added after the used-up ones, so the next signing has a folio to take.
		int folio = range(10);
		assertEquals("OK", sign(ticket, "IncreaseSequence=Y").getSummary());
		// the folio taken is the ticket's number, which its PDF is named after
		assertEquals(folio + "|CO|0|true", state(ticket));
		// The drop file is found in the processed folder by the ticket's new number.
		String txt = droppedText(String.valueOf(folio));
		// The A line holds type 39, the folio, the accounting date and service indicator 3. The E
		// line holds the emitter's RUT and name.
		assertTrue(txt.startsWith("A;39;" + folio + ";" + ticket.getDateAcct().toString().substring(0, 10) + ";3\nE;76333333-3;Clinic iConstruye;"), txt);
		// Each D line gives the item name twice, then quantity, price and amount. The taxed item
		// includes tax (2 x 11900 = 23800) and the exempt item ends with 1. The T line holds net,
		// exempt, IVA and total: 20000;5000;3800;28800.
		assertTrue(txt.contains("\nD;1;Consulta AR Ticket;Consulta AR Ticket;2;11900;23800;\nD;2;Examen AR Ticket;Examen AR Ticket;2;2500;5000;1"
				+ "\nT;20000;5000;3800;28800\n"), txt);
		// The PDF is read from the share under the emitter RUT's digits, BoletaElectronica, and
		// today's date folder.
		assertPdf(ticket, "DTE" + folio + ".pdf", SHARE.resolve("pdf/76333333/BoletaElectronica/"
				+ LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "/" + folio + ".pdf"));
	}

	/** A ticket issued on an earlier day gets its PDF from that day's folder */
	@Test
	void iconstruyeOfflineTicketOfAnEarlierDay() throws Exception {
		MInvoice ticket = pending("AR Ticket", ICONSTRUYE, null);
		LocalDate issued = LocalDate.now().minusDays(3);
		// Only the accounting date is moved 3 days back, committed directly in the database.
		DB.executeUpdateEx("UPDATE C_Invoice SET DateAcct = ? WHERE C_Invoice_ID = ?", new Object[] { Timestamp.valueOf(issued.atStartOfDay()),
				ticket.getC_Invoice_ID() }, null);
		int folio = range(10);
		assertEquals("OK", sign(ticket, "IncreaseSequence=Y").getSummary());
		assertEquals(folio + "|CO|0|true", state(ticket));
		// The PDF path uses the issue day, not the day of signing.
		assertPdf(ticket, "DTE" + folio + ".pdf", SHARE.resolve("pdf/76333333/BoletaElectronica/"
				+ issued.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + "/" + folio + ".pdf"));
	}

	@Test
	void scheduledSendsIConstruyeInvoiceAndTicket() {
		// Older documents of the org are set to 3 attempts, so the scheduled run handles only the
		// two new ones.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = 3 WHERE AD_Org_ID = ?", new Object[] { ICONSTRUYE }, null);
		// A new range gives the ticket a folio; its first number is not needed here.
		range(10);
		MInvoice invoice = pending("AR Invoice", ICONSTRUYE, null), ticket = pending("AR Ticket", ICONSTRUYE, null);
		ProcessInfo pi = Launcher.process(ctx, "EX_SignDTEScheduledProcess", List.of("AD_Org_ID=" + ICONSTRUYE));
		// The summary lists the ticket with OK, and both documents must end CO with no attempt
		// counted.
		assertTrue(pi.getSummary().contains("C_Invoice_ID:" + ticket.getC_Invoice_ID() + " OK"), pi.getSummary());
		assertTrue(state(invoice).endsWith("|CO|0|true") && state(ticket).endsWith("|CO|0|true"), state(invoice) + " " + state(ticket));
	}

	/** A ticket that cannot be dropped (no such folder on the share) waits as WC, and the invoice after it is still sent */
	@Test
	void scheduledGoesOnPastATicketNotDropped() {
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = 3 WHERE AD_Org_ID = ?", new Object[] { ICONSTRUYE }, null);
		range(10);
		MInvoice ticket = pending("AR Ticket", ICONSTRUYE, null), invoice = pending("AR Invoice", ICONSTRUYE, null);
		// Pointing the drop folder at one absent from the share makes the ticket drop fail during
		// the run.
		withSetting("SII_OFFLINE_TXT_FOLDER", "missing", () -> {
			ProcessInfo pi = Launcher.process(ctx, "EX_SignDTEScheduledProcess", List.of("AD_Org_ID=" + ICONSTRUYE, "MaxQueryRecords=10"));
			assertTrue(pi.getSummary().contains("C_Invoice_ID:" + ticket.getC_Invoice_ID() + " OK"), pi.getSummary());
		});
		// The ticket that was not dropped waits in status WC, while the invoice after it is still
		// sent.
		assertEquals("WC", column(ticket, "EX_SIIDocStatus"));
		assertTrue(state(invoice).endsWith("|CO|0|true"), state(invoice));
	}
}
