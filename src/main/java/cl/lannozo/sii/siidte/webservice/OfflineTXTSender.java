/*
 * Sends a sales ticket to an offline DTE processor through an SMB file share and then fetches the
 * PDF it produces into an invoice attachment. The constructor reads the share settings from
 * MSysConfig and builds the ticket text once, before any network call is made. sendTxt writes that
 * text into the input folder and then polls the PDF folder, while getPdfOnly only polls. Results
 * are written to the invoice's EX_SIIDocStatus: CO with a transmission date once the PDF is
 * attached, WC when writing the file, saving the attachment or waiting for the PDF fails.
 */
package cl.lannozo.sii.siidte.webservice;

import cl.lannozo.sii.siidte.exception.SIISequenceException;

import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.SMBApiException;
import com.hierynomus.protocol.commons.Charsets;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.adempiere.core.domains.models.I_C_Invoice;
import org.apache.commons.io.IOUtils;
import org.compiere.model.MAttachment;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Trx;

public class OfflineTXTSender {
	
	private CLogger log = CLogger.get();
	private String serverIP;
	private String serverUser;
	private String serverPwd;
	private String serverDir;
	private String serverInputPath;
	private String serverPdfPath;
	/**
	 * Number of one-second polling attempts getPdf makes for sendTxt; it is 5 when the setting is
	 * absent.
	 */
	private int waitTimeout;
	
	SMBClient client;
	MInvoice invoice;
	String txtInv;
	boolean isExempt;
	SIITicketTXTBuilder txtBuilder;
	boolean getNextDocumentNo = true;
	
	/**
	 * SIISequenceException comes from building the ticket text and is thrown before any connection
	 * is opened.
	 */
	public OfflineTXTSender(MInvoice invoice, boolean isExempt, boolean getNextDocumentNo) throws SIISequenceException {
		this.invoice = invoice;
		this.isExempt = isExempt;
		this.getNextDocumentNo = getNextDocumentNo;
		init();
	}

	private void init() throws SIISequenceException {
		// Datos de acceso al servidor de archivos compartidos
		serverIP = MSysConfig.getValue("SII_OFFLINE_TXT_IP");
		serverUser = MSysConfig.getValue("SII_OFFLINE_TXT_USER");
		serverPwd = MSysConfig.getValue("SII_OFFLINE_TXT_PWD");
		serverDir = MSysConfig.getValue("SII_OFFLINE_TXT_DIR");
		serverInputPath = MSysConfig.getValue("SII_OFFLINE_TXT_FOLDER");
		serverPdfPath = MSysConfig.getValue("SII_OFFLINE_TXT_PDF");
		waitTimeout = MSysConfig.getIntValue("SII_OFFLINE_WAIT_TIMEOUT", 5);
		
		
		SmbConfig config = SmbConfig.builder()
                .withTimeout(120, TimeUnit.SECONDS) // Read, write and transact timeout
                .withSoTimeout(180, TimeUnit.SECONDS) // Socket timeout
                .build();

		client = new SMBClient(config);
		
		// The text is built here rather than in sendTxt, so repeated calls to sendTxt reuse the
		// same content.
		txtBuilder = new SIITicketTXTBuilder(invoice, isExempt, getNextDocumentNo);
		txtInv = txtBuilder.build();
	}
	
	/**
	 * Returns true only if the file is written and the PDF is found and attached; a failed write
	 * skips polling because && short-circuits. An IOException is logged and returns false without
	 * updating the invoice status.
	 */
	public boolean sendTxt() throws InterruptedException {
		try (Connection connection = client.connect(serverIP)) {
			AuthenticationContext ac = new AuthenticationContext(serverUser, serverPwd.toCharArray(), null);
			Session session = connection.authenticate(ac);
			return writeTxt(session) && getPdf(session, waitTimeout);
			} catch (IOException e) {
			log.severe(e.getMessage());
		}
		return false;
	}
	
	/**
	 * Makes a single attempt, after a one-second pause, to fetch the PDF of a ticket sent earlier.
	 */
	public boolean getPdfOnly() throws InterruptedException {
		try (Connection connection = client.connect(serverIP)) {
			AuthenticationContext ac = new AuthenticationContext(serverUser, serverPwd.toCharArray(), null);
			Session session = connection.authenticate(ac);
			return getPdf(session, 1);
			} catch (IOException e) {
			log.severe(e.getMessage());
		}
		return false;
	}
	
