/*
 * Runs the customer-and-students sync for every business partner in one fixed group, one partner
 * at a time. doIt selects the partner IDs, creates a fresh SendCustomerAndStudentsToTryToku for
 * each and calls its execute with this process's context and transaction name. A partner counts as
 * OK when execute returns normally, whatever text it returns. An exception is logged, its message
 * is written into that partner's Description, and the loop moves on.
 */
package org.bravevio.process;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class SendMassiveCustomersToTryToku extends SvrProcess {

    private static final Logger log = Logger.getLogger(SendMassiveCustomersToTryToku.class.getName());

    @Override
    protected void prepare() {
        // No hay parámetros
    }

    @Override
    protected String doIt() throws Exception {
        String sql = "SELECT C_BPartner_ID FROM C_BPartner WHERE C_BP_Group_ID = 1000000";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        int totalOK = 0, totalError = 0;

        Properties ctx = getCtx();
        String trxName = get_TrxName();

        try {
            pstmt = DB.prepareStatement(sql, trxName);
            rs = pstmt.executeQuery();

            while (rs.next()) {
                int bpID = rs.getInt("C_BPartner_ID");

                try {
                    SendCustomerAndStudentsToTryToku subProceso = new SendCustomerAndStudentsToTryToku();
                    String resultado = subProceso.execute(bpID, ctx, trxName);

                    log.info("Procesado C_BPartner_ID=" + bpID + ": " + resultado);
                    totalOK++;

                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                    log.log(Level.SEVERE, "Error en C_BPartner_ID=" + bpID, e);

                    // Guardar error en campo Description (máx. 255 caracteres)
                    String update = "UPDATE C_BPartner SET Description = ? WHERE C_BPartner_ID = ?";
                    // The message is shortened to fit 255 characters; a null message is written as
                    // null.
                    DB.executeUpdateEx(update, new Object[]{ truncate(errorMsg, 255), bpID }, trxName);

                    totalError++;
                }
            }
        } finally {
            DB.close(rs, pstmt);
        }

        return "Procesados correctamente: " + totalOK + " | Con errores: " + totalError;
    }

    private String truncate(String text, int maxLength) {
        if (text == null) return null;
        // Long text keeps maxLength - 3 characters plus "...", e.g. 300 characters with a limit of
        // 255 gives 252 + 3 = 255.
        return text.length() <= maxLength ? text : text.substring(0, maxLength - 3) + "...";
    }
}
