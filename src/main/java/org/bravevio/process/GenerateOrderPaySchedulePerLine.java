/*
 * Rebuilds an order's payment schedule line by line. Every existing C_OrderPaySchedule row for the
 * order is deleted first. Then each order line with a non-zero net amount is split across the
 * active installments of its payment term: the line's own term, or else the header's. Installment
 * rows are read once per term and cached for the run. Amounts are rounded to the currency's
 * standard precision, and the last installment takes the remainder, so each line's installments
 * add up exactly to its net amount. The delete and all inserts run in the process transaction, and
 * the returned text counts created rows, processed lines and skipped lines.
 */
package org.bravevio.process;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.compiere.model.MCurrency;
import org.compiere.model.MOrder;
import org.compiere.model.MOrderLine;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class GenerateOrderPaySchedulePerLine extends SvrProcess {

    /**
     * Order to process, taken from the C_Order_ID parameter; it stays 0 when the parameter is
     * absent, and doIt then returns without touching the database.
     */
    private int p_C_Order_ID = 0;
    /**
     * Installment rows per payment term ID, filled lazily by getPaySchedule and kept only for this
     * process instance, so lines that share a term query the database once.
     */
    private Map<Integer, List<ScheduleRow>> scheduleCache = new HashMap<>();

    @Override
    protected void prepare() {
        // Parameter names are matched ignoring case, and any other parameter is ignored.
        for (ProcessInfoParameter param : getParameter()) {
            if ("C_Order_ID".equalsIgnoreCase(param.getParameterName())) {
                p_C_Order_ID = param.getParameterAsInt();
            }
        }
    }

    @Override
    protected String doIt() throws Exception {

        // 1. Cargar cabecera
        if (p_C_Order_ID <= 0)
            return "No Order ID provided.";

        MOrder order = new MOrder(getCtx(), p_C_Order_ID, get_TrxName());
        if (order == null || order.get_ID() <= 0)
            return "Order not found.";

        int headerPaymentTermID = order.getC_PaymentTerm_ID();
        int currencyID = order.getC_Currency_ID();
        // Amounts are rounded HALF_UP to this many decimals; with precision 2, half of 100.01 is
        // 50.005, which becomes 50.01.
        int scale = MCurrency.get(getCtx(), currencyID).getStdPrecision();
        RoundingMode roundingMode = RoundingMode.HALF_UP;

        // 2. Limpiar pagos previos del pedido
        DB.executeUpdateEx(
            "DELETE FROM C_OrderPaySchedule WHERE C_Order_ID=?",
            new Object[]{ p_C_Order_ID },
            get_TrxName()
        );

        // 3. Cargar líneas y su neto
        MOrderLine[] lines = order.getLines();
        // The delete above has already run by this point, so an order without lines ends up with
        // no schedule rows at all.
        if (lines == null || lines.length == 0)
            return "Order has no lines.";

        int totalCreated = 0;
        int linesSkipped = 0;
        int linesProcessed = 0;

        // 4. Procesar cada línea
        for (MOrderLine line : lines) {

            // 4.1 Neto de la línea
            BigDecimal lineAmt = line.getLineNetAmt();
            // A null net amount counts as zero and the line is skipped; negative amounts are not
            // skipped and produce negative installments.
            if (lineAmt == null) lineAmt = BigDecimal.ZERO;

            if (lineAmt.signum() == 0)
                { linesSkipped++; continue; }

            // 4.2 Payment Term de la línea (usar el de la línea si existe, si no el de cabecera)
            int linePaymentTermID = line.get_ValueAsInt("C_PaymentTerm_ID");
            // A line with no term of its own (0 or less) falls back to the header's term; if both
            // are missing, the line is skipped with a warning.
            if (linePaymentTermID <= 0) {
                linePaymentTermID = headerPaymentTermID;
            }

            if (linePaymentTermID <= 0) {
                log.warning("Line " + line.getLine() + " has no Payment Term, skipping.");
                linesSkipped++;
                continue;
            }

            // 4.3 Cargar esquema del término de pago (cacheado)
            List<ScheduleRow> payRows = getPaySchedule(linePaymentTermID);

            // 4.4 Prorratear y crear registros de pago (C_PaymentTerm → C_PaySchedule por línea)
            BigDecimal acumulado = BigDecimal.ZERO;
            int createdForLine = 0;
            int baseNo = line.getLine();
            if (baseNo <= 0) baseNo = 100;
            int step = 0;
            for (int i = 0; i < payRows.size(); i++) {

                ScheduleRow r = payRows.get(i);
                BigDecimal dueAmt;

                boolean isLast = (i == payRows.size() - 1);

                // Every installment but the last is lineAmt × percentage / 100, rounded to the
                // currency scale and added to the running total; the last ignores its own
                // percentage and takes lineAmt minus that total. Example at scale 2 with 100.01
                // and a 50/50 term: the first row gets 50.01 and the last gets 100.01 − 50.01 =
                // 50.00.
                if (!isLast) {
                    dueAmt = lineAmt.multiply(r.percentage)
                                    .divide(BigDecimal.valueOf(100), scale, roundingMode);
                    acumulado = acumulado.add(dueAmt);
                } else {
                    dueAmt = lineAmt.subtract(acumulado)
                                    .setScale(scale, roundingMode);
                }

                // The due date is the order date plus the installment's net days.
                Timestamp dueDate = sumarDias(order.getDateOrdered(), r.netDays);
                // The new row's ID comes from the client's sequence for C_OrderPaySchedule, inside
                // the process transaction.
                int schedID = DB.getNextID(order.getAD_Client_ID(), "C_OrderPaySchedule", get_TrxName());
                String uuid = java.util.UUID.randomUUID().toString();
                int payScheduleNo = baseNo + step++;
                if (payScheduleNo <= 0) payScheduleNo = (i + 1) * 10;

                // Discount fields start as 0 and NULL, IsValid is 'Y' and tokuInvoice_ID is left
                // NULL. The stored Percentage is the term's figure, even for the last row, whose
                // amount is the remainder.
                String sqlIns = """
                    INSERT INTO C_OrderPaySchedule (
                        C_OrderPaySchedule_ID,
                        AD_Client_ID,
                        AD_Org_ID,
                        IsActive,
                        Created,
                        CreatedBy,
                        Updated,
                        UpdatedBy,
                        C_Order_ID,
                        C_OrderLine_ID,
                        DueAmt,
                        DiscountAmt,
                        DiscountDate,
                        DueDate,
                        IsValid,
                        C_Currency_ID,
                        Percentage,
                        PayScheduleNo,
                        tokuInvoice_ID,
                        uuid
                    )
                    VALUES (
                        ?, ?, ?, 'Y', CURRENT_TIMESTAMP, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?,
                        0, NULL, ?, 'Y', ?, ?, ?, NULL, ?
                    )
                """;

                // Values bind in placeholder order, and the order's creator fills both CreatedBy
                // and UpdatedBy.
                DB.executeUpdateEx(
                    sqlIns,
                    new Object[]{
                        schedID,
                        order.getAD_Client_ID(),
                        order.getAD_Org_ID(),
                        order.getCreatedBy(),
                        order.getCreatedBy(),
                        order.getC_Order_ID(),
                        line.getC_OrderLine_ID(),
                        dueAmt,
                        dueDate,
                        currencyID,
                        r.percentage,
                        payScheduleNo,
                        uuid
                    },
                    get_TrxName()
                );

                createdForLine++;
            }

            totalCreated += createdForLine;
            linesProcessed++;
        }

        // 5. Mensaje final
        StringBuilder result = new StringBuilder();
        result.append("Generated ").append(totalCreated).append(" schedule(s) ");
        result.append("for ").append(linesProcessed).append(" line(s) ");
        result.append("in Order ").append(p_C_Order_ID);
        // The skipped count appears only when at least one line was skipped for a zero amount or a
        // missing term.
        if (linesSkipped > 0) {
            result.append(" (").append(linesSkipped).append(" line(s) skipped)");
        }
        result.append(".");

        return result.toString();
    }

    /* ================================================================
       HELPERS
       ================================================================ */

    private List<ScheduleRow> getPaySchedule(int paymentTermID) throws Exception {

        // A cached term returns the same list object to every line that uses it, so callers must
        // only read it.
        if (scheduleCache.containsKey(paymentTermID))
            return scheduleCache.get(paymentTermID);

        // Only active installments are read, ordered by net days, so the latest-due installment
        // comes last and takes the rounding remainder.
        String sql =
            "SELECT percentage, netdays "
          + "FROM C_PaySchedule "
          + "WHERE C_PaymentTerm_ID=? AND IsActive='Y' "
          + "ORDER BY netdays";

        List<ScheduleRow> rows = new ArrayList<>();

        try (PreparedStatement ps = DB.prepareStatement(sql, get_TrxName())) {
            ps.setInt(1, paymentTermID);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ScheduleRow r = new ScheduleRow();
                    r.percentage = rs.getBigDecimal("percentage");
                    // A null percentage becomes zero, so that installment gets 0 unless it is the
                    // last one.
                    if (r.percentage == null) r.percentage = BigDecimal.ZERO;
                    r.netDays = rs.getInt("netdays");
                    rows.add(r);
                }
            }
        }

        // A term with no active installments becomes a single 100% installment due on the order
        // date (0 net days).
        if (rows.isEmpty()) {
            ScheduleRow r = new ScheduleRow();
            r.percentage = BigDecimal.valueOf(100);
            r.netDays = 0;
            rows.add(r);
        }

        scheduleCache.put(paymentTermID, rows);
        return rows;
    }

    private Timestamp sumarDias(Timestamp base, int days) {

        // A null base date falls back to the current time. Days are added as whole 24-hour blocks
        // of milliseconds, so 30 days adds 2,592,000,000 ms, and a negative count moves the date
        // back.
        long t0 = (base != null ? base.getTime() : System.currentTimeMillis());
        long ms = t0 + (long) days * 24L * 60L * 60L * 1000L;

        return new Timestamp(ms);
    }

    /**
     * One installment of a payment term: its share of the line amount in percent and the number of
     * days after the order date when it falls due.
     */
    private static class ScheduleRow {
        BigDecimal percentage;
        int netDays;
    }

}
