/*
 * Builds the invoice's DTE XML once in the constructor. sendDte() then calls the service, reads
 * the result element by local name, and either records the emission or counts a failed attempt.
 * resultMsg carries to the caller either the service message, an exception text or the success
 * message.
 */
package cl.lannozo.sii.siidte.webservice;

import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;
import cl.lannozo.sii.siidte.xml.iconstruye.IIntegraciones;
import cl.lannozo.sii.siidte.xml.iconstruye.Integraciones;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Base64;

import javax.xml.ws.BindingProvider;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MAttachment;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Sends one invoice's DTE (SIIDTEGenerator XML) to iConstruye's online integration service, operation Procesar of
 * IIntegraciones with the client and password of AD_SysConfig SII_ICONSTRUYE_CLIENT / SII_ICONSTRUYE_PWD. The WSDL is
 * SII_ICONSTRUYE_WSDL (else the provider's), the endpoint SII_ICONSTRUYE_URL (else the WSDL's). The result element
 * holds Codigo (0 = emitted), Mensaje, Folio, UrlPdf and the PDF in Base64 (Pdf). As the sibling senders: emitted
 * gives DocumentNo = folio, EX_SIIDocStatus CO, the transmission date, EX_UrlPdf and the attachment DTE&lt;folio&gt;.pdf;
 * else EX_SIIDocStatus NA and one more transmission attempt.
 */
public class OnlineDTESender {

	private final MInvoice invoice;
	private final String xml;
	private String resultMsg = "";

	/**
	 * The XML is generated eagerly, so a failed build throws from the constructor and no sender
	 * exists without its XML.
	 */
	public OnlineDTESender(MInvoice invoice) {
		this.invoice = invoice;
		try {
			xml = SIIWebServiceUtil.generateElectronicInvoice(Env.getCtx(), invoice.getC_Invoice_ID(), invoice.get_TrxName())
					.buildAsString(StandardCharsets.UTF_8.name());
		} catch (DTEBuildException | UnsupportedEncodingException e) {
			throw new AdempiereException(e);
		}
	}

	public boolean sendDte() {
		try {
			String wsdl = MSysConfig.getValue("SII_ICONSTRUYE_WSDL");
			// Without a configured WSDL, the service class's built-in WSDL location is used.
			IIntegraciones port = (wsdl == null ? new Integraciones() : new Integraciones(new URL(wsdl))).getBasicHttpBindingIIntegraciones();
			String endpoint = MSysConfig.getValue("SII_ICONSTRUYE_URL");
			if (endpoint != null)
				((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
			Element result = (Element) port.procesar(MSysConfig.getValue("SII_ICONSTRUYE_CLIENT"), MSysConfig.getValue("SII_ICONSTRUYE_PWD"), xml)
					.getAny();
			resultMsg = value(result, "Mensaje");
			String folio = value(result, "Folio");
			// Success needs both Codigo "0" and a non-empty Folio; e.g. Codigo "0" with no Folio
			// is treated as a failure.
			if ("0".equals(value(result, "Codigo")) && folio != null) {
				String pdf = value(result, "Pdf");
				// A malformed Base64 Pdf throws here, before the invoice is updated, and leads to
				// the failure path.
				updateInvoice(folio, value(result, "UrlPdf"), pdf == null ? null : Base64.getDecoder().decode(pdf));
				return true;
			}
		} catch (Exception e) {
			resultMsg = e.getMessage();
		}
		// Runs with no transaction name, so the attempt count is written whatever happens to the
		// invoice's own transaction.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = EX_SIITransmissionAttempts + 1, EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?",
				new Object[] { "NA", invoice.getC_Invoice_ID() }, null);
		return false;
	}

	private void updateInvoice(String folio, String urlPdf, byte[] pdf) {
		// This update also runs outside the invoice's transaction, so the folio becomes DocumentNo
		// even if saving the PDF fails afterwards.
		DB.executeUpdateEx("UPDATE C_Invoice SET DocumentNo = ?, EX_SIIDocStatus = ?, EX_SIITransmissionDate = ?, EX_UrlPdf = ? WHERE C_Invoice_ID = ?",
				new Object[] { folio, "CO", new Timestamp(System.currentTimeMillis()), urlPdf, invoice.getC_Invoice_ID() }, null);
		// The attachment gets its own transaction, which is committed only when there is a PDF and
		// closed in every case.
		Trx trx = Trx.get(Trx.createTrxName("CreatePDFOnline"), true);
		try {
			if (pdf != null) {
				MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID, invoice.getC_Invoice_ID(), trx.getTrxName());
				attachment.addEntry("DTE" + folio + ".pdf", pdf);
				attachment.saveEx();
				trx.commit();
			}
			// Replaces the service's Mensaje with the success text. Without a PDF nothing is
			// attached, but this message is still set.
			resultMsg = Msg.getMsg(Env.getCtx(), "EX_DTESignedSuccessfully", new Object[] { folio, urlPdf });
		} catch (Exception e) {
			// An attachment error only changes resultMsg; sendDte still returns true because the
			// invoice was already updated.
			resultMsg = e.getMessage();
		} finally {
			trx.close();
		}
	}

	private static String value(Element result, String name) {
		NodeList nodes = result.getElementsByTagNameNS("*", name);
		// Takes the first descendant with this local name in any namespace, and treats empty text
		// as absent.
		return nodes.getLength() > 0 && !nodes.item(0).getTextContent().isEmpty() ? nodes.item(0).getTextContent() : null;
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
