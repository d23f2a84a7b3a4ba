/*
 * Builds Chilean SII electronic documents (invoices, memos and tickets) for receivable invoices,
 * sends them to an HTTP signing service and writes the outcome back to the invoice. The public
 * signDTE and signDTEList check a global switch and then call the private signDTE. That method
 * row-locks the invoice, runs model validators and a memo-reference check, and calls
 * signDTEPostRequest. signDTEPostRequest builds the request through signDTEGenerateRequestModel
 * and posts it as JSON. signDTEPostReponse parses the reply, updates status and URLs and attaches
 * the PDF. In every case unlockInvoice finally increments the attempt counter and commits the
 * named transaction, so callers must pass a real transaction name that this code may commit or
 * roll back.
 */
package cl.lannozo.sii.siidte.utils;

import cl.lannozo.sii.siidte.webservice.EXSignDTEParams;
import cl.lannozo.sii.siidte.webservice.User;
import cl.lannozo.sii.siidte.xml.builders.SIIDocumentBuilder;
import cl.lannozo.sii.siidte.xml.enums.BOLETAEnum;
import cl.lannozo.sii.siidte.xml.enums.DTEEnum;
import cl.lannozo.sii.siidte.xml.exception.DTEBuildException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.zip.GZIPInputStream;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MAttachment;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.model.ModelValidationEngine;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

/**
 * Only static members are meant to be used; the private constructor throws, so even reflective
 * instantiation fails.
 */
public final class SIIWebServiceUtil
{
	/**
	 * Names of system configuration keys read through MSysConfig; the signing switch is read at
	 * client 0, while the URL, timeouts, credentials and PDF settings are read with the invoice's
	 * client.
	 */
	public static final String EX_SII_APIGEE_ENABLE_SIGNDTE = "EX_SII_APIGEE_ENABLE_SIGNDTE";
	public static final String EX_SII_APIGEE_CREATE_PDF = "EX_SII_APIGEE_CREATE_PDF";
	public static final String EX_SII_APIGEE_CONNECT_TIMEOUT = "EX_SII_APIGEE_CONNECT_TIMEOUT";
	public static final String EX_SII_APIGEE_READ_TIMEOUT = "EX_SII_APIGEE_READ_TIMEOUT";
	public static final String EX_SII_APIGEE_USERNAME = "EX_SII_APIGEE_USERNAME";
	public static final String EX_SII_APIGEE_PASSWORD = "EX_SII_APIGEE_PASSWORD";
	public static final String EX_SII_APIGEE_URL_SIGNDTE = "EX_SII_APIGEE_URL_SIGNDTE";
	public static final String EX_SII_APIGEE_SOAPACTION_SIGNDTE = "EX_SII_APIGEE_SOAPACTION_SIGNDTE";
	public static final String EX_SII_APIGEE_FORMATNUMBER = "EX_SII_APIGEE_FORMATNUMBER";
	public static final String EX_SII_APIGEE_INTERNALCODE_PREFIX = "EX_SII_APIGEE_INTERNALCODE_PREFIX";
	public static final String EX_SII_FOREIGN_TAX_ID = "EX_SII_FOREIGN_TAX_ID";
	public static final String EX_SII_FOREIGN_NAME = "EX_SII_FOREIGN_NAME";
	public static final String EX_MIN_INVOICE_DATE = "EX_MIN_INVOICE_DATE";
	public static final String EX_MAX_INVOICE_DATE = "EX_MAX_INVOICE_DATE";
	/**
	 * Message keys resolved with Msg.getMsg into the texts returned to callers or logged.
	 */
	public static final String EX_DTE_SIGNING_SERVICE_DISABLED = "EX_DTESigningServiceDisabled";
	public static final String EX_DATE_VALUE_AFTER_MAX_DATE = "EX_DateValueAfterMaxDate";
	public static final String EX_DATE_VALUE_BEFORE_MIN_DATE = "EX_DateValueBeforeMinDate";
	public static final String EX_INVALID_DOC_TYPE = "EX_InvalidDocType";
	public static final String EX_DTE_SIGNING_SERVICE_ERROR = "EX_DTESigningServiceError";
	public static final String EX_DTE_ALREADY_EMITTED = "EX_DTEAlreadyEmitted";
	public static final String EX_DTE_SIGNED_SUCCESSFULLY = "EX_DTESignedSuccessfully";
	public static final String EX_DTE_STATUS_IS_APPROVED = "EX_DTEStatusIsApproved";
	public static final String EX_DTE_STATUS_IS_CLOSED = "EX_DTEStatusIsClosed";
	public static final String EX_DTE_IS_PROCESSING = "EX_DTEIsProcessing";
	public static final String EX_DTE_CONNECTION_ERROR = "EX_DTEConnectionError";
	public static final String EX_INTEGRATION_ERROR = "EX_IntegrationError";
	public static final String EX_DOCUMENT_NO = "EX_DocumentNo";
	public static final String INVALID_ARGUMENTS = "InvalidArguments";

