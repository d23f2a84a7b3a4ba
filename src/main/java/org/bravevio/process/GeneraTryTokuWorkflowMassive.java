package org.bravevio.process;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.compiere.model.MOrder;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Trx;

/**
 * Process: GeneraTryTokuWorkflowMassive
 *
 * Ejecuta el flujo de TryToku para todas las órdenes de venta (C_Order)
 * que tengan NoToku = 'N', DocStatus = 'CO' e IsToku = 'N' (o nulo). Para cada orden ejecuta:
 *
 * [1] Clase1: SendCustomerAndStudentsToTryToku (por C_BPartner_ID)
 * [2] Clase2: GenerateOrderPaySchedulePerLine (por C_Order_ID)
 * [3] Clase3: SendInvoicesOnlyToTryToku (por C_Order_ID)
 *
 * Reglas:
 * - Parámetro: ReEnviar (Y/N).
 * ReEnviar = Y → ejecuta las 3 clases para cada orden candidata.
 * ReEnviar = N (por defecto) → ejecuta sólo lo faltante según detección:
 * • Si la orden no tiene datos completos en C_BPartner (tokucustomer_id)
 * o en AD_User (tokusubscription_id) → Clase1
 * • Si no existen filas en C_OrderPaySchedule → Clase2
 * • Si no hay líneas con C_OrderPaySchedule.tokuinvoice_id NO vacío → Clase3
 *
 * Notas:
 * - No cambia lógica de las clases hijas.
 * - Usa transacción por orden (Trx.createTrxName) y marca resultado en C_Order.IsToku:
 * 'Y' si cumple condiciones (customer+subscription, schedule y facturas).
 * 'E' si no las cumple o si falla algún paso.
 */
public class GeneraTryTokuWorkflowMassive extends SvrProcess {

    /* Parámetro */
    private String p_ReEnviar = "N"; // Y/N

    /** Cursor para traer órdenes candidatas */
    private static final String SQL_ORDERS = "SELECT C_Order_ID FROM C_Order WHERE NoToku='N' and DocStatus='CO' AND COALESCE(IsToku,'N')='N' ORDER BY C_Order_ID";

    @Override
    protected void prepare() {
        // Only ReEnviar is read. The orders come from SQL_ORDERS, not from the current record.
        ProcessInfoParameter[] params = getParameter();
        if (params != null) {
            for (ProcessInfoParameter p : params) {
                String name = p.getParameterName();
                if ("ReEnviar".equalsIgnoreCase(name) && p.getParameter() != null) {
                    p_ReEnviar = String.valueOf(p.getParameter());
                }
            }
        }
    }

