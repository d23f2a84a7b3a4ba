/*
 * Creates invoices to a health financier from the selected bonus rows, or, in preview mode, copies
 * the selection into a per-session temporary table and reports its totals without invoicing.
 * prepare reads the parameters and then validateList loads the selection, checks the adjustment
 * rule and records org, client and invoice service type from the first row. doIt either builds the
 * preview and prints a report, or, inside Trx.run, picks an invoice creator by invoice type,
 * creates the invoices, stores up to two reference sets and clears the preview. After that it
 * sends the invoices to the SII, one per thread when there are two. Fields such as listInvoice,
 * invoice1, invoice2, success and msgDTEProcess carry state from one step to the next, and the
 * final dialog is built from them.
 */
package cl.lannozo.pos.process;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.healthcare.model.MInvoiceReference;
import cl.lannozo.sii.siidte.tecnoback.TecnobackDTESender;
import cl.lannozo.sii.siidte.utils.SIIService;
import cl.lannozo.sii.siidte.webservice.OnlineDTESender;
import cl.lannozo.sii.siidte.webservice.SovosDTESender;
import cl.lannozo.utils.DialogUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.stream.Collectors;

import org.adempiere.core.domains.models.X_HIS_BonusAvailable_V;
import org.adempiere.core.domains.models.X_HIS_LastInvFinancier;
import org.adempiere.core.domains.models.X_HIS_LastInvFinancierLine;
import org.compiere.model.MBPartner;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MProcess;
import org.compiere.model.MSysConfig;
import org.compiere.print.MPrintFormat;
import org.compiere.print.ReportEngine;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.ServerProcessCtl;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

/**
 * Process for create invoice to Financier or Fonasa
 */
public class HIS_GenerateFinancierInvoiceProcess extends SvrProcess {
	/**
	 * SQL prefix that is completed by appending an invoice ID. createMsgInvoiceNews uses it to
	 * read the document number shown to the user.
	 */
	private static final String SEARCHDOCUMENTNO = " SELECT ci.documentno FROM c_invoice ci where ci.c_invoice_id = ";
	/**
	 * Six HTML em-space entities used to indent lines in the dialog text. FOURSPACE below is the
	 * four-entity version.
	 */
	private static final String SIXSPACE = "&emsp;&emsp;&emsp;&emsp;&emsp;&emsp;";
	/**
	 * System configuration key read by printReport. When it is false or missing, the preview
	 * report is not produced.
	 */
	private static final String ALLOWEDPRINT = "EX_ALLOWED_PRINT_REPORT";
	private static final String FOURSPACE = "&emsp;&emsp;&emsp;&emsp;";
	/**
	 * Context key for the session ID. Preview rows are written under this session and later found
	 * and deleted by it.
	 */
	private static final String PARAMADSESSION = "#AD_Session_ID";
	private static final String WHITHAMT = "* Con monto: ";
	/**
	 * Compared with an invoice's DocStatus in msgLogProcess. COMPLETEDDTE has the same value but
	 * is compared with the ex_siidocstatus column.
	 */
	private static final String STATUS_COMPLETE = "CO";
	private static final String FONASANAME = "Fonasa";
	private static final String COMPLETEDDTE = "CO";
	
	//print constant
	private static final int NUMBERPRINTFORMAT = 516;
	
	/**
	 * Collects one result entry per invoice sent to the SII, written by createdURLatInvoice.
	 * msgLogProcess appends it verbatim to the final message.
	 */
	private StringBuilder msgDTEProcess = new StringBuilder();

	/**
	 * Rows selected by the user, loaded in validateList. The first element supplies org, client,
	 * partner and document type for the whole run.
	 */
	private List<X_HIS_BonusAvailable_V> refLists = null;  
	/**
	 * Invoices returned by the creator inside the transaction. They are read again after Trx.run
	 * returns, to send them and build messages.
	 */
	private List<MInvoice> listInvoice = null;
	/**
	 * Invoices reloaded for SII sending, in the order the creator returned them. invoice2 stays
	 * null when only one invoice is sent, and createMsgInvoiceNews relies on that to decide
	 * whether to report a second invoice.
	 */
	private MInvoice invoice1 = null;
	private MInvoice invoice2 = null;

	/**
	 * ID of the saved preview header. createRowTemporal links every line to it, so the header must
	 * be saved before any line is created.
	 */
	private int exInvTemporalID = 0;
	private int adClientID = 0;
	private int adOrgID = 0;

	// Parameters
	private String referenceDocumentType;
	private String referenceDocumentNo;
	private Timestamp referenceDate;

	// Parameters of refence 2
	private String referenceDocumentType2;
	/**
	 * Second, optional reference set. insertReference writes nothing for it when its type, number
	 * and date are all empty.
	 */
	private String referenceDocumentNo2;
	private Timestamp referenceDate2;

	//other parameters
	private String description;
	private Timestamp accountDate;
	/**
	 * When this is greater than zero, validateList requires adjustmentTypeId to be set.
	 */
	private BigDecimal amtDiference;
	private BigDecimal ivaDiference;
	private boolean isPreview;
	private int localeId;
	/**
	 * Starts as the service of the first row's org in validateList. sendDTEProcess overwrites it
	 * with each invoice's org service when that lookup is not null.
	 */
	private String serviceType = "";

	private BigDecimal adjustmentTypeId;