	public static final String ID_PREFIX = "ID-";
	public static final String YYYY_MM_DD = "yyyy-MM-dd";

	/**
	 * HTTP method, header names and header values for the signing request; FILEZIP is compared to
	 * the response's Content-Encoding.
	 */
	private static final String FILEZIP = "gzip";
    private static final String POST = "POST";
    private static final String AUTHORIZATION = "Authorization";
    private static final String BASIC = "Basic ";
    private static final String CACHE_CONTROL = "Cache-Control";
    private static final String NO_CACHE = "no-cache";
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String APPLICATION_JSON = "application/json";
    private static final String SOAP_ACTION = "SOAPAction";
    
    /** Common Constants */
    private static final String CODIGO = "codigo";
    private static final String FOLIO = "folio";
    private static final String FIRMAR_RESPONSE = "FirmarResponse";
    private static final String FIRMAR_RESULT = "FirmarResult";
    private static final String URL_PDF = "urlPdf";
    private static final String URL_PDF_BLANCO = "urlPdfBlanco";
    private static final String URL_PDF_CEDIBLE = "urlPdfCedible";
    private static final String URL_XML = "urlXml";
    private static final String URL_XML_EXTENDIDO = "urlXmlExtendido";
    private static final String TEXT = "TEXT";
    private static final String URL = "url";
    private static final String PDF = "pdf";
    private static final String NULL = "null";

    protected static CLogger log = CLogger.getCLogger(SIIWebServiceUtil.class);

	private SIIWebServiceUtil() 
	{
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Matches the document type name exactly and case-sensitively; any other name yields 0L, and a
	 * null name throws NullPointerException because it is a switch on a String.
	 */
	public static Long getDTEType(String docTypeName)
	{
		switch (docTypeName)
		{
			case "AR Invoice":
				return DTEEnum.FACT.getValue();

			case "AR Exempt Invoice":
				return DTEEnum.FACT_EXENT.getValue();

			case "AR Debit Memo":
				return DTEEnum.NOTA_DEBIT.getValue();

			case "AR Credit Memo":
				return DTEEnum.NOTA_CRED.getValue();

			case "AR Ticket":
				return BOLETAEnum.BOLETA.getValue();

			case "AR Exempt Ticket":
				return BOLETAEnum.BOLETA_EXENT.getValue();

			default:
				return 0L;
		}
	}

	/**
	 * Dispatches on the name of the invoice's target document type, not its current one. The names
	 * must match getDTEType's exactly, and any other name throws IllegalArgumentException. The
	 * generators receive only the ID and load the invoice themselves.
	 */
	public static SIIDocumentBuilder generateElectronicInvoice(Properties ctx, int invoiceID, String trxName)
	{
		MInvoice invoice = new MInvoice(ctx, invoiceID, trxName);
		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);
		switch (docType.getName())
		{
			case "AR Invoice":
			case "AR Exempt Invoice":
			case "AR Credit Memo":
			case "AR Debit Memo":
				return SIIDTEGenerator.generateDTE(ctx, invoiceID, trxName);

			case "AR Ticket":
			case "AR Exempt Ticket":
				return SIITicketGenerator.generateTicket(ctx, invoiceID, trxName);

			default:
				throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}
	}

