/*
 * Callouts that react to field changes on a business partner tab. foreingSetID fills or clears the
 * TaxID and EX_Commercial_Activity_ID fields from system configuration values when a boolean field
 * is toggled. checkTaxid checks the tab's TaxID against a fixed pattern and returns null to accept
 * or a translated message to reject.
 */
package cl.lannozo.sii.siidte.callouts;

import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.compiere.model.CalloutEngine;
import org.compiere.model.GridField;
import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.compiere.model.MSysConfig;

public class CalloutBPartner extends CalloutEngine
{
	private static final String IDFOREING = "EX_FOREINGID";
	private static final String EXCOMMERCIALACT = "EX_COMMERCIALACT";
	/**
	 * With matches() the whole string must fit: 6 to 8 digits, a hyphen, then one digit or k/K, so
	 * "12345678-k" passes and "12345-6" (five digits) fails.
	 */
	private static final String RUT_REGEX = "^[0-9]{6,8}-[0-9kK]{1}";
	private static final String INVALIDRUT_MSG = "EX_INVALID_TAXID";
	
	public String foreingSetID(Properties ctx, int windowNo, GridTab mTab, GridField mField, Object value)
	{
		// The literal is only the fallback when the EX_FOREINGID key is not configured.
		String idforeing = MSysConfig.getValue(IDFOREING, "ADD SII VAR DEFAULT");
		int excommercialact = MSysConfig.getIntValue(EXCOMMERCIALACT, 0);
	    if(value instanceof Boolean) 
		{
	    	if(value.equals(true))
	    	{
	    		mTab.setValue("TaxID", idforeing);
	    		mTab.setValue("EX_Commercial_Activity_ID", excommercialact);
	    	}
	    	else
	    	{
	    		// Unchecking clears both fields, so any TaxID typed by hand is lost too.
	    		mTab.setValue("TaxID", "");
	    		mTab.setValue("EX_Commercial_Activity_ID", 0);
			}
		}
		else
		{
			// A non-boolean value changes nothing and is only logged.
			log.info("Value or EX_Isforeing should be boolean var");
		}
		return null;
    }
	
	public String checkTaxid(Properties ctx, int windowNo, GridTab mTab, GridField mField, Object value)
	{
		String valor = (String) mTab.getValue("TaxID");
		Pattern pat = Pattern.compile(RUT_REGEX);
		if(valor != null)
		{
			Matcher mat = pat.matcher(valor);
			if (mat.matches()) {
			    return null;
			}
		}
		// A null TaxID also ends here, so an empty field is rejected.
		return MMessage.get(ctx, INVALIDRUT_MSG).get_Translation("msgtext");
	}

}