    @Override
    protected String doIt() throws Exception {
        // The query excludes orders already flagged 'Y' or 'E', so a failed order is not retried
        // until IsToku goes back to 'N'. If the query fails, it also yields an empty list and the
        // same message.
        List<Integer> orderIds = loadOrderIds();
        if (orderIds.isEmpty())
            return "No hay órdenes con DocStatus='CO' e IsToku='N' para procesar.";

        int okY = 0, errE = 0;
        for (Integer orderId : orderIds) {
            // Each order gets its own named transaction and is committed on its own, so a failure
            // rolls back only that order's work.
            String trxName = Trx.createTrxName("TOKU_" + orderId);
            Trx trx = Trx.get(trxName, true); // transacción independiente por orden
            boolean success = false;

            try {
                // Cargar orden
                MOrder mo = new MOrder(getCtx(), orderId, trxName);
                if (mo == null || mo.get_ID() <= 0)
                    throw new IllegalStateException("No se encontró C_Order_ID=" + orderId);

                int bpId = mo.getC_BPartner_ID();

                // Detección de estados
                State st = detectState(orderId, trxName);

                // ReEnviar=Y runs all three steps regardless of the detected state.
                if ("Y".equalsIgnoreCase(p_ReEnviar)) {
                    // Reenvío duro: ejecutar todas
                    runSendCustomerAndStudents(bpId, trx);
                    runGenerateOrderPaySchedule(orderId, trx);
                    runSendInvoices(orderId, trx);
                } else {
                    // Sólo lo faltante
                    if (!st.hasCustomer)
                        runSendCustomerAndStudents(bpId, trx);
                    // State is re-read after each step. Detection uses the transaction the child
                    // processes write in, so their uncommitted rows are seen.
                    st = detectState(orderId, trxName); // reevaluar
                    if (!st.hasPaySchedule)
                        runGenerateOrderPaySchedule(orderId, trx);
                    st = detectState(orderId, trxName); // reevaluar
                    if (!st.hasInvoices)
                        runSendInvoices(orderId, trx);
                }

                // Reevaluar tras ejecutar
                State after = detectState(orderId, trxName);
                // 'Y' is set only when all three checks pass after the run. A step that returns
                // without producing its data, or an invoice step that marked the order 'E', leaves the
                // order at 'E' without any exception.
                if (after.hasCustomer && after.hasPaySchedule && after.hasInvoices
                        && !"E".equals(DB.getSQLValueString(trxName, "SELECT IsToku FROM C_Order WHERE C_Order_ID=?", orderId))) {
                    markOrder(orderId, "Y", trxName);
                    success = true;
                } else {
                    markOrder(orderId, "E", trxName);
                }

                // One commit covers the child processes' writes and the IsToku flag together.
                trx.commit();
            } catch (Exception ex) {
                log.log(Level.SEVERE, "Error procesando C_Order_ID=" + orderId, ex);
                try {
                    // The rollback also discards any flag already written in this transaction.
                    trx.rollback();
                } catch (Exception ignore) {
                }
                // The 'E' flag is written in a separate transaction so it survives the rollback.
                // If that write also fails, the order keeps IsToku 'N' and is picked up again on
                // the next run.
                markOrderBestEffort(orderId, "E");
            } finally {
                if (trx != null)
                    trx.close();
            }

            // Each candidate order adds to exactly one of the two totals.
            if (success)
                okY++;
            else
                errE++;
        }

        return "Proceso masivo TryToku finalizado. Éxito (IsToku='Y'): " + okY + " | Errores (IsToku='E'): " + errE;
    }

