/*
 * Sends one invoice's electronic tax document to a SOAP web service and records the outcome on the
 * invoice. The constructor reads endpoint and credential settings from system configuration and
 * builds the full SOAP envelope at once, so a build failure surfaces when the object is created.
 * sendDte posts that envelope through send and parses the XML reply in decodeResult. On success
 * updateInvoice stores the returned folio and URLs and attaches the downloaded PDF; otherwise the
 * invoice's transmission attempt counter goes up. One HTTP client is shared by all instances, and
 * resultMsg keeps the last readable outcome for the caller.
 */
package cl.lannozo.sii.siidte.webservice;

import cl.lannozo.pos.helper.msgbroker.SenderConfig;
import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;
import cl.lannozo.sii.siidte.utils.SovosResponse;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.filter.ClientFilter;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.ws.rs.core.MultivaluedMap;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.exceptions.AdempiereException;
import org.apache.commons.io.IOUtils;
import org.compiere.model.MAttachment;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SovosDTESender {

    /**
     * Connect and read timeout for the SOAP call, in milliseconds: 60000 is one minute.
     */
    private final static int DEFAULT_TIMEOUT = 60000;
    private CLogger log = CLogger.get();
    private String serverUser;
    private String serverPwd;
    private String servicePath;
    private String serviceUrl;
    private String pdfUser;
    private String pdfPwd;
    private String logPrefix;
    /**
     * Starts empty, so getResultMsg is not null before sendDte runs. Afterwards it can hold null
     * if the reply had no Glosa or the caught exception had no message.
     */
    private String resultMsg = "";
    MInvoice invoice;
    /**
     * Built once in init and reused by every sendDte call on this instance.
     */
    private String soapRequest;

    /**
     * Shared by all instances. send resets its timeouts and filters on each call while holding a
     * lock on this object.
     */
    private static Client restClient = Client.create();

    public SovosDTESender(final MInvoice invoice) {
        this.invoice = invoice;
        logPrefix = "SOVOS DTE C_Invoice_ID = " + invoice.getC_Invoice_ID();
        // Reads configuration and builds the SOAP request now, so a build failure leaves the
        // constructor as an AdempiereException.
        init();
    }

    private void init() {
        // Values are read once per instance, so a configuration change only affects senders
        // created afterwards.
        serverUser = MSysConfig.getValue("SII_SOVOS_USER");
        serverPwd = MSysConfig.getValue("SII_SOVOS_PWD");
        servicePath = MSysConfig.getValue("SII_SOVOS_PATH");
        serviceUrl = MSysConfig.getValue("SII_SOVOS_URL");
        pdfUser = MSysConfig.getValue("SII_SOVOS_PDF_USER");
        pdfPwd = MSysConfig.getValue("SII_SOVOS_PDF_PWD");
        final SIIDocumentBuilder docBuilder = SIIWebServiceUtil.generateElectronicInvoiceSovos(Env.getCtx(),
                invoice.getC_Invoice_ID(), invoice.get_TrxName());
        String xml = null;
        try {
            // The XML declaration is removed because the document is embedded inside the datos
            // element, and a declaration may only appear at the very start of an XML document.
            // Only this exact declaration text is stripped.
            xml = docBuilder.buildAsString(StandardCharsets.UTF_8.name())
                    .replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");
        } catch (DTEBuildException | UnsupportedEncodingException e) {
            throw new AdempiereException(e);
        }
        soapRequest = buildRequest(xml);
    }

    /**
     * Construye el request soap
     *
     * @param xml El xml del dte
     * @return String de la petición soap
     */
    private String buildRequest(String xml) {
        // The DTE xml is appended verbatim, not escaped, so it becomes child elements of datos
        // rather than text content.
        final StringBuilder builder = new StringBuilder();
        builder.append(
                "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:agen=\"http://custodium.com/agent\">")
                .append("<soapenv:Header/>").append("<soapenv:Body>")
                .append("<agen:ca4xml>")
                .append("<docid>exampleclient</docid>")
                .append("<comando>emitir</comando>")

                .append("<parametros></parametros>")
                .append("<datos>").append(xml).append("</datos>")
                .append("</agen:ca4xml>").append("</soapenv:Body>")
                .append("</soapenv:Envelope>");
        return builder.toString();
    }


    private SovosResponse callService(String msg) {

        String result = null;
        // Each call builds a fresh config with the base URL, the path and a basic-auth filter
        // holding the service credentials. send installs these on the shared client.
        SenderConfig sndcf = new SenderConfig();
        sndcf.setBaseURL(serviceUrl);
        sndcf.setPath(servicePath);
        List<ClientFilter> filters = new ArrayList<ClientFilter>();
        filters.add(new HTTPBasicAuthFilter(serverUser, serverPwd));
        sndcf.setFilters(filters);
        result = send(sndcf, msg);
        return decodeResult(result);
    }

    /**
     * Never returns null. A parse failure yields Estado 1 with the parser message as Glosa, so
     * sendDte treats it as a rejection. A response without an Estado element yields Estado 1, a
     * rejection. A null message throws here and reaches the catch in sendDte.
     */
    private SovosResponse decodeResult(String message) {
        final DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
        SovosResponse resp = new SovosResponse();
        InputSource targetStream = new InputSource(new StringReader(message));
        try {
            // No se aceptan DOCTYPE ni entidades externas en la respuesta
            df.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = df.newDocumentBuilder();
            Document document = builder.parse(targetStream);
            // Only the first element with each tag name is read, wherever it sits in the reply. A
            // non-numeric Estado throws NumberFormatException, which this catch does not cover, so
            // it reaches sendDte and counts as a failed attempt.
            resp.setEstado(getIntValue(document.getElementsByTagName("Estado")));
            resp.setFolio(getStringValue(document.getElementsByTagName("Folio")));
            resp.setGlosa(getStringValue(document.getElementsByTagName("Glosa")));
            resp.setUrl(getStringValue(document.getElementsByTagName("Url")));
            resp.setPdf(getStringValue(document.getElementsByTagName("pdflocal")));
            // Needed because getIntValue returns 0 for a missing tag, which would otherwise read
            // as success. An Estado element that is present but empty also yields 0 and is kept.
            if (document.getElementsByTagName("Estado").getLength() == 0) {
                resp.setEstado(1);
            }

        } catch (ParserConfigurationException | SAXException | IOException e) {
            log.log(Level.SEVERE, "Decoding error, unable " + message, e);
            resp.setEstado(1);
            resp.setGlosa(e.getMessage());
        }
        return resp;
    }


    public String send(SenderConfig config, String message) {


        // Checked before config, so a call with both null reports the message error.
        if (message == null) {
            throw new IllegalArgumentException("Invalid message");
        }
        if (config == null) {
            throw new IllegalArgumentException("Invalid base url");
        }

        StringBuilder hdresponse = new StringBuilder();
        String result = null;
        String keyHeader = null;
        String valueHeader = null;
        try {
            // The lock covers filter setup, the request and reading the body, because
            // removeAllFilters and addFilter change the shared client. Without it, concurrent
            // senders could post with another caller's credentials. Calls therefore run one at a
            // time, each able to hold the lock up to the timeouts.
            synchronized (restClient) {
            restClient.setConnectTimeout(DEFAULT_TIMEOUT);
            restClient.setReadTimeout(DEFAULT_TIMEOUT);
            restClient.removeAllFilters();
            if (config.getFilters() != null) {
                config.getFilters().forEach(restClient::addFilter);
            }
            WebResource restResource = restClient.resource(config.getBaseURL()).path(config.getPath());
            ClientResponse resp = restResource.accept("application/xml").type("application/xml")
                    .post(ClientResponse.class, message);
            MultivaluedMap<String, String> respuestas = resp.getHeaders();
            Iterator<String> it = respuestas.keySet().iterator();
            // The log text starts with a status line such as HTTP Code Responde 200, then one
            // name:value line per header, using only the first value of each header.
            hdresponse.append("HTTP Code Responde ").append(resp.getStatus()).append("\n");
            while (it.hasNext()) {
                keyHeader = it.next();
                log.log(Level.INFO, keyHeader);
                valueHeader = respuestas.getFirst(keyHeader);
                hdresponse.append(keyHeader).append(":").append(valueHeader).append("\n");
            }
            // The body is returned whatever the HTTP status. A reply that is not well-formed XML
            // then fails parsing in decodeResult and ends as Estado 1.
            result = resp.getEntity(String.class);
            hdresponse.append("\n ").append(result);
            log.log(Level.INFO, hdresponse.toString());
            }
        } catch (Exception e) {
            log.log(Level.WARNING, "Error while sending message", e);
            // Rethrown after logging so the caller sees the original exception. sendDte catches
            // it.
            throw e;
        }


        return result;
    }

    /**
     * Returns true only when the reply's Estado is 0 and updateInvoice completes without throwing.
     * Every other outcome, including exceptions from sending or parsing, increments
     * EX_SIITransmissionAttempts and sets EX_SIIDocStatus to NA.
     */
    public boolean sendDte() {
        try {
            final SovosResponse response = callService(soapRequest);
            this.resultMsg = response.getGlosa();
            if (response.getEstado() == 0) {
                updateInvoice(response);
                return true;
            }
        } catch (Exception e) {
            this.resultMsg = e.getMessage();
        }
        // Runs with no transaction name, apart from the invoice's own transaction name.
        DB.executeUpdateEx(
                "UPDATE C_Invoice SET EX_SIITransmissionAttempts = EX_SIITransmissionAttempts + 1, EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?",
                new Object[]{"NA", invoice.getC_Invoice_ID()}, null);
        return false;
    }

    /**
     * Writes the folio as DocumentNo, together with status CO, the transmission time and both
     * URLs, then downloads the PDF and attaches it to the invoice. Nothing is written unless both
     * Folio and pdflocal were present and non-empty.
     */
    private void updateInvoice(SovosResponse result) {
        final String documentNo = result.getFolio();
        log.info(logPrefix + " new documentNo: " + documentNo);

        if (result.getFolio() != null && result.getPdf() != null) {

            // This update uses no transaction and runs before the download. A failed download
            // therefore leaves the invoice marked CO with its new number but without an
            // attachment.
            DB.executeUpdateEx(
                    "UPDATE C_Invoice SET DocumentNo = ?, EX_SIIDocStatus = ?, EX_SIITransmissionDate = ?, ex_urlpdf = ?, ex_urlxml= ? WHERE C_Invoice_ID = ?",
                    new Object[]{String.valueOf(documentNo), "CO",
                            new Timestamp(System.currentTimeMillis()), result.getPdf(),
                            result.getUrl(), invoice.getC_Invoice_ID()},
                    null);
            Trx trx = null;
            try {
                URL url = new URL(result.getPdf());
                URLConnection conn = url.openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                // Example: user u and password p give u:p, which is sent as the header value Basic
                // dTpw.
                String userpass = this.pdfUser + ":" + this.pdfPwd;
                String basicAuth = "Basic " + new String(
                        Base64.getEncoder().encode(userpass.getBytes(StandardCharsets.UTF_8)));
                conn.setRequestProperty("Authorization", basicAuth);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                IOUtils.copy(conn.getInputStream(), baos);
                byte[] data = baos.toByteArray();
                String trxName = Trx.createTrxName("CreatePDFOnline");
                // A folio of 4521 gives the attachment name DTE4521.pdf.
                String fileName = "DTE" + documentNo + ".pdf";
                log.info(logPrefix + " creating pdf: " + fileName);

                // The attachment is saved in its own transaction and committed here. On failure
                // that transaction is rolled back, and it is closed in finally either way.
                trx = Trx.get(trxName, true);
                MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID,
                        invoice.getC_Invoice_ID(), trxName);
                attachment.addEntry(fileName, data);
                attachment.saveEx();
                trx.commit(true);
                // Replaces the Glosa that sendDte stored, but only after the attachment is
                // committed.
                this.resultMsg = Msg.getMsg(Env.getCtx(), "EX_DTESignedSuccessfully", new Object[]{documentNo, ""});
            } catch (IOException | SQLException | RuntimeException e) {
                log.log(Level.WARNING, "Error while downloading pdf", e);
                if (trx != null)
                    trx.rollback();
                // On failure resultMsg keeps the Glosa unless the exception carries a message.
                String msg = e.getLocalizedMessage();
                if (msg != null)
                    this.resultMsg = msg;
            } finally {
                if (trx != null)
                    trx.close();
            }
        }
    }

    /**
     * Obtiene un entero a partir de un nodo xml
     *
     * @param nodes nodos con el tag pedido
     * @return entero con el valor del tag, 0 si no existe
     */
    private int getIntValue(final NodeList nodes) {
        int i = 0;
        if (nodes != null && nodes.getLength() > 0) {
            final Node node = nodes.item(0);
            if (node != null && node.getTextContent() != null && !node.getTextContent().isEmpty()) {
                // Surrounding whitespace in the text makes Integer.valueOf throw
                // NumberFormatException.
                i = Integer.valueOf(node.getTextContent());
            }
        }
        return i;
    }

    /**
     * Obtiene un string a partir de un nodo xml
     *
     * @param nodes nodos con el tag pedido
     * @return string con el valor del tag
     */
    private String getStringValue(final NodeList nodes) {
        String result = null;

        if (nodes != null && nodes.getLength() > 0) {
            Node node = nodes.item(0);
            // An empty element counts as missing and yields null, the same as an absent tag.
            if (node != null && node.getTextContent() != null && !node.getTextContent().isEmpty()) {
                result = node.getTextContent();
            }
        }
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
