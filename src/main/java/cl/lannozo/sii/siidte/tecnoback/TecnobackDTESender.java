package cl.lannozo.sii.siidte.tecnoback;

import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackDTEGenerator;
import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackRequest;
import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackResponse;
import cl.lannozo.sii.siidte.tecnoback.utils.TecnobackTicketGenerator;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import com.google.gson.Gson;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Properties;
import java.util.logging.Level;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.exceptions.AdempiereException;
import org.apache.commons.io.IOUtils;
import org.compiere.model.MAttachment;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class TecnobackDTESender {

	private static final int DEFAULT_TIMEOUT = 5000;
	public static final String INVALID_ARGUMENTS = "InvalidArguments";
	public static final String DOCTYPENAME_AR_INVOICE = "AR Invoice";
	public static final String DOCTYPENAME_AR_EXEMPT_INVOICE = "AR Exempt Invoice";
	public static final String DOCTYPENAME_AR_DEBIT_MEMO = "AR Debit Memo";
	public static final String DOCTYPENAME_AR_CREDIT_MEMO = "AR Credit Memo";
	public static final String DOCTYPENAME_AR_TICKET = "AR Ticket";
	public static final String DOCTYPENAME_AR_EXEMPT_TICKET = "AR Exempt Ticket";
	public static final String FILE_PREFIX_DTE = "DTE";

	private CLogger log = CLogger.get();
	private String serviceUrl;
	private String serviceTaxId;
	private String servicePdfUrl;
	private String logPrefix;
	private String resultMsg = "";
	MInvoice invoice;
	private String jsonRequest;
	/**
	 * One static client is shared by every sender; send() resets its timeouts and filters on each
	 * call.
	 */
	private static Client restClient = Client.create();

	/**
	 * Constructs a new DTE sender for the given invoice.
	 *
	 * @param invoice The invoice to be sent as a DTE.
	 */
	public TecnobackDTESender(MInvoice invoice) {
		this.invoice = invoice;
		this.logPrefix = "Tecnoback DTE C_Invoice_ID = " + invoice.getC_Invoice_ID();
		// The XML and JSON are built here, so an unsupported document type or build error throws
		// from the constructor, before any sending.
		init();
	}

	/**
	 * Loads the service configuration and builds the JSON request.
	 */
	private void init() {
		this.serviceUrl = MSysConfig.getValue("SII_TECNOBACK_URL");
		this.serviceTaxId = MSysConfig.getValue("SII_TECNOBACK_TAX_ID");
		this.servicePdfUrl = MSysConfig.getValue("SII_TECNOBACK_PDF_URL");

		SIIDocumentBuilder docBuilder = generateDTE(Env.getCtx(), invoice.getC_Invoice_ID(), invoice.get_TrxName());

		String xml;
		try {
			xml = docBuilder.buildAsString(StandardCharsets.UTF_8.name());
		} catch (DTEBuildException | UnsupportedEncodingException e) {
			throw new AdempiereException(e);
		}
		jsonRequest = buildRequest(xml);
	}

	/**
	 * Generates a DTE (Documento Tributario Electrónico) document builder for the specified invoice.
	 *
	 * @param ctx       The context.
	 * @param invoiceID The ID of the invoice.
	 * @param trxName   The transaction name.
	 * @return A SIIDocumentBuilder for the DTE document.
	 * @throws IllegalArgumentException If the document type is invalid or not implemented.
	 */
	private SIIDocumentBuilder generateDTE(Properties ctx, int invoiceID, String trxName) {
		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);

		// Dispatch goes by the target document type's name, which must match these strings
		// exactly; any other name throws.
		switch (docType.getName()) {
			case DOCTYPENAME_AR_INVOICE:
			case DOCTYPENAME_AR_EXEMPT_INVOICE:
			case DOCTYPENAME_AR_CREDIT_MEMO:
			case DOCTYPENAME_AR_DEBIT_MEMO:
				return TecnobackDTEGenerator.generateDTE(ctx, invoiceID, trxName);

			case DOCTYPENAME_AR_TICKET:
			case DOCTYPENAME_AR_EXEMPT_TICKET:
				return TecnobackTicketGenerator.generateTicket(ctx, invoiceID, trxName);

			default:
				throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}
	}

	/**
	 * Builds a TecnobackRequest object from the given XML and prepares it as a JSON string for further processing.
	 *
	 * @param xml The XML data to be included in the request.
	 * @return The request as a JSON string.
	 */
	private String buildRequest(String xml) {
		TecnobackRequest request = new TecnobackRequest();
		request.setTaxId(serviceTaxId);
		// These two result keys are what updateInvoice later reads as the local path and PDF URL.
		request.setResults(new String[]{"path_local", "uri_pdf"});
		request.setTxType("emitir_json_xml");
		request.setEncoding("utf_8");

		// Convert XML string to byte array
		// Encode bytes using Base64
		byte[] encodedXmlBase64 = Base64.getEncoder().encode(xml.getBytes(StandardCharsets.UTF_8));
		// Convert the encoded bytes to a string
		request.setXmlBase64(new String(encodedXmlBase64));

		return new Gson().toJson(request);
	}

	public String send(String message) {
		if (message == null) {
			throw new IllegalArgumentException("Invalid message");
		}

		try {
			restClient.setConnectTimeout(null);
			restClient.setReadTimeout(null);
			restClient.removeAllFilters();
			WebResource restResource = restClient.resource(this.serviceUrl);
			ClientResponse resp = restResource.accept("application/json").type("application/json").post(ClientResponse.class, message);

			return resp.getEntity(String.class);
		} catch (Exception e) {
			log.log(Level.WARNING, "Error while sending message", e);
			throw e;
		}
	}

	/**
	 * Sends a Document Tributario Electrónico (DTE) using the prepared JSON request as the payload.
	 * On failure, the invoice's transmission attempts are incremented.
	 *
	 * @return True if the DTE was sent successfully and the invoice was updated, false otherwise.
	 */
	public boolean sendDte() {
		try {
			TecnobackResponse response = callService(jsonRequest);
			this.resultMsg = response.getMessage();

			// Only status 1 counts as success; any other status or an exception falls through to
			// the failure update.
			if (response.getStatus() == 1) {
				updateInvoice(response);
				return true;
			}

		} catch (Exception e) {
			this.resultMsg = e.getMessage();
		}

		// Runs without a transaction name, so the attempt counter is not tied to the invoice's
		// transaction; the scheduled process filters on this counter.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = EX_SIITransmissionAttempts + 1, EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?", new Object[]{"NA", invoice.getC_Invoice_ID()}, null);
		return false;
	}

	/**
	 * Calls the configured service with the specified message and decodes the result.
	 *
	 * @param msg The message to send to the service.
	 * @return The decoded response from the service.
	 */
	private TecnobackResponse callService(String msg) {
		String result = null;
		result = send(msg);
		return decodeResult(result);
	}

	/**
	 * Converts the response message to an object.
	 *
	 * @param message The response message to decode.
	 * @return The decoded response object.
	 */
	private TecnobackResponse decodeResult(String message) {
		TecnobackResponse resp = new TecnobackResponse();
		try {
			resp = new Gson().fromJson(message, TecnobackResponse.class);
		} catch (Exception e) {
			log.log(Level.SEVERE, "Decoding error, unable " + message, e);

			// A decode failure becomes status 0, which sendDte treats as a failure.
			resp.setStatus(0);
			resp.setMessage(e.getMessage());
		}

		return resp;
	}

	/**
	 * Updates the invoice with the provided document number, changes the document status to Complete,
	 * saves the transmission date, and attempts to download the PDF file associated with the invoice.
	 *
	 * @param result DTE document data, including the document number, PDF URL, and local path.
	 */
	private void updateInvoice(TecnobackResponse result) {
		String documentNo = result.getResponse().getFolio();
		String pdfUrl = result.getResponse().getPdfUrl();
		String localPath = result.getResponse().getLocalPath();
		log.info(logPrefix + " new documentNo: " + documentNo);

		// If either value is missing the invoice is left unchanged, yet sendDte still returns true
		// and the counter is not increased.
		if (documentNo == null || pdfUrl == null) {
			return;
		}

		String sql = "UPDATE C_Invoice SET DocumentNo = ?, EX_SIIDocStatus = ?, EX_SIITransmissionDate = ?, ex_urlpdf = ? WHERE C_Invoice_ID = ?";
		// The invoice is completed and renumbered before the PDF download, so a later download
		// failure does not undo this update.
		DB.executeUpdateEx(sql, new Object[]{
				String.valueOf(documentNo),
				MInvoice.DOCSTATUS_Completed,
				new Timestamp(System.currentTimeMillis()),
				pdfUrl,
				invoice.getC_Invoice_ID()
		}, null);

		Trx trx = null;

		try {
			int tries = 1;
			URL url = new URL(servicePdfUrl + localPath);
			URLConnection conn = null;
			boolean isPdf = false;
			// Polls at most 10 times, one second apart, until the server reports application/pdf.
			// Each try can also wait up to 5 s to connect and 5 s to read.
			while (tries <= 10 && !isPdf) {
				Thread.sleep(1000);
				conn = url.openConnection();
				conn.setConnectTimeout(DEFAULT_TIMEOUT);
				conn.setReadTimeout(DEFAULT_TIMEOUT);
				isPdf = "application/pdf".equals(conn.getContentType());
				if (!isPdf && conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).disconnect();
				}
				tries++;
			}

			if (conn == null || !isPdf) {
				throw new AdempiereException("Error while downloading pdf");
			}

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				IOUtils.copy(in, baos);
			}
			byte[] data = baos.toByteArray();

			// The attachment gets its own transaction, so it can be committed or rolled back apart
			// from the caller's.
			String trxName = Trx.createTrxName("CreatePDFOnline");
			String fileName = FILE_PREFIX_DTE + documentNo + ".pdf";
			log.info(logPrefix + " creating pdf: " + fileName);
			trx = Trx.get(trxName, true);
			MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID, invoice.getC_Invoice_ID(), trxName);

			attachment.addEntry(fileName, data);
			attachment.saveEx();
			trx.commit(true);

			// The success message is set only after the attachment is committed; otherwise
			// resultMsg keeps the service message.
			resultMsg = Msg.getMsg(Env.getCtx(), "EX_DTESignedSuccessfully", new Object[]{documentNo, ""});
		} catch (IOException | SQLException | InterruptedException | RuntimeException e) {
			log.log(Level.SEVERE, "Error while downloading pdf", e);
			if (trx != null) {
				trx.rollback();
			}

			String msg = e.getLocalizedMessage();
			// A null exception message keeps the earlier resultMsg instead of blanking it.
			if (msg != null) {
				resultMsg = msg;
			}
		} finally {
			if (trx != null) {
				trx.close();
			}
		}
	}

	public String getResultMsg() {
		return resultMsg;
	}
}
