/*
 * Tests ReadMatriculaEmails, which turns payment-summary PDFs mailed to the school mailbox into
 * MTN_Matricula rows with the PDF attached and notifies the API. It also tests SendApprovalEmail,
 * which stores a pending token and mails approve and reject links that carry it. The processes and
 * the SQL checks work outside the test's rolled-back transaction. For that reason, setup first
 * empties the mailbox, and teardown deletes the enrolments, attachments, partner and tokens the
 * tests leave behind.
 */
package org.bravevio.process;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;

import org.compiere.model.MAttachment;
import org.compiere.model.MSysConfig;
import org.compiere.model.MTable;
import org.compiere.process.ProcessInfo;
import org.compiere.util.DB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import cl.lannozo.test.HostTest;
import cl.lannozo.test.Mail;
import stubs.launcher.Launcher;

/** ReadMatriculaEmails over the school's mailbox (settings MTN_IMAP_*) and SendApprovalEmail */
class SchoolMailTest extends HostTest {

	/**
	 * These are read from MTN_IMAP_USER and MTN_IMAP_PASSWORD before each test, and they serve
	 * both as the address the test mails are sent to and as the login for reading them back.
	 */
	String user, password;

	/**
	 * Returns the bytes of a PDF with one paragraph per argument, in the order given, so a test
	 * controls exactly which text lines the reader finds.
	 */
	static byte[] pdf(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		PdfWriter.getInstance(document, out);
		document.open();
		for (String line : lines)
			document.add(new Paragraph(line));
		document.close();
		return out.toByteArray();
	}

	/** a payment summary as the school's enrolment system prints it */
	static byte[] summary(String parent, String rut, String email, String student, String amount, String payment) throws Exception {
		// Each label is followed by its value in the next paragraph. The student row reads name,
		// year, student RUT and an amount that uses dots for thousands, so "350.000" is stored as
		// 350000.00.
		return pdf("Resumen de pago", "Datos de la Familia", "Nombre:", "Familia " + parent, "Datos del padre", "Nombre:", parent, "Rut/Documento:", rut,
				"Dirección:", "Av. Los Leones 100", "Comuna:", "Providencia", "E-mail:", email, "Datos de la madre", "Nombre:", "María Pérez",
				"Alumnos por Cargo Año Rut Monto", student + " 2026 21234567-8 " + amount, "Medio de pago:", payment);
	}

	@BeforeEach
	void emptyMailbox() throws Exception {
		user = MSysConfig.getValue("MTN_IMAP_USER");
		password = MSysConfig.getValue("MTN_IMAP_PASSWORD");
		// Each message is flagged as deleted, and close(true) expunges them, so every test starts
		// with an empty inbox.
		Folder inbox = Mail.inbox(user, password);
		for (Message message : inbox.getMessages())
			message.setFlag(Flags.Flag.DELETED, true);
		inbox.close(true);
	}

	@AfterEach
	void clean() {
		// Attachments are matched by the MTN_Matricula table ID, and partner 9601 is the one the
		// first test inserts. Test addresses all end in @colegio.example.
		DB.executeUpdateEx("DELETE FROM AD_Attachment WHERE AD_Table_ID=?", new Object[] { MTable.getTable_ID("MTN_Matricula") }, null);
		DB.executeUpdateEx("DELETE FROM MTN_Matricula", null);
		DB.executeUpdateEx("DELETE FROM C_BPartner WHERE C_BPartner_ID=9601", null);
		DB.executeUpdateEx("DELETE FROM z_email_token WHERE email LIKE '%@colegio.example'", null);
	}

