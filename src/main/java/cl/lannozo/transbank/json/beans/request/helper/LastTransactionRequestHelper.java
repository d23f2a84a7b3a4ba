/*
 * Supplies the endpoint path, callback path and script function name used when asking for the last
 * transaction.
 */
package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequestHelper;

public class LastTransactionRequestHelper extends TransbankRequestHelper{

	@Override
	protected String getHasarUrlPath() {		
		return "api/spdh/last-transaction";
	}

	@Override
	protected String getCallbackUrlPath() {
		
		// Callback path differs from the purchase helpers.
		return "/lastrx";
	}

	@Override
	protected String getJSFunsctionName() {
		return "getLastTransaction";
	}
	
}