	/**
	 * Set to true only at the end of the transaction, after invoices and references were saved.
	 * SII sending is gated on it.
	 */
	private boolean success;
	
	@Override
	protected void prepare() {
		ProcessInfoParameter[] para = getParameter();
		for (int i = 0; i < para.length; i++) {
			String name = para[i].getParameterName();
			// Parameters with a null value are skipped, so their fields keep their defaults (null,
			// false or 0).
			if (para[i].getParameter() != null) {
				if ("DocumentNo".equals(name))
					referenceDocumentNo = para[i].getParameterAsString();

				else if ("Description".equals(name))
					description = para[i].getParameterAsString();

				else if ("DateAcct".equals(name))
					accountDate = para[i].getParameterAsTimestamp();

				else if ("DocTypeRef".equals(name))
					referenceDocumentType = para[i].getParameterAsString();

				else if ("Preview".equals(name))
					isPreview = para[i].getParameterAsBoolean();

				else if ("AmtTotalImed".equals(name))
					amtDiference = para[i].getParameterAsBigDecimal();

				else if ("AmtIvaImed".equals(name))
					ivaDiference = para[i].getParameterAsBigDecimal();

				else if ("DateRef".equals(name))
					referenceDate = para[i].getParameterAsTimestamp();

				else if ("EX_AdjustmentType_ID".equals(name))
					adjustmentTypeId = para[i].getParameterAsBigDecimal();

				//Parameters for new Reference documents
				//reference 2
				else if ("DocTypeRef2".equals(name)) 
					referenceDocumentType2 = para[i].getParameterAsString();

				else if ("DateRef2".equals(name)) 
					referenceDate2 = para[i].getParameterAsTimestamp();

				else if ("DocumentNo2".equals(name)) 
					referenceDocumentNo2 = para[i].getParameterAsString();

				else
					log.log(Level.SEVERE, "Unknown Parameter: " + name);
			}
		}
		// Runs after the loop because its adjustment check needs both amtDiference and
		// adjustmentTypeId to be read first.
		validateList(); // refLists
	}

	private void validateList() {
		try { 	
			// Loads the rows selected in the window within the process transaction. A
			// ClassCastException is logged and turned into "List not valid".
			refLists = (List<X_HIS_BonusAvailable_V>) getInstancesForSelection(get_TrxName());
		} 
		catch (ClassCastException e) {
			log.log(Level.SEVERE, "Erros list X_HIS_BonusAvailable_V", e);
			throw new IllegalArgumentException("List not valid");
		} 

		// The List is empty
		if (refLists == null || refLists.isEmpty()) {
			throw new IllegalArgumentException("None Selected");
		}

		//Validate AdjustementType
		if(amtDiference != null && amtDiference.compareTo(Env.ZERO) > 0 && adjustmentTypeId == null) {
			throw new IllegalArgumentException("@Error@ @EX_AdjustmentTypeEmpty@");
		}

		// Org and client are taken from the first selected row only. Preview lookups and totals
		// filter on these values.
		adOrgID = refLists.get(0).getAD_Org_ID();
		adClientID = refLists.get(0).getAD_Client_ID();
		// Initial service type used to choose the SII sender. It may be replaced per invoice in
		// sendDTEProcess.
		this.serviceType = DB.getSQLValueString(get_TrxName(), "SELECT EX_InvoiceService FROM AD_Org WHERE AD_Org_ID = ?", refLists.get(0).getAD_Org_ID());
	}

	@Override
	protected String doIt() throws Exception {

		String msg = null;
		//generate sintassis by string in to
		final String bonusID = "("+refLists.stream().map(x->x.getC_Invoice_ID()+"").collect(Collectors.joining(","))+")";
		if(isPreview) {
			// generate Table temporal
			int invTemporalID = createPreview(refLists);
			// Only a positive header ID leads to the report and the totals dialog. Otherwise msg
			// stays null.
			if(0 < invTemporalID ) { 
				// print the report
				printReport(bonusID);
				// msg Alert
				createdMsgBuilder(invTemporalID);
				msg = "success";
			}

		} else {
			// the transaction is close or rollback, generating effect for DocStatus at invoice
			Trx.run(tr->{
				// The partner record is loaded from EX_BPartner_ID of the first row. Its
				// C_BPartner_ID is then compared with the Fonasa partner.
				int cBPartnerID = new MBPartner(getCtx(), refLists.get(0).getEX_BPartner_ID(), tr).getC_BPartner_ID();
				String nameDoctype = new MDocType (getCtx(), refLists.get(0).getC_DocType_ID(), tr).getName();
				// The invoice type is a document type name or "FONASA"/"ISAPRE". The factory maps
				// it to the creator that builds the invoices through transaction tr.
				String typeInvoice =  getInvoiceType(cBPartnerID, nameDoctype);
				InvoiceCreator invoiceCreator = InvoiceCreatorFactory.getCreator(typeInvoice);
				listInvoice = invoiceCreator.create(getCtx(), refLists, description, accountDate, amtDiference, ivaDiference, adjustmentTypeId, localeId, tr);
				if(listInvoice != null && !listInvoice.isEmpty()) {

					//insert records at c_invoicereference
					insertReference(listInvoice, tr, referenceDate, referenceDocumentNo, referenceDocumentType);
					//when send more of two refence
					insertReference(listInvoice, tr, referenceDate2, referenceDocumentNo2, referenceDocumentType2);
					
					// Removes this session's preview once real invoices exist. It uses the process
					// transaction, not tr.
					deleteRowTemporal();
					success = true;
				} else {					
					// An empty or null result stops here with an error, and success stays false.
					throw new IllegalArgumentException("No se creo factura(s)");					
				}
			});
			
			//method for sign invoices to sii
			if (success)
				processSendAtSII(listInvoice);
			
			// Argument 0 is passed because the header ID only matters in preview mode.
			createdMsgBuilder(0);
		}
		return msg;
	}

