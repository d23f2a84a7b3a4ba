/*
 * Callout that rejects an accounting date lying outside a window read from the EX_VALIDATE system
 * configuration value. It returns a translated message when the date is outside the window, and an
 * empty string otherwise or when no date is given.
 */
package cl.lannozo.sii.siidte.callouts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.compiere.model.CalloutEngine;
import org.compiere.model.GridField;
import org.compiere.model.GridTab;
import org.compiere.model.MMessage;
import org.compiere.model.MSysConfig;

/**
 * 	Restringe la creación de documentos electronicos a un periodo de timepo
 */
public class CalloutInvoice extends CalloutEngine
{
	SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private static final String VALIDDATE = "EX_VALIDATE";
	private static final String INVALIDDATE_MSG = "EX_INVALID_DATE";
	
	public String dateValid(Properties ctx, int windowNo, GridTab mTab, GridField mField, Object value) throws ParseException
	{
		// The value must hold two yyyy-MM-dd dates with one separator character between them:
		// characters 0-9 are the start and 11-20 the end, so it needs at least 21 characters; a
		// missing key leaves null and substring throws.
		String dateValid = MSysConfig.getValue(VALIDDATE, null);
		String initd = dateValid.substring(0, 10);
		String endd = dateValid.substring(11, 21);
		Date initdate = FORMAT.parse(initd);
		Date enddate = FORMAT.parse(endd);
		Date acountdate = (Date) value;
		// A cleared date field is accepted without a check.
		if (acountdate == null)
			return "";
		// after and before are strict, so dates equal to the start or end still pass.
		boolean valid = acountdate.after(enddate);
		valid = valid || acountdate.before(initdate);
		if(valid)
		{
			return MMessage.get(ctx, INVALIDDATE_MSG).get_Translation("msgtext");
		}
		return "";
	}
}