	@Test
	void enrolmentsFromUnreadPaymentSummaries() throws Exception {
		// the parent of the first summary is a Toku customer
		String customer = toku("/customers", "{\"government_id\": \"15111222-3\", \"name\": \"Juan Soto\", \"mail\": \"juan@example.cl\"}").replaceAll("(?s).*\"id\"\\s*:\\s*\"([^\"]+)\".*", "$1");
		// The partner is inserted with no transaction name so the process can see it. Its
		// tokucustomer_id links this parent to the customer just created.
		DB.executeUpdateEx("INSERT INTO C_BPartner (C_BPartner_ID, AD_Client_ID, AD_Org_ID, IsActive, Value, Name, C_BP_Group_ID, tokucustomer_id)"
				+ " VALUES (9601, 1000000, 0, 'Y', '15111222', 'Juan Soto', 1000000, ?)", new Object[] { customer }, null);
		byte[] ana = summary("Juan Soto", "151112223", "juan@example.cl", "Ana Soto", "350.000", "Transferencia");
		Mail.send(user, "Matrícula Ana", "Resumen_pago_ana.pdf", ana);
		Mail.send(user, "Matrícula Luis", "resumen_pago_luis.pdf", summary("Pedro Rojas", "98765432K", "pedro@example.cl", "Luis Rojas", "420.500", "Tarjeta"));
		// The third mail has no attachment, so only two enrolments are expected from three mails.
		Mail.send(user, "Consulta", null, null);

		Path log = Path.of("target/standins/toku/requests.log");
		// The log's line count is taken before the run, so the lines after it belong to this run
		// alone.
		int logged = Files.readAllLines(log).size();
		ProcessInfo pi = Launcher.process(ctx, "ReadMatriculaEmails", List.of());
		assertFalse(pi.isError(), pi.getSummary());
		// Rows are ordered by student name. The amounts "350.000" and "420.500" become 350000.00
		// and 420500.00, and a RUT ending in K is kept as written.
		assertEquals("Juan Soto 151112223 Av. Los Leones 100 Providencia juan@example.cl Familia Juan Soto Ana Soto 2026 350000.00 Transferencia Resumen_pago_ana.pdf;"
				+ "Pedro Rojas 98765432K Av. Los Leones 100 Providencia pedro@example.cl Familia Pedro Rojas Luis Rojas 2026 420500.00 Tarjeta resumen_pago_luis.pdf",
				DB.getSQLValueString(null, "SELECT string_agg(concat_ws(' ', Nombre_Padre, Rut_Padre, Direccion_Padre, Comuna_Padre, Email_Padre, Nombre_Familia,"
						+ " Nombre_Estudiante, Anio_Matricula, Monto_Matricula, Medio_Pago, PDF_Filename), ';' ORDER BY Nombre_Estudiante) FROM MTN_Matricula"));
		int id = DB.getSQLValueEx(null, "SELECT MTN_Matricula_ID FROM MTN_Matricula WHERE Rut_Padre='151112223'");
		MAttachment attachment = MAttachment.get(ctx, MTable.getTable_ID("MTN_Matricula"), id);
		assertEquals("Resumen_pago_ana.pdf", attachment.getEntryName(0));
		// The attachment must be byte for byte the PDF that was mailed, stored under the sender's
		// file name with its case unchanged.
		assertArrayEquals(ana, attachment.getEntryData(0));
		assertEquals(2, DB.getSQLValueEx(null, "SELECT COUNT(*) FROM AD_Attachment WHERE AD_Table_ID=?", MTable.getTable_ID("MTN_Matricula")));
		// Toku mails the parent who is its customer, and no one else
		List<String> notified = Files.readAllLines(log).subList(logged, Files.readAllLines(log).size());
		assertEquals(1, notified.size(), notified.toString());
		assertTrue(notified.get(0).matches("POST /colegio/correo_colegiatura 200 .*\"" + customer + "\".*juan@example.cl.*"), notified.get(0));
		// Every message ends up marked as seen, including the one without a PDF.
		for (Message message : Mail.inbox(user, password).getMessages())
			assertTrue(message.isSet(Flags.Flag.SEEN), message.getSubject());
	}

