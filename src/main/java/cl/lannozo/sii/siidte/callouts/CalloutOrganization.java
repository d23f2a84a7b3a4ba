/*
 * Callout that accepts an organization's TaxID only when it matches 6 to 8 digits, a hyphen and
 * one digit or k/K. It returns null on a match, and otherwise a translated message, also when the
 * field is empty.
 */
package cl.lannozo.sii.siidte.callouts;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.compiere.model.CalloutEngine;
import org.compiere.model.GridField;
import org.compiere.model.GridTab;
import org.compiere.model.MMessage;

/**
 * Modelo: org
 */

public class CalloutOrganization extends CalloutEngine
{
	private static final String RUT_REGEX = "^[0-9]{6,8}-[0-9kK]{1}";
	private static final String INVALIDRUT_MSG = "EX_INVALID_TAXID";

	public String checkTaxid(Properties ctx, int windowNo, GridTab mTab, GridField mField, Object value)
	{
		// Reads the field from the tab instead of using the value argument.
		String valor = (String) mTab.getValue("TaxID");
		Pattern pat = Pattern.compile(RUT_REGEX);
		if(valor != null)
		{
			Matcher mat = pat.matcher(valor);
			if (mat.matches()) {
			    return null;
			}
		}
		return MMessage.get(ctx, INVALIDRUT_MSG).get_Translation("msgtext");
	}
}
