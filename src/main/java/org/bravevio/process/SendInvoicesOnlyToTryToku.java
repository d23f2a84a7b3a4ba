/*
 * Sends one order's payment-schedule installments to the TryToku invoices endpoint and records
 * each outcome in the database. prepare reads the C_Order_ID parameter. doIt then loads the two
 * API keys, queries each installment joined to its product, partner, contact user and currency,
 * builds one JSON invoice per row and posts it through sendRequest. sendRequest, readBody and
 * tryParseJson turn the HTTP reply into a JsonObject tagged with _http_status, or throw for any
 * other status. doIt stores the returned id and payment link on the installment, or calls
 * updateOrderErrorLog to flag the order.
 */
package org.bravevio.process;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

/**
 * Envía Invoices a TryToku a partir de un C_Order_ID.
 * - Lee las cuotas (C_OrderPaySchedule) del pedido.
 * - Envía a /invoices.
 * - Guarda tokuInvoice_ID/link en la tabla de programación.
 * - Si OK, marca C_Order.IsToku = 'Y' y TokuLog = NULL; si error, 'E' y TokuLog con el detalle.
 */
public class SendInvoicesOnlyToTryToku extends SvrProcess {

    private static final Logger log = Logger.getLogger(SendInvoicesOnlyToTryToku.class.getName());

    // Parámetros
    private int p_C_Order_ID = 0;

    // Endpoints
    private final String API_URL_INVOICE = org.compiere.model.MSysConfig.getValue("TOKU_API_URL", "https://api.trytoku.com") + "/invoices";

    // Keys de sistema
    private String apiKey;
    /**
     * apiKey and accountKey are instance state filled by doIt and sent as the x-api-key and
     * x-account-key headers by sendRequest, so no request can be made before doIt has loaded them.
     */
    private String accountKey;

    @Override
    protected void prepare() {
        for (ProcessInfoParameter param : getParameter()) {
            if ("C_Order_ID".equalsIgnoreCase(param.getParameterName())) {
                // Parameters with any other name are ignored; if C_Order_ID is absent the field
                // stays 0 and doIt returns before touching the database.
                p_C_Order_ID = param.getParameterAsInt();
            }
        }
    }

