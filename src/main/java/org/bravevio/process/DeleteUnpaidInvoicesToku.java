/*
 * Batch form of the invoice deletion: it selects payment-schedule rows that have an invoice ID, no
 * payment ID and no paid mark. It sends a DELETE for each invoice ID to the remote API and marks
 * that row paid on success. `doIt` reads the credentials, then walks the result set, calling
 * `sendDeleteRequest` per row and `clearTokuInvoiceId` after a success. Here `sendDeleteRequest`
 * throws on any non-2xx status, so failures land in the per-row catch and the loop continues with
 * the next row. The process result is a summary of the total, success and error counters.
 */
package org.bravevio.process;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class DeleteUnpaidInvoicesToku extends SvrProcess {

    private static final Logger log = Logger.getLogger(DeleteUnpaidInvoicesToku.class.getName());
    /**
     * Same base address as the single-invoice process, built once per instance from the
     * TOKU_API_URL setting.
     */
    private final String API_URL_BASE = org.compiere.model.MSysConfig.getValue("TOKU_API_URL", "https://api.trytoku.com") + "/invoices/";

    private String apiKey;
    private String accountKey;

    /**
     * No parameters: the selection query alone decides which invoices are deleted.
     */
    @Override
    protected void prepare() {
        // Sin parámetros - procesa todas las invoices sin pago
    }

    @Override
    protected String doIt() throws Exception {

        // Leer credenciales desde AD_SysConfig
        apiKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000002");
        // Credentials are read outside the process transaction, and blank ones stop the run before
        // the query.
        accountKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000003");

        if (apiKey == null || apiKey.trim().isEmpty() || accountKey == null || accountKey.trim().isEmpty()) {
            return "Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).";
        }

        // Query SQL para obtener invoices sin pago
        String sql = "SELECT op.C_OrderPaySchedule_ID, "
                + "       op.tokuinvoice_id "
                + "FROM C_OrderPaySchedule op "
                + "WHERE op.tokupayment_id IS NULL "
                + "  AND op.tokuinvoice_id IS NOT NULL "
                + "  AND op.tokuinvoice_id <> '' "
                + "  AND COALESCE(op.ispaid,'N') <> 'Y' "
                + "ORDER BY op.C_OrderPaySchedule_ID";

        // Selected rows have no tokupayment_id, a non-empty tokuinvoice_id and are not marked
        // paid. Rows sharing an invoice ID each get their own request.
        int total = 0;
        // Each row read adds one to `total` and exactly one to either `eliminadosOK` or `errores`,
        // so with 250 rows and 10 failures the summary reads Total=250, Eliminados=240,
        // Errores=10.
        int eliminadosOK = 0;
        int errores = 0;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // The query and the later updates share the process transaction, so the paid marks
            // commit together when the process ends.
            pstmt = DB.prepareStatement(sql, get_TrxName());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                total++;

                int scheduleID = rs.getInt("C_OrderPaySchedule_ID");
                String tokuInvoiceID = rs.getString("tokuinvoice_id");

                // The SQL already excludes '', but an ID of only spaces passes it and is counted
                // as an error here.
                if (tokuInvoiceID == null || tokuInvoiceID.trim().isEmpty()) {
                    log.warning("tokuinvoice_id vacío para Schedule_ID=" + scheduleID);
                    errores++;
                    continue;
                }

                try {
                    // Construir URL
                    String urlFull = API_URL_BASE + tokuInvoiceID.trim();

                    // A non-2xx reply throws, skipping the paid mark for this row.
                    JsonObject response = sendDeleteRequest(urlFull);

                    log.info("Respuesta TryToku DELETE (Schedule_ID " + scheduleID + ", Invoice " + tokuInvoiceID + "): " + response.toString());

                    // Verificar código HTTP
                    if (response.has("_http_status")) {
                        int httpStatus = response.get("_http_status").getAsInt();

                        if (httpStatus >= 200 && httpStatus < 300) {
                            // Éxito - Marcar la cuota como pagada en C_OrderPaySchedule
                            clearTokuInvoiceId(scheduleID);
                            eliminadosOK++;
                            log.info("OK - Invoice " + tokuInvoiceID + " eliminada de TryToku");
                        } else {
                            errores++;
                            log.warning("HTTP " + httpStatus + " para Invoice " + tokuInvoiceID);
                        }
                    } else {
                        // Asumir éxito y actualizar
                        clearTokuInvoiceId(scheduleID);
                        eliminadosOK++;
                    }

                } catch (Exception e) {
                    // Failures are caught per row. This includes an update failure after the
                    // remote delete succeeded, which is counted as an error.
                    String err = "Error eliminando invoice " + tokuInvoiceID + " (Schedule_ID " + scheduleID + "): " + e.getMessage();
                    log.log(Level.WARNING, err, e);
                    errores++;
                }

                // Logs progress after every 100th row read, counting skipped rows too.
                if (total % 100 == 0) {
                    log.info("Progreso: " + total + " procesados, " + eliminadosOK + " OK, " + errores + " errores");
                }
            }
        } finally {
            // Closes the result set and statement even if reading rows fails.
            DB.close(rs, pstmt);
        }

        String resultado = "Proceso DeleteUnpaidInvoicesToku finalizado. Total=" + total
                + ", Eliminados=" + eliminadosOK
                + ", Errores=" + errores;

        log.info(resultado);
        return resultado;
    }

    /**
     * Marca como pagada (ispaid='Y') la cuota de C_OrderPaySchedule indicada
     */
    private void clearTokuInvoiceId(int scheduleID) {
        // Marks only this row, and tokuinvoice_id stays set. The selection skips rows with
        // ispaid='Y', so the row is not sent again on a later run.
        String updateSql = "UPDATE C_OrderPaySchedule SET ispaid='Y' WHERE C_OrderPaySchedule_ID = ?";
        // Any exception from this update reaches the per-row catch in `doIt`.
        DB.executeUpdateEx(updateSql, new Object[]{scheduleID}, get_TrxName());
        log.fine("Campo tokuinvoice_id limpiado para Schedule_ID=" + scheduleID);
    }

    // Helper: envía DELETE y devuelve JSON (o vacío si no hay cuerpo)
    private JsonObject sendDeleteRequest(String urlStr) throws Exception {
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("DELETE");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("x-api-key", apiKey);
            con.setRequestProperty("x-account-key", accountKey);
            // The request is sent here; connection errors propagate to the per-row catch.
            int responseCode = con.getResponseCode();
            String body = readBody(con, responseCode);
            log.fine("HTTP " + responseCode + " body: " + body);

            JsonObject parsed = tryParseJson(body);
            if (parsed == null) {
                parsed = new JsonObject();
            }
            // Attached even though only 2xx replies return the object; error replies are turned
            // into the thrown message below.
            parsed.addProperty("_http_status", responseCode);

            if (responseCode >= 200 && responseCode < 300) {
                return parsed;
            } else {
                // Lanza excepción con información clara
                String msg = "HTTP " + responseCode + " - Error TryToku";
                // The thrown text prefers the JSON "message" field and falls back to the raw body.
                // For example, a 404 with {"message":"not found"} gives a text ending in "(not
                // found)".
                if (parsed.has("message")) {
                    msg += " (" + safeGet(parsed, "message") + ")";
                } else if (body != null && !body.isEmpty()) {
                    msg += " - " + body;
                }
                throw new Exception(msg);
            }
        } finally {
            // Runs on both the return and the throw path.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * Stream choice and line joining match the single-invoice process. An unreadable body becomes
     * "", so the error message falls back to the status alone.
     */
    private String readBody(HttpURLConnection con, int code) {
        InputStream is = null;
        try {
            if (code >= 200 && code < 300) {
                is = con.getInputStream();
            } else {
                is = con.getErrorStream();
                if (is == null) {
                    is = con.getInputStream();// a veces viene ahí el error
                }
            }
            if (is == null) {
                return "";
            }
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line.trim());
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            log.log(Level.FINE, "No se pudo leer cuerpo HTTP: " + ex.getMessage(), ex);
            return "";
        }
    }

    /**
     * Null here means no usable JSON object; the caller replaces it with an empty one.
     */
    private JsonObject tryParseJson(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(s);
            return (el != null && el.isJsonObject()) ? el.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Used only to pull the error "message"; anything missing or not convertible yields "".
     */
    private String safeGet(JsonObject obj, String prop) {
        if (obj == null || prop == null || !obj.has(prop)) {
            return "";
        }
        JsonElement el = obj.get(prop);
        if (el == null || el.isJsonNull()) {
            return "";
        }
        try {
            return el.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
