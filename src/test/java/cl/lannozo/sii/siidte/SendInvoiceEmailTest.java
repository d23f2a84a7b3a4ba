/*
 * Builds completed invoices whose contacts, episode links and PDF attachment are what the e-mail
 * processes read, and launches those processes by name. Each outcome is checked three ways: the
 * JSON mail files left in MAILS, the successful rows of EX_SentInvoiceEmail, and the invoice's
 * EX_SIIDocStatus. Mail files pile up across runs, so each test counts them before and after and
 * takes the newest by sorted file name. Attachments are committed outside the test transaction and
 * are deleted after each test.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.compiere.model.MAttachment;
import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MProduct;
import org.compiere.model.MUser;
import org.compiere.process.ProcessInfo;
import org.compiere.util.CacheMgt;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;
import stubs.launcher.Launcher;

/** EXSendInvoiceEmailProcess and EXSendInvoiceEmailScheduledProcess: signed invoices e-mailed through the SendGrid stand-in, which keeps each mail in target/standins/sendgrid */
class SendInvoiceEmailTest extends HostTest {

	/**
	 * Each JSON file here is one request body as the mail service received it; the directory may
	 * not exist before the first mail.
	 */
	static final Path MAILS = Path.of("target/standins/sendgrid");
	MProduct product;
	/**
	 * Attachments saved with no transaction are not rolled back with the test, so they are
	 * collected here for deleteAttachments.
	 */
	List<MAttachment> attachments = new ArrayList<>();

	@BeforeEach
	void product() {
		product = Fixtures.product(ctx, "Consulta mail", 20000, trxName);
	}

