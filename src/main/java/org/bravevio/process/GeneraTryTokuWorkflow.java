package org.bravevio.process;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;

import org.compiere.model.MOrder;
import org.compiere.process.ProcessInfo;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;
import org.compiere.util.Trx;

/**
 * Process: GeneraTryTokuWorkflow
 * Ejecuta secuencialmente: (1) Clase1 -> SendCustomerAndStudentsToTryToku,
 *                          (2) Clase2 -> GenerateOrderPaySchedulePerLine,
 *                          (3) Clase3 -> SendInvoicesOnlyToTryToku
 *
 * Reglas:
 * - Lee parámetros: C_Order_ID (si no se pasa, usa currentRecord) y ReEnviar (Y/N).
 * - ReEnviar = Y: ejecuta las 3 tareas (resend duro).
 * - ReEnviar = N: ejecuta solo lo faltante según estados de la orden:
 *   * Si NO tiene customer (o el customer no tiene subscription), ejecuta [1].
 *   * Detecta si la orden YA tiene cuotas (C_OrderPaySchedule). Si NO tiene, ejecuta [2].
 *   * Detecta si la orden ya tiene facturación ENVIADA a TryToku (C_OrderPaySchedule.tokuinvoice_id <> null/vacío).
 *     Si NO existe, ejecuta [3].
 *
 * NOTAS:
 * - Con ReEnviar = N, si ya tiene cuotas en C_OrderPaySchedule (de una corrida previa), NO se vuelven a generar.
 * - El envío de facturas se detecta con tokuinvoice_id en C_OrderPaySchedule.
 */
public class GeneraTryTokuWorkflow extends SvrProcess {

    /* Entradas */
    private int p_C_Order_ID = 0;
    /**
     * Any value other than "Y" (case ignored) means only the missing steps run.
     */
    private String p_ReEnviar = "N"; // Y/N

    /* Estados */
    private boolean hasCustomer = false;
    private boolean hasPaySchedule = false;
    private boolean hasInvoices = false;

    /* Info auxiliar */
    private int m_C_BPartner_ID = 0;

    @Override
    protected void prepare() {
        // Toma de record actual si no se envío C_Order_ID como parámetro
        p_C_Order_ID = getRecord_ID();

        ProcessInfoParameter[] params = getParameter();
        if (params != null) {
            for (ProcessInfoParameter p : params) {
                String name = p.getParameterName();
                // Parameters with null values are skipped, so the defaults stay in place.
                if ("ReEnviar".equalsIgnoreCase(name) && p.getParameter() != null) {
                    p_ReEnviar = String.valueOf(p.getParameter());
                } else if ("C_Order_ID".equalsIgnoreCase(name) && p.getParameter() != null) {
                    // The C_Order_ID parameter overrides the record ID. A value that is not a
                    // Number throws ClassCastException.
                    p_C_Order_ID = ((Number) p.getParameter()).intValue();
                }
            }
        }
    }

    /**
     * The summary line ("Antes:" then "Después:") shows each step as OK or PEND from detectState,
     * both before and after the steps run.
     */
    @Override
    protected String doIt() throws Exception {
        // Zero or less means neither a parameter nor a current record supplied the order.
        if (p_C_Order_ID <= 0)
            return "No se indicó C_Order_ID";

        // Cargar orden
        MOrder mo = new MOrder(getCtx(), p_C_Order_ID, get_TrxName());
        if (mo == null || mo.get_ID() <= 0)
            return "No se encontró la orden " + p_C_Order_ID;

        m_C_BPartner_ID = mo.getC_BPartner_ID();
        detectState();

        StringBuilder out = new StringBuilder();
        out.append("Orden ").append(p_C_Order_ID)
                .append(" | BPartner ").append(m_C_BPartner_ID)
                .append(" | ReEnviar=").append(p_ReEnviar)
                .append("\n")
                .append("Antes: ")
                .append("Clase1=").append(hasCustomer ? "OK" : "PEND").append(" | ")
                .append("Clase2=").append(hasPaySchedule ? "OK" : "PEND").append(" | ")
                .append("Clase3=").append(hasInvoices ? "OK" : "PEND");

        // Trx.get with false looks up the transaction named by get_TrxName() without creating one.
        // The child processes run inside it.
        Trx trx = Trx.get(get_TrxName(), false);

        // ================= FLUJO =================
        if ("Y".equalsIgnoreCase(p_ReEnviar)) {
            // RE-ENVÍO DURO: EJECUTAR TODO
            runSendCustomerAndStudents(m_C_BPartner_ID, trx);
            // With ReEnviar=Y all three steps run in this order, whatever state was detected.
            runGenerateOrderPaySchedule(p_C_Order_ID, trx);
            runSendInvoices(p_C_Order_ID, trx);
        } else {
            // EJECUTAR SOLO LO QUE FALTA
            if (!hasCustomer)
                runSendCustomerAndStudents(m_C_BPartner_ID, trx);

            // Recomputar estados tras (posible) ejecución clase1
            detectState();

            // State is re-read after each step because step 3's check reads the C_OrderPaySchedule
            // rows that step 2 creates. Detection uses the same transaction name the child
            // processes receive, so their pending writes are visible to it.
            if (!hasPaySchedule)
                runGenerateOrderPaySchedule(p_C_Order_ID, trx);

            // Recomputar estados tras (posible) ejecución clase2
            detectState();

            if (!hasInvoices)
                runSendInvoices(p_C_Order_ID, trx);
        }

        // Reevaluar y resumir
        detectState();
        out.append("\n").append("Después: ")
                .append("Clase1=").append(hasCustomer ? "OK" : "PEND").append(" | ")
                .append("Clase2=").append(hasPaySchedule ? "OK" : "PEND").append(" | ")
                .append("Clase3=").append(hasInvoices ? "OK" : "PEND");

        return out.toString();
    }