    @Override
    protected String doIt() throws Exception {
        // Zero or negative means no order was given, so nothing is queried or sent.
        if (p_C_Order_ID <= 0) {
            return "No se recibió C_Order_ID válido.";
        }

        // Leer credenciales desde AD_SysConfig (IDs 1000002 y 1000003)
        apiKey     = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000002");
        accountKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000003");
        // Whitespace-only values count as missing, so no request is attempted unless both keys
        // have real content.
        if (apiKey == null || apiKey.trim().isEmpty() || accountKey == null || accountKey.trim().isEmpty()) {
            return "Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).";
        }

        // Cuotas del pedido con campos para invoice
        final String sql =
            "SELECT op.C_OrderPaySchedule_ID, op.DueAmt, op.DueDate, " +
            "       bp.tokucustomer_id, p.name AS tdeuda, " +
            "       ad.tokusubscription_id AS subscriptionID, " +
            "       cc.iso_code AS currency_code, p.upc, " +
            "       o2.c_order_id, " +
            " case when p.m_product_category_id in (1000005,1000004,1000006,1000007,1000008) then 'bill' else '' end as receipt_type " +
            "FROM C_OrderPaySchedule op " +
            "INNER JOIN C_OrderLine ol ON (op.c_orderline_id = ol.c_orderline_id) " +
            "INNER JOIN M_Product p ON (ol.m_product_id = p.m_product_id) " +
            "JOIN C_Order o2 ON op.C_Order_ID = o2.C_Order_ID " +
            "JOIN C_BPartner bp ON o2.C_BPartner_ID = bp.C_BPartner_ID " +
            "JOIN AD_User ad ON o2.AD_User_ID = ad.AD_User_ID " +
            "INNER JOIN C_Currency cc ON (o2.c_currency_id = cc.c_currency_id) " +
            "WHERE o2.NoToku='N' " + // <<--- Exclusión por no enviar a Toku
            "and op.C_Order_ID = ?";

        // errores does more than count for the summary: a later successful row only marks the
        // order as done while errores is still 0, so the order of rows affects the final IsToku
        // value.
        int enviadosOK = 0;
        int errores = 0;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // Runs in the process transaction, so the per-row UPDATEs below commit or roll back
            // together with this process.
            pstmt = DB.prepareStatement(sql, get_TrxName());
            pstmt.setInt(1, p_C_Order_ID);
            rs = pstmt.executeQuery();

            // One iteration per installment. orderId always equals p_C_Order_ID because of the
            // WHERE clause, and an order whose NoToku is not 'N' yields no rows, giving OK=0,
            // Errores=0.
            while (rs.next()) {
                int scheduleID = rs.getInt("C_OrderPaySchedule_ID");
                BigDecimal amount = rs.getBigDecimal("DueAmt");
                Timestamp dueDate = rs.getTimestamp("DueDate");

                String tokucustomerId   = rs.getString("tokucustomer_id");
                String tdeuda           = rs.getString("tdeuda");
                String subscriptionID   = rs.getString("subscriptionID");
                String currencyCode     = rs.getString("currency_code");
                String upc              = rs.getString("upc");
                int orderId             = rs.getInt("c_order_id");
                String receipt_type     = rs.getString("receipt_type");

                // Rows missing any required field are counted as errors and flag the order with
                // 'E' without sending a request; processing continues with the next installment.
                if (tokucustomerId == null || tokucustomerId.trim().isEmpty()
                        || subscriptionID == null || subscriptionID.trim().isEmpty()
                        || amount == null || dueDate == null) {
                    String msg = "Datos incompletos: customer/subscription/amount/dueDate requerido. Schedule_ID=" + scheduleID;
                    log.warning(msg);
                    errores++;
                    updateOrderErrorLog(orderId, msg);
                    continue;
                }

                // ====== Invoice ======
                JsonObject jsonInv = new JsonObject();
                jsonInv.addProperty("is_void", false);
                jsonInv.addProperty("disable_automatic_payment", false);
                jsonInv.addProperty("subscription", subscriptionID);
                jsonInv.addProperty("customer", tokucustomerId);
                // The schedule ID is the external id, so resending the same installment carries
                // the same identifier.
                jsonInv.addProperty("invoice_external_id", scheduleID);
                // toPlainString avoids scientific notation, e.g. a BigDecimal of 1E+4 is sent as
                // "10000"; the amount goes as a JSON string, not a number.
                jsonInv.addProperty("amount", amount.toPlainString());
                jsonInv.addProperty("is_paid", false);
                jsonInv.addProperty("receipt_type", receipt_type);

                // Only the calendar date is kept; the time of day is dropped after converting in
                // the JVM's default time zone.
                String dueDateStr = dueDate.toLocalDateTime().toLocalDate().toString(); // yyyy-MM-dd
                jsonInv.addProperty("due_date", dueDateStr);
                // A null or empty ISO code falls back to CLP.
                jsonInv.addProperty("currency_code", (currencyCode != null && !currencyCode.isEmpty()) ? currencyCode : "CLP");

                JsonObject metadataInv = new JsonObject();
                // Gson writes a null upc as JSON null under Codigo rather than omitting the key.
                metadataInv.addProperty("Tipo_Deuda", (tdeuda != null && !tdeuda.isEmpty()) ? tdeuda : "Mensualidad");
                metadataInv.addProperty("Codigo", upc);
                jsonInv.add("metadata", metadataInv);

                try {
                    JsonObject invResp = sendRequest(API_URL_INVOICE, jsonInv);
                    log.info("Respuesta TryToku INVOICE (Schedule_ID " + scheduleID + "): " + invResp.toString());

                    String invoiceID = getAsString(invResp, "id");
                    String link      = getAsString(invResp, "link_payment");

                    if (invoiceID != null && !invoiceID.trim().isEmpty()) {
                        // Persistir IDs
                        int updated = DB.executeUpdateEx(
                            "UPDATE C_OrderPaySchedule SET tokuInvoice_ID = ?, link = ? WHERE C_OrderPaySchedule_ID = ?",
                            new Object[]{invoiceID, link, scheduleID},
                            get_TrxName()
                        );
                        // updated can be 0 if the row no longer matches. The order is marked 'Y'
                        // only while no earlier row failed: a failure followed by a success leaves
                        // IsToku='E' even though this invoice is stored. A success followed by a
                        // failure also ends as 'E', because updateOrderErrorLog overwrites it.
                        log.info("Invoice registrada/actualizada (C_OrderPaySchedule_ID=" + scheduleID + "): "
                                 + invoiceID + " (filas actualizadas: " + updated + ")");

                        // Marcar orden como Toku completado y limpiar TokuLog
                        if (errores == 0)
                            DB.executeUpdateEx(
                                "UPDATE C_Order SET IsToku='Y', TokuLog=NULL WHERE C_Order_ID = ?",
                                new Object[]{orderId},
                                get_TrxName()
                            );

                        enviadosOK++;
                    } else {
                        // Si 409 (ya existe), NO tiene "id"
                        if (invResp.has("_http_status") && invResp.get("_http_status").getAsInt() == 409) {
                            // A 409 counts as already sent under the same errores gate, but no
                            // invoice id or link is stored for this installment.
                            if (errores == 0)
                                DB.executeUpdateEx(
                                    "UPDATE C_Order SET IsToku='Y', TokuLog=NULL WHERE C_Order_ID = ?",
                                    new Object[]{orderId},
                                    get_TrxName()
                                );
                            log.info("HTTP 409 (ya existe). Marcado como OK para Schedule_ID " + scheduleID + ".");
                            enviadosOK++;
                        } else {
                            // Covers a 2xx reply whose body has no usable id, including an empty
                            // or non-JSON body; the raw JSON is logged and written to TokuLog.
                            String body = invResp.toString();
                            log.warning("Sin 'id' en respuesta y no es 409. Schedule_ID " + scheduleID + ". Body: " + body);
                            errores++;
                            updateOrderErrorLog(orderId, "Sin id en respuesta. " + body);
                        }
                    }
                } catch (Exception e) {
                    // Reached for non-2xx, non-409 statuses and network failures thrown by
                    // sendRequest; the error is recorded and the loop continues with the next
                    // installment.
                    String err = "Error enviando invoice (Schedule_ID " + scheduleID + "): " + e.getMessage();
                    log.log(Level.WARNING, err, e);
                    errores++;
                    updateOrderErrorLog(orderId, err);
                }
            }
        } finally {
            DB.close(rs, pstmt);
        }