	/**
	 * method for generate table with invoices lines references
	 * @param  refLists Selection of BonusAvailable
	 * @return exInvTemporalID id Preview 
	 */
	private int createPreview (List<X_HIS_BonusAvailable_V> refLists){
		if (refLists != null && !refLists.isEmpty()) {

			// Reads the session from the global context Env.getCtx(), not from the process context
			// getCtx().
			int sessionID = Env.getContextAsInt(Env.getCtx(), PARAMADSESSION);
			int headerTemporalID = 0;

			try {
				// If the search fails, headerTemporalID stays 0 and a new header is created below.
				headerTemporalID = searchPreview(sessionID, adOrgID, adClientID);
			} catch (SQLException e) {
				log.log(Level.SEVERE, "", e);
			}

			// A header ID of 0 makes a new header record. An existing ID is loaded, updated and
			// reused.
			headerTemporalID = createLinesTableTemporal(refLists, headerTemporalID, adOrgID, sessionID);
			return headerTemporalID;
		}
		else {
			throw  new IllegalArgumentException("Invalid List");
		}
	}

	/**
	 * This Query allows searching the temporary table removing the old values
	 * @param sessionID (#AD_Session_ID)
	 * @param adOrgID General dinamic filter
	 * @return id of the existing preview header, or 0 if there is none
	 */
	private int searchPreview(int sessionID, int adOrgID, int adClientID) throws SQLException{

		String sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// -1 marks "no line found", so a missing header and a real ID can be told apart.
		int exLastinvfinancierID = -1;
		int exLastinvfinancierlineID = 0;
		X_HIS_LastInvFinancierLine lastifline = null;
		int headerTemporalID = 0;

		try {

			sql = "SELECT il.his_lastinvfinancierline_ID as his_lastinvfinancierline_ID, il.his_lastinvfinancier_id FROM his_lastinvfinancierline il"
					+" WHERE il.AD_Session_ID = "+sessionID+" AND il.AD_Client_ID = ? AND il.AD_Org_ID = ? ";
			pstmt = DB.prepareStatement(sql, get_TrxName());
			pstmt.setInt(1, adClientID);
			pstmt.setInt(2, adOrgID);
			rs = pstmt.executeQuery();
			// Deletes every earlier line of this session, client and org one by one, remembering
			// the header ID of the last line read. That header is returned for reuse, or 0 when no
			// line existed.
			while(rs.next()) {

				exLastinvfinancierlineID = rs.getBigDecimal("his_lastinvfinancierline_id").intValue();
				exLastinvfinancierID = rs.getBigDecimal("his_lastinvfinancier_id").intValue();
				lastifline = new X_HIS_LastInvFinancierLine(getCtx(), exLastinvfinancierlineID, get_TrxName());
				// deleteEx throws on failure instead of returning false, which ends the loop and
				// reaches the finally block.
				lastifline.deleteEx(true);
			}
			if(exLastinvfinancierID != -1) {
				headerTemporalID = exLastinvfinancierID;
			}
		} catch(SQLException e) {
			log.log(Level.SEVERE, "Error search header temporal", e);
		} finally {
			DB.close(rs, pstmt);
			rs = null; 
			pstmt = null;
		}
		log.info("el header temporal is : " + headerTemporalID);
		return headerTemporalID;
	}

	
	
	/**
	 * This method generate of the lines of the table Preview
	 * @param refLists BonusAvalilable Selection
	 * @param idPreviewOld Table preview for create lines
	 * @param adOrgID for use to Log
	 * @param adSessionID for use to Log
	 * @return  exInvTemporalID Id of the TemporalTable
	 */
	private int createLinesTableTemporal(List<X_HIS_BonusAvailable_V> refLists, int idPreviewOld, int adOrgID, int adSessionID) {

		// In this framework an ID of 0 creates a new record, and an existing ID loads that record
		// for update.
		X_HIS_LastInvFinancier invTemporal = new X_HIS_LastInvFinancier(getCtx(), idPreviewOld, get_TrxName());
		invTemporal.setAD_Session_ID(adSessionID);
		invTemporal.setAD_Org_ID(adOrgID);
		invTemporal.setIsActive(true);
		invTemporal.saveEx();
		// Kept in a field because createRowTemporal reads it for each line it creates.
		exInvTemporalID = invTemporal.get_ID();

		// Creates one temporary line per selected row, in list order.
		refLists.stream().forEach(refList -> createRowTemporal(adSessionID, refList));

		return exInvTemporalID;
	}

