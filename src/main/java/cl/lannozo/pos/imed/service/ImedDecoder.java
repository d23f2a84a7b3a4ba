/*
 * Parses an IMED SOAP response string into a HeaderMessage tree: first the header fields, then
 * each ListConveniosType into a Convenio with its bonuses, their lines and the payment lists.
 * Every lookup goes through collect(), a depth-first walk by local name that can stop at the first
 * match and can refuse to enter named elements. The IN_* sets keep a search for one level's field
 * from reaching a same-named element in a nested level. Parse failures, faults and a missing code
 * all end in error(), which sets NO_ANSWER and a Spanish message.
 */
package cl.lannozo.pos.imed.service;

import cl.lannozo.pos.imed.service.payload.BonusMessage;
import cl.lannozo.pos.imed.service.payload.BonusPayment;
import cl.lannozo.pos.imed.service.payload.Convenio;
import cl.lannozo.pos.imed.service.payload.HeaderMessage;
import cl.lannozo.pos.imed.service.payload.LineMessage;
import cl.lannozo.pos.imed.service.payload.OtherBonusMessage;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;

import org.compiere.util.CLogger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads IMED's SOAP answer to one operation into a HeaderMessage. Elements are matched by local
 * name whatever their namespace or array wrappers. Never returns null: a missing, unreadable or
 * faulted answer, or one without CodError, gives a HeaderMessage with errorCode NO_ANSWER.
 */
public class ImedDecoder implements Decoder<String, String, HeaderMessage> {

	private static final CLogger log = CLogger.getCLogger(ImedDecoder.class);

	/** Positive, so ImedTestProcess (> 0) and CashboxUtils (!= 0) both see a failure. */
	private static final int NO_ANSWER = 999;

	/**
	 * An empty skip set lets the search enter every element.
	 */
	private static final Set<String> NONE = Set.of();
	/**
	 * Header fields are searched without entering convenios, so a same-named element inside a
	 * convenio is never read as a header field.
	 */
	private static final Set<String> IN_HEADER = Set.of("ListConveniosType");
	private static final Set<String> IN_CONVENIO = Set.of(Convenio.LABEL_LISTBONUS, Convenio.LABEL_LISTPAYMENT);
	private static final Set<String> IN_BONUS = Set.of(BonusMessage.LABEL_ITEMS, BonusMessage.LABEL_PAYMENTPRO);
	private static final Set<String> IN_LINE = Set.of(LineMessage.LABEL_OTHERBONUS);

	@Override
	public HeaderMessage decode(final String input, final String tag) {
		final HeaderMessage hm = new HeaderMessage();
		// Null or blank input ends here, before any parsing.
		if (input == null || input.trim().isEmpty())
			return error(hm, "IMED: sin respuesta a " + tag);
		try {
			final DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
			df.setNamespaceAware(true);
			// A response with a DOCTYPE declaration fails to parse and ends in the catch below.
			df.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final Document doc = df.newDocumentBuilder().parse(new InputSource(new StringReader(input)));
			final Element env = doc.getDocumentElement();
			// A Fault anywhere under the envelope takes priority over any result elements.
			final Element fault = first(env, "Fault", NONE);
			if (fault != null)
				return error(hm, "IMED: SOAP Fault " + str(fault, "faultstring", NONE));
			// The operation's element is the tag followed by Response, e.g. tag "Consulta" looks
			// for ConsultaResponse. Without it, the whole Body is used as the root.
			Element root = first(env, tag + "Response", NONE);
			if (root == null)
				root = first(env, "Body", NONE);
			final String code = root == null ? null : str(root, HeaderMessage.LABEL_ERRORCODE, IN_HEADER);
			if (code == null || code.isEmpty())
				return error(hm, "IMED: respuesta a " + tag + " sin " + HeaderMessage.LABEL_ERRORCODE);

			// A code that is not an integer throws NumberFormatException, which the catch turns
			// into NO_ANSWER.
			hm.setErrorCode(Integer.parseInt(code));
			hm.setErrorMessage(str(root, HeaderMessage.LABEL_ERRORMESSAGE, IN_HEADER));
			hm.setTrxId(num(root, HeaderMessage.LABEL_TRXID, IN_HEADER));
			hm.setAuditId(str(root, HeaderMessage.LABEL_AUDITID, IN_HEADER));
			hm.setDocumentNo(str(root, HeaderMessage.LABEL_DOCUMENTNO, IN_HEADER));
			final List<Convenio> cvs = new ArrayList<>();
			// all() does not look inside a match, so only the outermost ListConveniosType elements
			// become convenios.
			for (final Element e : all(root, "ListConveniosType", NONE))
				cvs.add(convenio(e));
			// Convenios are set only when at least one was found; otherwise HeaderMessage keeps
			// its own default.
			if (!cvs.isEmpty())
				hm.setConvenios(cvs);
			return hm;
		} catch (Exception e) {
			log.log(Level.SEVERE, "IMED: unreadable answer to " + tag, e);
			// Fields set before the failure are dropped, because a new HeaderMessage is returned
			// instead of hm.
			return error(new HeaderMessage(), "IMED: respuesta ilegible a " + tag + ": " + e.getMessage());
		}
	}

