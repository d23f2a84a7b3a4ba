/*
 * Stand-in for three SII document providers on one localhost port, each in the shape its caller expects:
 *  - APIGEE signing service (SIIWebServiceUtil): POST /apigee/..., Basic auth, JSON with the Base64 document
 *    (xmlBase64, ISO-8859-1) -> {"FirmarResponse":{"FirmarResult":{codigo, mensaje, folio, urlPdf{url, pdf}, urlPdfBlanco,
 *    urlPdfCedible, urlXml, urlXmlExtendido}}}; 200 emitted, 300 the same document (Documento ID) emitted before, 401
 *    wrong credentials, 400 a refused document.
 *  - Sovos (SovosDTESender): POST /sovos/..., Basic auth, SOAP ca4xml with the document in datos -> Estado (0 emitted),
 *    Folio, Glosa, Url (the XML) and pdflocal, the PDF at GET /sovos/pdf/<name> behind the PDF user's Basic auth.
 *  - Tecnoback (TecnobackDTESender): POST /tecnoback/api/..., JSON {tax_id, tx_type, xml_base64 (UTF-8)} from the
 *    registered tax ID -> {status (1 emitted), message, response{folio, uri_pdf, path_local}}, the PDF at GET
 *    /tecnoback/files<path_local> (application/pdf).
 * Documents and PDFs are kept in target/standins/sii and served at GET /files/<name>.
 */
