package cl.lannozo.sii.siidte.validators;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.PO;
import org.compiere.util.DB;
import org.compiere.util.Env;
import org.compiere.util.Msg;
import org.jfree.util.Log;

/**
 * 
 * Util functions for SII project
 * 
 */
public class SIIUtils {

	private static final String SPLIT_CHAR = ",";

	private SIIUtils() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * 
	 * Function to return if types is one of the comma separated values of document
	 * 
	 * @param document
	 * @param types
	 * @return sw
	 * @throws Exception
	 */
	public static boolean compare(String document, String types) throws Exception {

		boolean sw = false;

		if (document == null || document.isEmpty()) {
			throw new IllegalArgumentException("Parametro document no valido");
		}
		if (types == null || types.isEmpty()) {
			throw new IllegalArgumentException("Parametro types no valido");
		}

		char[] vector = document.toCharArray();
		String letra;
		String cadena = "";

		// Splits document on commas and compares each piece with types, ignoring case but not
		// spaces. For example, "33, 34" with "34" is false because the piece is " 34".
		for (int i = 0; i < document.length() && !sw; i++) {
			letra = String.valueOf(vector[i]);
			if (SPLIT_CHAR.equalsIgnoreCase(letra)) {
				if (cadena.equalsIgnoreCase(types)) {
					sw = true;
				}
				cadena = "";
			} else {
				cadena = cadena + String.valueOf(vector[i]);
			}
		}

		// The last piece has no trailing comma, so it is compared after the loop.
		if (cadena.equalsIgnoreCase(types)) {
			sw = true;
		}

		return sw;
	}

	/**
	 * 
	 * Get the DTE type of the target document type of an invoice
	 * 
	 * @param id
	 * @param po
	 * @return DTE type, empty if not found.
	 */
	public static String findDTE(int id, PO po) {
		String type = "";

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String sql = "select T2.ex_dtetype from c_invoice T1 "
				+ "inner join c_doctype T2 on T1.c_doctypetarget_id = T2.c_doctype_id "
				+ "where T1.c_invoice_id = ?";
		try {
			pstmt = DB.prepareStatement(sql, po.get_TrxName());
			pstmt.setInt(1, id);
			rs = pstmt.executeQuery();

			// No row leaves the empty string. A null column yields null.
			while (rs.next()) {
				type = rs.getString(1);
			}

		} catch (SQLException e) {
			Log.info("Data Access failed ", e);
			throw new AdempiereException("Data Access failed", e);
		} finally {
			DB.close(rs, pstmt);
		}

		return type;
	}

	/**
	 * 
	 * Validate pattern for TaxID text
	 * 
	 * @param taxID
	 * @param ctx
	 */
	public static void validateTaxIDPattern(String taxID, Properties ctx) {
		if (taxID != null && !taxID.isEmpty()) {
			// Six to eight digits, a hyphen and one check character (digit, k or K). For example,
			// 12345678-K passes and 12.345.678-K does not; null or empty passes.
			Pattern pat = Pattern.compile("^[0-9]{6,8}-[0-9kK]{1}$");
			Matcher mat = pat.matcher(taxID);
			if (!mat.matches()) {
				if (ctx == null) {
					ctx = Env.getCtx();
				}
				throw new AdempiereException(Msg.getMsg(ctx, "EX_InvalidTaxIDPattern"));
			}
		}
	}

	/**
	 * 
	 * Validate if the tax id pattern is only number
	 * 
	 * @param taxID
	 * @param ctx
	 */
	public static void validateNumberPattern(String taxID, Properties ctx) {
		if (taxID != null && !taxID.isEmpty()) {
			// Digits only, with any length allowed; null or empty skips the check.
			Pattern pat = Pattern.compile("^[0-9]*$");
			Matcher mat = pat.matcher(taxID);
			if (!mat.matches()) {
				if (ctx == null) {
					ctx = Env.getCtx();
				}
				throw new AdempiereException(Msg.getMsg(ctx, "EX_InvalidPattern"));
			}
		}
	}

}
