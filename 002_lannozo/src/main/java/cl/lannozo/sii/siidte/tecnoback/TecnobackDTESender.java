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

/**
 * Java client para servicio de Tecnoback BRP
 */
public class TecnobackDTESender
{

    /**
     * Timeout in milliseconds for both connect and read, used on the service post and on every PDF
     * download attempt; 5000 is five seconds.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    /** Indica que los argumentos para un método son inválidos */
    
    public static final String INVALID_ARGUMENTS = "InvalidArguments";
    
    /**
     * These must equal the target document type name exactly, spacing included, or generateDTE
     * throws.
     */
    public static final String DOCTYPENAME_AR_INVOICE   =     "Factura (Venta)";
    public static final String DOCTYPENAME_AR_EXEMPT_INVOICE   = "Factura Exenta(Venta)";
    public static final String DOCTYPENAME_AR_DEBIT_MEMO      = "Nota de Debito(Venta)";
    public static final String DOCTYPENAME_AR_CREDIT_MEMO     = "Nota de Credito (Venta)";
    public static final String DOCTYPENAME_AR_TICKET   	      = "Boleta (Venta)";
    public static final String DOCTYPENAME_AR_EXEMPT_TICKET   = "Boleta Exenta(Venta)";
  
    
    /**
     * Prefix of the attachment file name; folio 123 gives "DTE123.pdf".
     */
    public static final String FILE_PREFIX_DTE = "DTE"; 
	
	/** Logger */
	private CLogger log = CLogger.get();
    /** URL para Tecnoback BRP */
    private String serviceUrl;
    /** TaxID para Tecnoback BRP */
    private String serviceTaxId;
    /** URL para Tecnoback PDF */
    private String servicePdfUrl;
    /** log prefix */
    private String logPrefix;
    /** Mensaje de error o el mensaje devuelto por el servicio */
    private String resultMsg = "";
    /** Factura Actual*/
    MInvoice invoice;
    /** JSON de Request */
    private String jsonRequest;
    
    /**
     * One client is shared by every instance; send resets its timeouts and removes its filters
     * before each post.
     */
    private static Client restClient = Client.create();
    
    public TecnobackDTESender(MInvoice invoice)
    {
        this.invoice = invoice;
        this.logPrefix = "Tecnoback DTE C_Invoice_ID = " + invoice.getC_Invoice_ID();
        // init builds the XML and the JSON request, so a builder failure surfaces from this
        // constructor as an AdempiereException.
        init();
    }
    
    /**
     * Método que inicializa la URL de servicio, Tax ID y construye el JSON
     */
    private void init()
    {
        serviceUrl = MSysConfig.getValue("SII_TECNOBACK_URL");
        serviceTaxId = MSysConfig.getValue("SII_TECNOBACK_TAX_ID");
        servicePdfUrl = MSysConfig.getValue("SII_TECNOBACK_PDF_URL");
        // The generator is chosen from the target document type, not the current one.
        SIIDocumentBuilder docBuilder = generateDTE(Env.getCtx(), invoice.getC_Invoice_ID(), invoice.get_TrxName());
        String xml ;
		try
		{
			// The UTF-8 used here must agree with the byte conversion and the "utf_8" encoding
			// declared in buildRequest.
			xml = docBuilder.buildAsString(StandardCharsets.UTF_8.name());
		}
		catch (DTEBuildException | UnsupportedEncodingException e)
		{
			throw new AdempiereException(e);
		} 
        jsonRequest = buildRequest(xml);
    }
    
    
	/**
	 * Elige el generador (factura o boleta) según el nombre del tipo de documento destino
	 */
	private SIIDocumentBuilder generateDTE(Properties ctx, int invoiceID,
			String trxName)
	{   	
		MDocType docType = new MDocType(ctx, invoice.getC_DocTypeTarget_ID(), trxName);
    	
    	// Invoices, exempt invoices, debit and credit memos use the DTE generator; both ticket
    	// kinds use the ticket generator; any other name falls through to the exception.
    	switch (docType.getName()) {
    	case DOCTYPENAME_AR_INVOICE: return TecnobackDTEGenerator
    			.generateDTE(ctx, invoiceID,trxName);
    	case DOCTYPENAME_AR_TICKET: return TecnobackTicketGenerator
    			.generateTicket(ctx, invoiceID,trxName);
    	case DOCTYPENAME_AR_EXEMPT_TICKET: return TecnobackTicketGenerator
    			.generateTicket(ctx, invoiceID,trxName);
    	case DOCTYPENAME_AR_EXEMPT_INVOICE: return TecnobackDTEGenerator
    			.generateDTE(ctx, invoiceID,trxName);    		
    	case DOCTYPENAME_AR_DEBIT_MEMO: return TecnobackDTEGenerator
    			.generateDTE(ctx, invoiceID,trxName);
    	case DOCTYPENAME_AR_CREDIT_MEMO: return TecnobackDTEGenerator
    			.generateDTE(ctx, invoiceID,trxName);    			  																												    	
    	}
    	throw new IllegalArgumentException (Msg.getMsg (ctx, INVALID_ARGUMENTS));
		
	}