	@Test
	void summaryWithoutTheExpectedTextKeepsWhatItFinds() throws Exception {
		// The first PDF has a student row but no parent or payment section, and the second has
		// neither.
		Mail.send(user, "Resumen", "resumen_pago.pdf", pdf("Comprobante", "Alumnos por Cargo Año Rut Monto", "Sofía Díaz 2027 22333444-5 99.990"));
		Mail.send(user, "Resumen", "resumen_pago_2.pdf", pdf("Sin datos"));
		ProcessInfo pi = Launcher.process(ctx, "ReadMatriculaEmails", List.of());
		assertFalse(pi.isError(), pi.getSummary());
		// concat_ws skips the null columns, so the single row gives just student, year and amount,
		// with "99.990" stored as 99990.00. The missing ';' shows the second PDF made no row.
		assertEquals("Sofía Díaz 2027 99990.00", DB.getSQLValueString(null, "SELECT string_agg(concat_ws(' ', Nombre_Padre, Rut_Padre, Nombre_Familia,"
				+ " Nombre_Estudiante, Anio_Matricula, Monto_Matricula, Medio_Pago), ';') FROM MTN_Matricula"));
	}

	/** A father's birth date written day first is read as such */
	@Test
	void birthDateDayFirst() throws Exception {
		Mail.send(user, "Matrícula Ana", "resumen_pago.pdf", pdf("Resumen de pago", "Datos del padre", "Nombre:", "Juan Soto", "Fecha de Nac.:", "15-03-1980",
				"Alumnos por Cargo Año Rut Monto", "Ana Soto 2026 21234567-8 350.000"));
		ProcessInfo pi = Launcher.process(ctx, "ReadMatriculaEmails", List.of());
		assertFalse(pi.isError(), pi.getSummary());
		// "15-03-1980" must come out as the 15th of March, not as month 15.
		assertEquals("1980-03-15", DB.getSQLValueString(null, "SELECT to_char(FechaNac_Padre, 'YYYY-MM-DD') FROM MTN_Matricula"));
	}

	static String toku(String path, String json) throws Exception {
		// Credentials come from AD_SysConfig rows 1000002 and 1000003, the same rows TokuTest
		// hides and restores. The reply body is returned whatever the HTTP status.
		HttpRequest request = HttpRequest.newBuilder(URI.create(MSysConfig.getValue("TOKU_API_URL") + path)).POST(HttpRequest.BodyPublishers.ofString(json))
				.header("x-api-key", DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID=1000002"))
				.header("x-account-key", DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID=1000003")).build();
		return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
	}

	@Test
	void approvalMailCarriesANewPendingToken() throws Exception {
		// nanoTime gives an address no earlier run has used, so its inbox holds only this test's
		// mail.
		String to = "director" + System.nanoTime() + "@colegio.example";
		ProcessInfo pi = Launcher.process(ctx, "SendApprovalEmail", List.of("record=1000001", "EMail=" + to));
		assertFalse(pi.isError(), pi.getSummary());
		String token = DB.getSQLValueStringEx(null, "SELECT token FROM z_email_token WHERE email=? AND record_id=1000001 AND status='PENDIENTE'", to);
		List<Message> received = Mail.received(to);
		assertEquals(1, received.size());
		// The link must end in the token followed by a quote, so the check fails if only a prefix
		// of the token is sent.
		assertTrue(Mail.text(received.get(0)).contains("/api/email/aprobar?token=" + token + "'"));
		assertTrue(Mail.text(received.get(0)).contains("/api/email/rechazar?token=" + token + "'"));

		// An empty EMail returns the message without making a token, so the count stays at the
		// single token from the first run.
		pi = Launcher.process(ctx, "SendApprovalEmail", List.of("record=1000001", "EMail="));
		assertEquals("Debe indicar un correo válido.", pi.getSummary());
		assertEquals(1, DB.getSQLValueEx(null, "SELECT COUNT(*) FROM z_email_token WHERE record_id=1000001"));
	}

	/** A mail that cannot be sent leaves no pending token behind */
	@Test
	void failedSendLeavesNoToken() {
		// An address with two @ signs makes the send fail. The process must then report an error
		// and keep no token for that address.
		ProcessInfo pi = Launcher.process(ctx, "SendApprovalEmail", List.of("record=1000001", "EMail=director@@colegio.example"));
		assertTrue(pi.isError(), pi.getSummary());
		assertEquals(0, DB.getSQLValueEx(null, "SELECT COUNT(*) FROM z_email_token WHERE email='director@@colegio.example'"));
	}
}