package stubs.sii;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SiiStandIn {

	/** APIGEE documents already emitted: emitter/type/Documento ID -> folio */
	private static final Map<String, Integer> EMITTED = new HashMap<>();

	/** Credentials from the settings the plug-in reads (EX_SII_APIGEE_*, SII_SOVOS_*, SII_TECNOBACK_TAX_ID) */
	public static HttpServer start(int port, Map<String, String> cfg, Path folder) throws IOException {
		SiiDocuments.start(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/apigee/", ex -> apigee(ex, basic(cfg.get("EX_SII_APIGEE_USERNAME"), cfg.get("EX_SII_APIGEE_PASSWORD"))));
		server.createContext("/sovos/pdf/", ex -> file(ex, basic(cfg.get("SII_SOVOS_PDF_USER"), cfg.get("SII_SOVOS_PDF_PWD")), "/sovos/pdf/"));
		server.createContext("/sovos/", ex -> sovos(ex, basic(cfg.get("SII_SOVOS_USER"), cfg.get("SII_SOVOS_PWD"))));
		server.createContext("/tecnoback/files/", ex -> file(ex, null, "/tecnoback/files/"));
		server.createContext("/tecnoback/api/", ex -> tecnoback(ex, cfg.get("SII_TECNOBACK_TAX_ID")));
		server.createContext("/files/", ex -> file(ex, null, "/files/"));
		server.start();
		return server;
	}

	static String basic(String user, String password) {
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	/** An emitted document: folio, its XML and PDF kept as <provider>-<rut>-<tipo>-<folio>.xml/.pdf; returns the name */
	static String emit(String provider, Element doc, byte[] xml, int folio) {
		String name = provider + "-" + SiiDocuments.value(doc, "RUTEmisor") + "-" + SiiDocuments.value(doc, "TipoDTE") + "-" + folio;
		SiiDocuments.keep(name + ".xml", xml);
		SiiDocuments.keep(name + ".pdf", SiiDocuments.pdf(SiiDocuments.lines(doc, folio)));
		return name;
	}

	static void apigee(HttpExchange ex, String auth) throws IOException {
		JsonObject result = new JsonObject();
		int status = 200;
		try {
			if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization")))
				throw new Refused(401, "Credenciales invalidas");
			JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			byte[] xml = Base64.getDecoder().decode(request.get("xmlBase64").getAsString());
			Element doc = parse(new String(xml, StandardCharsets.ISO_8859_1).getBytes(StandardCharsets.UTF_8), true);
			if (!SiiDocuments.value(doc, "TipoDTE").equals(request.get("tipoDocumento").getAsString()))
				throw new Refused(400, "tipoDocumento no corresponde al TipoDTE del documento");
			Element documento = (Element) doc.getElementsByTagNameNS("*", "Documento").item(0);
			String key = SiiDocuments.value(doc, "RUTEmisor") + "/" + SiiDocuments.value(doc, "TipoDTE") + "/"
					+ (documento != null && documento.hasAttribute("ID") ? documento.getAttribute("ID") : request.get("codigoInterno").getAsString());
			Integer folio;
			synchronized (EMITTED) {
				folio = EMITTED.get(key);
				result.addProperty("codigo", folio == null ? 200 : 300);
				if (folio == null)
					EMITTED.put(key, folio = SiiDocuments.nextFolio(SiiDocuments.value(doc, "RUTEmisor"), SiiDocuments.value(doc, "TipoDTE")));
			}
			String name = emit("apigee", doc, xml, folio);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + name;
			result.addProperty("mensaje", result.get("codigo").getAsInt() == 200 ? "Documento firmado" : "Documento ya emitido");
			result.addProperty("folio", folio);
			JsonObject pdf = new JsonObject();
			pdf.addProperty("url", base + ".pdf");
			pdf.addProperty("pdf", Base64.getEncoder().encodeToString(Files.readAllBytes(SiiDocuments.folder.resolve(name + ".pdf"))));
			result.add("urlPdf", pdf);
			for (String url : new String[] { "urlPdfBlanco", "urlPdfCedible", "urlXml", "urlXmlExtendido" }) {
				JsonObject u = new JsonObject();
				u.addProperty("url", base + (url.startsWith("urlPdf") ? ".pdf" : ".xml"));
				result.add(url, u);
			}
		} catch (Refused r) {
			status = r.status;
			result.addProperty("codigo", r.status);
			result.addProperty("mensaje", r.getMessage());
			result.addProperty("folio", 0);
		}
		JsonObject firmar = new JsonObject();
		firmar.add("FirmarResult", result);
		JsonObject body = new JsonObject();
		body.add("FirmarResponse", firmar);
		answer(ex, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void sovos(HttpExchange ex, String auth) throws IOException {
		int estado = 0, status = 200;
		String glosa, folio = "", url = "", pdf = "";
		try {
			if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization")))
				throw new Refused(401, "Usuario o clave invalida");
			Element envelope = parse(ex.getRequestBody().readAllBytes(), false);
			Element datos = (Element) envelope.getElementsByTagNameNS("*", "datos").item(0);
			Element doc = datos == null ? null : firstElement(datos);
			if (doc == null)
				throw new Refused(400, "Solicitud sin documento en datos");
			String error = SiiDocuments.check(doc);
			if (error != null)
				throw new Refused(400, error);
			int n = SiiDocuments.nextFolio(SiiDocuments.value(doc, "RUTEmisor"), SiiDocuments.value(doc, "TipoDTE"));
			String name = emit("sovos", doc, serialize(doc), n);
			String host = "http://" + ex.getRequestHeaders().getFirst("Host");
			folio = String.valueOf(n);
			glosa = "Documento emitido";
			url = host + "/files/" + name + ".xml";
			pdf = host + "/sovos/pdf/" + name + ".pdf";
		} catch (Refused r) {
			status = r.status;
			estado = r.status == 401 ? 2 : 1;
			glosa = r.getMessage();
		}
		String body = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ca4xmlResponse xmlns=\"http://custodium.com/agent\"><Resultado xmlns=\"\"><Estado>" + estado + "</Estado><Folio>" + folio
				+ "</Folio><Glosa>" + glosa + "</Glosa><Url>" + url + "</Url><pdflocal>" + pdf + "</pdflocal></Resultado></ca4xmlResponse>"
				+ "</soapenv:Body></soapenv:Envelope>";
		answer(ex, status, "application/xml", body.getBytes(StandardCharsets.UTF_8));
	}

	static void tecnoback(HttpExchange ex, String taxId) throws IOException {
		JsonObject body = new JsonObject();
		try {
			JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			if (!request.has("tax_id") || !request.get("tax_id").getAsString().equals(taxId))
				throw new Refused(401, "Contribuyente no registrado: " + (request.has("tax_id") ? request.get("tax_id").getAsString() : ""));
			if (!"emitir_json_xml".equals(request.has("tx_type") ? request.get("tx_type").getAsString() : null))
				throw new Refused(400, "tx_type no soportado");
			byte[] xml = Base64.getDecoder().decode(request.get("xml_base64").getAsString());
			Element doc = parse(xml, true);
			int folio = SiiDocuments.nextFolio(SiiDocuments.value(doc, "RUTEmisor"), SiiDocuments.value(doc, "TipoDTE"));
			String name = emit("tecnoback", doc, xml, folio);
			JsonObject response = new JsonObject();
			response.addProperty("folio", String.valueOf(folio));
			response.addProperty("uri_pdf", "http://" + ex.getRequestHeaders().getFirst("Host") + "/tecnoback/files/" + name + ".pdf");
			response.addProperty("path_local", "/" + name + ".pdf");
			body.addProperty("status", 1);
			body.addProperty("message", "Documento emitido con folio " + folio);
			body.add("response", response);
		} catch (Refused r) {
			body.addProperty("status", 0);
			body.addProperty("message", r.getMessage());
		}
		answer(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A kept file under its name (after the context path); 401 without the credentials asked */
	static void file(HttpExchange ex, String auth, String context) throws IOException {
		if (auth != null && !auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
			answer(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Path file = SiiDocuments.folder.resolve(ex.getRequestURI().getPath().substring(context.length())).normalize();
		if (!file.startsWith(SiiDocuments.folder) || !Files.isRegularFile(file)) {
			answer(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		answer(ex, 200, file.toString().endsWith(".pdf") ? "application/pdf" : "application/xml", Files.readAllBytes(file));
	}

	/** The received document's root, refused (400) when it is not well-formed or (check) lacks TipoDTE/RUTEmisor */
	static Element parse(byte[] xml, boolean check) throws Refused {
		Element doc;
		try {
			doc = SiiDocuments.parse(xml).getDocumentElement();
		} catch (Exception e) {
			throw new Refused(400, "XML mal formado: " + e.getMessage());
		}
		String error = check ? SiiDocuments.check(doc) : null;
		if (error != null)
			throw new Refused(400, error);
		return doc;
	}

	static byte[] serialize(Element doc) {
		StringWriter xml = new StringWriter();
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		}
		return xml.toString().getBytes(StandardCharsets.UTF_8);
	}

	static Element firstElement(Element parent) {
		for (var node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}

	static void answer(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static class Refused extends Exception {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
