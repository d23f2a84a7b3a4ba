/*
 * Prefixes a marker text onto the descriptions of accounting fact rows that belong to invoices,
 * from two hooks that `initialize` registers. `docValidate` runs after an invoice posts and
 * updates every fact row matching that invoice's table and record IDs. `modelChange` runs after
 * each new fact row is saved and updates just that row. Both use the same CASE expression, so
 * whichever hook runs second leaves a description that already starts with the marker unchanged.
 * Every path returns null and errors are only logged, so neither hook ever blocks posting.
 */
package org.bravevio.acct;

import java.util.logging.Level;

import org.compiere.model.MClient;
import org.compiere.model.MInvoice;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.DB;

public class PostAcctMarker implements ModelValidator {
    private static final CLogger log = CLogger.getCLogger(PostAcctMarker.class);

    private static final int AD_TABLE_ID_C_INVOICE = 318;
    private static final String MARK = "[POST-MARK OK]";

    /**
     * Stays 0 when the validator is registered without a client; this is the value
     * `getAD_Client_ID` reports.
     */
    private int m_AD_Client_ID = 0;

    @Override
    public void initialize(ModelValidationEngine engine, MClient client) {
        engine.addDocValidate("C_Invoice", this);
        engine.addModelChange("Fact_Acct", this);
        m_AD_Client_ID = (client != null ? client.getAD_Client_ID() : 0);
        log.info("PostAcctMarker initialized; AD_Client_ID=" + m_AD_Client_ID);
    }

    @Override
    public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) {
        return null;
    }

    @Override
    public int getAD_Client_ID() {
        return m_AD_Client_ID;
    }

    @Override
    public String docValidate(PO po, int timing) {
        try {
            if (!(po instanceof MInvoice)) return null;

            // Only after posting do the invoice's fact rows exist to be updated.
            if (timing != org.compiere.model.ModelValidator.TIMING_AFTER_POST)
                return null;

            MInvoice inv = (MInvoice) po;
            int invId = inv.get_ID();
            String trxName = po.get_TrxName();

            log.info("[PostAcctMarker] AFTER_POST invoice=" + invId);

            // Antepone la marca a la descripción de los asientos de la factura, si aún no la tiene
            final String sql =
                "UPDATE Fact_Acct " +
                "SET Description = CASE " +
                "  WHEN Description IS NULL OR Description='' THEN ? " +
                "  WHEN position(? in Description)=1 THEN Description " +
                "  ELSE ? || ' ' || Description END " +
                "WHERE AD_Table_ID=? AND Record_ID=?";

            // The CASE gives three outcomes: a null or empty description becomes the marker alone;
            // one starting with the marker (position 1) is kept; anything else becomes marker,
            // space, old text, e.g. "Venta" turns into "[POST-MARK OK] Venta" and a second run
            // leaves it as is. Parameters follow the placeholders: three markers, then table and
            // record ID. It runs in the invoice's transaction.
            int upd = DB.executeUpdateEx(sql,
                    new Object[]{MARK, MARK, MARK, AD_TABLE_ID_C_INVOICE, invId}, trxName);
            log.info("[PostAcctMarker] AFTER_POST updated rows=" + upd);

            return null;
        } catch (Exception e) {
            // Returning null after logging lets posting continue even though the marker was not
            // applied.
            log.log(Level.SEVERE, "PostAcctMarker AFTER_POST error", e);
            return null;
        }
    }

    @Override
    public String modelChange(PO po, int type) {
        try {
            if (!"Fact_Acct".equalsIgnoreCase(po.get_TableName())) return null;
            // After insert the row exists in the transaction, so the update by its ID can find it.
            if (type != ModelValidator.TYPE_AFTER_NEW) return null;

            // Solo si la fila es de C_Invoice
            int tableId = po.get_ValueAsInt("AD_Table_ID");
            // Fact rows created for any other source table are left untouched.
            if (tableId != AD_TABLE_ID_C_INVOICE) return null;

            int factId = po.get_ID();
            String trxName = po.get_TrxName();

            log.info("[PostAcctMarker] AFTER_NEW Fact_Acct_ID=" + factId);

            final String sql =
                "UPDATE Fact_Acct " +
                "SET Description = CASE " +
                "  WHEN Description IS NULL OR Description='' THEN ? " +
                "  WHEN position(? in Description)=1 THEN Description " +
                "  ELSE ? || ' ' || Description END " +
                "WHERE Fact_Acct_ID=?";

            int upd = DB.executeUpdateEx(sql,
                    new Object[]{MARK, MARK, MARK, factId}, trxName);
            log.info("[PostAcctMarker] AFTER_NEW updated rows=" + upd);

            return null;
        } catch (Exception e) {
            log.log(Level.SEVERE, "PostAcctMarker AFTER_NEW error", e);
            return null;
        }
    }
}
