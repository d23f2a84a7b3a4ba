/*
 * Server process that sends electronic tax documents for one invoice or for a list of invoices.
 * prepare gathers the invoice ID (or the calling record), an optional InvoiceList parameter, the
 * printing and email options in EXSignDTEParams, a concurrency flag, a locale and a sequence flag.
 * doIt either runs an EXSignDTERunnable on a single-thread executor and waits for it, or works in
 * the caller's thread: a list goes to SIIWebServiceUtil.signDTEList, and a single invoice is
 * routed by service type to a dedicated sender or to SIIWebServiceUtil.signDTE.
 */
package cl.lannozo.sii.siidte.process;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.sii.siidte.exception.SIISequenceException;
import cl.lannozo.sii.siidte.tecnoback.TecnobackDTESender;
import cl.lannozo.sii.siidte.utils.SIIService;
import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;
import cl.lannozo.sii.siidte.webservice.EXSignDTEParams;
import cl.lannozo.sii.siidte.webservice.EXSignDTERunnable;
import cl.lannozo.sii.siidte.webservice.OfflineTXTSender;
import cl.lannozo.sii.siidte.webservice.OnlineDTESender;
import cl.lannozo.sii.siidte.webservice.SovosDTESender;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.compiere.model.MInvoice;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;

/**
 * <p>Service based on concurrent process to send DTE to SII.
 * </p>
 * 
 */

public class EXSignDTEProcess extends SvrProcess
{
	private Properties ctx;
	private String trxName;
	private int invoiceID;
	private List<MInvoice> invoiceList;
	private EXSignDTEParams params;
	private boolean isConcurrent;
	private int localeId;
	private boolean increaseSequence;
	
	@Override
	protected void prepare()
	{
		// Takes the global context from Env.getCtx() instead of the process context.
		ctx = Env.getCtx();
		trxName = get_TrxName();
		
		invoiceID = getParameterAsInt(MInvoice.COLUMNNAME_C_Invoice_ID);
		
		if ( invoiceID <= 0 ) {
			invoiceID = getRecord_ID();
		}
		
		// If given, the parameter must be a List whose elements are all MInvoice, or
		// IllegalArgumentException is thrown; an empty list leads to the single-invoice path
		// later.
		Object listParam = getParameter("InvoiceList");
		if ( listParam != null ) {
			invoiceList = new ArrayList<MInvoice>();
			if ( ! (listParam instanceof List ) ) {
				throw new IllegalArgumentException(listParam.toString());
			}
			List<?> list = (List<?>) listParam;
			for ( Object invoice : list ) {
				if ( ! ( invoice instanceof MInvoice ) ) {
					throw new IllegalArgumentException(invoice.toString());
				}
				invoiceList.add((MInvoice)invoice);
			}
		}
		
		params = new EXSignDTEParams();
		params.setPrinter(getParameterAsString("Printer"));
		params.setPrintCopiesNo(getParameterAsInt("PrintCopiesNo"));
		params.setTransferableCopiesNumber(getParameterAsInt("TransferableCopiesNumber"));
		params.setInternalCode(getParameterAsString("InternalCode"));
		params.setAlternativeEmail(getParameterAsString("AlternativeEmail"));
		params.setPrintWithoutLogo(getParameterAsBoolean("PrintWithoutLogo"));
		params.setDynamicLogo(getParameterAsString("DynamicLogo"));
		params.setFormatNumber(getParameterAsInt("FormatNumber"));
		isConcurrent = getParameterAsBoolean("IsConcurrent");
		
		// localeId supplies the default service type in signNonConcurrently, and increaseSequence
		// is passed only to the offline TXT sender.
		localeId = getParameterAsInt("EX_Locale_ID");
		increaseSequence = getParameterAsBoolean("IncreaseSequence");
	}

	@Override
	protected String doIt() throws Exception
	{
		if  (isConcurrent) {
			return "&" + signConcurrently();
		}
		return "&" + signNonConcurrently();
	}
	