	/**
	 * Method for set each of the rows of X_HIS_LastInvFinancierLine (table temporal)
	 * @param adSessionID session of the preview
	 * @param refList lines to add to the temporary table
	 */
	private void createRowTemporal (int adSessionID, X_HIS_BonusAvailable_V refList) {

		// New line (ID 0) that copies amounts, document data and identifiers from one view row.
		X_HIS_LastInvFinancierLine invTemporalLine = new X_HIS_LastInvFinancierLine(getCtx(), 0, get_TrxName());
		invTemporalLine.setHIS_LastInvFinancier_ID(exInvTemporalID); 
		invTemporalLine.setEX_BPartner_ID(refList.getEX_BPartner_ID());
		invTemporalLine.setAD_Org_ID(refList.getAD_Org_ID());
		invTemporalLine.setQtyLinesBonus(refList.getQtyLinesBonus());
		invTemporalLine.setDocumentNo(refList.getDocumentNo());
		invTemporalLine.setDateAcct(refList.getDateAcct());
		invTemporalLine.setFormatted_Dateacct(refList.getFormatted_Dateacct());

		invTemporalLine.setExemptAmt(refList.getExemptAmt());
		invTemporalLine.setTaxedAmt(refList.getTaxedAmt());
		invTemporalLine.setTaxAmount(refList.getTaxAmount());
		invTemporalLine.setTotal(refList.getTotal());

		invTemporalLine.setCopayment(refList.getCopayment());
		invTemporalLine.setInsuranceAmount(refList.getInsuranceAmount());
		invTemporalLine.setBonusAmt(refList.getBonusAmt());

		invTemporalLine.setHIS_BonusAvailable_V_ID(refList.getHIS_BonusAvailable_V_ID());
		invTemporalLine.setC_DocType_ID(refList.getC_DocType_ID());
		invTemporalLine.setLocationType(refList.getLocationType());
		invTemporalLine.setEpisodeValue(refList.getEpisodeValue());
		invTemporalLine.setHealthCenter(refList.getHealthCenter());
		invTemporalLine.setNameClient(refList.getNameClient());

		invTemporalLine.setAD_Session_ID(adSessionID);
		invTemporalLine.setC_Invoice_ID(refList.getC_Invoice_ID());
		invTemporalLine.setM_PriceList_Version_ID(refList.getM_PriceList_Version_ID());
		invTemporalLine.setEX_BonusType(refList.getEX_BonusType());

		// Copies the source row's creator into the line's CreatedBy column through the generic
		// column setter.
		invTemporalLine.set_CustomColumn("CreatedBy", refList.getCreatedBy());

		invTemporalLine.saveEx();
	}

	/**
	 * This method define which kind of invoices is going to create.
	 * @param financierID Financier 
	 * @param nameDoctype Name of doctypetarget
	 * @return Document Type and behavior to create
	 */
	private String getInvoiceType(int financierID, String nameDoctype) {
		// Example: document type "EX_CollectionOrder" returns that name whatever the partner is.
		// Any other name returns "FONASA" when the partner is the Fonasa partner, and "ISAPRE"
		// otherwise.
		String typeInvoice;

		// validate if nameDoctype is received by constructor then send name DocType
		if("EX_GuardLetter".equals(nameDoctype) || "EX_CollectionOrder".equals(nameDoctype) ) {
			typeInvoice = nameDoctype;
		} else {	
			//Define behavior for create invoices
			if(isFonasaFinancier(financierID)) {
				typeInvoice = "FONASA";
			} else {
				typeInvoice = "ISAPRE";
			}
		}
		return typeInvoice;
	}

	private boolean isFonasaFinancier(int cBPartnerID) {

		// The Fonasa partner is the owner of the price list whose version ID is set in the
		// FonasaPriceListVersionID configuration, defaulting to 0. The query runs outside any
		// transaction.
		int fonasaBpId = DB.getSQLValue(null,
				"select p.c_bpartner_id from m_pricelist p join m_pricelist_version pv on pv.m_pricelist_id = p.m_pricelist_id "
						+ "where pv.m_pricelist_version_id = ?",
						MSysConfig.getIntValue("FonasaPriceListVersionID", 0));

		return fonasaBpId == cBPartnerID;
	}

	/**
	 * This method create records in c_invoicereference
	 * @param listInvoice the list of invoices created
	 * @param trxName Transaction name
	 * @param referenceDate date of the reference
	 * @param referenceDocumentNo Document No. of EX_DTEReference
	 * @param referenceDocumentType Document type of EX_DTEReference
	 */
	private void insertReference(List<MInvoice> listInvoice, String trxName, Timestamp referenceDate, String referenceDocumentNo, String referenceDocumentType ) {

		// Returns early only when all three values are empty. Any single value is enough to create
		// records, and the empty fields are left unset.
		if((referenceDocumentNo == null || referenceDocumentNo.isEmpty()) 
				&& (referenceDocumentType == null || referenceDocumentType.isEmpty()) && referenceDate == null ) 
			return;

		// Writes one reference per invoice. For example, two invoices and two filled reference
		// sets produce four records.
		for(MInvoice invoice: listInvoice) {
			MInvoiceReference invRef = new MInvoiceReference(getCtx(), 0, trxName);
			invRef.setAD_Org_ID(invoice.getAD_Org_ID());
			invRef.setC_Invoice_ID(invoice.getC_Invoice_ID());

			if(referenceDate != null) 
				invRef.setDateAcct(referenceDate);

			if(referenceDocumentNo != null && !referenceDocumentNo.isEmpty())
				invRef.setDocumentNo(referenceDocumentNo);

			if(referenceDocumentType != null && !referenceDocumentType.isEmpty())
				invRef.setEX_DocType(referenceDocumentType);
			invRef.saveEx();
		}
	}

