/*
 * Builds invoices, credit memos and tickets in the test transaction, completes them, then parses
 * the XML that each provider's generator makes back into a DOM and reads it by XPath. Every
 * document comes from the same two lines in completed, so the expected totals are fixed: a taxed 2
 * x 10000 gives net 20000 and IVA 3800, an exempt 2 x 2500 gives 5000, and the total is 28800.
 * assertHeader checks the fields all generators share and that line amounts add up to the totals.
 * Each test adds the checks of its own document type, and the static helpers also serve the
 * signing process tests.
 */
package cl.lannozo.sii.siidte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.compiere.model.MBPartner;
import org.compiere.model.MInvoice;
import org.compiere.model.MInvoiceLine;
import org.compiere.model.MLocation;
import org.compiere.model.MPayment;
import org.compiere.model.MProduct;
import org.compiere.process.DocAction;
import org.compiere.util.Msg;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackDTEGenerator;
import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackTicketGenerator;
import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEValidationException;
import cl.lannozo.test.Fixtures;
import cl.lannozo.test.HostTest;

/** The DTE and ticket XML of each provider's generator, from invoices completed in the database */
class DTEDocumentTest extends HostTest {

	/**
	 * These shortcuts pass this test's context and transaction to the static helpers, with org
	 * 1000000 for documents.
	 */
	MBPartner partner(String name, String taxId) {
		return partner(ctx, name, taxId, trxName);
	}

	MInvoice completed(String docType, MBPartner bp, MInvoice ref) {
		return completed(ctx, docType, 1000000, bp, ref, trxName);
	}

	/** A receiver with commercial activity and commune (seeded in stubs/sql/after/35_sii.sql) */
	static MBPartner partner(Properties ctx, String name, String taxId, String trxName) {
		MBPartner bp = Fixtures.partner(ctx, name, taxId, trxName);
		bp.set_ValueOfColumn("EX_Commercial_Activity_ID", 620100);
		bp.saveEx();
		// This relies on Fixtures.partner having made a location. The first location is loaded in
		// the same transaction so that its subdivision can be set and saved.
		MLocation loc = new MLocation(ctx, bp.getLocations(true)[0].getC_Location_ID(), trxName);
		loc.set_ValueOfColumn("EX_Subdivision_ID", 1000001);
		loc.saveEx();
		return bp;
	}

	/** Completed document of the org: a taxed line 2 x 10000 (not on exempt ones) and an exempt line 2 x 2500 */
	static MInvoice completed(Properties ctx, String docType, int orgId, MBPartner bp, MInvoice ref, String trxName) {
		MInvoice invoice = Fixtures.invoice(ctx, docType, bp, trxName);
		// The org is set after creation, so the same helper serves this test's org and the
		// provider orgs of the signing tests.
		invoice.setAD_Org_ID(orgId);
		// With a reference, the document points at the referenced invoice and carries memo motive
		// 1. The credit memo test then expects the reference's folio and date and CodRef 1.
		if (ref != null) {
			invoice.setRef_Invoice_ID(ref.getC_Invoice_ID());
			invoice.set_ValueOfColumn("EX_MemoMotive", "1");
		}
		if (docType.contains("Ticket"))
			invoice.set_ValueOfColumn("EX_ServiceIndicator", "8");
		invoice.saveEx();
		// Exempt types get only the exempt line, so their totals are 5000 with no net amount.
		if (!docType.contains("Exempt"))
			line(invoice, Fixtures.product(ctx, "Consulta " + docType, 10000, trxName), 2, 10000, Fixtures.TAX_IVA);
		line(invoice, Fixtures.product(ctx, "Examen " + docType, 2500, trxName), 2, 2500, Fixtures.TAX_EXEMPT);
		// A refused completion throws with the document's process message, so a fixture failure
		// shows its cause and not a later XPath mismatch.
		if (!invoice.processIt(DocAction.ACTION_Complete))
			throw new IllegalStateException(invoice.getProcessMsg());
		// Saves what completion changed on the header, such as its document status.
		invoice.saveEx();
		return invoice;
	}