	/**
     * Método que creo el request en json a partir de un XML
     * @param xml es la puesta del DTE en XML
     * @return String en JSON de request
     */
    private String buildRequest(String xml)
    {
        TecnobackRequest request = new TecnobackRequest();
        request.setTaxId(serviceTaxId);        
        // Asks the service to return the local path and PDF URI that updateInvoice reads.
        request.setResults(new String[] { "path_local" , "uri_pdf" });
        request.setTxType("emitir_json_xml");
        request.setEncoding("utf_8");
        // The XML travels inside the JSON as Base64 of its UTF-8 bytes.
        byte[] encodedXmlBase64 = Base64.getEncoder().encode(xml.getBytes(StandardCharsets.UTF_8));
        request.setXmlBase64(new String(encodedXmlBase64));
        return new Gson().toJson(request);
    }
    
    /**
     * Envía un mensaje al servicio y devuelve el resultado
     * 
     * @param message El mensaje a enviar
     * @return El mensaje devuelto por el servicio
     */
    public String send(String message)
    {
        // A null message is rejected before any network call; failures during the call are logged
        // and rethrown.
        if (message == null)
        {
            throw new IllegalArgumentException("Invalid message");
        }

        try
        {
            WebResource restResource;       
            restClient.setConnectTimeout(DEFAULT_TIMEOUT);
            restClient.setReadTimeout(DEFAULT_TIMEOUT);    		   
            restClient.removeAllFilters();
           
    	    restResource = restClient.resource(serviceUrl);
    	   
            // The body is returned as text whatever the HTTP status; success is judged later from
            // the decoded status field.
            ClientResponse resp = restResource.accept("application/json").type("application/json").
            		post(ClientResponse.class,message);
           
            return resp.getEntity(String.class);
        }
        catch (Exception e)
        {
            log.log(Level.WARNING, "Error while sending message", e);            
            throw e;
        }
    }

