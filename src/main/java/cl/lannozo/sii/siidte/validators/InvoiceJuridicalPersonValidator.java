/*
 * Before an invoice completes, blocks it when its business partner is flagged
 * EX_IsJuridicalPerson, unless EX_ApplicantBPartner_ID names an existing partner that is not
 * itself flagged; a failure throws the EX_InvalidApplicantBPartner message. Only docValidate is
 * registered, so saves are not checked.
 */
package cl.lannozo.sii.siidte.validators;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MBPartner;
import org.compiere.model.MClient;
import org.compiere.model.MInvoice;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;
import org.compiere.util.Msg;

public class InvoiceJuridicalPersonValidator implements ModelValidator {

	private int clientID = -1;
	private static CLogger log = CLogger.getCLogger(InvoiceJuridicalPersonValidator.class);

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
		if (timing == TIMING_BEFORE_COMPLETE) {
			MInvoice invoice = (MInvoice) po;
			// Both partners are loaded with no transaction name, so they are read outside the
			// invoice's transaction.
			MBPartner bpartner = new MBPartner(Env.getCtx(), invoice.getC_BPartner_ID(), null);
			if (bpartner.get_ValueAsBoolean("EX_IsJuridicalPerson")) {
				MBPartner applicant = new MBPartner(Env.getCtx(),
						invoice.get_ValueAsInt("EX_ApplicantBPartner_ID"), null);
				// An unset applicant column reads as 0, which gives a partner with no ID, so it is
				// rejected just like an applicant that is a juridical person.
				if (applicant.get_ID() <= 0
						|| applicant.get_ValueAsBoolean("EX_IsJuridicalPerson")) {
					throw new AdempiereException(
							Msg.getMsg(Env.getCtx(), "EX_InvalidApplicantBPartner"));
				}
			}
		}
		return null;
	}

}
