/*
 * Supplies the paths and script function name that the inherited request logic uses for
 * credit-card purchases.
 */
package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequestHelper;

public class CreditCardPurchaseRequestHelper extends TransbankRequestHelper{
	

	@Override
	protected String getHasarUrlPath() {
		// Only this value differs from the debit helper.
		return "api/spdh/credit";
	}

	@Override
	protected String getCallbackUrlPath() {
		return "/cardpayment";
	}

	@Override
	protected String getJSFunsctionName() {
		return "purchase";
	}

}