	/**
	 * Fills the given message in place and returns it, so callers can return the call directly.
	 */
	private static HeaderMessage error(final HeaderMessage hm, final String msg) {
		hm.setErrorCode(NO_ANSWER);
		hm.setErrorMessage(msg);
		return hm;
	}

	private static Convenio convenio(final Element e) {
		final Convenio cv = new Convenio();
		cv.setPayorTaxId(str(e, Convenio.LABEL_PAYOR_VALUE, IN_CONVENIO));
		cv.setSequence(num(e, Convenio.LABEL_SEQUENCE, IN_CONVENIO));
		cv.setProfExcTaxId(str(e, Convenio.LABEL_PROF_EXC_TAXID, IN_CONVENIO));
		cv.setProfAskTaxId(str(e, Convenio.LABEL_PROF_ASK_TAXID, IN_CONVENIO));
		cv.setProfAskName(str(e, Convenio.LABEL_PROF_ASK_NAME, IN_CONVENIO));
		cv.setSpecialityValue(str(e, Convenio.LABEL_SPECIALITY_VALUE, IN_CONVENIO));
		cv.setPatientTaxId(str(e, Convenio.LABEL_PATIENT_TAXID, IN_CONVENIO));
		cv.setSalesRepTaxId(str(e, Convenio.LABEL_SALESREP_TAXID, IN_CONVENIO));
		final String urg = str(e, Convenio.LABEL_EMERGENCY, IN_CONVENIO);
		// A missing or unknown emergency key leaves the field null.
		cv.setEmergency(Arrays.stream(HeaderMessage.IndUrgencia.values()).filter(x -> x.getKey().equals(urg))
				.findFirst().orElse(null));
		// A missing type reads as 0, which is then matched against the enum keys like any other
		// number.
		final int tt = num(e, Convenio.LABEL_TREATMENT_TYPE, IN_CONVENIO);
		cv.setTreatmentType(Arrays.stream(HeaderMessage.CodTipoTratamiento.values()).filter(x -> x.getKey() == tt)
				.findFirst().orElse(null));
		cv.setTreatmemtDateFrom(str(e, Convenio.LABEL_DATE_FROM, IN_CONVENIO));
		cv.setTreatmentDateTo(str(e, Convenio.LABEL_END_DATE, IN_CONVENIO));
		cv.setDaysQty(num(e, Convenio.LABEL_DAYS_QTY, IN_CONVENIO));
		cv.setProgramId(num(e, Convenio.LABEL_PROGRAM_ID, IN_CONVENIO));
		final List<BonusMessage> bonus = new ArrayList<>();
		for (final Element b : all(e, Convenio.LABEL_LISTBONUS, NONE))
			bonus.add(bonus(b));
		cv.setBonus(bonus);
		// Payment lists inside the bonus list are not counted as the convenio's own payments.
		cv.setPayments(payments(e, Convenio.LABEL_LISTPAYMENT, Set.of(Convenio.LABEL_LISTBONUS)));
		return cv;
	}

	private static BonusMessage bonus(final Element e) {
		final BonusMessage bm = new BonusMessage();
		bm.setDocumentNo(str(e, BonusMessage.LABEL_DOCUMENTNO, IN_BONUS));
		bm.setIssueDate(str(e, BonusMessage.LABEL_ISSUEDATE, IN_BONUS));
		bm.setQty(num(e, BonusMessage.LABEL_QTY, IN_BONUS));
		final List<LineMessage> lines = new ArrayList<>();
		for (final Element l : all(e, BonusMessage.LABEL_ITEMS, NONE))
			lines.add(line(l));
		bm.setLines(lines);
		bm.setPayments(payments(e, BonusMessage.LABEL_PAYMENTPRO, NONE));
		return bm;
	}