	/**
	 * The result text is fixed and does not reflect what the runnable did. The runnable gets the
	 * list when it is non-empty, else the single invoice loaded here.
	 */
	private String signConcurrently() {
		
		StringBuilder resultMsg = new StringBuilder();
		resultMsg.append("Process executed concurrently.").append(System.lineSeparator());
		
		EXSignDTERunnable signDTERunnable = new EXSignDTERunnable(ctx, params);
		
		// Only set one private invoice or invoice list.
		if(invoiceList !=null && !invoiceList.isEmpty()) {
			signDTERunnable.setInvoiceList(invoiceList);
		} else {
			MInvoice invoice = new MInvoice(ctx, invoiceID, trxName);
			signDTERunnable.setInvoice(invoice);
		}
		
		//run asynchronous thread
		ExecutorService s = Executors.newSingleThreadExecutor();
		// Only one task is submitted. The calls below block the process for up to ten minutes,
		// then force shutdown and wait one more minute, so this path still waits for the work to
		// finish.
		s.execute(signDTERunnable);
		
		// This will make the executor accept no new threads
	    // and finish all existing threads in the queue
	    s.shutdown();
	    // Wait until all threads are finish
	    try {
	        if (!s.awaitTermination(10, TimeUnit.MINUTES)) {
	            s.shutdownNow();
	            if (!s.awaitTermination(1, TimeUnit.MINUTES))
	                log.log(Level.SEVERE, "Pool did not terminate");
	        }
	    } catch (InterruptedException ie) {
	        log.log(Level.SEVERE, "Pool did not terminate", ie);
	        s.shutdownNow();
	        // Restores the interrupt flag that was cleared when the exception was caught.
	        Thread.currentThread().interrupt();  
	    }
	    return resultMsg.toString();
	}
	
	private String signNonConcurrently() {
		if(invoiceList !=null && !invoiceList.isEmpty()) {
			// Before signing the list, the params chain sets the alternative email and internal
			// code to null.
			return SIIWebServiceUtil.signDTEList(ctx, invoiceList, params.alternativeEmail(null).internalCode(null), trxName);
		}
		else {
			MInvoice invoice = new MInvoice(ctx, invoiceID, trxName);
			
			// The locale's service type (read outside the transaction) is the default. A non-null
			// value on the invoice's organization overrides it: locale X with empty org gives X,
			// and org Y gives Y.
			String serviceType = DB.getSQLValueString(null, "SELECT EX_InvoiceService FROM EX_Locale WHERE EX_Locale_ID = ?", localeId);
			String orgInvoiceService = DB.getSQLValueString(get_TrxName(), "SELECT EX_InvoiceService FROM AD_Org WHERE AD_Org_ID = ?", invoice.getAD_Org_ID());
			if (orgInvoiceService != null ) {
				serviceType= orgInvoiceService;
			}
			
			// For this service type the document type decides the sender: tickets and exempt
			// tickets go to the offline TXT sender, credit memos and AR invoices go to the online
			// sender, and any other type returns "Error".
			if ( SIIService.ICONSTRUYE.getType().equals(serviceType)) {
				CashBoxConstants constants = new CashBoxConstants();
				
				if (invoice.getC_DocType_ID() == constants.getTicketDocTypeID() || invoice.getC_DocType_ID() == constants.getExemptTicketDocTypeID()) {
					try {
						boolean isExempt = (invoice.getC_DocType_ID() == constants.getExemptTicketDocTypeID());
						OfflineTXTSender txtSender = new OfflineTXTSender(invoice, isExempt, increaseSequence);
						// When the sender is PDF-only, no TXT is sent but "OK" is still returned.
						if(!txtSender.getPdfOnly()) {
							txtSender.sendTxt();
						}
						
						return "OK";
						
					} catch (SIISequenceException e) {
						// A sequence failure's message becomes the process result; an interruption
						// is logged, the flag is restored and "Error" is returned.
						return e.getMessage();
					} catch (InterruptedException e) {
						log.log(Level.SEVERE, e.getMessage(), e);
						Thread.currentThread().interrupt();
						return "Error";
					}
				}
				else if (invoice.getC_DocType_ID() == constants.getCreditMemoDocTypeID() || invoice.getC_DocType_ID() == constants.getArInvoiceDocTypeID() || invoice.getC_DocType_ID() == constants.getArExemptInvoiceDocTypeID()) 
				{
					try {
						OnlineDTESender sender = new OnlineDTESender(invoice);
						sender.sendDte();
						return sender.getResultMsg();
					}
					catch (Exception e) {
						// Any failure of the online sender is returned as its message without
						// being logged here.
						return e.getMessage();
					}
				}
				else { // no clause to process the document
					return "Error";
				}
			}
			else if (SIIService.SOVOS.getType().equals(serviceType)) {
				try {
					SovosDTESender sender = new SovosDTESender(invoice);
					sender.sendDte();
					return sender.getResultMsg();
				} catch (Exception e) {
					log.log(Level.SEVERE, e.getMessage(), e);
					return e.getMessage();
				}
			}
			else if (SIIService.TECNOBACK.getType().equals(serviceType)) {
				try {
					TecnobackDTESender sender = new TecnobackDTESender(invoice);
					sender.sendDte();
					return sender.getResultMsg();
				} catch (Exception e) {
					log.log(Level.SEVERE, e.getMessage(), e);
					return e.getMessage();
				}
			}
			
			// A null or unmatched service type reaches here and signs through the web service with
			// the full params.
			return SIIWebServiceUtil.signDTE(ctx, invoice, params, trxName);
		}
	}

}
