/*
 * Scheduled process that emails invoices still pending. prepare runs the query and fixes the
 * invoice list before doIt hands the whole list to SIIEmailUtil.emailInvoiceList. Client,
 * organization and row-limit parameters only narrow the query when they are positive.
 */
package cl.lannozo.sii.siidte.process;

import cl.lannozo.sii.siidte.utils.SIIEmailUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MInvoice;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class EXSendInvoiceEmailScheduledProcess extends SvrProcess
{
	private Properties ctx;
	private String trxName;
	private List<MInvoice> invoiceList;
	private String emailSenderName;

	@Override
	protected void prepare()
	{
		ctx = getCtx();
		trxName = get_TrxName();
		
		int clientID = getParameterAsInt("AD_Client_ID");
		int orgID = getParameterAsInt("AD_Org_ID"); 
		int maxQueryRecords = getParameterAsInt("MaxQueryRecords");
		
		invoiceList = getInvoiceListToEmail(clientID, orgID, maxQueryRecords); 
		
		emailSenderName = getParameterAsString("EX_EmailSenderName");
	}
	
	/**
	 * Selects distinct invoice IDs from the pending-email view that are completed or closed,
	 * active and not processing, and that were last updated more than two minutes ago. It then
	 * loads each one as an MInvoice in the process transaction.
	 */
	private List<MInvoice> getInvoiceListToEmail(int clientID, int orgID, int maxQueryRecords) {
		List<MInvoice> list = new ArrayList<MInvoice>();
		
		StringBuilder sql = new StringBuilder()
				.append("SELECT DISTINCT ")
				.append(MInvoice.COLUMNNAME_C_Invoice_ID)
				.append(" FROM EX_PendingInvoiceEmail_V")
				.append(" WHERE DocStatus IN ('CO', 'CL') AND IsActive = 'Y' AND Processing = 'N' AND CURRENT_TIMESTAMP - UPDATED > INTERVAL '2 MINUTE'");  //	Ignore processing
		
		// A zero or negative client or organization ID adds no filter; the IDs are appended as
		// integers.
		if (clientID > 0 ) {
			sql.append(" AND ").append(MInvoice.COLUMNNAME_AD_Client_ID);
			sql.append(" = ").append(clientID);
		}	
		
		if (orgID > 0 ) {
			sql.append(" AND ").append(MInvoice.COLUMNNAME_AD_Org_ID);
			sql.append(" = ").append(orgID);
		}
		
		// A positive limit returns only the lowest IDs: with MaxQueryRecords 50, the first 50 IDs
		// in ascending order; zero means no limit and no ordering.
		if (maxQueryRecords > 0 ) {
			sql.append(" ORDER BY ").append(MInvoice.COLUMNNAME_C_Invoice_ID).append(" ASC");
			sql.append(" FETCH FIRST " + maxQueryRecords + " ROWS ONLY");
		}	
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			pstmt = DB.prepareStatement(sql.toString(), trxName);
			rs = pstmt.executeQuery();
			
			while(rs.next()) {
				list.add(new MInvoice(ctx, rs.getInt(MInvoice.COLUMNNAME_C_Invoice_ID), trxName));
			}
				
		} catch (SQLException e) {
			// SQL errors are rethrown as AdempiereException with a translated message, and the
			// finally block closes the result set and statement either way.
			throw new AdempiereException(Msg.getMsg(Env.getCtx(), "SearchQueryError"), e);
		}
		
		finally {
			DB.close(rs, pstmt);
		}

		
		return list;
	}
	
	@Override
	protected String doIt() throws Exception
	{
		return "&" + SIIEmailUtil.emailInvoiceList(ctx, invoiceList, emailSenderName, trxName);
	}
}