	private static LineMessage line(final Element e) {
		final LineMessage lm = new LineMessage();
		lm.setValue(str(e, LineMessage.LABEL_VALUE, IN_LINE));
		final String item = str(e, LineMessage.LABEL_CODIGO_ITEM, IN_LINE);
		lm.setCodItem(Arrays.stream(LineMessage.CodItem.values()).filter(x -> x.getKey().equals(item))
				.findFirst().orElse(null));
		lm.setQty(num(e, LineMessage.LABEL_QTY, IN_LINE));
		lm.setIsRecharge(str(e, LineMessage.LABEL_RECHARGE, IN_LINE));
		lm.setGrantTotal(num(e, LineMessage.LABEL_GRANDTOTAL, IN_LINE));
		lm.setPriceActual(num(e, LineMessage.LABEL_PRICE, IN_LINE));
		lm.setBonusAmt(num(e, LineMessage.LABEL_BONUS_AMT, IN_LINE));
		lm.setCopaymenAmt(num(e, LineMessage.LABEL_COPAYMENT_AMT, IN_LINE));
		lm.setIsGes(str(e, LineMessage.LABEL_GES, IN_LINE));
		lm.setPathologyId(str(e, LineMessage.LABEL_PATHOLOGY_ID, IN_LINE));
		lm.setHealthInstitutionId(str(e, LineMessage.LABEL_HEALTH_INSTITUTION, IN_LINE));
		lm.setPartId(str(e, LineMessage.LABEL_PARTNUMBER, IN_LINE));
		final List<OtherBonusMessage> others = new ArrayList<>();
		// Only the number of other-bonus elements is kept, and each one becomes an empty
		// OtherBonusMessage.
		for (int i = all(e, LineMessage.LABEL_OTHERBONUS, NONE).size(); i > 0; i--)
			others.add(new OtherBonusMessage());
		lm.setOthers(others);
		return lm;
	}

	private static List<BonusPayment> payments(final Element scope, final String name, final Set<String> skip) {
		final List<BonusPayment> list = new ArrayList<>();
		for (final Element e : all(scope, name, skip)) {
			final BonusPayment bp = new BonusPayment();
			bp.setTenderId(num(e, BonusPayment.LABEL_TENDER_ID, NONE));
			bp.setEmisorId(num(e, BonusPayment.LABEL_EMISOR_ID, NONE));
			bp.setEmisor(str(e, BonusPayment.LABEL_EMISOR, NONE));
			bp.setAmt(num(e, BonusPayment.LABEL_AMT, NONE));
			bp.setAuthorizationId(str(e, BonusPayment.LABEL_AUTH_ID, NONE));
			bp.setAmtProrrateo(num(e, BonusPayment.LABEL_AMT_PRORRATEO, NONE));
			list.add(bp);
		}
		return list;
	}

	private static String localName(final Node n) {
		final String ln = n.getLocalName();
		// When the node has no local name, this falls back to the text after the colon, e.g.
		// "soap:Body" gives "Body". With no colon, indexOf returns -1 and the whole name is kept.
		return ln != null ? ln : n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
	}

	/** Descendants of scope named name, in document order; does not look inside a match or a skipped element. */
	private static List<Element> all(final Element scope, final String name, final Set<String> skip) {
		final List<Element> out = new ArrayList<>();
		collect(scope, name, skip, out, false);
		return out;
	}

	/**
	 * In firstOnly mode this returns true as soon as a match is found, which ends the recursion at
	 * once. In list mode it walks the whole subtree and returns false. Matches and skipped
	 * elements are never entered.
	 */
	private static boolean collect(final Element scope, final String name, final Set<String> skip,
			final List<Element> out, final boolean firstOnly) {
		for (Node n = scope.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			final String ln = localName(n);
			if (ln.equals(name)) {
				out.add((Element) n);
				if (firstOnly)
					return true;
			} else if (!skip.contains(ln) && collect((Element) n, name, skip, out, firstOnly))
				return true;
		}
		return false;
	}

	private static Element first(final Element scope, final String name, final Set<String> skip) {
		final List<Element> out = new ArrayList<>(1);
		collect(scope, name, skip, out, true);
		return out.isEmpty() ? null : out.get(0);
	}

	private static String str(final Element scope, final String name, final Set<String> skip) {
		final Element e = first(scope, name, skip);
		// Text content includes the text of all descendants, trimmed; an empty element gives an
		// empty string, not null.
		return e == null ? null : e.getTextContent().trim();
	}

	private static int num(final Element scope, final String name, final Set<String> skip) {
		final String s = str(scope, name, skip);
		// Numbers go through BigDecimal and are truncated to int, e.g. "1500.9" gives 1500. A
		// missing or empty element gives 0, and non-numeric text throws.
		return s == null || s.isEmpty() ? 0 : new BigDecimal(s).intValue();
	}
}