	/** A completed, signed AR Invoice of an episode, with its DTE PDF attached, for a patient with a contact */
	MInvoice signedInvoice(String patient, String email) {
		// Every patient shares the same tax id; the contact's e-mail may be null, which exercises
		// the missing-address path.
		MBPartner bp = Fixtures.partner(ctx, patient, "12345678-5", trxName);
		MUser contact = new MUser(bp);
		contact.setName(patient);
		contact.setEMail(email);
		contact.saveEx();
		MInvoice invoice = Fixtures.invoice(ctx, "AR Invoice", bp, trxName);
		// The line id is kept so the line can be tied to a requisition line below.
		int line = Fixtures.line(invoice, product, 1, 20000, Fixtures.TAX_IVA).get_ID();
		assertTrue(invoice.processIt("CO"), invoice.getProcessMsg());
		invoice.saveEx();
		// The episode, requisition and requisition line are inserted by SQL and chained to the
		// invoice line; the requisition line reuses the requisition's id, and the episode Value
		// EP-<id> must later appear in the mail.
		int episode = DB.getNextID(1000000, "HIS_Episode", trxName), requisition = DB.getNextID(1000000, "M_Requisition", trxName);
		DB.executeUpdateEx("INSERT INTO HIS_Episode (HIS_Episode_ID, AD_Client_ID, AD_Org_ID, Value, LocationType, AdmissionDate, C_BPartner_ID)"
				+ " VALUES (?, 1000000, 1000000, ?, 'AMB', now(), ?)", new Object[] { episode, "EP-" + episode, bp.get_ID() }, trxName);
		DB.executeUpdateEx("INSERT INTO M_Requisition (M_Requisition_ID, AD_Client_ID, AD_Org_ID, HIS_Episode_ID) VALUES (?, 1000000, 1000000, ?)",
				new Object[] { requisition, episode }, trxName);
		DB.executeUpdateEx("INSERT INTO M_RequisitionLine (M_RequisitionLine_ID, AD_Client_ID, AD_Org_ID, M_Requisition_ID) VALUES (?, 1000000, 1000000, ?)",
				new Object[] { requisition, requisition }, trxName);
		DB.executeUpdateEx("UPDATE C_InvoiceLine SET M_RequisitionLine_ID = ? WHERE C_InvoiceLine_ID = ?", new Object[] { requisition, line }, trxName);
		// Sets the SII status to AP, which a successful send turns into CO, and backdates Updated
		// by one hour.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = 'AP', Updated = now() - interval '1 hour' WHERE C_Invoice_ID = ?",
				new Object[] { invoice.get_ID() }, trxName);
		// the signing commits its attachment, and the mail reads it outside the invoice's transaction
		MAttachment attachment = new MAttachment(ctx, MInvoice.Table_ID, invoice.get_ID(), null);
		// The entry name is the filename the mail must carry for its attachment.
		attachment.addEntry("DTE33-" + invoice.getDocumentNo() + ".pdf", "%PDF-1.4 dte".getBytes());
		attachment.saveEx();
		attachments.add(attachment);
		return invoice;
	}

	@AfterEach
	void deleteAttachments() {
		attachments.forEach(a -> a.delete(true));
	}

	/**
	 * Returns every mail file parsed, ordered by file name; a missing directory means no mail yet,
	 * and IOException is rethrown unchecked because the lambda cannot throw it.
	 */
	List<JsonObject> mails() throws IOException {
		if (!Files.isDirectory(MAILS))
			return List.of();
		try (Stream<Path> files = Files.list(MAILS)) {
			return files.sorted().map(f -> {
				try {
					return JsonParser.parseString(Files.readString(f)).getAsJsonObject();
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}).toList();
		}
	}

	/**
	 * Counts only the sends logged as successful for this invoice.
	 */
	int sent(MInvoice invoice) {
		return DB.getSQLValue(trxName, "SELECT COUNT(*) FROM EX_SentInvoiceEmail WHERE C_Invoice_ID=? AND Success='Y'", invoice.get_ID());
	}

	@Test
	void emailsTheSignedDocumentToThePatient() throws IOException {
		MInvoice invoice = signedInvoice("Ana Mail", "ana@paciente.example");
		// Mails from earlier tests and runs remain, so only the difference in count is asserted
		// and the newest mail is taken as the last file in sorted order.
		int before = mails().size();
		ProcessInfo pi = Launcher.process(ctx, "EX_SendInvoiceEmailProcess", List.of("record=" + invoice.get_ID()), trxName);
		assertFalse(pi.isError(), pi.getSummary());
		List<JsonObject> mails = mails();
		assertEquals(before + 1, mails.size());
		// personalizations[0] holds the recipient list and the data for the dynamic template,
		// which must include the patient's name and the episode value.
		JsonObject mail = mails.get(mails.size() - 1), to = mail.getAsJsonArray("personalizations").get(0).getAsJsonObject();
		assertEquals("ana@paciente.example", to.getAsJsonArray("to").get(0).getAsJsonObject().get("email").getAsString());
		assertEquals("DTE33-" + invoice.getDocumentNo() + ".pdf", mail.getAsJsonArray("attachments").get(0).getAsJsonObject().get("filename").getAsString());
		assertEquals("d-dte-dynamic", mail.get("template_id").getAsString());
		assertTrue(to.toString().contains("Ana Mail") && to.toString().contains("EP-"), to.toString());
		assertEquals(1, sent(invoice));
		// After a successful send the SII status moves from AP to CO.
		assertEquals("CO", DB.getSQLValueString(trxName, "SELECT EX_SIIDocStatus FROM C_Invoice WHERE C_Invoice_ID=?", invoice.get_ID()));
	}

	/** A financier's invoice goes in one mail to each of the financier's contacts */
	@Test
	void financierInvoiceGoesToEachContact() throws IOException {
		MInvoice invoice = signedInvoice("Isapre Mail", "uno@isapre.example");
		// The patient's own partner is flagged as financier and given a second contact, and a
		// bonus invoice is matched to this invoice through HIS_MatchInvoice.
		MBPartner financier = new MBPartner(ctx, invoice.getC_BPartner_ID(), trxName);
		financier.set_ValueOfColumn("EX_IsFinancer", true);
		financier.saveEx();
		MUser second = new MUser(financier);
		second.setName("Isapre Mail 2");
		second.setEMail("dos@isapre.example");
		second.saveEx();
		MInvoice bonus = Fixtures.invoice(ctx, "EX_ElectronicBonus", financier, trxName);
		DB.executeUpdateEx("INSERT INTO HIS_MatchInvoice (HIS_MatchInvoice_ID, AD_Client_ID, AD_Org_ID, FinancerInvoice_ID, BonusInvoice_ID)"
				+ " VALUES (?, 1000000, 1000000, ?, ?)", new Object[] { DB.getNextID(1000000, "HIS_MatchInvoice", trxName), invoice.get_ID(), bonus.get_ID() }, trxName);
		int before = mails().size();
		ProcessInfo pi = Launcher.process(ctx, "EX_SendInvoiceEmailProcess", List.of("record=" + invoice.get_ID()), trxName);
		assertFalse(pi.isError(), pi.getSummary());
		List<JsonObject> mails = mails();
		assertEquals(before + 1, mails.size(), pi.getSummary());
		String to = mails.get(mails.size() - 1).getAsJsonArray("personalizations").toString();
		// One mail lists both addresses, while each contact gets its own success row, hence 2.
		assertTrue(to.contains("uno@isapre.example") && to.contains("dos@isapre.example"), to);
		assertEquals(2, sent(invoice));
	}

	@Test
	void aContactWithoutEmailGetsNothing() throws IOException {
		MInvoice invoice = signedInvoice("Sin Mail", null);
		int before = mails().size();
		ProcessInfo pi = Launcher.process(ctx, "EX_SendInvoiceEmailProcess", List.of("record=" + invoice.get_ID()), trxName);
		// The missing address is reported in the summary, with the message trimmed of surrounding
		// whitespace; no mail is sent and no success row is written.
		assertTrue(pi.getSummary().contains(Msg.getMsg(ctx, "EX_NoEmailFoundForUser", new Object[] { "Sin Mail" }).trim()), pi.getSummary());
		assertEquals(before, mails().size());
		assertEquals(0, sent(invoice));
	}

	@Test
	void scheduledSendsUpToMaxRecordsAndNothingWithAWrongKey() throws IOException {
		// Marks every invoice already in AP or CO as mailed, so only the three created here are
		// candidates.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_EmailSent = 'Y' WHERE EX_SIIDocStatus IN ('AP', 'CO')", trxName);
		MInvoice[] invoices = { signedInvoice("Uno", "uno@p.example"), signedInvoice("Dos", "dos@p.example"), signedInvoice("Tres", "tres@p.example") };
		// The wrong key is written with no transaction so the process sees it, and the cache is
		// reset so the key is read again instead of served from cache.
		DB.executeUpdateEx("UPDATE AD_SysConfig SET Value = 'SG.wrong' WHERE Name = 'EX_SEND_GRID_API_KEY'", null);
		CacheMgt.get().reset();
		try {
			ProcessInfo pi = Launcher.process(ctx, "EX_SendInvoiceEmailScheduledProcess", List.of("MaxQueryRecords=2"), trxName);
			// The summary must mention 401, and no invoice may be logged as sent.
			assertTrue(pi.getSummary().contains("401"), pi.getSummary());
			assertEquals(0, sent(invoices[0]) + sent(invoices[1]) + sent(invoices[2]));
		} finally {
			DB.executeUpdateEx("UPDATE AD_SysConfig SET Value = 'SG.local-api-key' WHERE Name = 'EX_SEND_GRID_API_KEY'", null);
			CacheMgt.get().reset();
		}
		int before = mails().size();
		Launcher.process(ctx, "EX_SendInvoiceEmailScheduledProcess", List.of("MaxQueryRecords=2"), trxName);
		assertEquals(before + 2, mails().size());
		// MaxQueryRecords=2 limits the run to two invoices: the first two get one mail each and
		// the third none, giving 1,1,0.
		assertEquals("1,1,0", sent(invoices[0]) + "," + sent(invoices[1]) + "," + sent(invoices[2]));
	}
}
