/*
 * Runs two SIIUtil tax rate checks on an invoice just before it completes, using the invoice's own
 * transaction; it registers only for document events and ignores saves.
 */
package cl.lannozo.sii.siidte.validators;

import cl.lannozo.sii.siidte.utils.SIIUtil;

import java.util.Properties;

import org.compiere.model.MClient;
import org.compiere.model.MInvoice;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;

public class InvoiceTaxRateValidator implements ModelValidator {

	/**
	 * Stays -1 when the validator is registered globally without a client, and getAD_Client_ID
	 * then reports -1.
	 */
	private int clientID = -1;
	private static CLogger log = CLogger.getCLogger(InvoiceTaxRateValidator.class);

	@Override
	public void initialize(ModelValidationEngine engine, MClient client) {
		if (client != null) {
			clientID = client.getAD_Client_ID();
			log.info(client.toString());
		} else {
			log.info("Initializing global validator: " + this.toString());
		}
		engine.addDocValidate(MInvoice.Table_Name, this);
	}

	@Override
	public int getAD_Client_ID() {
		return clientID;
	}

	@Override
	public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) {
		log.info("AD_User_ID=" + AD_User_ID);
		return null;
	}

	@Override
	public String modelChange(PO po, int type) throws Exception {
		return null;
	}

	@Override
	public String docValidate(PO po, int timing) {
		// Other timings, including after completion, pass through with no check.
		if (timing == TIMING_BEFORE_COMPLETE) {
			MInvoice invoice = (MInvoice) po;
			Properties ctx = Env.getCtx();
			String trxName = invoice.get_TrxName();

			// The non-exempt check runs first, so if it throws, the exempt check is never reached.
			SIIUtil.validateNonExemptTaxRate(ctx, invoice, trxName);

			SIIUtil.validateExemptTaxRate(ctx, invoice, trxName);

		}
		return null;
	}

}
