/*
 * Looks up the active list entries of an AD reference by the reference's name and returns them as
 * a map from entry Value to entry Name. getRefListAsMap answers from a shared cache keyed by
 * reference name, and on a miss it fills the cache from getMap. getMap queries the database
 * directly on every call. Because getRefListAsMap is synchronized, concurrent lookups of the cache
 * are serialized.
 */
package cl.lannozo.utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.util.CCache;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class ADReferenceUtils {
	
	public static final String NAME = "Name";
	public static final String VALUE = "Value";
	public static final String SEARCH_QUERY_ERROR = "SearchQueryError";
	
	/**
	 * Clase de utilidades de ADReferenceUtils
	 */
	private ADReferenceUtils() {
		throw new IllegalStateException("Utility class");
	}
	
	/**
	 * Only non-empty maps are stored here, so a name that has no active entries is queried again
	 * on every call.
	 */
	private static CCache<String, Map<String, String>> cache = new CCache<String, Map<String, String>>("ADReferenceUtils", 40, 0);

	/**
	 * Obtiene una referencia por nombre
	 * @param referenceName
	 * @return Map
	 */
	public static synchronized Map<String, String> getRefListAsMap(String referenceName) {
		// A null or empty name gets a new empty map without touching the cache or the database.
		if (referenceName == null || referenceName.length() == 0) {
			return new HashMap<String, String>();
		}

		Map<String, String> retValue = cache.get(referenceName);
		if (retValue != null)
			return retValue;

		retValue = getMap(referenceName);

		if (!retValue.isEmpty())
			cache.put(referenceName, retValue);

		return retValue;
	}

	/**
	 * Obtiene el mapa de una referencia
	 * @param referenceName
	 * @return Map
	 */
	public static Map<String, String> getMap(String referenceName) {
		Map<String, String> map = new HashMap<String, String>();
		// Joins list rows to their reference by ID and keeps only active rows. Because the map is
		// keyed by Value, if two active rows share a Value, the row read later wins.
		String sql = "SELECT rl.Value, rl.Name "
				+ "FROM AD_Ref_List rl "
				+ "JOIN AD_Reference r ON r.AD_Reference_ID = rl.AD_Reference_ID "
				+ "WHERE r.Name = ? AND rl.IsActive = 'Y'";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// A null transaction name runs the query outside any named transaction.
			pstmt = DB.prepareStatement(sql, null);
			pstmt.setString(1, referenceName);

			rs = pstmt.executeQuery();
			while (rs.next()) {
				map.put(rs.getString(VALUE), rs.getString(NAME));
			}
		} catch (SQLException e) {
			// SQL failures are rethrown with the message found under the SearchQueryError key,
			// keeping the cause.
			throw new AdempiereException(Msg.getMsg(Env.getCtx(), SEARCH_QUERY_ERROR), e);
		} finally {
			// Runs on both success and failure, so the result set and statement are always closed.
			DB.close(rs, pstmt);
		}

		return map;
	}
}
