/*
 * Shared part of the stand-ins for the SII document providers (APIGEE, Sovos, Tecnoback, iConstruye online and
 * offline): reads a received document, refuses one that is not well-formed or lacks TipoDTE/RUTEmisor, hands out
 * the next folio per emitter and document type, renders the emitted document as a PDF (iText) and keeps the
 * document and its PDF in the stand-ins' folder (target/standins/sii, emptied at start).
 */
package stubs.sii;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

public class SiiDocuments {

	static Path folder = Path.of("target/standins/sii");
	private static final Map<String, Integer> FOLIOS = new HashMap<>();

	static void start(Path dir) throws IOException {
		folder = dir;
		Files.createDirectories(folder);
		try (var old = Files.list(folder)) {
			for (Path file : old.toList())
				if (Files.isRegularFile(file))
					Files.delete(file);
		}
	}

	/** The parsed document; a document that is not well-formed throws with the parser's message */
	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/** First text of the element named so (any namespace), or null */
	static String value(Element parent, String name) {
		NodeList nodes = parent.getElementsByTagNameNS("*", name);
		String text = nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : "";
		return text.isEmpty() ? null : text;
	}

	/** Why the document is refused, or null */
	static String check(Element doc) {
		if (value(doc, "TipoDTE") == null)
			return "Documento sin TipoDTE";
		if (value(doc, "RUTEmisor") == null)
			return "Documento sin RUTEmisor";
		return null;
	}

	static synchronized int nextFolio(String rutEmisor, String tipoDte) {
		return FOLIOS.merge(rutEmisor + "/" + tipoDte, 1, Integer::sum);
	}

	/** The emitted DTE's text, from the document's own values */
	static List<String> lines(Element doc, int folio) {
		List<String> lines = new ArrayList<>();
		lines.add("DTE tipo " + value(doc, "TipoDTE") + " folio " + folio + " emitido " + value(doc, "FchEmis"));
		lines.add("Emisor: " + value(doc, "RUTEmisor") + " " + first(value(doc, "RznSoc"), value(doc, "RznSocEmisor")));
		lines.add("Receptor: " + value(doc, "RUTRecep") + " " + value(doc, "RznSocRecep"));
		NodeList details = doc.getElementsByTagNameNS("*", "Detalle");
		for (int i = 0; i < details.getLength(); i++) {
			Element d = (Element) details.item(i);
			lines.add(value(d, "NroLinDet") + ". " + value(d, "NmbItem") + " " + value(d, "QtyItem") + " x " + value(d, "PrcItem") + " = "
					+ value(d, "MontoItem"));
		}
		lines.add("Neto " + value(doc, "MntNeto") + " Exento " + value(doc, "MntExe") + " IVA " + value(doc, "IVA") + " Total "
				+ value(doc, "MntTotal"));
		return lines;
	}

	private static String first(String a, String b) {
		return a != null ? a : b;
	}

	static byte[] pdf(List<String> lines) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		com.lowagie.text.Document pdf = new com.lowagie.text.Document();
		try {
			PdfWriter.getInstance(pdf, out);
			pdf.open();
			for (String line : lines)
				pdf.add(new Paragraph(line));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		pdf.close();
		return out.toByteArray();
	}

	/** Keeps a received document or rendered PDF in the folder under the name given */
	static Path keep(String name, byte[] content) {
		try {
			return Files.write(folder.resolve(name), content);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