    /* ===================== Ejecutores ===================== */

    private void runSendCustomerAndStudents(int bpId, Trx trx) throws Exception {
        // Clase 1 se ejecuta con el C_BPartner_ID
        SendCustomerAndStudentsToTryToku p1 = new SendCustomerAndStudentsToTryToku();
        ProcessInfo pi = buildPI("SendCustomerAndStudentsToTryToku", bpId);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_BPartner_ID", bpId, null, null, null)
        });
        // The result of startProcess is not checked. Whether a step took effect shows only in the
        // "Después" line, which is built from detectState.
        p1.startProcess(getCtx(), pi, trx);
        log.info("[Clase1] Ejecutado para C_BPartner_ID=" + bpId);
    }

    private void runGenerateOrderPaySchedule(int orderId, Trx trx) throws Exception {
        // Clase 2 usa record id = order
        GenerateOrderPaySchedulePerLine p2 = new GenerateOrderPaySchedulePerLine();
        ProcessInfo pi = buildPI("GenerateOrderPaySchedulePerLine", orderId);
        pi.setRecord_ID(orderId);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_Order_ID", orderId, null, null, null)
        });
        p2.startProcess(getCtx(), pi, trx);
        log.info("[Clase2] Ejecutado para C_Order_ID=" + orderId);
    }

    private void runSendInvoices(int orderId, Trx trx) throws Exception {
        // Clase 3 usa record id = order
        SendInvoicesOnlyToTryToku p3 = new SendInvoicesOnlyToTryToku();
        ProcessInfo pi = buildPI("SendInvoicesOnlyToTryToku", orderId);
        pi.setRecord_ID(orderId);
        pi.setParameter(new ProcessInfoParameter[] {
                new ProcessInfoParameter("C_Order_ID", orderId, null, null, null)
        });
        p3.startProcess(getCtx(), pi, trx);
        log.info("[Clase3] Ejecutado para C_Order_ID=" + orderId);
    }

    private ProcessInfo buildPI(String classNameForLog, int recordId) {
        // AD_Process_ID and AD_Table_ID are 0. The class name only labels the ProcessInfo.
        ProcessInfo pi = new ProcessInfo(classNameForLog, /* AD_Process_ID */ 0, /* AD_Table_ID */ 0, recordId);
        pi.setRecord_ID(recordId);
        return pi;
    }

    /**
     * Detección de estados:
     * - Customer/Subscription YA asignados:
     * SELECT bp.tokucustomer_id, ad.tokusubscription_id
     * FROM C_Order o INNER JOIN C_BPartner bp ... INNER JOIN AD_User ad ...
     * (Se considera OK si NO son nulos/vacíos)
     * - Cuotas YA creadas: tabla C_OrderPaySchedule por C_Order_ID (conteo > 0).
     * - Facturación YA enviada: C_OrderPaySchedule cuyo tokuinvoice_id <> null
     * /vacío.
     */
    private void detectState() {
        // 1) Customer & Subscription (en C_BPartner y AD_User)
        String sql1 = "SELECT bp.tokucustomer_id, ad.tokusubscription_id " +
                "FROM C_Order o " +
                "inner join C_BPartner bp on o.C_BPartner_ID = bp.C_BPartner_ID " +
                "inner join AD_User ad on o.AD_User_ID = ad.AD_User_ID " +
                "where o.NoToku='N' and o.C_Order_ID = ?";
        // A row comes back only for an order with NoToku='N', a business partner and an AD_User.
        // Otherwise, or if the query fails, hasCustomer stays false, and with ReEnviar=N step 1
        // runs on every execution.
        PreparedStatement ps1 = null;
        ResultSet rs1 = null;
        String tokucustomer = null, tokusubscription = null;
        try {
            ps1 = DB.prepareStatement(sql1, get_TrxName());
            ps1.setInt(1, p_C_Order_ID);
            rs1 = ps1.executeQuery();
            if (rs1.next()) {
                tokucustomer = rs1.getString(1);
                tokusubscription = rs1.getString(2);
            }
        } catch (Exception e) {
            log.log(Level.SEVERE, "detectState() - customer/subscription", e);
        } finally {
            DB.close(rs1, ps1);
        }
        // Both ids must be present. If either is missing, step 1 runs again.
        hasCustomer = notEmpty(tokucustomer) && notEmpty(tokusubscription);

        // 2) ¿Existen líneas de plan de pago para la orden?
        String sql2 = "SELECT COUNT(*) FROM C_OrderPaySchedule WHERE C_Order_ID = ?";
        // Any count of zero or less leaves hasPaySchedule false.
        int count = DB.getSQLValue(get_TrxName(), sql2, p_C_Order_ID);
        hasPaySchedule = count > 0;

        // 3) ¿Ya existe al menos una cuota enviada a TryToku? (tokuinvoice_id no nulo
        // ni vacío)
        String sql3 = "SELECT COUNT(*) FROM C_OrderPaySchedule WHERE C_Order_ID = ? AND COALESCE(tokuinvoice_id,'') <> ''";
        // A null or empty tokuinvoice_id counts as not sent. This test does not trim, unlike
        // notEmpty, so an id of only spaces counts as sent.
        int inv = DB.getSQLValue(get_TrxName(), sql3, p_C_Order_ID);
        hasInvoices = inv > 0;
    }

    private boolean notEmpty(String s) {
        // Ids made only of whitespace count as missing.
        return s != null && !s.trim().isEmpty();
    }
}