	/**
	 * Method to delete the generated preview
	 */
	private void deleteRowTemporal() {

		int headerTemporalID = 0;
		// Finds the header through the same session, org and client as the preview. searchPreview
		// also deletes its lines before the header is deleted here.
		int sessionID = Env.getContextAsInt(Env.getCtx(), PARAMADSESSION);

		try {
			headerTemporalID = searchPreview(sessionID, adOrgID, adClientID);
		} catch (SQLException e) {
			log.log(Level.SEVERE, "not search preview!", e);
		}

		// Only a positive header ID is deleted. With no preview present, nothing happens.
		if(0 < headerTemporalID) {
			X_HIS_LastInvFinancier lastcm = new X_HIS_LastInvFinancier(getCtx(), headerTemporalID, get_TrxName());
			lastcm.deleteEx(true);
		}
	}

	/**
	 * Method to sign invoices at sii.
	 * @param invoice MInvoice list
	 */
	private void processSendAtSII(List<MInvoice> invoice) {
			// With more than one invoice, the first two are sent concurrently. With a single
			// invoice, it is sent in the current thread. The list is never empty here, because
			// success is only set for a non-empty list.
			if(invoice.size() > 1 ) {
				try {
					sendTwoInvoicesAtSII(invoice);
				} catch (ExecutionException e1) {
					log.log(Level.SEVERE, "Error in created Thread", e1);
				}
			}
			else {
				// invoice1 must be set before createdURLatInvoice, which reads the SII status
				// through invoice1's ID.
				invoice1 = new MInvoice(getCtx(), invoice.get(0).getC_Invoice_ID(), get_TrxName());
				createdURLatInvoice(1,sendDTEProcess(invoice.get(0).getC_Invoice_ID()));
			}
	}

	/**
	 * Method to sign two invoices at sii.
	 * @param invoice MInvoice List
	 * @throws ExecutionException error
	 */
	private void sendTwoInvoicesAtSII(List<MInvoice> invoice) throws ExecutionException {
		// Both invoices are loaded before the tasks start, because the tasks and
		// createdURLatInvoice read these fields.
		invoice1 = new MInvoice(getCtx(), invoice.get(0).getC_Invoice_ID(), get_TrxName());
		invoice2 = new MInvoice(getCtx(), invoice.get(1).getC_Invoice_ID(), get_TrxName());

		Callable<String> callableTask1 = () -> { 
			if(invoice1 != null) {
				return sendDTEProcess(invoice1.getC_Invoice_ID()); 
			} else { 
				return "no exist InvoiceFinancier";
			}
		};

		Callable<String> callableTask2 = () -> { 
			if(invoice2 != null) {
				return sendDTEProcess(invoice2.getC_Invoice_ID());
			} else { 
				return "no exist InvoiceFonasa2";
			}
		};

		// One thread per invoice. shutdownNow in the finally block releases the pool even when
		// waiting is interrupted.
		ExecutorService executor = Executors.newFixedThreadPool(2);
		List<Callable<String>> tasksList = Arrays.asList(callableTask1, callableTask2);

		try {
			// invokeAll waits for both tasks and returns the futures in task order. So the first
			// result always belongs to invoice1 and the second to invoice2. If a task threw, get()
			// raises ExecutionException, which is logged and reported for that invoice only.
			List<Future<String>> results = executor.invokeAll(tasksList);
			// cicle takes the values 1 and 2, matching the invoice positions expected by
			// createdURLatInvoice.
			int cicle = 0;
			for (Future<String> result : results) {
				cicle++;
				try {
					createdURLatInvoice(cicle,result.get());
				} catch (ExecutionException e2) {
					log.log(Level.SEVERE, "Error in created Thread", e2);
					// The cause's string form becomes that invoice's entry in the SII result
					// message.
					createdURLatInvoice(cicle, String.valueOf(e2.getCause()));
				}
			}
		} catch (InterruptedException e1) {
			log.log(Level.SEVERE, " Error in theard SendDTE", e1);
			// Restores the interrupt flag that was cleared when InterruptedException was thrown.
			Thread.currentThread().interrupt();
		} finally {
			executor.shutdownNow();
		}
	}

