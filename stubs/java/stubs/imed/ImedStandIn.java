/*
 * Stand-in, on localhost, for IMED's electronic-bonus SOAP 1.1 service (rpc/encoded, namespace
 * urn:WsInterfaz) that cl.lannozo.pos.imed.service.ImedService calls: VtaBonInterMul sells one bonus
 * per convenio (new folio; the financier covers COVERAGE percent of each line, the rest is copayment),
 * VerResulEmi and ObtBonInterMul answer with the sale, AnulBonInterfaz voids a bonus by folio. Every
 * request must carry the user and password given to start (CodUsuario/CodClave). Errors are answered
 * with a non-zero CodError and GloError; malformed requests with a SOAP Fault (HTTP 500).
 * Run: java stubs.imed.ImedStandIn port path user password
 */
package stubs.imed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImedStandIn implements HttpHandler {

	private static final int COVERAGE = 70;
	private static final int ERR_AUTH = 1, ERR_MISSING = 2, ERR_NOT_FOUND = 3, ERR_STATUS = 4;

	private static class Line {
		String value, codItem, isGes;
		int qty, total, bonusAmt, copayAmt;
	}

	private static class Bonus {
		String folio, issueDate, authId;
		boolean voided;
		Map<String, String> convenio = new HashMap<>();
		List<Line> lines = new ArrayList<>();

		int copay() {
			return lines.stream().mapToInt(l -> l.copayAmt).sum();
		}
	}

	private static class Sale {
		int trxId;
		String auditId;
		List<Bonus> bonuses = new ArrayList<>();
	}

	private static final String[] CONVENIO_FIELDS = { "RutConvenio", "CorrConvenio", "RutTratante", "RutSolic",
			"NomSolic", "CodEspecia", "RutBenef", "RutCajero", "IndUrgencia", "CodTipoTratamiento",
			"FecIniTratamiento", "FecTerTratamiento", "CantDias", "FolioAntecedente" };
	private static final Set<String> INT_FIELDS = Set.of("CorrConvenio", "CodTipoTratamiento", "CantDias",
			"FolioAntecedente");

	private final String user, password;
	private final Map<Integer, Sale> sales = new HashMap<>();
	private final Map<String, Bonus> bonuses = new HashMap<>();
	private int nextTrx = 4000001, nextFolio = 20000001;

	private ImedStandIn(final String user, final String password) {
		this.user = user;
		this.password = password;
	}

	public static HttpServer start(final int port, final String path, final String user, final String password)
			throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(path.startsWith("/") ? path : "/" + path, new ImedStandIn(user, password));
		server.start();
		return server;
	}

	public static void main(final String[] args) throws IOException {
		if (args.length != 4) {
			System.err.println("usage: ImedStandIn port path user password");
			System.exit(2);
		}
		final HttpServer s = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
		System.out.println("IMED stand-in on http://localhost:" + s.getAddress().getPort() + args[1]);
	}

	/** Answer fault: the request is not a SOAP call this stand-in knows. */
	private static class Fault extends Exception {
		private static final long serialVersionUID = 1L;

		Fault(final String msg) {
			super(msg);
		}
	}

	/** Answer with a CodError. */
	private static class ImedError extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		ImedError(final int code, final String msg) {
			super(msg);
			this.code = code;
		}
	}

	@Override
	public synchronized void handle(final HttpExchange ex) throws IOException {
		int status = 200;
		String op = "?", body;
		try {
			if (!"POST".equals(ex.getRequestMethod()))
				throw new Fault("POST expected");
			final Element opEl = operation(ex.getRequestBody().readAllBytes());
			op = opEl.getLocalName();
			StringBuilder sb;
			try {
				if (!user.equals(child(opEl, "CodUsuario")) || !password.equals(child(opEl, "CodClave")))
					throw new ImedError(ERR_AUTH, "Usuario o Clave Incorrecta");
				switch (op) {
				case "VtaBonInterMul":
					sb = sell(opEl);
					break;
				case "VerResulEmi":
				case "ObtBonInterMul":
					sb = query(opEl, "ObtBonInterMul".equals(op));
					break;
				case "AnulBonInterfaz":
					sb = voidBonus(opEl);
					break;
				default:
					throw new Fault("Unknown operation " + op);
				}
			} catch (ImedError e) {
				sb = new StringBuilder();
				el(sb, "int", "CodError", String.valueOf(e.code));
				el(sb, "string", "GloError", e.getMessage());
			}
			body = envelope("<ns1:" + op + "Response xmlns:ns1=\"urn:WsInterfaz\" SOAP-ENV:encodingStyle="
					+ "\"http://schemas.xmlsoap.org/soap/encoding/\">" + sb + "</ns1:" + op + "Response>");
		} catch (Fault | RuntimeException e) {
			status = 500;
			body = envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
					+ esc(e instanceof Fault ? e.getMessage() : e.toString())
					+ "</faultstring></SOAP-ENV:Fault>");
		}
		System.err.println("ImedStandIn " + op + " -> HTTP " + status);
		final byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Element operation(final byte[] req) throws Fault {
		try {
			final DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
			df.setNamespaceAware(true);
			df.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final NodeList body = df.newDocumentBuilder().parse(new ByteArrayInputStream(req))
					.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body");
			if (body.getLength() == 1)
				for (Node n = body.item(0).getFirstChild(); n != null; n = n.getNextSibling())
					if (n.getNodeType() == Node.ELEMENT_NODE)
						return (Element) n;
		} catch (Exception e) {
			throw new Fault("Malformed SOAP request: " + e.getMessage());
		}
		throw new Fault("No operation in SOAP Body");
	}

	private StringBuilder sell(final Element op) throws ImedError {
		if (num(op, "CodFinanciador") <= 0)
			throw missing("CodFinanciador");
		if (num(op, "CodLugar") <= 0)
			throw missing("CodLugar");
		final List<Element> cvs = elements(op, "ListConveniosType");
		if (cvs.isEmpty())
			throw missing("ListConvenios");
		final Sale sale = new Sale();
		for (final Element cv : cvs) {
			final Bonus b = new Bonus();
			for (final String f : CONVENIO_FIELDS)
				if (child(cv, f) != null)
					b.convenio.put(f, child(cv, f));
			if (b.convenio.get("RutBenef") == null)
				throw missing("RutBenef");
			for (final Element le : elements(cv, "LisPrestAutMulType")) {
				final Line l = new Line();
				l.value = child(le, "CodPrestacion");
				l.codItem = child(le, "CodItem");
				l.isGes = child(le, "EsGes");
				l.qty = Math.max(1, num(le, "Cantidad"));
				l.total = num(le, "MtoTotal") > 0 ? num(le, "MtoTotal") : num(le, "MontoPrest") * l.qty;
				if (l.value == null || l.total <= 0)
					throw missing("CodPrestacion/MontoPrest");
				l.bonusAmt = l.total * COVERAGE / 100;
				l.copayAmt = l.total - l.bonusAmt;
				b.lines.add(l);
			}
			if (b.lines.isEmpty())
				throw missing("LisPrestAut");
			sale.bonuses.add(b);
		}
		sale.trxId = nextTrx++;
		final String u = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sale.auditId = "BONO-" + u.substring(0, 4) + "-" + u.substring(4, 8) + "-" + u.substring(8, 12);
		for (final Bonus b : sale.bonuses) {
			b.folio = String.valueOf(nextFolio++);
			b.issueDate = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
			b.authId = "A" + b.folio;
			bonuses.put(b.folio, b);
		}
		sales.put(sale.trxId, sale);
		return answer(sale, true);
	}

	private StringBuilder query(final Element op, final boolean withConvenios) throws ImedError {
		final int trx = num(op, "NumTransac");
		if (trx <= 0)
			throw missing("NumTransac");
		final Sale sale = sales.get(trx);
		final String audit = child(op, "CodAuditoria");
		if (sale == null || (audit != null && !audit.equals(sale.auditId)))
			throw new ImedError(ERR_NOT_FOUND, "Transaccion No Existe");
		return answer(sale, withConvenios);
	}

	private StringBuilder voidBonus(final Element op) throws ImedError {
		final String folio = child(op, "FolioBono");
		if (folio == null)
			throw missing("FolioBono");
		final Bonus b = bonuses.get(folio);
		if (b == null)
			throw new ImedError(ERR_NOT_FOUND, "Bono No Existe");
		if (b.voided)
			throw new ImedError(ERR_STATUS, "Estado del Bono No Corresponde");
		b.voided = true;
		final StringBuilder sb = new StringBuilder();
		el(sb, "int", "CodError", "0");
		el(sb, "string", "GloError", "");
		el(sb, "string", "FolioBono", folio);
		status(sb, b.voided);
		return sb;
	}

	private StringBuilder answer(final Sale sale, final boolean withConvenios) {
		final StringBuilder sb = new StringBuilder();
		el(sb, "int", "CodError", "0");
		el(sb, "string", "GloError", "");
		el(sb, "int", "NumTransac", String.valueOf(sale.trxId));
		el(sb, "string", "CodAuditoria", sale.auditId);
		el(sb, "string", "FolioBono", sale.bonuses.get(0).folio);
		status(sb, sale.bonuses.stream().allMatch(b -> b.voided));
		if (!withConvenios)
			return sb;
		sb.append("<ListConvenios xsi:type=\"SOAP-ENC:Array\">");
		for (final Bonus b : sale.bonuses) {
			sb.append("<ListConveniosType xsi:type=\"tns:ListConveniosType\">");
			for (final String f : CONVENIO_FIELDS)
				el(sb, INT_FIELDS.contains(f) ? "int" : "string", f, b.convenio.get(f));
			sb.append("<ListaBonosMul xsi:type=\"SOAP-ENC:Array\"><ListaBonosMulType xsi:type=\"tns:ListaBonosMulType\">");
			el(sb, "string", "FolioBono", b.folio);
			el(sb, "string", "FecEmi", b.issueDate);
			el(sb, "int", "NumPrestBon", String.valueOf(b.lines.size()));
			sb.append("<LisPrestVta xsi:type=\"SOAP-ENC:Array\">");
			for (final Line l : b.lines) {
				sb.append("<LisPrestVtaType xsi:type=\"tns:LisPrestVtaType\">");
				el(sb, "string", "CodPrestacion", l.value);
				el(sb, "string", "CodItem", l.codItem);
				el(sb, "int", "Cantidad", String.valueOf(l.qty));
				el(sb, "int", "MtoTotal", String.valueOf(l.total));
				el(sb, "int", "MontoPrest", String.valueOf(l.total));
				el(sb, "int", "MontoBon", String.valueOf(l.bonusAmt));
				el(sb, "int", "MontoCopago", String.valueOf(l.copayAmt));
				el(sb, "string", "EsGes", l.isGes);
				sb.append("</LisPrestVtaType>");
			}
			sb.append("</LisPrestVta><ListaPagPro xsi:type=\"SOAP-ENC:Array\">");
			payment(sb, "ListaPagProType", b);
			sb.append("</ListaPagPro></ListaBonosMulType></ListaBonosMul><ListaForPag xsi:type=\"SOAP-ENC:Array\">");
			payment(sb, "ListaForPagType", b);
			sb.append("</ListaForPag></ListConveniosType>");
		}
		return sb.append("</ListConvenios>");
	}

	private static void payment(final StringBuilder sb, final String type, final Bonus b) {
		sb.append('<').append(type).append(" xsi:type=\"tns:").append(type).append("\">");
		el(sb, "int", "CodForPag", "1");
		el(sb, "int", "CodEmi", "0");
		el(sb, "string", "EmiTarBan", "");
		el(sb, "int", "MtoTransac", String.valueOf(b.copay()));
		el(sb, "string", "CodAuto", b.authId);
		el(sb, "int", "MtoTransacP", String.valueOf(b.copay()));
		sb.append("</").append(type).append('>');
	}

	private static void status(final StringBuilder sb, final boolean voided) {
		el(sb, "int", "CodEstado", voided ? "2" : "1");
		el(sb, "string", "GloEstado", voided ? "Bono Anulado" : "Bono Emitido");
	}

	private static ImedError missing(final String what) {
		return new ImedError(ERR_MISSING, "Dato Obligatorio No Informado: " + what);
	}

	private static String envelope(final String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope"
				+ " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:tns=\"urn:WsInterfaz\"><SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	private static void el(final StringBuilder sb, final String type, final String name, final String value) {
		if (value != null)
			sb.append('<').append(name).append(" xsi:type=\"xsd:").append(type).append("\">").append(esc(value))
					.append("</").append(name).append('>');
	}

	private static String esc(final String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Text of the first direct child element with that local name, or null. */
	private static String child(final Element parent, final String name) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getLocalName()))
				return n.getTextContent().trim();
		return null;
	}

	private static int num(final Element parent, final String name) throws ImedError {
		final String s = child(parent, name);
		try {
			return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
		} catch (NumberFormatException e) {
			throw new ImedError(ERR_MISSING, "Dato Invalido: " + name);
		}
	}

	private static List<Element> elements(final Element scope, final String name) {
		final NodeList nl = scope.getElementsByTagNameNS("*", name);
		final List<Element> out = new ArrayList<>();
		for (int i = 0; i < nl.getLength(); i++)
			out.add((Element) nl.item(i));
		return out;
	}
}
