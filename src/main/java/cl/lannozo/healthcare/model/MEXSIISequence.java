/*
 * Keeps numbered document ranges per organization, document type and health care type, and hands
 * out the next number from them. beforeSave validates a range and seeds its counter.
 * getNextSequence locks the first unused range, returns its counter and increments it on the same
 * connection.
 */
package cl.lannozo.healthcare.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.logging.Level;

import org.adempiere.core.domains.models.X_EX_SII_Sequence;
import org.adempiere.exceptions.AdempiereException;
import org.adempiere.exceptions.DBException;
import org.compiere.util.CLogger;
import org.compiere.util.DB;
import org.compiere.util.Msg;
import org.compiere.util.Trx;

public class MEXSIISequence extends X_EX_SII_Sequence {

	private static final long serialVersionUID = 1L;
	
	public MEXSIISequence(Properties ctx, int EX_SII_Sequence_ID, String trxName) {
		super(ctx, EX_SII_Sequence_ID, trxName);
	}

	public MEXSIISequence(Properties ctx, ResultSet rs, String trxName) {
		super(ctx, rs, trxName);
	}
	
	@Override
	protected boolean beforeSave(boolean newRecord) {
		
		/* Check invalid sequence */
		if (is_new()) {
			// A new range is rejected when any existing range with the same organization, document
			// type and health care type ends at or after its StartNo; the count runs with no
			// transaction name.
			int count = DB.getSQLValue(null, "SELECT COUNT(1) FROM EX_SII_Sequence WHERE AD_Org_ID = ? AND C_DocType_ID = ? AND HealthCareType = ? AND EndNo >= ?",
					getAD_Org_ID(), getC_DocType_ID(), getHealthCareType(), getStartNo());
			if (count > 0)
			{
				log.saveError("Error", Msg.translate(getCtx(), "Rango de secuencias ya existen"));
				return false;
			}
		}
		
		// Equal bounds also fail: StartNo 100 with EndNo 100 is rejected.
		if (getStartNo() >= getEndNo())
		{
			log.saveError("Error", Msg.translate(getCtx(), "Folio inicio debe ser antes de folio fin"));
			return false;
		}
		
		// An unset counter starts at the first number, so StartNo 1 gives CurrentNext 1.
		if (getCurrentNext() == 0)
			setCurrentNext(getStartNo());
		
		return true;
	}
	
	/**
	 * Static logger for getNextSequence, which has no instance log to use.
	 */
	private static CLogger logger = CLogger.getCLogger(MEXSIISequence.class);

	/**
	 * Without a health care type the lookup ignores that column and matches ranges of every type.
	 */
	public static int getNextSequence(String trxName, int AD_Org_ID, int C_DocType_ID) {
		return getNextSequence(trxName, AD_Org_ID, C_DocType_ID, null);
	}
	
	public static int getNextSequence(String trxName, int AD_Org_ID, int C_DocType_ID, String HealthCareType) {
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
        
        String selectSQL = "SELECT EX_SII_Sequence_ID, CurrentNext FROM EX_SII_Sequence WHERE AD_Org_ID = ? AND C_DocType_ID = ? ";
		
		if (HealthCareType != null)
			selectSQL += "AND HealthCareType = ? ";
		
		// Picks the range with the lowest StartNo whose counter is still below EndNo; FOR UPDATE
		// locks that row so concurrent callers wait rather than read the same number.
		selectSQL += "AND CurrentNext < EndNo ORDER BY StartNo LIMIT 1 FOR UPDATE";
		
		// With a named transaction the lock stays with the caller until it commits; without one a
		// separate connection is used, committed and closed here.
		Trx trx = (trxName == null) ? null : Trx.get(trxName, true);
		
		int next = -1;
		int id = -1;
		
		try 
		{
            if (trx != null)
            	conn = trx.getConnection();
            else
            	conn = DB.getConnectionID();
            
        	if (conn == null)
        		return -1;
        	
        	pstmt = conn.prepareStatement(selectSQL, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);

        	pstmt.setInt(1, AD_Org_ID);
        	pstmt.setInt(2, C_DocType_ID);
        	if (HealthCareType != null)
        		pstmt.setString(3, HealthCareType);
        	
        	if (DB.getDatabase().isQueryTimeoutSupported()) 
        		pstmt.setQueryTimeout(10);
        	
        	rs = pstmt.executeQuery();
        	
            // Returns the counter as read and stores it plus one: CurrentNext 5 yields 5 and
            // leaves 6. With no matching range, next stays -1.
            if (rs.next()) {
            	
                id = rs.getInt(1);
                next = rs.getInt(2);
                
                PreparedStatement updateSQL = null;
                try {
                	String sql = "UPDATE EX_SII_Sequence SET CurrentNext = CurrentNext + 1 WHERE EX_SII_Sequence_ID = ?";
                	updateSQL = conn.prepareStatement(sql);
                	updateSQL.setInt(1, id);
                	updateSQL.executeUpdate();
                } finally {
                	DB.close(updateSQL);
                }
            }
            if (trx == null)
            	conn.commit();
		} catch (Exception e) {
			logger.log(Level.SEVERE, "(EX_SII_Sequence) ["+trxName+"]", e);
			// Failures are logged and rethrown, with a separate message key when the 10-second
			// query timeout expired.
			if (DBException.isTimeout(e))
				throw new AdempiereException("GenerateDocumentNoTimeOut", e);
			else
			    throw new AdempiereException("GenerateDocumentNoError", e);
		} finally {
			
			DB.close(rs, pstmt);
			try {
				if (trx == null && conn != null) {
					conn.close();
					conn = null;
				}	
			} catch (Exception e) {
				logger.log(Level.SEVERE, "(EX_SII_Sequence) - finish", e);
			}
		}
		return next;
	}
}