    /**
     * Same dispatch as generateElectronicInvoice, but to the Sovos variants of the generators; the
     * signing path in this class does not call it.
     */
    public static SIIDocumentBuilder generateElectronicInvoiceSovos(Properties ctx, int invoiceID, String trxName)
    {
        MInvoice invoice = new MInvoice(ctx, invoiceID, trxName);
        MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);
        switch (docType.getName())
        {
            case "AR Invoice":
            case "AR Exempt Invoice":
            case "AR Credit Memo":
            case "AR Debit Memo":
                return SIIDTEGenerator.generateSovosDTE(ctx, invoiceID, trxName);

            case "AR Ticket":
            case "AR Exempt Ticket":
                return SIITicketGenerator.generateSovosTicket(ctx, invoiceID, trxName);

            default:
                throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
        }
    }

	/**
	 * The global switch is checked before the arguments, so a disabled service throws even for a
	 * null list. Rows are locked up front, and each invoice is locked again before it is signed,
	 * because each commit releases every lock.
	 * The result has one line per invoice.
	 */
	public static String signDTEList(Properties ctx, List<MInvoice> invoiceList, EXSignDTEParams params, String trxName)
	{
		// Anything other than a case-insensitive "Y" counts as disabled, and the default is "N"
		// when the key is absent.
		if (!"Y".equalsIgnoreCase(MSysConfig.getValue(EX_SII_APIGEE_ENABLE_SIGNDTE, "N", 0))) {
			throw new AdempiereException(Msg.getMsg(ctx, EX_DTE_SIGNING_SERVICE_DISABLED));
		}

		if (invoiceList == null || params == null) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}

		StringBuilder resultMsg = new StringBuilder();
		// From here on the freshly loaded, locked copies are used, not the caller's objects; they
		// come back in result-set order, and IDs with no row simply drop out.
		List<MInvoice> lockedList = lockInvoiceList(ctx, invoiceList, trxName);

		for (MInvoice invoice : lockedList) {
			if (invoice == null)
				continue;

			// Each line reads "<DocumentNo label> <number>: <result>"; if re-locking finds no row,
			// signDTE returns null and StringBuilder appends the text "null".
			resultMsg.append(
				Msg.getMsg(ctx, EX_DOCUMENT_NO).trim())
					.append(" ").append(invoice.getDocumentNo())
					.append(": ").append(signDTE(ctx, invoice, params, true, trxName)
			).append(System.lineSeparator());
		}
		return resultMsg.toString();
	}

	/**
	 * Single-invoice entry point; like the list version it always asks the private overload to
	 * lock the row.
	 */
	public static String signDTE(Properties ctx, MInvoice invoice, EXSignDTEParams params, String trxName)
	{
		if (!"Y".equalsIgnoreCase(MSysConfig.getValue(EX_SII_APIGEE_ENABLE_SIGNDTE, "N", 0))) {
			throw new AdempiereException(Msg.getMsg(ctx, EX_DTE_SIGNING_SERVICE_DISABLED));
		}
		return signDTE(ctx, invoice, params, true, trxName);
	}

	/**
	 * Accepts either an object carrying "url" (falling back to "TEXT") or a bare primitive.
	 * JsonPrimitive.toString returns JSON text, so a string comes back quoted and the quotes are
	 * stripped here: the primitive abc gives "abc" and then abc. A JSON null element matches
	 * neither branch and yields null.
	 */
	public static String getUrlFromJson(JsonElement element)
	{
		String result = null;
		if (element != null) {
			if (element.isJsonObject()) {
				JsonPrimitive url = element.getAsJsonObject().getAsJsonPrimitive(URL);
				if (url == null) {
					url = element.getAsJsonObject().getAsJsonPrimitive(TEXT);
				}
				result = url != null ? url.toString() : null;
			} else if (element.isJsonPrimitive()) {
				result = element.toString();
			}
		}

		if (result == null || result.isEmpty()) {
			return null;
		}

		if(result.charAt(0) == '"') {
			result = result.substring(1, result.length());
		}

		if(result.charAt(result.length() - 1) == '"') {
			result = result.substring(0, result.length() - 1);
		}

		// The literal text null in any case, quoted or not, is also reported as no value.
		if(NULL.equalsIgnoreCase(result)) {
			return null;
		}

		return result;
	}

	/**
	 * Same quote stripping as getUrlFromJson, but an object is searched only under "pdf". The
	 * caller passes the urlPdf element, so the Base64 PDF content is expected there.
	 */
	public static String getPDFFromJson(JsonElement element)
	{
		String result = null;
		if (element != null) {
			if (element.isJsonObject()) {
				JsonPrimitive url = element.getAsJsonObject().getAsJsonPrimitive(PDF);
				result = url != null ? url.toString() : null;
			} else if (element.isJsonPrimitive()) {
				result = element.toString();
			}
		}

		if (result == null || result.isEmpty()) {
			return null;
		}

		if(result.charAt(0) == '"') {
			result = result.substring(1, result.length());
		}

		if(result.charAt(result.length() - 1) == '"') {
			result = result.substring(0, result.length() - 1);
		}

		if(NULL.equalsIgnoreCase(result)) {
			return null;
		}

		return result;
	}

	/**
	 * Headless transmission of an electronic document (DTE/Ticket)
	 * @param ctx context
	 * @param invoice DTE/Ticket
	 * @param params Signing parameters according to Apigee API
	 * @param lockInvoice Whether the invoice should be locked
	 * @param trxName name of the transaction to manage. Should not be null.
	 * @return String with the result of the service call
	 */
	private static String signDTE(Properties ctx, MInvoice invoice, EXSignDTEParams params, boolean lockInvoice, String trxName)
	{
		// Bad arguments return a message instead of throwing, so list processing goes on; trxName
		// is required because the transaction is later rolled back and committed by name.
		if (invoice == null || invoice.getC_Invoice_ID() <= 0 || params == null || trxName == null) {
			return Msg.getMsg(ctx, INVALID_ARGUMENTS);
		}

		if (lockInvoice) {
			// With NOWAIT, a row locked elsewhere makes the query fail at once. That
			// AdempiereException leaves this method before the try block, so unlockInvoice does
			// not run for it.
			invoice = lockInvoice(ctx, invoice, trxName);
			if (invoice == null) {
				return null;
			}
		}

		try
		{
			// Fires the model validators with timing 7 before anything is sent, so a validator can
			// stop the signing by throwing; any exception lands in the catch below.
			ModelValidationEngine.get().fireDocValidate(invoice, 7);
			SIIUtil.validateMemoReferenceSIIDocStatus(ctx, invoice, trxName);
			return signDTEPostRequest(ctx, invoice, params);
		}
		catch (Exception e)
		{
			// Rolling back discards this call's uncommitted changes. The finally block still runs
			// unlockInvoice afterwards, which saves and commits the attempt count.
			log.log(Level.SEVERE, e.getMessage(), e);
			Trx trx = Trx.get(trxName, false);
			if (trx != null) {
				trx.rollback();
			}
			// The error is returned as text rather than rethrown, so signDTEList continues with
			// the next invoice.
			String msg = e.getLocalizedMessage();
			return msg != null ? msg : e.toString();
		}
		finally
		{
			// Runs after success and failure alike; its commit is what makes the response updates
			// permanent and releases the row lock.
			unlockInvoice(invoice, trxName);
		}
	}

	/**
	 * Locks all given invoices in one query. The IN list is built from integer IDs, e.g. 101, 102.
	 * With NOWAIT, one row locked elsewhere makes the whole query fail with AdempiereException, so
	 * no invoice of the batch is signed. Duplicate IDs yield a single row.
	 */
	public static List<MInvoice> lockInvoiceList(Properties ctx, List<MInvoice> invoiceList, String trxName)
	{
		if(invoiceList == null || invoiceList.isEmpty()) {
			return new ArrayList<>();
		}

		StringBuilder invoiceIDs = new StringBuilder("");
		for (MInvoice invoice : invoiceList) {
			if (invoiceIDs.length() > 0) {
				invoiceIDs.append(", ");
			}
			invoiceIDs.append(invoice.getC_Invoice_ID());
		}

		if (invoiceIDs.length() <= 0) {
			return new ArrayList<>();
		}

		List<MInvoice> lockedList = new ArrayList<>();
		StringBuilder sql = new StringBuilder("SELECT * FROM C_Invoice WHERE C_Invoice_ID IN (" + invoiceIDs + ") FOR UPDATE NOWAIT");

		PreparedStatement pstmt = null; ResultSet rs = null;
		try
		{
			pstmt = DB.prepareStatement(sql.toString(), trxName);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				lockedList.add(new MInvoice(ctx, rs, trxName));
			}
		}
		catch (SQLException e)
		{
			throw new AdempiereException(e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}

		return lockedList;
	}

	/**
	 * Re-reads one invoice under a row lock and returns a new object; it returns null for an
	 * invalid ID or a missing row.
	 */
	public static MInvoice lockInvoice(Properties ctx, MInvoice invoice, String trxName)
	{
		if (invoice == null || invoice.getC_Invoice_ID() <= 0) {
			return null;
		}

		String sql = "SELECT * FROM C_Invoice WHERE C_Invoice_ID = ? FOR UPDATE NOWAIT";
		PreparedStatement pstmt = null; ResultSet rs = null;
		try
		{
			pstmt = DB.prepareStatement(sql, trxName);
			pstmt.setInt(1, invoice.getC_Invoice_ID());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			return new MInvoice(ctx, rs, trxName);
		}
		catch (SQLException e)
		{
			throw new AdempiereException(e);
		}
		finally
		{
			DB.close(rs, pstmt);
		}
	}

	/**
	 * Increases the number of invoice submissions and unlocks the invoice.
	 * @param invoice DTE/Ticket
	 * @param trxName name of the transaction to manage
	 */
	private static void unlockInvoice(MInvoice invoice, String trxName)
	{
		// The counter is parsed from its text form and raised by one, e.g. "2" becomes 3;
		// Processing is cleared in the same save.
		BigDecimal currentAttempts = new BigDecimal(invoice.get_ValueAsString("EX_SIITransmissionAttempts"));
		invoice.set_ValueOfColumn("EX_SIITransmissionAttempts", currentAttempts.add(BigDecimal.ONE));
		invoice.setProcessing(false);
		invoice.saveEx();
		Trx trx = Trx.get(trxName, false);
		if (trx != null) {
			try {
				// A failed commit is only logged, so the caller still receives the signing result
				// message.
				trx.commit(true);
			} catch (Exception e) {
				log.log(Level.SEVERE, "Commit failed.", e);
			}
		}
	}

	/**
	 * Serializes the request model with Gson and posts it to the configured URL. The timeouts are
	 * milliseconds for HttpURLConnection. A missing timeout key makes Integer.valueOf throw
	 * NumberFormatException, which is not an IOException and is turned into the returned message
	 * by the private signDTE.
	 */
	private static String signDTEPostRequest(Properties ctx, MInvoice invoice, EXSignDTEParams params)
	{
		String trxName = invoice.get_TrxName();

		User user = signDTEGenerateRequestModel(ctx, invoice, params, trxName);
		// Generate JSON
		String jsonParams = new Gson().toJson(user);
		HttpURLConnection con = null;
		int clientID = invoice.getAD_Client_ID();
		String targetURL = MSysConfig.getValue(EX_SII_APIGEE_URL_SIGNDTE, null, clientID);
		try
		{
			URL url = new URL(targetURL);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod(POST);
			con.setConnectTimeout(Integer.valueOf(MSysConfig.getValue(EX_SII_APIGEE_CONNECT_TIMEOUT, null, clientID)));
			con.setReadTimeout(Integer.valueOf(MSysConfig.getValue(EX_SII_APIGEE_READ_TIMEOUT, null, clientID)));
			// Authentication
			String auth = MSysConfig.getValue(EX_SII_APIGEE_USERNAME, null, clientID) + ":"
					+ MSysConfig.getValue(EX_SII_APIGEE_PASSWORD, null, clientID);
			// Basic authentication is the Base64 of "user:password" in UTF-8, e.g. "a:b" gives
			// "Basic YTpi".
			byte[] encodedAuth = Base64.getEncoder().encode(auth.getBytes(StandardCharsets.UTF_8));
			String authHeaderValue = BASIC + new String(encodedAuth);
			con.setRequestProperty(AUTHORIZATION, authHeaderValue);
			// Headers
			con.setRequestProperty(CONTENT_TYPE, APPLICATION_JSON);
			// The body is JSON, but a SOAPAction header is still sent, with the value configured
			// for the client.
			con.setRequestProperty(SOAP_ACTION, MSysConfig.getValue(EX_SII_APIGEE_SOAPACTION_SIGNDTE, null, clientID));

			con.setRequestProperty(CACHE_CONTROL, NO_CACHE);

			// setDoOutput must come before getOutputStream for a POST body; the stream is closed
			// before the reply is read.
			con.setDoOutput(true);
			try (OutputStream os = con.getOutputStream()) {
				os.write(jsonParams.getBytes(StandardCharsets.UTF_8));
			}

			// The open connection is handed over for reading; disconnect in the finally block runs
			// only after the reply has been parsed.
			return signDTEPostReponse(ctx, invoice, trxName, user.getTipoDocumento(), con);
		}
		catch (IOException e)
		{
			try (StringWriter sw = new StringWriter()) {
				e.printStackTrace(new PrintWriter(sw));
			} catch (IOException e1) {
				log.log(Level.SEVERE, "Closing Error", e1);
			}
			// The message falls back to toString when absent; the wrapping AdempiereException is
			// caught by the private signDTE, which rolls back and returns its text.
			String msg = e.getLocalizedMessage();
			if (msg == null) {
				msg = e.toString();
			}
			throw new AdempiereException(Msg.getMsg(ctx, EX_DTE_CONNECTION_ERROR, new Object[] {msg}), e);
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private static String signDTEPostReponse(Properties ctx, MInvoice invoice, String trxName, int tipoDocumento, HttpURLConnection con)
			throws IOException
	{
		// getResponseCode is the first call that waits for and reads the server's reply.
		StringBuilder resultMsg = new StringBuilder(Msg.getMsg(ctx, EX_INTEGRATION_ERROR).trim()
				+ ":" + System.lineSeparator()
				+ con.getResponseCode() + " : " + con.getResponseMessage() + System.lineSeparator());

		// Retrieve response
		StringBuilder responseBody = new StringBuilder();
		// The error stream is non-null when the server answered with an error status. Gzip
		// decompression is applied only to the normal stream, and only when Content-Encoding is
		// exactly "gzip".
		InputStream inStream = con.getErrorStream();
		if (inStream == null && FILEZIP.equals(con.getContentEncoding())) {
			inStream = new GZIPInputStream(con.getInputStream());
		} else if (inStream == null) {
			inStream = con.getInputStream();
		}
		// Lines are trimmed and joined without separators, which leaves JSON structure intact.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(inStream, StandardCharsets.UTF_8))) {
			String responseLine = null;
			while ((responseLine = br.readLine()) != null) {
				responseBody.append(responseLine.trim());
			}
		}

		// A malformed, empty or non-object body throws here, and the private signDTE reports it
		// after rolling back.
		JsonObject json = new Gson().fromJson(responseBody.toString(), JsonElement.class).getAsJsonObject();
		// Expected shape: FirmarResponse, then FirmarResult, then codigo and folio plus the URL
		// fields; a missing codigo or folio throws.
		if (json.has(FIRMAR_RESPONSE)) {
			JsonObject firmarResponse = json.get(FIRMAR_RESPONSE).getAsJsonObject();
			JsonObject firmarResult = firmarResponse.get(FIRMAR_RESULT).getAsJsonObject();
			int codigo = firmarResult.get(CODIGO).getAsInt();
			int folio = firmarResult.get(FOLIO).getAsInt();
			String urlPdf = getUrlFromJson(firmarResult.get(URL_PDF));
			String urlBlankPdf = getUrlFromJson(firmarResult.get(URL_PDF_BLANCO));
			String urlTransferablePdf = getUrlFromJson(firmarResult.get(URL_PDF_CEDIBLE));
			String urlXml = getUrlFromJson(firmarResult.get(URL_XML));
			String urlExtendedXml = getUrlFromJson(firmarResult.get(URL_XML_EXTENDIDO));
			// Codes 200 (signed) and 300 (already emitted) take the same path. For example, codigo
			// 300 with folio 1234 stores the URLs, attaches DTE<type>-1234.pdf and sets DocumentNo
			// to "1234". Any other code marks the invoice NA.
			switch (codigo)
			{
				case 200:
					resultMsg = new StringBuilder(Msg.getMsg(ctx, EX_DTE_SIGNED_SUCCESSFULLY, new Object[] {folio, urlPdf}));
					signDTEUpdateInvoice(invoice, urlPdf, urlBlankPdf, urlTransferablePdf, urlXml, urlExtendedXml);
					// signDTECreatePDF uses its own transaction and swallows its errors, so a
					// missing or bad PDF does not stop the DocumentNo update.
					signDTECreatePDF(invoice, folio, tipoDocumento, getPDFFromJson(firmarResult.get(URL_PDF)));
					if (folio > 0) {
						invoice.setDocumentNo(String.valueOf(folio));
						invoice.saveEx();
					}
					break;

				case 300:
					resultMsg = new StringBuilder(Msg.getMsg(ctx, EX_DTE_ALREADY_EMITTED, new Object[] {folio, urlPdf}));
					signDTEUpdateInvoice(invoice, urlPdf, urlBlankPdf, urlTransferablePdf, urlXml, urlExtendedXml);
					signDTECreatePDF(invoice, folio, tipoDocumento, getPDFFromJson(firmarResult.get(URL_PDF)));
					if (folio > 0) {
						invoice.setDocumentNo(String.valueOf(folio));
						invoice.saveEx();
					}
					break;

				default:
					resultMsg = new StringBuilder(Msg.getMsg(ctx, EX_DTE_SIGNING_SERVICE_ERROR));
					// Status NA and the current time are written with direct SQL in the invoice's
					// transaction and become permanent at unlockInvoice's commit.
					DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ?, EX_SIITransmissionDate = ? WHERE C_Invoice_ID = ?",
						new Object[] {"NA", new Timestamp(System.currentTimeMillis()), invoice.getC_Invoice_ID()}, trxName);
			}
		} else {
			resultMsg = new StringBuilder(Msg.getMsg(ctx, EX_DTE_SIGNING_SERVICE_ERROR));
			DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ?, EX_SIITransmissionDate = ? WHERE C_Invoice_ID = ?",
				new Object[] {"NA", new Timestamp(System.currentTimeMillis()), invoice.getC_Invoice_ID()}, trxName);
		}

		return resultMsg.toString();
	}

	/**
	 * Builds the request model. The XML comes from generateElectronicInvoice, so only the AR type
	 * names it knows are accepted. Converting the string to ISO-8859-1 bytes replaces any
	 * character outside that set with '?' before Base64 encoding.
	 */
	public static User signDTEGenerateRequestModel(Properties ctx, MInvoice invoice, EXSignDTEParams params, String trxName)
	{
		if (invoice == null || invoice.getC_Invoice_ID() <= 0 || params == null) {
			throw new IllegalArgumentException(Msg.getMsg(ctx, INVALID_ARGUMENTS));
		}

		// Obtain and encode XML in ISO-8859-1
		SIIDocumentBuilder docBuilder = generateElectronicInvoice(ctx, invoice.getC_Invoice_ID(), trxName);
		byte[] encodedXmlBase64;
		try {
			String xml = docBuilder.buildAsString(StandardCharsets.UTF_8.name());
			encodedXmlBase64 = Base64.getEncoder().encode(xml.getBytes(StandardCharsets.ISO_8859_1));
		} catch (DTEBuildException | UnsupportedEncodingException e) {
			throw new AdempiereException(e);
		}
		// Format using digits only
		String emitterRUT = docBuilder.getRUTEmisor();
		// Keeps only the part before the first hyphen, e.g. 12345678-9 becomes 12345678; a value
		// without a hyphen is sent unchanged.
		emitterRUT = emitterRUT.contains("-") ? emitterRUT.substring(0, emitterRUT.indexOf('-')) : emitterRUT;

		// An explicit internal code wins. Otherwise one is made only when the builder's folio is
		// 0, as prefix-invoiceID, e.g. INV-1000105, with the prefix defaulting to "Default". With
		// a nonzero folio and no parameter it stays null.
		String internalCode = null;
		if (params.getInternalCode() != null && !params.getInternalCode().isEmpty()) {
			internalCode = params.getInternalCode();
		} else if (docBuilder.getFolio().intValue() == 0) {
			internalCode = MSysConfig.getValue(EX_SII_APIGEE_INTERNALCODE_PREFIX, "Default", invoice.getAD_Client_ID()) + "-" + invoice.getC_Invoice_ID();
		}

		// The print-without-logo flag is sent as 1 or 0, and an empty dynamic logo becomes null,
		// which Gson leaves out of the JSON by default.
		return new User()
			.xmlBase64(new String(encodedXmlBase64))
			.rutEmisor(emitterRUT)
			.tipoDocumento(docBuilder.getTipoDTE().intValue())
			.impresora(params.getPrinter())
			.numeroCopiasImpresion(params.getPrintCopiesNo())
			.numeroCopiasCedible(params.getTransferableCopiesNumber())
			.codigoInterno(internalCode)
			.correoAlternativo(params.getAlternativeEmail())
			.imprimeSinLogo(params.isPrintWithoutLogo() ? 1 : 0)
			.logoDinamico(params.getDynamicLogo() != null && !params.getDynamicLogo().isEmpty() ? params.getDynamicLogo() : null)
			.numeroFormato(params.getFormatNumber());
	}

	/**
	 * Updates the status of the invoice and the URLs of the Electronic Documents
	 * @param urlPdf URL of the PDF document
	 * @param urlXml URL of the XML document
	 */
	private static void signDTEUpdateInvoice(MInvoice invoice, String urlPdf, String urlBlankPdf, String urlTransferablePdf, String urlXml, String urlExtendedXml)
	{
		// CL and CO are kept as they are; every other prior status, e.g. NA or empty, becomes AP.
		String newSIIDocStatus;
		String oldSIIDocStatus = invoice.get_ValueAsString("EX_SIIDocStatus");
		if ("CL".equals(oldSIIDocStatus)) {
			newSIIDocStatus = "CL";
		} else if ("CO".equals(oldSIIDocStatus)) {
			newSIIDocStatus = "CO";
		} else {
			newSIIDocStatus = "AP";
		}
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ?, EX_SIITransmissionDate = ?, " +
										  "EX_UrlPdf = ?, EX_UrlBlankPdf = ?, EX_UrlTransferablePdf = ?, " +
										  "EX_UrlXml = ?, EX_UrlExtendedXml = ? WHERE C_Invoice_ID = ?",
			new Object[] {newSIIDocStatus, new Timestamp(System.currentTimeMillis()), urlPdf, urlBlankPdf, urlTransferablePdf,
					urlXml, urlExtendedXml, invoice.getC_Invoice_ID()}, invoice.get_TrxName());
	}

	/**
	 * Attaches the PDF to the invoice and, if configuration EX_SII_APIGEE_CREATE_PDF is Y,
	 * also writes it to the configured directory
	 * @param invoice DTE/Ticket
	 * @param folio Document number
	 * @param docType DocType number
	 * @param pdf Base64 PDF String
	 */
	private static void signDTECreatePDF(MInvoice invoice, int folio, int docType, String pdf)
	{
		// Works in its own transaction, so the attachment does not depend on the invoice
		// transaction. Argument checks sit inside the try, so invalid input is only logged. The
		// file name follows DTE<docType>-<folio>.pdf, e.g. docType 5 and folio 120 give
		// DTE5-120.pdf.
		String fileName = null;
		byte[] data = null;
		Trx trx = null;
		try {
			if (invoice == null || invoice.getC_Invoice_ID() <= 0 || docType <= 0 || folio <= 0 || pdf == null) {
				throw new IllegalArgumentException(Msg.getMsg(Env.getCtx(), INVALID_ARGUMENTS));
			}
			fileName = "DTE" + docType + "-" + folio + ".pdf";
			// The basic Base64 decoder rejects line breaks and other non-alphabet characters with
			// IllegalArgumentException, which is logged below.
			data = Base64.getDecoder().decode(pdf.getBytes(StandardCharsets.ISO_8859_1));
			String trxName = Trx.createTrxName("signDTECreatePDF");
			trx = Trx.get(trxName, true);
			MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID, invoice.getC_Invoice_ID(), trxName);
			attachment.addEntry(fileName, data);
			attachment.saveEx();
			// The attachment is committed before the optional file write, so it persists even if
			// writing the file fails.
			trx.commit(true);

			if ("Y".equalsIgnoreCase(MSysConfig.getValue(EX_SII_APIGEE_CREATE_PDF, null, invoice.getAD_Client_ID()))) {
				String dir = MSysConfig.getValue("EX_SII_APIGEE_PDF_DIRECTORY", null, invoice.getAD_Client_ID());
				if (dir == null) {
					String errorMsg = Msg.getMsg(Env.getCtx(), "EX_DTEPDFDirectoryMissing", new Object[] {"EX_SII_APIGEE_PDF_DIRECTORY"});
					log.log(Level.SEVERE, errorMsg);
				} else {
					// Files.write creates or overwrites the file; the directory must already
					// exist, or an exception is logged.
					Files.write(Paths.get(dir).resolve(fileName), data);
				}
			}

		} catch (Exception e) {

			// Failures are only logged and the method returns normally, so the signing result is
			// unaffected.
			if (trx != null) {
				trx.rollback();
			}
			String msg = e.getLocalizedMessage();
            if(msg == null) {
                msg = e.toString();
            }
			log.log(Level.SEVERE, fileName + " - " + msg, e);
			return;

		} finally {
			// Closing releases the transaction whether it committed, rolled back or was never
			// used.
			if (trx != null) {
				trx.close();
			}
		}
	}
}
