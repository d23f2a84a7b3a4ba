package cl.lannozo.cashbox.base.info;

import java.util.HashMap;
import java.util.Map;

import org.compiere.model.MSysConfig;
import org.compiere.util.DB;
import org.compiere.util.Env;

/**
 * 	Groups together the Constants used in the Module.
 */
public class CashBoxConstants {

	/**	Standard DocType		*/
	private int standardDocTypeID;
	
	/**	Manual Ticket DocType		*/
	private int manualTicketDocTypeID;
	
	/**	Ticket DocType		*/
	private int ticketDocTypeID;

	/**	Exempt Ticket DocType		*/
	private int exemptTicketDocTypeID;
	
	/**	Treatment Invoice DocType		*/
	private int treatmentDocTypeID;
	
	/**	No Cost Invoice DocType		*/
	private int noCostDocTypeID;
	
	/**	No Cost Credit Memo DocType		*/
	private int noCostCreditMemoDocTypeID;
	
	/**	AR Invoice DocType		*/
	private int arInvoiceDocTypeID;
	
	/**	AR Exempt Invoice DocType		*/
	private int arExemptInvoiceDocTypeID;
	
	/**	Credit Memo DocType		*/
	private int creditMemoDocTypeID;
	
	/**	Debit Memo DocType		*/
	private int debitMemoDocTypeID;
	
	/**	Prepayment DocType		*/
	private int prepaymentDocTypeID;
	
	/**	Copayment DocType		*/
	private int copaymentDocTypeID;
	
	/**	EX_GuardLetter DocType		*/
	private int letterDocTypeID;
	
	/**	Manual Bonus DocType		*/
	private int manualBonusDocTypeID;
	
	/**	Direct Sale DocType		*/
	private int directSaleDocTypeID;
	
	/**	Electronic Bonus DocType		*/
	private int electronicBonusDocTypeID;
	
	/**	Collection Order DocType		*/
	private int collectionOrderDocTypeID;
	
	/**	Bonus Return DocType		*/
	private int bonusReturnDocTypeID;
	
	/**	EX Credit Memo DocType		*/
	private int exCreditMemoDocTypeID;
	
	/**	Promissory Note DocType	*/
	private int promissoryNoteDocTypeID;
	
	/**	RunAway Note DocType	*/
	private int runawayNoteDocTypeID;
	
	/**	Credit Sale DocType	*/
	private int creditSaleDocTypeID;
	
	/**	Company Copayment DocType	*/
	private int companyCopaymentDocTypeID;
	
	/**	Company Voucher DocType	*/
	private int companyVoucherDocTypeID;
	
	/**	Patient Group ID		*/
	private int patientGroupID;
	
	/**	Fonasa ID		*/
	private int fonasaID;
	
	/**	Constants per Client	*/
	private static final Map<Integer, CashBoxConstants> constantsByClient = new HashMap<Integer, CashBoxConstants>();
	
	/**
	 * 	Retrieves the constant
	 *	@return constant
	 */
	public static synchronized CashBoxConstants get () {
		// Returns the instance for the client of the current context, built the first time that
		// client asks for it. Its IDs are read once at that point and this class never rebuilds it,
		// so document types created or renamed later are not seen until the JVM restarts.
		int clientID = Env.getAD_Client_ID(Env.getCtx());
		CashBoxConstants clientConstants = constantsByClient.get(clientID);
		if (clientConstants == null) {
			clientConstants = new CashBoxConstants();
			constantsByClient.put(clientID, clientConstants);
		}
		return clientConstants;
	}
	
	/**
	 * Constructor for the Class
	 */
	public CashBoxConstants () {
		
		// The context's #AD_Client_ID scopes every lookup below. If the property is absent,
		// parseInt(null) throws NumberFormatException out of get().
		int clientID = Integer.parseInt(Env.getCtx().getProperty("#AD_Client_ID"));
		
		// Each ID is looked up by its exact Name within the client, so renaming a document type
		// breaks the match. DB.getSQLValue returns -1 when no row matches, and the field then
		// holds -1 instead of failing. The null transaction name runs the query outside any
		// transaction.
		standardDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" + 
													" FROM C_DocType" +
													" WHERE Name = 'EX Invoice'" +
													" AND AD_Client_ID = ?", clientID);
		
		prepaymentDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" + 
												" FROM C_DocType" +
												" WHERE Name = 'Prepayment'" +
												" AND AD_Client_ID = ?", clientID);
		
		manualTicketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'AR Manual Ticket'" +
												" AND AD_Client_ID = ?", clientID);
		
		ticketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'AR Ticket'" +
												" AND AD_Client_ID = ?", clientID);
		
		exemptTicketDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'AR Exempt Ticket'" +
												" AND AD_Client_ID = ?", clientID);
		
		copaymentDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX_Copayment'" +
												" AND AD_Client_ID = ?", clientID);
		
		creditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'AR Credit Memo'" +
												" AND AD_Client_ID = ?", clientID);
		
		arInvoiceDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
										" FROM C_DocType" +
										" WHERE Name = 'AR Invoice'" +
										" AND AD_Client_ID = ?", clientID);
		
		arExemptInvoiceDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
										" FROM C_DocType" +
										" WHERE Name = 'AR Exempt Invoice'" +
										" AND AD_Client_ID = ?", clientID);
		
		debitMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
										" FROM C_DocType" +
										" WHERE Name = 'AR Debit Memo'" +
										" AND AD_Client_ID = ?", clientID);
		
		// Same pattern on C_BP_Group: the patient group must be named exactly 'Paciente' in this
		// client, otherwise the ID is -1.
		patientGroupID = DB.getSQLValue(null, "SELECT C_BP_Group_ID" + 
												" FROM C_BP_Group" +
												" WHERE Name = 'Paciente'" + 
												" AND AD_Client_ID = ?", clientID);
		
		letterDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" + 
												" FROM C_DocType" +
												" WHERE Name = 'EX_GuardLetter'" + 
												" AND AD_Client_ID = ?", clientID);
		
		collectionOrderDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" + 
												" FROM C_DocType" +
												" WHERE Name = 'EX_CollectionOrder'" + 
												" AND AD_Client_ID = ?", clientID);
		
		manualBonusDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX_ManualBonus'" +
												" AND AD_Client_ID = ?", clientID);
		
		directSaleDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX_DirectSale'" +
												" AND AD_Client_ID = ?", clientID);
		
		electronicBonusDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX_ElectronicBonus'" +
												" AND AD_Client_ID = ?", clientID);
		
		bonusReturnDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX Bonus Return'" +
												" AND AD_Client_ID = ?", clientID);
		
		exCreditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX Credit Memo'" +
												" AND AD_Client_ID = ?", clientID);
		
		promissoryNoteDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX_PromissoryNote'" +
												" AND AD_Client_ID = ?", clientID);
		
		runawayNoteDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'RunAwayNote'" +
												" AND AD_Client_ID = ?", clientID);
		
		treatmentDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'EX Treatment Invoice'" +
												" AND AD_Client_ID = ?", clientID);
		
		noCostDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
											" FROM C_DocType" +
											" WHERE Name = 'EX No Cost Invoice'" +
											" AND AD_Client_ID = ?", clientID);
		
		noCostCreditMemoDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
											" FROM C_DocType" +
											" WHERE Name = 'EX No Cost Credit Memo'" +
											" AND AD_Client_ID = ?", clientID);
		
		creditSaleDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'Credit Sale'" +
												" AND AD_Client_ID = ?", clientID);
		
		companyCopaymentDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'Company Copayment'" +
												" AND AD_Client_ID = ?", clientID);
		
		companyVoucherDocTypeID = DB.getSQLValue(null, "SELECT C_DocType_ID" +
												" FROM C_DocType" +
												" WHERE Name = 'Company Voucher'" +
												" AND AD_Client_ID = ?", clientID);
		
		// Like the lookups above, this one is restricted to the client. It matches the
		// business partner whose TaxID equals the EX_FONASA_BPARTNER_RUT system setting. If that
		// setting is unset, the parameter is null, TaxID = NULL matches no row, and the ID is -1.
		// If several partners share the tax ID, the one returned depends on row order.
		fonasaID = DB.getSQLValue(null, "SELECT C_BPartner_ID" +
										" FROM C_Bpartner" + 
										" WHERE TaxID = ?" +
										" AND AD_Client_ID = ?", MSysConfig.getValue("EX_FONASA_BPARTNER_RUT"), clientID);
		
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Standard Invoice Document
	 *	@return standardDocTypeID
	 */
	public int getStandardDocTypeID() {
		// This and every getter below return the value fetched once in the constructor, or -1 when
		// that lookup found nothing; test for a positive ID before using it as a reference.
		return standardDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for Guard Letter Document
	 *	@return letterDocTypeID
	 */
	public int getLetterDocTypeID() {
		return letterDocTypeID;
	}

	/**
	 * 	Retrieves the DocTypeID for the Prepayment Document
	 *	@return prepaymentDocTypeID
	 */
	public int getPrepaymentDocTypeID() {
		return prepaymentDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Manual Ticket Document
	 *	@return manualTicketDocTypeID
	 */
	public int getManualTicketDocTypeID() {
		return manualTicketDocTypeID;
	}

	/**
	 * 	Retrieves the DocTypeID for the Ticket Document
	 *	@return ticketDocTypeID
	 */
	public int getTicketDocTypeID() {
		return ticketDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Exempt Ticket Document
	 *	@return exemptTicketDocTypeID
	 */
	public int getExemptTicketDocTypeID() {
		return exemptTicketDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Copayment Document
	 *	@return copaymentDocTypeID
	 */
	public int getCopaymentDocTypeID() {
		return copaymentDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Credit Memo Document
	 *	@return creditMemoDocTypeID
	 */
	public int getCreditMemoDocTypeID() {
		return creditMemoDocTypeID;
	}

	/**
	 * 	Retrieves the GroupID for the Standard Patient
	 *	@return patientGroupID
	 */
	public int getPatientGroupID() {
		return patientGroupID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Manual Bonus Document
	 *	@return manualBonusDocTypeID
	 */
	public int getManualBonusDocTypeID() {
		return manualBonusDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Direct Sale Document
	 *	@return directSaleDocTypeID
	 */
	public int getDirectSaleDocTypeID() {
		return directSaleDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Electronic Bonus
	 *	@return electronicBonusDocTypeID
	 */
	public int getElectronicBonusDocTypeID() {
		return electronicBonusDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Promissory Note
	 *	@return promissoryNoteDocTypeID
	 */
	public int getPromissoryNoteDocTypeID() {
		return promissoryNoteDocTypeID;
	}

	/**
	 * 	Retrieves the DocTypeID for the Runaway Note
	 *	@return runawayNoteDocTypeID
	 */
	public int getRunawayNoteDocTypeID() {
		return runawayNoteDocTypeID;
	}

	/**
	 * 	Retrieves the DocTypeID for the Collection Order
	 *	@return collectionOrderDocTypeID
	 */
	public int getCollectionOrderDocTypeID() {
		return collectionOrderDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Bonus Return
	 *	@return bonusReturnDocTypeID
	 */
	public int getBonusReturnDocTypeID() {
		return bonusReturnDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the EX Credit Memo
	 *	@return exCreditMemoDocTypeID
	 */
	public int getExCreditMemoDocTypeID() {
		return exCreditMemoDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the Treatment Invoice
	 *	@return treatmentDocTypeID
	 */
	public int getTreatmentDocTypeID() {
		return treatmentDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the No Cost Invoice
	 *	@return noCostDocTypeID
	 */
	public int getNoCostDocTypeID() {
		return noCostDocTypeID;
	}
	
	/**
	 * 	Retrieves the DocTypeID for the No Cost Credit Memo
	 *	@return noCostCreditMemoDocTypeID
	 */
	public int getNoCostCreditMemoDocTypeID() {
		return noCostCreditMemoDocTypeID;
	}
	
	/**
	 * 	Retrieves the BPartnerID for FONASA
	 *	@return fonasaID
	 */
	public int getFonasaID() {
		return fonasaID;
	}
	
	/**
	 * 	Retrieves the docType for AR Invoices
	 *	@return arInvoiceDocTypeID
	 */
	public int getArInvoiceDocTypeID() {
		return arInvoiceDocTypeID;
	}
	
	/**
	 * 	Retrieves the docType for Exempt AR Invoice
	 *	@return arExemptInvoiceDocTypeID
	 */
	public int getArExemptInvoiceDocTypeID() {
		return arExemptInvoiceDocTypeID;
	}
	
	/**
	 * 	Retrieves the docType for AR Debit Memo
	 *	@return debitMemoDocTypeID
	 */
	public int getDebitMemoDocTypeID() {
		return debitMemoDocTypeID;
	}
	
	/**
	 * 	Retrieves the docType for Credit Sale
	 *	@return creditSaleDocTypeID
	 */
	public int getCreditSaleDocTypeID() {
		return creditSaleDocTypeID;
	}
	
	
	/**
	 * 	Retrieves the docType for Company Copayment
	 *	@return companyCopaymentDocTypeID
	 */
	public int getCompanyCopaymentDocTypeID() {
		return companyCopaymentDocTypeID;
	}
	
	/**
	 * 	Retrieves the docType for Company Voucher
	 *	@return companyVoucherDocTypeID
	 */
	public int getCompanyVoucherDocTypeID() {
		return companyVoucherDocTypeID;
	}
}