	/**
	 * Method to sign invoice at sii.
	 * @param invoiceID id of the invoice to sign
	 * @return msg view user
	 */
	public String sendDTEProcess(int invoiceID) {

		// Stays empty when no service type matches, or when TECNOBACK is set but the invoice's
		// document type is not one of the three allowed types.
		String msg = "";
		MInvoice invoice = new MInvoice(getCtx(), invoiceID, get_TrxName());
		// Uses the service of the invoice's own org. A null result keeps the previous value of
		// serviceType.
		String orgInvoiceService = DB.getSQLValueString(get_TrxName(), "SELECT EX_InvoiceService FROM AD_Org WHERE AD_Org_ID = ?", invoice.getAD_Org_ID());
		if(orgInvoiceService != null)
			this.serviceType = orgInvoiceService;
		if(SIIService.APIGEE.getType().equals(serviceType)) {
			// For APIGEE, runs the EX_SignDTEProcess process in this transaction without closing
			// it. The format number comes from configuration, defaulting to 1 per client, and the
			// process summary becomes the result.
			MProcess signDteProcess = new MProcess(getCtx(), MProcess.getProcess_ID("EX_SignDTEProcess", get_TrxName()), get_TrxName());
			int formatNumber = MSysConfig.getIntValue("EX_SII_APIGEE_FORMATNUMBER", 1, invoice.getAD_Client_ID());
			final ProcessInfo pi = org.eevolution.services.dsl.ProcessBuilder.create(getCtx())
					.process(signDteProcess.getAD_Process_ID())
					.withTitle(signDteProcess.getName())
					.withParameter("C_Invoice_ID", invoiceID)
					.withParameter("FormatNumber", formatNumber)
					.withParameter("IsConcurrent", false)
					.withParameter("EX_Locale_ID", this.localeId)
					.withParameter("IncreaseSequence", false)
					.withoutTransactionClose()
					.execute(get_TrxName());		
			msg = pi.getSummary();
		} else if (SIIService.ICONSTRUYE.getType().equals(serviceType)) {
					// Errors from this sender are logged, and the exception message is returned as
					// the result instead of being thrown.
					try {
						OnlineDTESender sender = new OnlineDTESender(invoice);
						sender.sendDte();
						msg = sender.getResultMsg();
					} catch(Exception e) {
						log.log(Level.SEVERE, e.getMessage(), e);
						msg = e.getMessage();
					}
		} else if (SIIService.SOVOS.getType().equals(serviceType)) {
				try {
					SovosDTESender sender = new SovosDTESender(invoice);
					sender.sendDte();
					msg = sender.getResultMsg();
				} catch(Exception e) {
					log.log(Level.SEVERE, e.getMessage(), e);
					msg = e.getMessage();
				}
		} else if (SIIService.TECNOBACK.getType().equals(serviceType)) {
			// Only tickets, exempt tickets and credit memos are sent. Exceptions from this sender
			// are not caught here, so inside a task they surface as ExecutionException.
			CashBoxConstants constants = CashBoxConstants.get();
			if(invoice.getC_DocType_ID() == constants.getTicketDocTypeID() || invoice.getC_DocType_ID() == constants.getExemptTicketDocTypeID() || invoice.getC_DocType_ID() == constants.getCreditMemoDocTypeID()) {
				TecnobackDTESender sender = new TecnobackDTESender(invoice);
				sender.sendDte();
				msg = sender.getResultMsg();
			} 
		}

		log.info(msg);
		return msg;
	}

	/**
	 * Adds the result of the SII sending to the user message and prints the PDF when signed
	 * @param callsAtMethod position of the invoice (1 or 2)
	 * @param resultDTE mesensge from sending process
	 */
	private void createdURLatInvoice(int callsAtMethod, String resultDTE) {
		// Position 1 always refers to invoice1. Position 2 is handled only when more than one
		// invoice was created.
		if(callsAtMethod == 1) {
			//search status of dte
			String statusDTE1 = DB.getSQLValueString(get_TrxName(), "SELECT ex_siidocstatus FROM C_Invoice WHERE C_Invoice_ID = "+this.invoice1.getC_Invoice_ID());

			// A signed status appends the folio and a success line and then prints the PDF. Any
			// other status appends the sender's result text instead.
			if(COMPLETEDDTE.equals(statusDTE1)) {
				this.msgDTEProcess = this.msgDTEProcess.append(FOURSPACE)
						.append("Factura "+callsAtMethod)
						.append(" Con Folio N° ").append(DB.getSQLValueString(get_TrxName(), "SELECT ci.documentno FROM c_invoice ci where ci.c_invoice_id ="+this.invoice1.getC_Invoice_ID()))
						.append(", Firmado Exitoso! \n");
						
						
						try {
							// Loads the printing class by name and calls its static
							// printPDF(MInvoice) method with a null target. Any failure, including
							// a missing class, is only logged and leaves the message as it is.
							ClassLoader loader = Thread.currentThread().getContextClassLoader();
							Class clazz = loader.loadClass("cl.lannozo.cashbox.service.CashBoxPDFPrint");
							Method m1 = clazz.getMethod("printPDF", MInvoice.class);
							m1.invoke(null, this.invoice1);
						} catch (Exception e) {
							log.log(Level.SEVERE, " Error print PDF", e); 
						}
				
			}else{
				this.msgDTEProcess = this.msgDTEProcess.append(FOURSPACE)
						.append(resultDTE+" \n");
			}
		} else if(callsAtMethod == 2 && this.listInvoice.size() > 1){
			
			String statusDTE2 = DB.getSQLValueString(get_TrxName(), "SELECT ex_siidocstatus FROM C_Invoice WHERE C_Invoice_ID = "+this.invoice2.getC_Invoice_ID());

			if(COMPLETEDDTE.equals(statusDTE2)) {
				this.msgDTEProcess = this.msgDTEProcess.append(FOURSPACE)
						.append("Factura "+callsAtMethod)
						.append(" Con Folio N° ").append(DB.getSQLValueString(get_TrxName(), "SELECT ci.documentno FROM c_invoice ci where ci.c_invoice_id ="+this.invoice2.getC_Invoice_ID()))
						.append(", Firmado Exitoso! \n");
						
						try {
							ClassLoader loader = Thread.currentThread().getContextClassLoader();
							Class clazz = loader.loadClass("cl.lannozo.cashbox.service.CashBoxPDFPrint");
							Method m1 = clazz.getMethod("printPDF", MInvoice.class);
							m1.invoke(null, this.invoice2);
						} catch (Exception e) {
							log.log(Level.SEVERE, " Error print PDF", e); 
						}
						
			}else{
				// The second invoice's result is appended without a trailing newline, unlike the
				// first one.
				this.msgDTEProcess = this.msgDTEProcess.append(FOURSPACE)
						.append(resultDTE);
			}
			
		}

	}

