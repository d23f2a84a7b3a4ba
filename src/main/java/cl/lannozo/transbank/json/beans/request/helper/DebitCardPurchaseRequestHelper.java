/*
 * Supplies the paths and script function name that the inherited request logic uses for debit-card
 * purchases.
 */
package cl.lannozo.transbank.json.beans.request.helper;

import cl.lannozo.transbank.json.beans.interfaces.TransbankRequestHelper;

public class DebitCardPurchaseRequestHelper extends TransbankRequestHelper{

	@Override
	protected String getHasarUrlPath() {
		return "api/spdh/debit";
	}

	/**
	 * Shares this callback path with the credit-card helper.
	 */
	@Override
	protected String getCallbackUrlPath() {
		return "/cardpayment";
	}

	@Override
	protected String getJSFunsctionName() {
		return "purchase";
	}
	
}