    /* ===================== Helpers de carga y marcado ===================== */
    private List<Integer> loadOrderIds() {
        List<Integer> ids = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = DB.prepareStatement(SQL_ORDERS, get_TrxName());
            rs = ps.executeQuery();
            while (rs.next())
                ids.add(rs.getInt(1));
        } catch (Exception e) {
            log.log(Level.SEVERE, "loadOrderIds()", e);
        } finally {
            DB.close(rs, ps);
        }
        return ids;
    }

    private void markOrder(int orderId, String flag, String trxName) {
        String sql = "UPDATE C_Order SET IsToku=? WHERE C_Order_ID=?";
        // executeUpdateEx throws on failure. Inside the loop that sends the order to the catch
        // block.
        DB.executeUpdateEx(sql, new Object[] { flag, orderId }, trxName);
    }

    private void markOrderBestEffort(int orderId, String flag) {
        String trxName = Trx.createTrxName("TOKU_MARK_" + orderId);
        Trx t = Trx.get(trxName, true);
        try {
            markOrder(orderId, flag, trxName);
            t.commit();
        } catch (Exception ignore) {
            try {
                t.rollback();
            } catch (Exception ignore2) {
            }
        } finally {
            t.close();
        }
    }

    /* ===================== Ejecutores de las clases ===================== */
    private void runSendCustomerAndStudents(int bpId, Trx trx) throws Exception {
        SendCustomerAndStudentsToTryToku p1 = new SendCustomerAndStudentsToTryToku();
        // Record ID 0: the business partner reaches step 1 only through the C_BPartner_ID
        // parameter.
        ProcessInfo pi = new ProcessInfo("SendCustomerAndStudentsToTryToku", 0, 0, 0);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_BPartner_ID", bpId, null, null, null)
        });
        p1.startProcess(getCtx(), pi, trx);
        if (pi.isError())
            throw new IllegalStateException("[Clase1] Error para C_BPartner_ID=" + bpId + ": " + pi.getSummary());
        log.info("[Clase1] Ejecutado para C_BPartner_ID=" + bpId);
    }

    private void runGenerateOrderPaySchedule(int orderId, Trx trx) throws Exception {
        GenerateOrderPaySchedulePerLine p2 = new GenerateOrderPaySchedulePerLine();
        ProcessInfo pi = new ProcessInfo("GenerateOrderPaySchedulePerLine", 0, 0, orderId);
        pi.setRecord_ID(orderId);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_Order_ID", orderId, null, null, null)
        });
        p2.startProcess(getCtx(), pi, trx);
        if (pi.isError())
            throw new IllegalStateException("[Clase2] Error para C_Order_ID=" + orderId + ": " + pi.getSummary());
        log.info("[Clase2] Ejecutado para C_Order_ID=" + orderId);
    }

    private void runSendInvoices(int orderId, Trx trx) throws Exception {
        SendInvoicesOnlyToTryToku p3 = new SendInvoicesOnlyToTryToku();
        ProcessInfo pi = new ProcessInfo("SendInvoicesOnlyToTryToku", 0, 0, orderId);
        pi.setRecord_ID(orderId);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_Order_ID", orderId, null, null, null)
        });
        p3.startProcess(getCtx(), pi, trx);
        if (pi.isError())
            throw new IllegalStateException("[Clase3] Error para C_Order_ID=" + orderId + ": " + pi.getSummary());
        log.info("[Clase3] Ejecutado para C_Order_ID=" + orderId);
    }

    /* ===================== Detección de estado ===================== */
    private static class State {
        /**
         * The fields default to false, so a failed query reads as a missing step.
         */
        boolean hasCustomer;
        boolean hasPaySchedule;
        boolean hasInvoices;
    }

    /**
     * This query has no NoToku filter; SQL_ORDERS already limits candidates to NoToku='N'.
     */
    private State detectState(int orderId, String trxName) {
        State s = new State();

        // 1) Customer & Subscription ya asignados (en C_BPartner y AD_User)
        String sql1 = "SELECT bp.tokucustomer_id, ad.tokusubscription_id " +
                "FROM C_Order o " +
                "INNER JOIN C_BPartner bp ON o.C_BPartner_ID = bp.C_BPartner_ID " +
                "INNER JOIN AD_User ad ON o.AD_User_ID = ad.AD_User_ID " +
                "WHERE o.C_Order_ID = ?";
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        String tokucustomer = null, tokusubscription = null;
        try {
            ps1 = DB.prepareStatement(sql1, trxName);
            ps1.setInt(1, orderId);
            rs1 = ps1.executeQuery();
            if (rs1.next()) {
                tokucustomer = rs1.getString(1);
                tokusubscription = rs1.getString(2);
            }
        } catch (Exception e) {
            log.log(Level.SEVERE, "detectState() - customer/subscription C_Order_ID=" + orderId, e);
        } finally {
            DB.close(rs1, ps1);
        }
        s.hasCustomer = notEmpty(tokucustomer) && notEmpty(tokusubscription);

        // 2) ¿Existen líneas de plan de pago?
        String sql2 = "SELECT COUNT(*) FROM C_OrderPaySchedule WHERE C_Order_ID = ?";
        int count = DB.getSQLValue(trxName, sql2, orderId);
        s.hasPaySchedule = count > 0;

        // 3) ¿Existen líneas enviadas a TryToku (tokuinvoice_id lleno)?
        String sql3 = "SELECT COUNT(*) FROM C_OrderPaySchedule WHERE C_Order_ID = ? AND COALESCE(tokuinvoice_id,'') <> ''";
        // A null or empty tokuinvoice_id counts as not sent. An id of only spaces counts as sent,
        // because this test does not trim.
        int inv = DB.getSQLValue(trxName, sql3, orderId);
        s.hasInvoices = inv > 0;

        return s;
    }

    private boolean notEmpty(String s) {
        // Ids made only of whitespace count as missing.
        return s != null && !s.trim().isEmpty();
    }
}
