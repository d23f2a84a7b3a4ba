package cl.lannozo.sii.siidte.process;

import cl.lannozo.cashbox.base.info.CashBoxConstants;
import cl.lannozo.sii.siidte.exception.SIISequenceException;
import cl.lannozo.sii.siidte.tecnoback.TecnobackDTESender;
import cl.lannozo.sii.siidte.utils.SIIService;
import cl.lannozo.sii.siidte.utils.SIIWebServiceUtil;
import cl.lannozo.sii.siidte.webservice.EXSignDTEParams;
import cl.lannozo.sii.siidte.webservice.OfflineTXTSender;
import cl.lannozo.sii.siidte.webservice.OnlineDTESender;
import cl.lannozo.sii.siidte.webservice.SovosDTESender;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MInvoice;
import org.compiere.model.MSysConfig;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

/**
 * Scheduled process to sign and send documents to SII.
 */
public class EXSignDTEScheduledProcess extends SvrProcess {
	private static final String EX_SII_MAX_TRANSMISSION_ATTEMPTS = "EX_SII_MAX_TRANSMISSION_ATTEMPTS";
	private static final String PREFIX = " ||C_Invoice_ID:";
	private Properties ctx;
	private String trxName;
	private List<MInvoice> invoiceList;
	private EXSignDTEParams params;

	/* (non-Javadoc)
	 * @see org.compiere.process.SvrProcess#prepare()
	 */
	@Override
	protected void prepare() {
		ctx = Env.getCtx();
		trxName = get_TrxName();

		int clientID = this.getParameterAsInt("AD_Client_ID");
		int orgID = this.getParameterAsInt("AD_Org_ID");
		int maxQueryRecords = this.getParameterAsInt("MaxQueryRecords");
		int maxDays = this.getParameterAsInt("MaxDays");

		invoiceList = getInvoiceListToSign(clientID, orgID, maxQueryRecords, maxDays, trxName);

		params = new EXSignDTEParams();
		params.setPrinter(this.getParameterAsString("Printer"));
		params.setPrintCopiesNo(this.getParameterAsInt("PrintCopiesNo"));
		params.setTransferableCopiesNumber(this.getParameterAsInt("TransferableCopiesNumber"));
		params.setInternalCode(this.getParameterAsString("InternalCode"));
		params.setAlternativeEmail(this.getParameterAsString("AlternativeEmail"));
		params.setPrintWithoutLogo(this.getParameterAsBoolean("PrintWithoutLogo"));
		params.setDynamicLogo(this.getParameterAsString("DynamicLogo"));
		params.setFormatNumber(this.getParameterAsInt("FormatNumber"));
	}

	/**
	 * Retrieves a list of invoices that are pending signing and transmission to SII based on the specified parameters.
	 *
	 * @param clientID        The ID of the client for which invoices are to be retrieved.
	 * @param orgID           The ID of the organization for which invoices are to be retrieved.
	 * @param maxQueryRecords The maximum number of records to be retrieved. Use 0 to retrieve all records.
	 * @param maxDays         The maximum number of days to consider for fetching invoices. Use 0 to fetch without a time limit.
	 * @param trxName         The transaction name for the database query.
	 * @return A list of invoices that meet the specified criteria and are pending signing.
	 */
	private List<MInvoice> getInvoiceListToSign(int clientID, int orgID, int maxQueryRecords, int maxDays, String trxName) {

		List<MInvoice> list = new ArrayList<>();

		StringBuilder sql = new StringBuilder(
				"SELECT DISTINCT * FROM EX_PendingDTESigning_V"
		);
		StringBuilder whereClause = new StringBuilder();
		// With the default of 0 the attempt filter is left out, so invoices are retried with no
		// limit on transmission attempts.
		int maxAttempts = MSysConfig.getIntValue(EX_SII_MAX_TRANSMISSION_ATTEMPTS, 0, clientID);

		if (maxAttempts > 0) {
			appendWhere(whereClause, "EX_SIITransmissionAttempts < ?");
		}

		// Each filter is applied only for a positive value, so 0 for client or org means no
		// restriction on that column.
		if (clientID > 0) {
			appendWhere(whereClause, "AD_Client_ID = ?");
		}

		if (orgID > 0) {
			appendWhere(whereClause, "AD_Org_ID = ?");
		}

		if (maxDays > 0) {
			// maxDays is bound as an integer subtracted from CURRENT_TIMESTAMP; 0 or less drops
			// the date filter.
			appendWhere(whereClause, "Created >= CURRENT_TIMESTAMP - ?");
		}

		sql.append(whereClause);

		if (maxQueryRecords > 0) {
			// Ordering is added only when a limit applies, so each limited run takes the lowest
			// invoice IDs first. The limit is concatenated as an int, not bound.
			sql.append(" ORDER BY C_Invoice_ID ASC FETCH FIRST " + maxQueryRecords + " ROWS ONLY");
		}

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = DB.prepareStatement(sql.toString(), trxName);
			// Values must be bound in the same order and under the same conditions that appended
			// each "?" to the WHERE clause, or values land on the wrong column.
			int i = 0;

			if (maxAttempts > 0) {
				pstmt.setInt(++i, maxAttempts);
			}

			if (clientID > 0) {
				pstmt.setInt(++i, clientID);
			}

			if (orgID > 0) {
				pstmt.setInt(++i, orgID);
			}

			if (maxDays > 0) {
				pstmt.setInt(++i, maxDays);
			}

			rs = pstmt.executeQuery();
			while (rs.next()) {
				list.add(new MInvoice(ctx, rs, trxName));
			}

		} catch (SQLException e) {
			throw new AdempiereException(Msg.getMsg(Env.getCtx(), "SearchQueryError"), e);
		} finally {
			DB.close(rs, pstmt);
		}

