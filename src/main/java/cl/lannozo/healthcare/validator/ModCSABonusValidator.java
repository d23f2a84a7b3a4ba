package cl.lannozo.healthcare.validator;

import java.util.logging.Level;

import org.adempiere.exceptions.AdempiereException;
import org.compiere.model.MClient;
import org.compiere.model.MDocType;
import org.compiere.model.MInvoice;
import org.compiere.model.MPayment;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.Env;

/**
 * Invoice validator. Before completion it copies the surplus payment amount onto the bonus; when
 * a bonus memo is voided it voids that surplus payment.
 */
public class ModCSABonusValidator implements ModelValidator {

    private CLogger	log = CLogger.getCLogger(getClass());
	
	//	Client Id
    private int clientId = -1;

    /*
     * (non-Javadoc)
     * @see org.compiere.model.ModelValidator#initialize(org.compiere.model.
     * ModelValidationEngine, org.compiere.model.MClient)
     */
    @Override
    public void initialize(ModelValidationEngine engine, MClient client) {
        if (client != null) {
            // Without a client, clientId stays -1.
            clientId = client.getAD_Client_ID();
        }

        // modelChange only logs; docValidate acts before complete and before void.
        engine.addModelChange("C_Invoice", this);
        engine.addDocValidate("C_Invoice", this);
    }

    /*
     * (non-Javadoc)
     * @see org.compiere.model.ModelValidator#getAD_Client_ID()
     */
    @Override
    public int getAD_Client_ID() {
        return clientId;
    }

    /*
     * (non-Javadoc)
     * @see org.compiere.model.ModelValidator#login(int, int, int)
     */
    @Override
    public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.compiere.model.ModelValidator#modelChange(org.compiere.model.PO,
     *      int)
     */
    @Override
    public String modelChange(PO po, int type) throws Exception {
        log.info(po.get_TableName() + " Type: " + type);

        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.compiere.model.ModelValidator#docValidate(org.compiere.model.PO,
     *      int)
     */
    @Override
    public String docValidate(PO po, int timing) {
    	log.info(po.get_TableName() + " Timing: " + timing);

        if (!(po instanceof MInvoice)) {
            return null;
        }

        // Only before-complete and before-void timings act (ADempiere clears C_Payment_ID before
        // after-void). Every other timing passes without error.
        if (timing == ModelValidator.TIMING_BEFORE_COMPLETE) {
            return beforeComplete((MInvoice) po);
        } else if (timing == ModelValidator.TIMING_BEFORE_VOID) {
            return afterVoid((MInvoice) po);
        }

        return null;
    }

    /**
     * Set the value for the column EX_SurplusAmount from the pay amount of the surplus payment
     * 
     * @param bonus
     * @return
     */
    private String beforeComplete(MInvoice bonus) {
        // The invoice's C_Payment_ID is taken as the surplus payment. When it is zero or less,
        // EX_SurplusAmount is left as it was.
        int surplusId = bonus.getC_Payment_ID();

        if (surplusId > 0) {
            MPayment surplus = new MPayment(bonus.getCtx(), surplusId, bonus.get_TrxName());
            bonus.set_ValueOfColumn("EX_SurplusAmount", surplus.getPayAmt());
        }

        return null;
    }

    /**
     * Based on the document type name, voids the surplus payment of a bonus memo
     * 
     * @param bonus Invoice, Memo (EX_Invoice)
     * @return
     */
    private String afterVoid(MInvoice bonus) {
        int doctypeId = getDocTypeId(bonus);

        // Fails with a message when neither C_DocType_ID nor C_DocTypeTarget_ID is set.
        if (doctypeId <= 0) {
            final String msg = "Invoice doesn't have C_DocType_Id: " + bonus.get_ID();
            log.log(Level.SEVERE, msg);
            
            return msg;
        }

        String docTypeName = getDocTypeName(doctypeId);

        if (isBonusMemo(docTypeName)) {
            // Void the surplus
            voidSurplus(bonus);
        }

        return null;
    }

    /**
     * Falls back to the target document type when the actual one is zero or less.
     */
    private int getDocTypeId(PO po) {
        int doctypeId = po.get_ValueAsInt("C_DocType_ID");

        if (doctypeId <= 0) {
            doctypeId = po.get_ValueAsInt("C_DocTypeTarget_ID");
        }

        return doctypeId;
    }

    private String getDocTypeName(int doctypeId) {
        // Read with the global context and no transaction, so it sees only committed data. An
        // empty or missing name throws instead of returning a message.
        MDocType doctype = new MDocType(Env.getCtx(), doctypeId, null);
        String docTypeName = doctype.getName();
        
        if (docTypeName == null || docTypeName.isEmpty()) {
            throw new AdempiereException("Document type Doesn't exist");
        }
        
        return docTypeName;
    }

    private boolean isBonusMemo(String docTypeName) {
        // Exact, case-sensitive name match. Renaming any of these document types stops its surplus
        // from being voided.
        return docTypeName.equals("EX_ManualBonus") || docTypeName.equals("EX_DirectSale") || docTypeName.equals("EX_ElectronicBonus")
            || docTypeName.equals("Bono Dipreca") || docTypeName.equals("EX Bonus Return");
    }

    private void voidSurplus(MInvoice bonus) {
        int paymentId = bonus.getC_Payment_ID();

        if (paymentId > 0) {
            MPayment payment = new MPayment(bonus.getCtx(), paymentId, bonus.get_TrxName());
            
            // processIt only changes the payment in memory. A refused void throws, and saveEx is
            // what persists the voided state.
            boolean paymentVoided = payment.processIt(MPayment.ACTION_Void);
            
            if (!paymentVoided) {
                throw new AdempiereException("Surplus was not voided");
            }
            
            payment.saveEx();
        }
    }
}
