/*
 * Checks the tax ID of an organization info record against the SIIUtil pattern each time the
 * record is updated, skipping summary organizations. Inserts are not checked, since only
 * TYPE_BEFORE_CHANGE is handled.
 */
package cl.lannozo.sii.siidte.validators;

import cl.lannozo.sii.siidte.utils.SIIUtil;

import org.compiere.model.MClient;
import org.compiere.model.MOrg;
import org.compiere.model.MOrgInfo;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;

/**
 * 
 * Model Validator for SII configuration
 * 
 */
public class OrgInfoValidator implements ModelValidator {

	private int clientID = -1;
	private static CLogger log = CLogger.getCLogger(OrgInfoValidator.class);

	@Override
	public void initialize(ModelValidationEngine engine, MClient client) {
		if (client != null) {
			clientID = client.getAD_Client_ID();
			log.info(client.toString());
		} else {
			log.info("Initializing global validator: " + this.toString());
		}
		engine.addModelChange(MOrgInfo.Table_Name, this);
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
		if (type == TYPE_BEFORE_CHANGE) {
			MOrgInfo orgInfo = (MOrgInfo) po;
			// The owning organization is loaded in the record's transaction, so a summary flag
			// changed earlier in that transaction is seen.
			MOrg org = new MOrg(Env.getCtx(), orgInfo.getAD_Org_ID(), orgInfo.get_TrxName());
			// Summary organizations skip the check entirely, whatever their tax ID holds.
			if (!org.isSummary()) {
				SIIUtil.validateTaxIDPattern(orgInfo.getTaxID(), Env.getCtx());
			}
		}
		return null;
	}

	@Override
	public String docValidate(PO po, int timing) {
		return null;
	}

}
