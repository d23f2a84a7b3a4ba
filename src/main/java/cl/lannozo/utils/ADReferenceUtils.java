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

	/* Column names and message keys */
	public static final String NAME = "Name";
	public static final String VALUE = "Value";
	public static final String SEARCH_QUERY_ERROR = "SearchQueryError";

	/*
	 * Utility class, private constructor to avoid the instantiation of this class
	 */
	private ADReferenceUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Cache of converted references, initial capacity 40 and no expiration
	 */
	private static CCache<String, Map<String, String>> cache = new CCache<>(ADReferenceUtils.class.getSimpleName(), 40, 0);

	/**
	 * Converts a reference into a Map<String, String>, containing the pairs
	 * AD_Ref_List.Value, AD_Ref_List.Name from the DB table AD_Ref_List linked to
	 * the reference AD_Reference
	 * 
	 * @param referenceName AD_Reference.Name
	 * @return Map<String, String> converted reference. Returns an empty Map if the
	 *         referenceName is null or empty. Or if the reference isn't found
	 */
	public static synchronized Map<String, String> getRefListAsMap(String referenceName) {

		/* Verifying if the referenceName is valid */
		if (referenceName == null || referenceName.length() == 0) {
			// Null or empty names never reach the database and get a new map each call.
			return new HashMap<String, String>();
		}

		/* Grabbing from the cache */
		Map<String, String> retValue = cache.get(referenceName);
		if (retValue != null) {
			return retValue;
		}

		/* Converting reference to a Map object */
		retValue = getMap(referenceName);

		/* Storing into cache */
		if (!retValue.isEmpty()) { // To avoid storing into cache unnecessary/irrelevant data
			// Empty results are not cached, so unknown references are queried again on every call.
			// The synchronized method keeps concurrent misses from querying twice.
			cache.put(referenceName, retValue);
		}

		return retValue;
	}

	/**
	 * Converts the reference into a Map<String, String>, containing the pairs AD_Ref_List.Value, AD_Ref_List.Name
	 * from the DB table AD_Ref_List linked to the reference AD_Reference
	 * @param referenceName
	 * @return Map<String, String>
	 */
	public static Map<String, String> getMap(String referenceName) {
		// Public and uncached: every call queries the database.
		Map<String, String> map = new HashMap<>();

		/* Query */
		String sql = "SELECT rl.Value, rl.Name FROM AD_Ref_List rl JOIN AD_Reference r ON r.AD_Reference_ID = rl.AD_Reference_ID WHERE r.Name = ? AND rl.IsActive = 'Y'";

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// Only active list entries are read, matched by reference name.
			pstmt = DB.prepareStatement(sql, null);
			pstmt.setString(1, referenceName);
			rs = pstmt.executeQuery();

			/* Creating the map object */
			while (rs.next()) {
				// If two rows share a Value, the later row's Name replaces the earlier one.
				map.put(rs.getString(VALUE), rs.getString(NAME));
			}

			return map;
		} catch (SQLException e) {
			// SQL errors are rethrown unchecked with a localized message and the original cause.
			throw new AdempiereException(Msg.getMsg(Env.getCtx(), SEARCH_QUERY_ERROR), e);
		} finally {
			// Runs after the return above as well as on failure, so the result set and statement
			// are always closed.
			DB.close(rs, pstmt);
		}
	}
}