	/**
	 * Method there is to generate the message at user interface.
	 */
	private void createdMsgBuilder(int invTemporalID) {

		// The built text is passed as the only argument of a translated message and then shown
		// with DialogUtils.info.
		String message;

		if(isPreview) {

			String msg = msgTotalsPreview(invTemporalID).toString();
			Object [] args = { msg };
			message = Msg.getMsg(getCtx(), "EX_msgTestTemporal", args);
		} else {

			String msg = createMsgInvoiceNews().toString();
			Object[] args = {msg};
			message = Msg.getMsg(getCtx(), "EX_ChangeSavedInvoiceFinancer", args);
		}
		DialogUtils.info(message, true, false);
	}

	/**
	 * This method calculates the totals generated by PreviousOnly and builds a message by showing calculated amounts
	 * @param invTemporalID TemporalTable Genereted
	 * @return String Amounts of preview
	 */
	private StringBuilder msgTotalsPreview(int invTemporalID) {

		int sessionID = Env.getContextAsInt(Env.getCtx(), PARAMADSESSION);
		StringBuilder msg = new StringBuilder("");
		String sql = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int totalBonus = 0;
		int totalInsurance = 0;
		int totalCopayment = 0;
		int totalSurplus = 0;
		int qtyBonus = 0;
		int totalAmt = 0;
		int totalTax = 0;

		try {
			// The aggregate query returns a single row for the preview header. Only the surplus
			// sum is wrapped in COALESCE.
			sql = "SELECT sum(el.bonusamt) AS ex_bonus , sum(el.insuranceamount) AS ex_insurance, "
					+"	sum(el.copayment) AS ex_copayment , COALESCE(sum(i.ex_surplusamount), 0) AS ex_surplus , "
					+"	count(el.his_lastinvfinancierline_id) AS qtylines, SUM(el.total) AS ex_total, "
					+"	SUM(el.taxamount) AS ex_tax "
					+" FROM his_lastinvfinancierline el JOIN c_invoice i ON i.c_invoice_id = el.c_invoice_id WHERE el.his_lastinvfinancier_id = "+invTemporalID+" AND el.AD_Session_ID = ? AND el.AD_Client_ID = ? AND el.AD_Org_ID = ? ";
			pstmt = DB.prepareStatement(sql, get_TrxName());
			pstmt.setInt(1, sessionID);
			pstmt.setInt(2, adClientID);
			pstmt.setInt(3, adOrgID);
			rs = pstmt.executeQuery();

			//Obtion amount for print msj
			while(rs.next()) {

				// intValue truncates the decimals, for example 1234.56 becomes 1234 before it is
				// formatted.
				totalBonus = rs.getBigDecimal("ex_bonus").intValue();
				totalInsurance = rs.getBigDecimal("ex_insurance").intValue();
				totalCopayment = rs.getBigDecimal("ex_copayment").intValue();
				totalSurplus = rs.getBigDecimal("ex_surplus").intValue();
				qtyBonus = rs.getBigDecimal("qtylines").intValue();
				totalAmt = rs.getBigDecimal("ex_total").intValue();
				totalTax = rs.getBigDecimal("ex_tax").intValue();
			}

		} catch(SQLException e) {
			log.log(Level.SEVERE, "Error calculated amt by msj preview", e);
		} finally {
			DB.close(rs, pstmt);
			rs = null; 
			pstmt = null;
		}
		log.info("Amounts by Msj Preview calculated success : " + invTemporalID);
		msg = msg.append(" Generación Previa de Factura a Financiadores").append(FOURSPACE)
				.append("\n\n").append(FOURSPACE).append("* El proceso creara Una (1) Factura.\n\n ").append("Con los siguientes montos:\n\n")
				.append(FOURSPACE).append("* Cantidad de Bonos: ").append(qtyBonus).append("\n")
				.append(FOURSPACE).append("* Monto Bonificado: ").append(formatNumberMsg(totalBonus)).append("\n")
				.append(FOURSPACE).append("* Monto Seguro Comp.: ").append(formatNumberMsg(totalInsurance)).append("\n")
				.append(FOURSPACE).append("* Monto Copago: ").append(formatNumberMsg(totalCopayment)).append("\n")
				.append(FOURSPACE).append("* Monto Excedentes: ").append(formatNumberMsg(totalSurplus)).append("\n")
				.append(FOURSPACE).append("* Total IVA : ").append(formatNumberMsg(totalTax)).append("\n")
				.append(FOURSPACE).append("* Total a Facturar: ").append(formatNumberMsg(totalAmt)).append("\n");
		return msg;
	}