    /**
     * Método que envía el DTE a Tecnoback y maneja la respuesta
     * @return True si se envío de forma exitosa a Tecnoback
     */
    public boolean sendDte()
    {
        try
        {
        	log.config("JSON==> " + jsonRequest);
            TecnobackResponse response = callService(jsonRequest);
            resultMsg = response.getMessage();

            // Only status 1 counts as success; any other status, or an exception while sending or
            // decoding, falls through to the failure update.
            if (response.getStatus() == 1)
            {
                updateInvoice(response);
                return true;
            }
        }
        catch (Exception e)
        {
             resultMsg = e.getMessage();
        }
        // The attempt counter goes up and the status becomes "NA" within the invoice's
        // transaction, so this is kept only if that transaction commits.
        DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIITransmissionAttempts = EX_SIITransmissionAttempts + 1, " + 
                "EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?", 
                new Object[] {"NA", invoice.getC_Invoice_ID()}, 
                invoice.get_TrxName());
        log.config("Se guarda informacion error al envio del DTE");
        return false;
    }
    
    /**
     * Método que envía el JSON al servicio y decodifica la respuesta
     * @param msg es el JSON construido anteriormente
     * @return TecnobackResponse que es el Response en JSON de Tecnoback
     */
    private TecnobackResponse callService(String msg)
    {
        String result = null;

        result = send(msg);
        log.config("Response==> "+ new Gson().toJson(result));
        return decodeResult(result);
    }

    /**
     * Método que convierte la respuesta de Tecnoback en un TecnobackResponse
     * @param message es el mensaje recibido de Tecnoback
     * @return TecnobackResponse el result del envío
     */
	private TecnobackResponse decodeResult(String message)
    {
        TecnobackResponse resp = new TecnobackResponse();
        try
        {
        	resp =  new Gson().fromJson(message, TecnobackResponse.class);           
        }
        catch (Exception e)
        {
            log.log(Level.SEVERE, "Decoding error, unable " + message, e);
            // A parse error yields status 0 with the parser's message, which sendDte treats as a
            // failure.
            resp.setStatus(0);
            resp.setMessage(e.getMessage());
            
        }
        return resp;
    }
    
    /**
     * Método que guarda los datos de la factura que fue calculada con Tecnoback
     * @param result es la respuesta de Tecnoback
     */
    private void updateInvoice(TecnobackResponse result)
    {
        String documentNo = result.getResponse().getFolio();
        String pdfUrl = result.getResponse().getPdfUrl();
        String localPath = result.getResponse().getLocalPath();
        
        log.info(logPrefix + " new documentNo: " + documentNo);
        
        // Nothing is stored or downloaded unless both folio and PDF URL were returned; the folio
        // replaces DocumentNo and the status becomes "CO".
        if (documentNo != null && pdfUrl != null)
        {
        // The stored URL is servicePdfUrl plus the returned local path, not the returned pdfUrl.
        DB.executeUpdateEx("UPDATE C_Invoice SET DocumentNo = ?, " + 
                "EX_SIIDocStatus = ?, EX_SIITransmissionDate = ?, ex_urlpdf = ? WHERE C_Invoice_ID = ?", 
                new Object[] {String.valueOf(documentNo), "CO", 
                        new Timestamp(System.currentTimeMillis()), 
                        servicePdfUrl+localPath,
                        invoice.getC_Invoice_ID()}, 
                invoice.get_TrxName());
        log.config("Se guarda informacion de pdf url exitoso");
        
        Trx trx = null;
        try
        {
        	int tries = 1;
        	URL url = new URL(servicePdfUrl+localPath);
        	URLConnection conn = null;
          	boolean isPdf = false;
        	
          	//	Se intenta hasta 10 veces, esperando un segundo antes de cada intento
        	while (tries <= 10 && ! isPdf) {
	          	Thread.sleep(1000);
	        	conn = url.openConnection();
	        	conn.setConnectTimeout(DEFAULT_TIMEOUT);
	        	conn.setReadTimeout(DEFAULT_TIMEOUT);
	        	// The loop stops only when the content type is exactly "application/pdf"; a type
	        	// carrying parameters does not match.
	        	isPdf = "application/pdf".equals(conn.getContentType());        	
	        	if (!isPdf && conn instanceof HttpURLConnection)
	        		((HttpURLConnection) conn).disconnect();
	        	tries++;
        	}
        	
        	if (conn == null || !isPdf)
        		throw new AdempiereException("Error while downloading pdf");
        	
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        try (InputStream in = conn.getInputStream()) {
	        	IOUtils.copy(in, baos);
	        }
	        byte[] data  = baos.toByteArray();  

	        // The attachment is saved in its own new transaction and committed independently of
	        // the invoice's transaction.
	        String trxName = Trx.createTrxName("CreatePDFOnline");
	        String fileName = FILE_PREFIX_DTE + documentNo + ".pdf";
	        
	        log.info(logPrefix + " creating pdf: " + fileName);
	        trx = Trx.get(trxName, true);
			MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID,
					invoice.getC_Invoice_ID(), trxName);
			attachment.addEntry(fileName, data);
			attachment.saveEx();
	        // commit(true) throws SQLException on failure, which the catch below handles by
	        // rolling back.
	        trx.commit(true);
	        
	        // The folio is the first message argument.
	        resultMsg = Msg.getMsg(Env.getCtx(), "EX_DTESignedSuccessfully",
	        		new Object[]{documentNo,""} );
        }
        catch (IOException | SQLException | InterruptedException | RuntimeException e)
        {
            log.log(Level.SEVERE, "Error while downloading pdf", e);
            if(trx != null) {
            	trx.rollback();
            }
            // The service message already in resultMsg is kept when the exception carries no
            // message.
            String msg = e.getLocalizedMessage();
            if (msg != null)
            	resultMsg = msg;
        }
        finally {
        	// Closes the attachment transaction on success and on failure.
        	if(trx != null) {
            	trx.close();
            }
        }
        }
        
        log.config("PDF URL==>"+pdfUrl);
    }
    
    /**
     * Error o mensaje devuelto por el servicio
     * @return el último mensaje
     */
    public String getResultMsg()
    {
        return resultMsg;
    }
}
