/*
 * Serializes the request bean to JSON and passes it, with the function name and endpoint URL, to a
 * script call; no callback path exists.
 */
package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.transbank.json.Utils;
import cl.lannozo.transbank.json.beans.interfaces.TransbankRequest;
import cl.lannozo.transbank.json.beans.interfaces.TransbankRequestHelper;
import cl.lannozo.utils.DialogUtils;

import java.util.logging.Level;

public class POSClosingRequestHelper extends TransbankRequestHelper{

	@Override
	protected String getHasarUrlPath() {
		return "api/spdh/closing";
	}

	@Override
	protected String getCallbackUrlPath() {
		// Throws on every call, so request below avoids it.
		throw new IllegalStateException("Not implemented");
	}

	@Override
	protected String getJSFunsctionName() {
		return "closePOS";
	}
	
	public void request(TransbankRequest data, Object... otherArgs){
		String msg = Utils.convertTransbankObjectToJsonString(data);
		log.log(Level.INFO, "Mensaje: "+msg);
		// Null or under-two-character messages are not sent; the user gets an info dialog.
		if(msg != null && msg.length() >= 2){
			Utils.evalJavascript(getJSFunsctionName(),msg,getHasarUrl());
		}
		else
		{
			DialogUtils.info("Error, no hay mensaje para enviar a transbank");
		}
	}

}