	private StringBuilder createMsgInvoiceNews() {

		StringBuilder msg = new StringBuilder();
		// Needs invoice1, so this runs only after SII sending has set it.
		boolean isFonasa = isFonasaFinancier(this.invoice1.getC_BPartner_ID());
		int invoicesExists = 0;
		String documentNoInvoice = DB.getSQLValueString(get_TrxName(), SEARCHDOCUMENTNO+this.invoice1.getC_Invoice_ID());

		if(isFonasa) {

			msg = msg.append(" Factura(s) al Financiador: ").append(FONASANAME).append(SIXSPACE).append("\n\n")
					.append(SIXSPACE).append("* Factura 1: ").append(documentNoInvoice).append("\n")
					.append(SIXSPACE).append(WHITHAMT).append(this.invoice1.getGrandTotal()).append("\n");

			// invoicesExists becomes 2 only in the Fonasa branch when a second invoice exists.
			// Otherwise it stays 0, and msgLogProcess lists only invoice 1.
			if(this.invoice2 != null) {
				invoicesExists = 2;
				String documentNoFonasa2 = DB.getSQLValueString(get_TrxName(), SEARCHDOCUMENTNO+this.invoice2.getC_Invoice_ID());

				msg = msg.append(SIXSPACE).append("* Factura 2: ").append(documentNoFonasa2).append("\n")
						.append(SIXSPACE).append(WHITHAMT).append(this.invoice2.getGrandTotal()).append("\n\n")
						.append(msgLogProcess(invoicesExists));
			}
			else {
				msg = msg.append(" \n\n")
						.append(msgLogProcess(invoicesExists));
			}
		}
		else {

			int idIsapre = this.invoice1.getC_BPartner_ID();
			// Looks up the financier name from invoice1's partner for the heading.
			String nameIsapre = DB.getSQLValueString(get_TrxName(), "SELECT cb.name FROM c_bpartner cb WHERE cb.c_bpartner_id = ?", idIsapre); 
			msg = msg.append(" Factura del Financiador: ").append(nameIsapre).append(SIXSPACE).append("\n\n")
					.append(SIXSPACE).append("* Factura 1: ").append(documentNoInvoice).append("\n")
					.append(SIXSPACE).append(WHITHAMT).append(this.invoice1.getGrandTotal()).append("\n\n")
					.append(msgLogProcess(invoicesExists));
		}

		return msg;
	}

	private StringBuilder msgLogProcess(int invoicesExists) {

		StringBuilder msgLog = new StringBuilder();

		msgLog = msgLog.append(" Procesos Realizados: \n\n");
		// Reports invoice 1 as completed only when its DocStatus is "CO".
		if(this.invoice1 != null) {

			msgLog = msgLog.append(FOURSPACE).append(" * Factura(1) creada! \n");
			if(STATUS_COMPLETE.equals(this.invoice1.getDocStatus()))
				msgLog = msgLog.append(FOURSPACE).append("* Factura Completada! \n");
			else
				msgLog = msgLog.append(FOURSPACE).append("* Factura No Completada! \n");
		}
		if(invoicesExists == 2) {

			msgLog = msgLog.append(FOURSPACE).append(" * Factura(2) creada! \n");
			if(STATUS_COMPLETE.equals(this.invoice2.getDocStatus()))
				msgLog = msgLog.append(FOURSPACE).append("* Factura Completada! \n");
			else
				msgLog = msgLog.append(FOURSPACE).append("* Factura No Completada! \n");
		}
		msgLog = msgLog.append(FOURSPACE).append("* Respuesta de Envio al SII: \n\n");

		// Ends the log with the per-invoice SII results collected in msgDTEProcess.
		msgLog = msgLog.append(this.msgDTEProcess);

		return msgLog;
	}

	/**
	 * Formats an amount with '.' as thousands separator and ',' as decimal separator, e.g. " $ 1.234.567"
	 * @param amt
	 * @return the number formated
	 */
	private String formatNumberMsg(int amt) {

		// Example: 1234567 gives " $ 1.234.567". A fractional amount would show up to two decimals
		// after a comma, but the int argument has none.
		DecimalFormatSymbols myFormatter = new DecimalFormatSymbols();
		myFormatter.setDecimalSeparator(',');
		myFormatter.setGroupingSeparator('.');
		DecimalFormat df = new DecimalFormat(" $ ###,###,###.##", myFormatter);
		return df.format(amt);
	}

	/**
	 * it generates a report with the lines used of the invoice
	 * @param invoicesID Invoice ids
	 */
	private void printReport(String invoicesID) {
		//call the method of the report if the constant is true
		boolean isAllowedPrintReport = MSysConfig.getBooleanValue(ALLOWEDPRINT, false);
		// With the flag off, the preview runs without any report.
		if(isAllowedPrintReport) {
			//generate the search for the PrintFormat
			Integer printFormatId = (Integer) MPrintFormat.getPrintFormat_ID("EX_BonusLinesReport", NUMBERPRINTFORMAT, 0);
			MPrintFormat printFormat = new MPrintFormat(getCtx(), printFormatId, get_TrxName());
			ReportEngine re = new ReportEngine(getCtx(),printFormat, null, null, get_TrxName());

			// Runs the Jasper process linked to the print format. It receives the IN-list string
			// as C_Invoice_ID, shows a print preview, and runs in the process transaction without
			// managing it.
			ProcessInfo pi = new ProcessInfo("", printFormat.getJasperProcess_ID());
			pi.setTransactionName(get_TrxName());
			pi.setManagedTransaction(false);
			pi.setPrintPreview(true);
			pi.setParameter(new ProcessInfoParameter[] {
					new ProcessInfoParameter("C_Invoice_ID", invoicesID, null, "C_Invoice_ID", null),
					new ProcessInfoParameter("PRINT_FORMAT", printFormat, null, "PRINT_FORMAT", null),
					new ProcessInfoParameter("PRINT_INFO", re.getPrintInfo(), null, "PRINT_INFO", null)
			});

			ServerProcessCtl.process(null, pi, Trx.get(get_TrxName(), false));
			log.info("Al finalizar el process report");
		}
	}
}
