/*
 * Rebuilds an order's payment schedule from its payment term. doIt first copies the term onto
 * every order line and deletes the existing C_OrderPaySchedule rows. It then loads the term's
 * active C_PaySchedule rows, or a single 100% row if there are none, and splits GrandTotal across
 * them. Each row is inserted with a due date computed by sumarDias.
 */
package org.bravevio.process;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.compiere.model.MOrder;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

/**
 * Process: GenerateOrderPaySchedule
 * - Reads Payment Term of the Order (C_Order)
 * - Deletes existing C_OrderPaySchedule lines and generates one line per active C_PaySchedule record.
 * - Rules:
 *   * All rows except the last are percentage based: DueAmt = GrandTotal * Percentage/100
 *   * Last row forces total: DueAmt = GrandTotal - Sum(previous DueAmt)
 *   * DueDate = DateOrdered + NetDays (fallback to current time if DateOrdered is null)
 *   * IsValid = 'Y'
 *   * PayScheduleNo increments by 10
 * - Also updates C_OrderLine.C_PaymentTerm_ID to Order's term.
 */
public class GenerateOrderPaySchedule extends SvrProcess {

    /**
     * Taken only from the record the process runs on; no process parameters are read.
     */
    private int p_C_Order_ID = 0;

    @Override
    protected void prepare() {
        p_C_Order_ID = getRecord_ID();
    }

    @Override
    protected String doIt() throws Exception {
        if (p_C_Order_ID <= 0) {
            return "No Order ID provided.";
        }

        MOrder order = new MOrder(getCtx(), p_C_Order_ID, get_TrxName());
        if (order == null || order.get_ID() <= 0) {
            return "Order not found.";
        }

        int paymentTermID = order.getC_PaymentTerm_ID();
        if (paymentTermID <= 0) {
            return "Order has no Payment Term (C_PaymentTerm_ID).";
        }

        // 0) Update order lines PaymentTerm to the same term
        DB.executeUpdateEx("UPDATE C_OrderLine SET C_PaymentTerm_ID=? WHERE C_Order_ID=?",
                new Object[] { paymentTermID, p_C_Order_ID }, get_TrxName());

        // 1) Delete existing schedule lines for this order
        DB.executeUpdateEx("DELETE FROM C_OrderPaySchedule WHERE C_Order_ID=?",
                new Object[] { p_C_Order_ID }, get_TrxName());

        // 2) Load schedule lines from C_PaySchedule for the chosen term
        String schedSql = "SELECT percentage, netdays FROM C_PaySchedule WHERE C_PaymentTerm_ID=? AND IsActive='Y' ORDER BY netdays";
        
        // Rows arrive sorted by netdays, so the last row, which absorbs rounding, is the one with
        // the latest due date.
        List<ScheduleRow> rows = new ArrayList<>();
        try (PreparedStatement ps = DB.prepareStatement(schedSql, get_TrxName())) {
            ps.setInt(1, paymentTermID);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    ScheduleRow r = new ScheduleRow();
                    r.percentage = rs.getBigDecimal("percentage");
                    // A null percentage counts as 0, so a non-last row with null gets DueAmt 0.00.
                    if (r.percentage == null) r.percentage = BigDecimal.ZERO;
                    r.netDays = rs.getInt("netdays");
                    rows.add(r);
                }
            }
        }

        // With no active schedule rows, the whole total falls due on the order date (NetDays 0).
        if (rows.isEmpty()) {
            // Fallback: single 100% row due at the order date
            ScheduleRow r = new ScheduleRow();
            r.percentage = BigDecimal.valueOf(100);
            r.netDays = 0;
            rows.add(r);
        }

        // 3) Compute and insert
        BigDecimal grandTotal = order.getGrandTotal();
        if (grandTotal == null) grandTotal = BigDecimal.ZERO;

        // This check runs after the delete above, so a zero-total order is left with no schedule
        // rows at all.
        if (grandTotal.signum() == 0) {
            return "Order GrandTotal is zero. No schedules created.";
        }

        // Running sum of the rounded amounts of the earlier rows, used to size the last row.
        BigDecimal acumulado = BigDecimal.ZERO;
        int created = 0;
        int payScheduleNo = 10;
        for (int i = 0; i < rows.size(); i++) {
            ScheduleRow r = rows.get(i);
            // The last row's own percentage never affects its amount; it is still stored in the
            // Percentage column.
            boolean isLast = (i == rows.size() - 1);
            BigDecimal dueAmt;
            if (!isLast) {
                // Rounded to 2 decimals, HALF_UP; e.g. GrandTotal 10.01 at 50% gives 5.005, which
                // rounds to 5.01.
                dueAmt = grandTotal.multiply(r.percentage).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
                acumulado = acumulado.add(dueAmt);
            } else {
                // The last row takes the remainder, so the amounts always sum to GrandTotal: 10.01
                // - 5.01 = 5.00. If the earlier percentages do not add up to 100, this row absorbs
                // the difference.
                dueAmt = grandTotal.subtract(acumulado).setScale(2, RoundingMode.HALF_UP);
            }

            // A null DateOrdered makes the due date relative to the current time.
            Timestamp dueDate = sumarDias(order.getDateOrdered(), r.netDays);

            // Insert row
            int schedID = DB.getNextID(order.getAD_Client_ID(), "C_OrderPaySchedule", get_TrxName());
            String uuid = UUID.randomUUID().toString();
            DB.executeUpdateEx(
                    "INSERT INTO C_OrderPaySchedule ( "
                            + "C_OrderPaySchedule_ID, AD_Client_ID, AD_Org_ID, IsActive, Created, CreatedBy, "
                            + "Updated, UpdatedBy, C_Order_ID, C_OrderLine_ID, DueAmt, DiscountAmt, DiscountDate, DueDate, IsValid, "
                            + "C_Currency_ID, Percentage, PayScheduleNo, tokuInvoice_ID, uuid) "
                            + "VALUES (?, ?, ?, 'Y', CURRENT_TIMESTAMP, ?, "
                            +
                            "CURRENT_TIMESTAMP, ?, ?, 0, ?, 0, NULL, ?, 'Y', ?, ?, ?, NULL, ?)",
                    new Object[] { schedID, order.getAD_Client_ID(), order.getAD_Org_ID(), getAD_User_ID(),
                            getAD_User_ID(), order.getC_Order_ID(), dueAmt, dueDate, order.getC_Currency_ID(),
                            r.percentage, payScheduleNo, uuid },
                    get_TrxName());
            // Numbers run 10, 20, 30, … in netdays order.
            payScheduleNo += 10;
            created++;
        }

        return "Generated " + created + " schedule(s) for Order " + p_C_Order_ID + ".";
    }

    /**
     * Adds whole 24-hour blocks in milliseconds. The long literals keep days * 86,400,000 from
     * overflowing int; for example, 30 days is 2,592,000,000 ms, which is above the int maximum.
     */
    private Timestamp sumarDias(Timestamp base, int days) {
        long t0 = (base != null) ? base.getTime() : System.currentTimeMillis();
        long ms = t0 + (days * 24L * 60L * 60L * 1000L);
        return new Timestamp(ms);
    }

    /**
     * One active C_PaySchedule entry, holding the percentage (defaulted to 0 when null) and its
     * net days.
     */
    private static class ScheduleRow {
        BigDecimal percentage;
        int netDays;
    }
}