	private boolean writeTxt(Session session) {
		DiskShare share = (DiskShare) session.connectShare(serverDir);
		// The name joins prefix, document number and local time, so document number 1500 gives
		// BA1500_ followed by 14 digits and .txt; FILE_CREATE fails if that name already exists,
		// which the catch turns into WC.
		String filePrefix = isExempt ? "BE" : "BA";
		String fileName = filePrefix + invoice.getDocumentNo() + "_" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".txt";
		// Write data to the file
		try ( 
		File f = share.openFile(serverInputPath + "/" + fileName,
				new HashSet<>(Arrays.asList(AccessMask.MAXIMUM_ALLOWED)), null, SMB2ShareAccess.ALL,
				SMB2CreateDisposition.FILE_CREATE, null);
		OutputStream outputStream = f.getOutputStream();
		) {
			outputStream.write(txtInv.getBytes(Charsets.UTF_8));
			outputStream.flush();
		}catch (IOException | SMBApiException e1) {
			log.severe(e1.getMessage());
			// The status update is given a null transaction name, so it is applied on its own and
			// does not wait for any commit.
			DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?", new Object[] {"WC", invoice.getC_Invoice_ID()}, null);
			return false;
		}
		return true;
	}
	
	/**
	 * waitTimeout counts attempts, each preceded by a one-second sleep, so the default of 5 waits
	 * at least five seconds before giving up.
	 */
	private boolean getPdf(Session session, int waitTimeout) throws InterruptedException {
		int i = 0;
		
		// The issue date, the one the TXT carries
		LocalDate date = invoice.getDateAcct().toLocalDateTime().toLocalDate();
		
		// Extract RUT
		String emitterRUT = txtBuilder.geEmitterRUT();
		// Only the part before the hyphen names the folder, so 1111-1 becomes 1111; a RUT without
		// a hyphen is used whole.
		if(emitterRUT.contains("-")) {
			emitterRUT = emitterRUT.substring(0, emitterRUT.indexOf('-'));
		}
		
		
		String filePrefix = isExempt ? "BoletaExentaElectronica" : "BoletaElectronica";
		String year = date.format(DateTimeFormatter.ofPattern("yyyy"));
		String month = date.format(DateTimeFormatter.ofPattern("MM"));
		String day = date.format(DateTimeFormatter.ofPattern("dd"));
		
		// The path is RUT/type/yyyy/MM/dd/documentNo.pdf under serverPdfPath, built from the
		// issue date.
		String pdfURL = emitterRUT + "/" + filePrefix + "/" + year + "/" + month + "/" + day + "/"	+ txtBuilder.getDocumentNo() + ".pdf";
		
		
		DiskShare share = (DiskShare) session.connectShare(serverDir);
		
		// Declared outside the loop so the catch and finally blocks can roll it back or close it;
		// it is only assigned after a PDF has been read.
		Trx trx = null;
		
		while(i<waitTimeout) {
			Thread.sleep(1000);
			// Read data from the file
			try (
			File f = share.openFile(serverPdfPath + "/" + pdfURL,
					new HashSet<>(Arrays.asList(AccessMask.GENERIC_READ)), null,
					SMB2ShareAccess.ALL,
					SMB2CreateDisposition.FILE_OPEN, null);
			InputStream inputStream = f.getInputStream();) {
				
				byte[] data = IOUtils.toByteArray(inputStream);
				
				String trxName = Trx.createTrxName("CreatePDFOffline");
				
				String fileName = "DTE" + txtBuilder.getDocumentNo() + ".pdf";
				
				trx = Trx.get(trxName, true);
				
				MAttachment attachment = new MAttachment(Env.getCtx(), I_C_Invoice.Table_ID, invoice.getC_Invoice_ID(), trxName);
				
				attachment.addEntry(fileName, data);
				attachment.saveEx();
				
				// The attachment is committed before the status update, so CO is written only once
				// the PDF is stored.
				trx.commit(true);
				
				DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ?, EX_SIITransmissionDate = ? WHERE C_Invoice_ID = ?", new Object[] {"CO", new Timestamp(System.currentTimeMillis()), invoice.getC_Invoice_ID()}, null);
				return true;
			} catch(SMBApiException e) {
				// PDF not available yet, try again
				log.warning(e.getMessage());
				// Every SMBApiException, not only a missing file, uses up one attempt.
				i++;
			}catch (Exception e1) {
				// A failure while reading the stream or saving the attachment stops polling at
				// once with WC instead of retrying.
				log.severe(e1.getMessage());
				if(trx!=null) {
					trx.rollback();
				}
				DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?", new Object[] {"WC", invoice.getC_Invoice_ID()}, null);
				return false;
			} finally {
				if(trx!=null) {
					trx.close();
				}
			}
		}
		
		// All attempts were used without finding the PDF, so the invoice is marked WC and the call
		// reports failure.
		DB.executeUpdateEx("UPDATE C_Invoice SET EX_SIIDocStatus = ? WHERE C_Invoice_ID = ?", new Object[] {"WC", invoice.getC_Invoice_ID()}, null);
		return false;
	}
}
