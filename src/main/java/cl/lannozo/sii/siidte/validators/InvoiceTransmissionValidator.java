/*
 * Tracks an invoice's EX_SIIDocStatus column across its life. New invoices get DR, and voided or
 * reverse-corrected ones get VO. Completed ones get IP only when the name of their target document
 * type is among the values of the EX_DTE_DocType reference list. Unlike the save hook, the
 * document hooks set the column and then save the invoice themselves.
 */
package cl.lannozo.sii.siidte.validators;

import cl.lannozo.sii.siidte.utils.SIIUtil;

import java.util.Map;

import org.compiere.model.MClient;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;

public class InvoiceTransmissionValidator implements ModelValidator {

	private static final String EX_SII_DOC_STATUS = "EX_SIIDocStatus";
	private static CLogger log = CLogger.getCLogger(InvoiceTransmissionValidator.class);
	private int clientID = -1;

	@Override
	public void initialize(ModelValidationEngine engine, MClient client) {
		if (client != null) {
			clientID = client.getAD_Client_ID();
			log.info(client.toString());
		} else {
			log.info("Initializing global validator: " + this.toString());
		}
		engine.addModelChange(MInvoice.Table_Name, this);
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
		// Table C_Invoice - Before New
		if (type == TYPE_BEFORE_NEW) {
			MInvoice invoice = (MInvoice) po;
			// Set only on insert, so later updates never reset it.
			invoice.set_ValueOfColumn(EX_SII_DOC_STATUS, "DR");
		}
		return null;
	}

	@Override
	public String docValidate(PO po, int timing) {
		MInvoice invoice = (MInvoice) po;
		if (timing == TIMING_BEFORE_COMPLETE) {
		} else if (timing == TIMING_AFTER_VOID || timing == TIMING_AFTER_REVERSECORRECT) {
			invoice.set_ValueOfColumn(EX_SII_DOC_STATUS, "VO");
			invoice.save();
		} else if (timing == TIMING_AFTER_COMPLETE) {
			String trxName = invoice.get_TrxName();
			// Uses the target document type, not C_DocType_ID, and loads it in the invoice's
			// transaction.
			MDocType docType = new MDocType(invoice.getCtx(), invoice.getC_DocTypeTarget_ID(),
					trxName);
			Map<String, String> map = SIIUtil.getRefListAsMap("EX_DTE_DocType");
			String docTypeName = docType.getName();
			// Matches the name against the map's values, not its keys; a completed invoice whose
			// type name is absent keeps its earlier status.
			if (map.values().contains(docTypeName)) {
				invoice.set_ValueOfColumn(EX_SII_DOC_STATUS, "IP");
				invoice.save();
			}
		}
		return null;
	}

}
