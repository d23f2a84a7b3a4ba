/*
 * Hooks into business partner saves and, before every insert or update, adjusts the partner's tax
 * ID and then checks it and the partner's value through SIIUtil. For partners flagged
 * EX_IsForeign, the typed tax ID is first replaced by the client's EX_SII_FOREIGN_TAX_ID system
 * setting, so the pattern check sees the configured value. initialize must run first, since it is
 * what registers the listener.
 */
package cl.lannozo.sii.siidte.validators;

import cl.lannozo.sii.siidte.utils.SIIUtil;

import java.util.Properties;

import org.compiere.model.MBPartner;
import org.compiere.model.MClient;
import org.compiere.model.MSysConfig;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;

public class BPartnerValidator implements ModelValidator {

	/**
	 * Stays -1 when the validator is registered globally with no client.
	 */
	private int clientID = -1;
	private static CLogger log = CLogger.getCLogger(BPartnerValidator.class);

	@Override
	public void initialize(ModelValidationEngine engine, MClient client) {
		if (client != null) {
			clientID = client.getAD_Client_ID();
			log.info(client.toString());
		} else {
			log.info("Initializing global validator: " + this.toString());
		}
		engine.addModelChange(MBPartner.Table_Name, this);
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
		if (type == TYPE_BEFORE_NEW || type == TYPE_BEFORE_CHANGE) {
			final MBPartner bpartner = (MBPartner) po;
			final Properties ctx = Env.getCtx();
			final boolean isForeign = bpartner.get_ValueAsBoolean("EX_IsForeign");
			if (isForeign) {
				// With a null default, a missing setting leaves the tax ID null.
				bpartner.setTaxID(
						MSysConfig.getValue("EX_SII_FOREIGN_TAX_ID", null, Env.getAD_Client_ID(ctx)));
			}
			SIIUtil.validateTaxIDPattern(bpartner.getTaxID(), ctx);
			SIIUtil.validateBPartnerValue(ctx, bpartner);
		}
		return null;
	}

	@Override
	public String docValidate(PO po, int timing) {
		return null;
	}

}
