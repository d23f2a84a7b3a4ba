/*
 * Wraps a HeaderMessage in a SOAP envelope for one of four operations, sends it through a
 * SenderClientImed and turns the reply back into a HeaderMessage with the configured Decoder. Each
 * public operation method logs its name and hands its own tag constant to callService, and that
 * tag names the element that encloses the payload. The endpoint base URL and path are read from
 * MSysConfig when the class loads and are shared by every instance. A decoder must be set, through
 * the constructor or setDecoder, before any operation is called.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.helper.msgbroker.Sender;
import cl.lannozo.pos.helper.msgbroker.SenderClientImed;
import cl.lannozo.pos.helper.msgbroker.SenderConfig;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;

import java.util.Properties;
import java.util.logging.Level;

import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;

/**
 * Interfaz de comunicacion con mensajes de Imed
 */
public class ImedService {

	private static final CLogger log = CLogger.getCLogger(ImedService.class);

	/**
	 * Fixed start of the envelope; callService writes it first and COMMON_FOOTER last, so the Body
	 * holds exactly one operation element.
	 */
	private static final String COMMON_HEADER = "<soapenv:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:urn=\"urn:WsInterfaz\"><soapenv:Header/><soapenv:Body>";

	private static final String COMMON_FOOTER = "</soapenv:Body></soapenv:Envelope>";

	/**
	 * The # is replaced by the operation tag in callService, so for VTABONINTERFAZ_TAG the opening
	 * element becomes urn:VtaBonInterMul, and FOOTER closes that same element.
	 */
	private static final String HEADER = "<urn:# soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">";

	private static final String FOOTER = "</urn:#>";

	private static final String DEFAULT_PATH;

	public static final String VTABONINTERFAZ_TAG = "VtaBonInterMul";

	public static final String VERRESULEMI_TAG = "VerResulEmi";

	public static final String OBTBONINTERFAZ_TAG = "ObtBonInterMul";

	public static final String ANULBONINTERFAZ_TAG = "AnulBonInterfaz";

	static {
		// Read once at class load, so later changes to IMED_DEFAULT_PATH in MSysConfig are not
		// seen by this class until it is loaded again; URL_BASE below works the same way.
		DEFAULT_PATH = MSysConfig.getValue("IMED_DEFAULT_PATH");
	}

	private static final String URL_BASE = MSysConfig.getValue("IMED_URL");


	/**
	 * Turns the raw reply text and the operation tag into a HeaderMessage; callService throws
	 * while it is null.
	 */
	private Decoder<String, String, HeaderMessage> decoder;

	public ImedService() {
	}

	public ImedService(final Decoder<String, String, HeaderMessage> decoder) {
		this.decoder = decoder;
	}

	public Decoder<String, String, HeaderMessage> getDecoder() {
		return decoder;
	}

	public void setDecoder(
			final Decoder<String, String, HeaderMessage> decoder) {
		this.decoder = decoder;
	}

	public HeaderMessage vtaBonInterMul(final Properties ctx, final HeaderMessage msg) {
		log.log(Level.INFO, "VtaBonInterMul");
		return this.callService(ctx, msg, VTABONINTERFAZ_TAG);
	}

	public HeaderMessage verResulEmi(final Properties ctx, final HeaderMessage msg) {
		log.log(Level.INFO, "VerResulEmi");
		return this.callService(ctx, msg, VERRESULEMI_TAG);
	}

	public HeaderMessage obtBonInterMul(final Properties ctx, final HeaderMessage msg) {
		log.log(Level.INFO, "ObtBonInterMul");
		return this.callService(ctx, msg, OBTBONINTERFAZ_TAG);
	}

	public HeaderMessage anulBonInterfaz(final Properties ctx, final HeaderMessage msg) {
		log.log(Level.INFO, "AnulBonInterfaz");
		return this.callService(ctx, msg, ANULBONINTERFAZ_TAG);
	}

	/**
	 * Procesa mensaje de acuerdo al tag entregado
	 * @param ctx contexto
	 * @param msg mensaje a enviar
	 * @param tag operacion SOAP
	 * @return respuesta decodificada
	 */
	private HeaderMessage callService(final Properties ctx,
			final HeaderMessage msg, final String tag) {

		// All checks run before any text is built, so a missing message, decoder or tag fails with
		// IllegalArgumentException and nothing is sent.
		if (msg == null)
			throw new IllegalArgumentException("BonusHeaderMessage is mandatory");

		if (this.decoder == null)
			throw new IllegalArgumentException("Decoder is mandatory");

		if (tag == null || tag.isEmpty())
			throw new IllegalArgumentException("Tag is mandatory");

		final String payload = msg.toString();
		// Sized to the payload plus 500 chars to leave room for the fixed envelope and the two tag
		// elements, so the builder seldom has to grow.
		final StringBuilder sb = new StringBuilder(payload.length() + 500);

		String result = null;

		// Order matters: envelope and Body open first, then the operation element, then the
		// payload from msg.toString(), then the closings in reverse order.
		sb.append(COMMON_HEADER);
		sb.append(HEADER.replace("#", tag));
		sb.append(payload);
		sb.append(FOOTER.replace("#", tag));
		sb.append(COMMON_FOOTER);

		int bsize = sb.length();

		final SenderConfig sndcf = new SenderConfig();
		sndcf.setBaseURL(URL_BASE);
		sndcf.setPath(DEFAULT_PATH);

		final Sender<String, String> snd = new SenderClientImed();
		try {
			log.log(Level.WARNING, "Imed Request ---> " + tag + " (" + bsize + " chars)");
			// If send throws, the exception is logged and result stays null, and that null is what
			// the decoder below receives.
			result = snd.send(ctx, sndcf, sb.toString());
		} catch (Exception e) {
			log.log(Level.SEVERE, "Error sending message vtaBonInterfaz", e);
		}
		// aqui decode....
		final HeaderMessage decoded = this.decoder.decode(result, tag);
		log.log(Level.WARNING, "Imed Response ---> " + result);
		return decoded;
	}

}
