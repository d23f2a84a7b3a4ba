/*
 * Base class that sends a serialized request to the browser. request turns the bean into JSON and,
 * if the result is longer than an empty object, calls the JavaScript function that the subclass
 * names. That call receives the JSON, the service URL, the callback URL and the payment ids.
 * Subclasses supply the function name and the paths appended to the base URLs read from
 * AD_SysConfig. The URL lookups happen only after serialization and the length check, so an empty
 * request never triggers their exception.
 */
package cl.lannozo.transbank.json.beans.interfaces;

import cl.lannozo.transbank.json.Constants;
import cl.lannozo.transbank.json.Utils;
import cl.lannozo.utils.DialogUtils;

import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MSysConfig;
import org.compiere.util.CLogger;

public abstract class TransbankRequestHelper {
	
	protected CLogger log = CLogger.getCLogger(getClass());
	
	/** Mensaje JSON con datos vacios: "{}". String length. **/
	protected static final int EMPTY_JSON_LENGTH = 2;
		
	/**
	 * Get Custom Hasar's URL declared at AD_SysConfig
	 */
	public static String getCustomHasarUrl(String urlPath) {
		String url = MSysConfig.getValue(Constants.HIS_HASAR_URL);
		if(url != null && !url.isEmpty()) {
			// The base and path are joined by plain concatenation: a null path gives the bare
			// base, and no slash is added or removed between the two parts.
			return url + (urlPath == null ? "" : urlPath);
		} else
			throw new AdempiereException(Constants.MSG_HIS_HASAR_URL_UNDEFINED);
	}
	
	/**
	 * Get Custom Hasar's Callback URL declared at AD_SysConfig
	 */
	public static String getCustomHasarCallbackUrl(String callbackPath) {
		String callbackUrl = MSysConfig.getValue(Constants.HIS_HASAR_CALLBACK_URL);
		if(callbackUrl != null && !callbackUrl.isEmpty()) {
			return callbackUrl + (callbackPath == null ? "" : callbackPath);
		} else
			throw new AdempiereException(Constants.MSG_HIS_HASAR_CALLBACK_URL_UNDEFINED);
	}

	public String getHasarUrl() {
		String urlPath = getHasarUrlPath();
		return getCustomHasarUrl(urlPath);
	}
	
	public String getHasarCallbackUrl() {
		String callbackPath = getCallbackUrlPath();
		return getCustomHasarCallbackUrl(callbackPath);
	}
	
	protected abstract String getHasarUrlPath();
	
	protected abstract String getCallbackUrlPath();
	
	protected abstract String getJSFunsctionName();
	
	
	public void request(TransbankRequest request, int paymentID) {
		String jsonString = Utils.convertTransbankObjectToJsonString(request);
		log.log(Level.INFO, "Mensaje: "+jsonString);
		// A length above 2 rejects "{}"; Gson omits null fields by default, so a bean needs at
		// least one non-null field to be sent.
		if(jsonString != null && jsonString.length() > EMPTY_JSON_LENGTH) {
			Utils.evalJavascript(getJSFunsctionName(), jsonString, getHasarUrl(), getHasarCallbackUrl(), paymentID);
		} else
			DialogUtils.info("Error, no hay mensaje para enviar a transbank");
	}
	
	/**
	 * Works like the two-argument form, but also passes the transaction id, void reason and
	 * session id as extra quoted arguments to the JavaScript function.
	 */
	public void request(TransbankRequest request, int paymentID, int posTransactionId, String voidReason, int posSessionID) {
		String jsonString = Utils.convertTransbankObjectToJsonString(request);
		log.log(Level.INFO, "Mensaje: "+jsonString);
		if(jsonString != null && jsonString.length() > EMPTY_JSON_LENGTH) {
			Utils.evalJavascript(getJSFunsctionName(), jsonString, getHasarUrl(), getHasarCallbackUrl(), paymentID, posTransactionId, voidReason, posSessionID);
		} else
			DialogUtils.info("Error, no hay mensaje para enviar a transbank");
	}

}