		return list;
	}

	/**
	 * Appends a condition to the WHERE clause of the SQL statement.
	 *
	 * @param whereClause The StringBuilder containing the existing WHERE clause.
	 * @param condition   The condition to be appended to the WHERE clause.
	 */
	private void appendWhere(StringBuilder whereClause, String condition) {
		// The first condition opens the clause and later ones are joined with AND, e.g. two calls
		// give " WHERE A = ? AND B = ?".
		if (whereClause.length() == 0) {
			whereClause.append(" WHERE ");
		} else {
			whereClause.append(" AND ");
		}
		whereClause.append(condition);
	}


	/* (non-Javadoc)
	 * @see org.compiere.process.SvrProcess#doIt()
	 */
	@Override
	protected String doIt() throws Exception {
		StringBuilder result = new StringBuilder();
		this.invoiceList.forEach(invoice->{
			// The service is looked up per invoice from its own organization, so one run can mix
			// providers.
			String serviceType = DB.getSQLValueString(get_TrxName(), "SELECT EX_InvoiceService FROM AD_Org WHERE AD_Org_ID = ?", invoice.getAD_Org_ID());

			if (SIIService.ICONSTRUYE.getType().equals(serviceType)) {
				CashBoxConstants constants = new CashBoxConstants();
				if (invoice.getC_DocType_ID() == constants.getTicketDocTypeID() || invoice.getC_DocType_ID() == constants.getExemptTicketDocTypeID()) {
					// Only sequence and interrupt errors are caught here; any other exception
					// leaves forEach and stops the remaining invoices.
					try {
						boolean isExempt = (invoice.getC_DocType_ID() == constants.getExemptTicketDocTypeID());
						OfflineTXTSender txtSender = new OfflineTXTSender(invoice, isExempt, true);
						if (!txtSender.getPdfOnly()) {
							txtSender.sendTxt();
						}
						result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(" OK");
					} catch (SIISequenceException e) {
						// The message follows the ID with no separator, e.g. "
						// ||C_Invoice_ID:1001" plus the message text.
						result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(e.getMessage());
					} catch (InterruptedException e) {
						log.log(Level.SEVERE, e.getMessage(), e);
						// Restores the interrupt flag; no result entry is written for this
						// invoice.
						Thread.currentThread().interrupt();
					}
				} else if (invoice.getC_DocType_ID() == constants.getCreditMemoDocTypeID()
						|| invoice.getC_DocType_ID() == constants.getArInvoiceDocTypeID()
						|| invoice.getC_DocType_ID() == constants.getArExemptInvoiceDocTypeID()) {
					try {
						OnlineDTESender sender = new OnlineDTESender(invoice);
						sender.sendDte();
						result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(sender.getResultMsg());
					} catch (Exception e) {
						result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(e.getMessage());
					}
				} else {
					result.append(PREFIX).append(invoice.getC_Invoice_ID()).append("Invalid doctype");
				}

			} else if (SIIService.SOVOS.getType().equals(serviceType)) { //SOVOS
				try {
					SovosDTESender sender = new SovosDTESender(invoice);
					sender.sendDte();
					result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(sender.getResultMsg());
				} catch (Exception e) {
					log.log(Level.SEVERE, e.getMessage(), e);
					result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(e.getMessage());
				}

			} else if (SIIService.TECNOBACK.getType().equals(serviceType)) { //TECNOBACK
				try {
					TecnobackDTESender sender = new TecnobackDTESender(invoice);
					sender.sendDte();
					result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(sender.getResultMsg());
				} catch (Exception e) {
					log.log(Level.SEVERE, e.getMessage(), e);
					result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(e.getMessage());
				}
			} else {
				String resultMsg = SIIWebServiceUtil.signDTE(ctx, invoice, params, trxName);
				result.append(PREFIX).append(invoice.getC_Invoice_ID()).append(resultMsg);
			}
		});

		return "&" + result;
	}

}