	/** Fixtures.line, keeping a product made in this transaction (MProduct.get does not see it) */
	static void line(MInvoice invoice, MProduct product, int qty, int price, int taxId) {
		MInvoiceLine line = Fixtures.line(invoice, product, qty, price, taxId);
		line.setM_Product_ID(product.getM_Product_ID(), false);
		line.saveEx();
	}

	static Document xml(SIIDocumentBuilder builder) throws Exception {
		// Renders the builder to a UTF-8 string and parses those same bytes, so the assertions see
		// the document exactly as it is serialized.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(builder.buildAsString("UTF-8").getBytes(StandardCharsets.UTF_8)));
	}

	static String x(Document doc, String path) throws Exception {
		// Returns the XPath string value. This is the text of the first match, an empty string
		// when nothing matches, or the number as text for count and sum expressions.
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	/** TipoDTE, emitter, receiver, date and totals (net|exempt|IVA|total) as each generator writes them */
	static void assertHeader(Document doc, String tipo, MInvoice invoice, String totals) throws Exception {
		assertEquals(tipo, x(doc, "//IdDoc/TipoDTE"));
		assertEquals(invoice.getDateAcct().toString().substring(0, 10), x(doc, "//IdDoc/FchEmis"));
		assertEquals("76543210-3", x(doc, "//Emisor/RUTEmisor"));
		// The union passes whichever of the two emitter name elements a generator writes.
		assertEquals("Clinic HQ", x(doc, "//Emisor/RznSoc|//Emisor/RznSocEmisor"));
		assertEquals(invoice.getC_BPartner().getTaxID(), x(doc, "//Receptor/RUTRecep"));
		assertEquals(invoice.getC_BPartner().getName(), x(doc, "//Receptor/RznSocRecep"));
		assertEquals(totals, x(doc, "//Totales/MntNeto") + "|" + x(doc, "//Totales/MntExe") + "|" + x(doc, "//Totales/IVA") + "|"
				+ x(doc, "//Totales/MntTotal"));
		// each item's price x quantity is its amount; the items add up to the net and exempt amounts, on a boleta to the total
		long sum = 0;
		// XPath indexes lines from 1. A line without PrcItem skips the price check, but its
		// MontoItem still counts toward the sum.
		for (int i = 1; i <= Integer.parseInt(x(doc, "count(//Detalle)")); i++) {
			String item = "//Detalle[" + i + "]/";
			if (!x(doc, item + "PrcItem").isEmpty())
				assertEquals(new BigDecimal(x(doc, item + "PrcItem")).multiply(new BigDecimal(x(doc, item + "QtyItem"))).longValueExact(),
						Long.parseLong(x(doc, item + "MontoItem")), item);
			sum += Long.parseLong(x(doc, item + "MontoItem"));
		}
		// Boletas (39 and 41) add their lines up to the total, because their line amounts include
		// tax; other types add up to net plus exempt. The invoice gives 20000 + 5000 = 25000 and
		// the ticket 23800 + 5000 = 28800. The exempt invoice sums only MntExe, 5000, since it has
		// no MntNeto.
		assertEquals(tipo.equals("39") || tipo.equals("41") ? x(doc, "//Totales/MntTotal") : x(doc, "sum(//Totales/MntNeto | //Totales/MntExe)"), String.valueOf(sum));
	}

	@Test
	void invoiceDteOfEachProvider() throws Exception {
		MBPartner bp = partner("Juan Perez", "12345678-5");
		MInvoice invoice = completed("AR Invoice", bp, null);
		// The first generator's document is checked in detail: the folio, the emitter activity,
		// and both lines. The taxed line has no IndExe and the exempt line has IndExe 1.
		Document dte = xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, invoice.getC_Invoice_ID(), trxName));
		// Net 20000 is 2 x 10000, exempt 5000 is 2 x 2500, IVA 3800 is 19% of 20000, and the total
		// is 28800.
		assertHeader(dte, "33", invoice, "20000|5000|3800|28800");
		assertEquals(invoice.getDocumentNo(), x(dte, "//IdDoc/Folio"));
		assertEquals("Actividades de clinicas y hospitales privados|861010", x(dte, "//GiroEmis") + "|" + x(dte, "//Acteco"));
		assertEquals("Consulta AR Invoice|2|10000|20000|", x(dte, "//Detalle[1]/NmbItem") + "|" + x(dte, "//Detalle[1]/QtyItem") + "|"
				+ x(dte, "//Detalle[1]/PrcItem") + "|" + x(dte, "//Detalle[1]/MontoItem") + "|" + x(dte, "//Detalle[1]/IndExe"));
		assertEquals("Examen AR Invoice|2|2500|5000|1", x(dte, "//Detalle[2]/NmbItem") + "|" + x(dte, "//Detalle[2]/QtyItem") + "|"
				+ x(dte, "//Detalle[2]/PrcItem") + "|" + x(dte, "//Detalle[2]/MontoItem") + "|" + x(dte, "//Detalle[2]/IndExe"));
		// The Sovos and Tecnoback generators get the same invoice and must write the same type and
		// totals, but only the shared checks are made on them.
		assertHeader(xml(SIIWebServiceUtil.generateElectronicInvoiceSovos(ctx, invoice.getC_Invoice_ID(), trxName)), "33", invoice,
				"20000|5000|3800|28800");
		assertHeader(xml(TecnobackDTEGenerator.generateDTE(ctx, invoice.getC_Invoice_ID(), trxName)), "33", invoice, "20000|5000|3800|28800");

