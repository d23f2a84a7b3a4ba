package org.bravevio.model;

import org.adempiere.core.domains.models.I_I_Order;
import org.compiere.model.MClient;
import org.compiere.model.ModelValidationEngine;
import org.compiere.model.ModelValidator;
import org.compiere.model.PO;
import org.compiere.util.CLogger;
import org.compiere.util.DB;

/**
 * Fills I_Order.AD_User_ID with the active AD_User whose Value equals the trimmed RutAlumno
 * column.
 */
public class ModImportOrderSetStudentUser implements ModelValidator {

    private static final CLogger log = CLogger.getCLogger(ModImportOrderSetStudentUser.class);

    /**
     * Stays -1 when the validator is registered globally.
     */
    private int m_AD_Client_ID = -1;

    @Override
    public void initialize(ModelValidationEngine engine, MClient client) {
        if (client != null) {
            m_AD_Client_ID = client.getAD_Client_ID();
            log.info("Initializing for client: " + client);
        } else {
            log.info("Initializing global validator: " + this);
        }
        // Registrar únicamente sobre la tabla I_Order
        engine.addModelChange(I_I_Order.Table_Name, this);
    }

    @Override
    public String modelChange(PO po, int type) throws Exception {
        if (po.get_Table_ID() != I_I_Order.Table_ID) return null;

        // TYPE_BEFORE_NEW=1, TYPE_BEFORE_CHANGE=2, TYPE_AFTER_NEW=4, TYPE_AFTER_CHANGE=5
        final boolean isBefore = (type == ModelValidator.TYPE_BEFORE_NEW)
                || (type == ModelValidator.TYPE_BEFORE_CHANGE);
        final boolean isAfter = (type == ModelValidator.TYPE_AFTER_NEW)
                || (type == ModelValidator.TYPE_AFTER_CHANGE);

        if (!isBefore && !isAfter) return null;

        // Obtener campo personalizado RutAlumno (acceso dinámico)
        String rutAlumno = po.get_ValueAsString("RutAlumno");
        if (rutAlumno == null) return null; // Campo no poblado aún
        // A RUT made only of whitespace is treated as absent.
        rutAlumno = rutAlumno.trim();
        if (rutAlumno.isEmpty()) return null;

        // Determinar estado actual del AD_User_ID y evitar sobreescribir si ya tiene valor
        int currentUserId = 0;
        Object curVal = po.get_Value(I_I_Order.COLUMNNAME_AD_User_ID);
        // A missing or non-Integer value counts as 0, meaning unset. A user already assigned is
        // never overwritten.
        if (curVal instanceof Integer) currentUserId = (Integer) curVal;
        if (currentUserId > 0) {
            log.fine("I_Order_ID=" + po.get_ID() + " ya posee AD_User_ID=" + currentUserId + " - sin cambios.");
            return null; // No hacer nada
        }

        // Buscar AD_User con Value = RutAlumno (FETCH FIRST: ADempiere's SQL converter quotes LIMIT as a name)
        int adUserId = DB.getSQLValue(po.get_TrxName(),
                "SELECT AD_User_ID FROM AD_User WHERE IsActive='Y' AND Value=? ORDER BY AD_User_ID FETCH FIRST 1 ROWS ONLY",
                rutAlumno);
        // If several active users share the Value, the lowest ID wins. A value of 0 or below means
        // no match, and the row is left untouched.
        if (adUserId <= 0) {
            log.info("No se encontró AD_User con Value='" + rutAlumno + "' para I_Order_ID=" + po.get_ID());
            return null;
        }

        // Before the save, setting the column is enough. After the save the row is already stored,
        // so only a direct SQL update in the same transaction reaches it, and the in-memory po is
        // not refreshed.
        if (isBefore) {
            // Asignar directamente campo en memoria (persistirá al guardar)
            po.set_ValueOfColumn(I_I_Order.COLUMNNAME_AD_User_ID, Integer.valueOf(adUserId));
            log.fine("Asignado AD_User_ID=" + adUserId + " (BEFORE_*) a I_Order_ID=" + po.get_ID());
        } else if (isAfter) {
            int updated = DB.executeUpdateEx(
                    "UPDATE I_Order SET AD_User_ID=? WHERE I_Order_ID=?",
                    new Object[]{adUserId, po.get_ID()},
                    po.get_TrxName());
            log.fine("Asignado AD_User_ID=" + adUserId + " (AFTER_*) a I_Order_ID=" + po.get_ID() + " - filas actualizadas: " + updated);
        }
        return null; // No hay error crítico; solo log informativo
    }

    @Override
    public String docValidate(PO po, int timing) {
        return null; // No se utiliza en este caso
    }

    @Override
    public int getAD_Client_ID() {
        return m_AD_Client_ID;
    }

    @Override
    public String login(int AD_Org_ID, int AD_Role_ID, int AD_User_ID) {
        return null;
    }
}