        return "Envio de Invoices TryToku finalizado. OK=" + enviadosOK + ", Errores=" + errores;
    }

    // ===================== HTTP Helpers =====================

    /**
     * Envía POST JSON. Devuelve 2xx parsed, o 409 parsed con "_http_status":409.
     */
    private JsonObject sendRequest(String urlStr, JsonObject payload) throws Exception {
        // Each call is a POST of the payload as UTF-8 JSON with both keys as headers; the
        // connection is disconnected in finally whether the method returns or throws.
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("x-api-key", apiKey);
            con.setRequestProperty("x-account-key", accountKey);

            try (OutputStream os = con.getOutputStream()) {
                os.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }

            // getResponseCode completes the exchange; the body is read afterwards using the status
            // to pick the stream.
            int responseCode = con.getResponseCode();
            String body = readBody(con, responseCode);

            log.fine("HTTP " + responseCode + " body: " + body);

            JsonObject parsed = tryParseJson(body);
            // A 2xx with an empty or non-object body still returns an object holding only
            // _http_status, which doIt then treats as having no id.
            if (responseCode >= 200 && responseCode < 300) {
                if (parsed == null) parsed = new JsonObject();
                parsed.addProperty("_http_status", responseCode);
                return parsed;
            }
            if (responseCode == 409) {
                // Devolver parsed con _http_status
                if (parsed == null) parsed = new JsonObject();
                parsed.addProperty("_http_status", 409);
                return parsed;
            }

            // Error “real”: payload HTML u otro, etc.
            String msg = "HTTP " + responseCode + " - Error TryToku";
            // For example, a 400 with body {"message":"x"} throws "HTTP 400 - Error TryToku (x)",
            // while a non-JSON body is appended raw after " - ".
            if (parsed != null && parsed.has("message")) {
                msg += " (" + safeGet(parsed, "message") + ")";
            } else if (body != null && !body.isEmpty()) {
                msg += " - " + body;
            }
            throw new Exception(msg);

        } finally {
            if (con != null) con.disconnect();
        }
    }

    static String readBody(HttpURLConnection con, int code) {
        InputStream is = null;
        try {
            // Success statuses read the normal stream; other statuses prefer the error stream and
            // fall back to the input stream when none exists.
            if (code >= 200 && code < 300) {
                is = con.getInputStream();
            } else {
                is = con.getErrorStream();
                if (is == null) is = con.getInputStream();
            }
            if (is == null) return "";
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so a pretty-printed {\n
                    // "a":1\n} becomes {"a":1}; spaces at line edges inside string values are lost
                    // too.
                    sb.append(line.trim());
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            // Any read failure yields an empty string, which tryParseJson maps to null.
            log.log(Level.FINE, "No se pudo leer cuerpo HTTP: " + ex.getMessage(), ex);
            return "";
        }
    }

    // ===================== JSON helpers =====================

    static JsonObject tryParseJson(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            // Intenta parsear como objeto JSON; si no lo es, devuelve null
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(s);
            // Valid JSON that is not an object, such as an array or a bare string, also returns
            // null.
            if (el != null && el.isJsonObject()) {
                return el.getAsJsonObject();
            }
        } catch (Exception ignore) { /* body no era JSON */ }
        return null;
    }

    static String getAsString(JsonObject obj, String prop) {
        // Returns null for a missing key, a JSON null, or an element that cannot be read as a
        // string, so callers only need a null check.
        if (obj == null || prop == null || !obj.has(prop)) return null;
        JsonElement e = obj.get(prop);
        if (e == null || e.isJsonNull()) return null;
        try {
            return e.getAsString();
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Gives an empty string instead of null so the error message never contains the word null.
     */
    private String safeGet(JsonObject obj, String prop) {
        String s = getAsString(obj, prop);
        return s == null ? "" : s;
    }

    // ===================== DB helpers =====================

    private void updateOrderErrorLog(int orderId, String rawMsg) {
        // Whitespace runs are collapsed and the text is cut to 255 characters before storing in
        // TokuLog.
        String msg = normalize255(rawMsg);
        try {
            // A failed update is only logged, not thrown, so one bad write does not stop the
            // remaining installments.
            DB.executeUpdateEx(
                "UPDATE C_Order SET IsToku='E', TokuLog=? WHERE C_Order_ID=?",
                new Object[]{ msg, orderId },
                get_TrxName()
            );
        } catch (Exception ex) {
            log.log(Level.WARNING, "No se pudo actualizar TokuLog para C_Order_ID=" + orderId + ": " + ex.getMessage(), ex);
        }
    }

    private String normalize255(String s) {
        if (s == null) return null;
        // For example, "HTTP 500\n\n  boom " becomes "HTTP 500 boom"; a 300-character result keeps
        // its first 255 characters.
        String flat = s.replaceAll("\\s+", " ").trim();
        if (flat.length() > 255) return flat.substring(0, 255);
        return flat;
    }
}