		MInvoice exempt = completed("AR Exempt Invoice", bp, null);
		// An exempt invoice is type 34 with no net amount and IVA written as 0, so its total is
		// the 5000 of the exempt line.
		assertHeader(xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, exempt.getC_Invoice_ID(), trxName)), "34", exempt, "|5000|0|5000");
	}

	/** The payment entry carries the date of the invoice's payment, or the invoice's own date while unpaid */
	@Test
	void paymentEntryCarriesThePaymentDate() throws Exception {
		MBPartner bp = partner("Juan Perez", "12345678-5");
		MInvoice unpaid = completed("AR Invoice", bp, null), paid = completed("AR Invoice", bp, null);
		// The payment date is the day after the invoice's accounting date at midnight, so the two
		// dates can be told apart in the XML.
		Timestamp paidOn = Timestamp.valueOf(paid.getDateAcct().toLocalDateTime().toLocalDate().plusDays(1).atStartOfDay());
		MPayment payment = new MPayment(ctx, 0, trxName);
		payment.setAD_Org_ID(1000000);
		payment.setC_DocType_ID(Fixtures.docType("AR Receipt"));
		payment.setC_BankAccount_ID(1000300);
		payment.setC_BPartner_ID(bp.getC_BPartner_ID());
		payment.setC_Currency_ID(228);
		payment.setTenderType(MPayment.TENDERTYPE_Check);
		payment.setC_Invoice_ID(paid.getC_Invoice_ID());
		payment.setPayAmt(paid.getGrandTotal());
		payment.setDateTrx(paidOn);
		payment.setDateAcct(paidOn);
		payment.saveEx();
		// The payment is completed and saved in the same transaction before the generator runs, so
		// the generator can see it.
		assertTrue(payment.processIt(DocAction.ACTION_Complete), payment.getProcessMsg());
		payment.saveEx();
		assertEquals(paidOn.toString().substring(0, 10),
				x(xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, paid.getC_Invoice_ID(), trxName)), "//IdDoc/MntPagos/FchPago"));
		// The unpaid invoice falls back to its own accounting date.
		assertEquals(unpaid.getDateAcct().toString().substring(0, 10),
				x(xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, unpaid.getC_Invoice_ID(), trxName)), "//IdDoc/MntPagos/FchPago"));
	}

	@Test
	void creditMemoReferencesItsInvoice() throws Exception {
		MBPartner bp = partner("Juan Perez", "12345678-5");
		MInvoice invoice = completed("AR Invoice", bp, null);
		MInvoice memo = completed("AR Credit Memo", bp, invoice);
		// Two generators build the same memo, and both must write type 61 and a reference to the
		// original invoice.
		for (SIIDocumentBuilder builder : new SIIDocumentBuilder[] {
				SIIWebServiceUtil.generateElectronicInvoice(ctx, memo.getC_Invoice_ID(), trxName),
				TecnobackDTEGenerator.generateDTE(ctx, memo.getC_Invoice_ID(), trxName) }) {
			Document doc = xml(builder);
			assertHeader(doc, "61", memo, "20000|5000|3800|28800");
			// The reference holds type 33, the invoice's folio and accounting date, and code 1.
			assertEquals("33|" + invoice.getDocumentNo() + "|" + invoice.getDateAcct().toString().substring(0, 10) + "|1",
					x(doc, "//Referencia/TpoDocRef") + "|" + x(doc, "//Referencia/FolioRef") + "|" + x(doc, "//Referencia/FchRef") + "|"
							+ x(doc, "//Referencia/CodRef"));
		}
	}

	@Test
	void ticketOfEachProvider() throws Exception {
		MBPartner bp = partner("Juan Perez", "12345678-5");
		MInvoice ticket = completed("AR Ticket", bp, null);
		Document boleta = xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, ticket.getC_Invoice_ID(), trxName));
		// This generator writes no net amount or IVA on a boleta, only the exempt amount and the
		// total.
		assertHeader(boleta, "39", ticket, "|5000||28800");
		// The folio is the ticket's document number, and the service indicator is written as 3.
		assertEquals(ticket.getDocumentNo() + "|3", x(boleta, "//IdDoc/Folio") + "|" + x(boleta, "//IdDoc/IndServicio"));
		// a ticket line carries the price and amount with tax
		assertEquals("Consulta AR Ticket|2|11900|23800", x(boleta, "//Detalle/NmbItem") + "|" + x(boleta, "//Detalle/QtyItem") + "|"
				+ x(boleta, "//Detalle/PrcItem") + "|" + x(boleta, "//Detalle/MontoItem"));
		// The Sovos and Tecnoback ticket XML carries the full net, exempt, IVA and total split
		// instead.
		assertHeader(xml(SIIWebServiceUtil.generateElectronicInvoiceSovos(ctx, ticket.getC_Invoice_ID(), trxName)), "39", ticket,
				"20000|5000|3800|28800");
		assertHeader(xml(TecnobackTicketGenerator.generateTicket(ctx, ticket.getC_Invoice_ID(), trxName)), "39", ticket, "20000|5000|3800|28800");

		MInvoice exempt = completed("AR Exempt Ticket", bp, null);
		// An exempt ticket is type 41, with 5000 as both its exempt amount and its total, and no
		// IVA.
		assertHeader(xml(SIIWebServiceUtil.generateElectronicInvoice(ctx, exempt.getC_Invoice_ID(), trxName)), "41", exempt, "|5000||5000");
	}

	@Test
	void fieldBreakingABuilderRuleStops() {
		// the partner's RUT removed after completing (completing needs it)
		MBPartner bp = partner("Sin RUT", "12345678-5");
		MInvoice noRut = completed("AR Invoice", bp, null);
		bp.setTaxID(null);
		bp.saveEx();
		// The build stops with a message that names the missing field by its translated label.
		DTEValidationException e = assertThrows(DTEValidationException.class,
				() -> SIIWebServiceUtil.generateElectronicInvoice(ctx, noRut.getC_Invoice_ID(), trxName));
		assertEquals(Msg.getMsg(ctx, "EX_DTEFieldMandatory", new Object[] { Msg.translate(ctx, "EX_ReceiverRUT") }), e.getMessage());

		// A 101-character name is one character over the 100 limit named in the message.
		MInvoice longName = completed("AR Invoice", partner("R".repeat(101), "12345678-5"), null);
		e = assertThrows(DTEValidationException.class,
				() -> SIIWebServiceUtil.generateElectronicInvoice(ctx, longName.getC_Invoice_ID(), trxName));
		assertEquals(Msg.getMsg(ctx, "EX_DTEFieldMaxLength", new Object[] { Msg.translate(ctx, "EX_ReceiverBusinessName"), 100 }),
				e.getMessage());
	}
}
