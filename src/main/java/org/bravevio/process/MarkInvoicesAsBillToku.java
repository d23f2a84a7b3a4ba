/*
 * Marks remote invoices as bills. It reads API credentials from two AD_SysConfig rows and selects
 * unpaid order pay schedules that carry a remote invoice ID and whose product falls in a fixed set
 * of categories. For each one it sends a PUT with receipt_type "bill". sendPutRequest builds the
 * request, and readBody and tryParseJson turn the reply into a JSON object tagged with its HTTP
 * status; a non-2xx reply becomes an exception. doIt counts each row as OK or error and carries on
 * past single failures, and it only reads from the database.
 */
package org.bravevio.process;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class MarkInvoicesAsBillToku extends SvrProcess {

    /**
     * This static logger hides the log field inherited from SvrProcess inside this class, so
     * messages go through java.util.logging under this class name.
     */
    private static final Logger log = Logger.getLogger(MarkInvoicesAsBillToku.class.getName());
    /**
     * Built once when the process object is created: the TOKU_API_URL setting, or its built-in
     * default, plus "/invoices/", to which each invoice ID is appended.
     */
    private final String API_URL_BASE = org.compiere.model.MSysConfig.getValue("TOKU_API_URL", "https://api.trytoku.com") + "/invoices/";

    /**
     * Set at the start of doIt and sent as request headers by sendPutRequest, so doIt must load
     * them before any request is made.
     */
    private String apiKey;
    private String accountKey;

    @Override
    protected void prepare() {
        // Sin parámetros, solo por SQL.
    }

    @Override
    protected String doIt() throws Exception {

        // Credenciales desde AD_SysConfig
        this.apiKey = DB.getSQLValueString(null,
                "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000002");
        this.accountKey = DB.getSQLValueString(null,
                "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000003");

        // Whitespace-only values count as missing, and the process ends with this message before
        // running the query.
        if (apiKey == null || apiKey.trim().isEmpty() || accountKey == null || accountKey.trim().isEmpty()) {
            return "Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).";
        }

        // Categorías de producto involucradas
        final String sql =
		    "SELECT DISTINCT " +
		    "       op.C_OrderPaySchedule_ID, " +
		    "       op.tokuInvoice_ID " +
		    "FROM C_OrderPaySchedule op " +
		    "INNER JOIN C_OrderLine ol ON (op.c_orderline_id = ol.c_orderline_id) " +
		    "INNER JOIN M_Product p ON (ol.m_product_id = p.m_product_id) " +
		    "WHERE op.tokuInvoice_ID IS NOT NULL " +
		   
		    "  AND op.tokuInvoice_ID <> '' " +
		    "  AND COALESCE(op.ispaid,'N') <> 'Y' " +
		    "  AND p.m_product_category_id IN (1000005, 1000004, 1000006, 1000007,1000008) " +

		    "ORDER BY op.C_OrderPaySchedule_ID";


        // Rows qualify when tokuInvoice_ID is neither NULL nor empty, IsPaid is not 'Y' (NULL
        // counts as 'N'), and the line's product is in one of the listed categories; DISTINCT with
        // the ID ordering yields each schedule once, in ascending ID order.
        int actualizadosOK = 0;
        int errores = 0;
        int total = 0;

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = DB.prepareStatement(sql, get_TrxName());
            rs = pstmt.executeQuery();

            while (rs.next()) {
                total++;
                int scheduleID = rs.getInt("C_OrderPaySchedule_ID");
                String tokuInvoiceID = rs.getString("tokuInvoice_ID");

                // IDs made only of spaces still pass the SQL filter, so they are counted as errors
                // here without sending a request.
                if (tokuInvoiceID == null || tokuInvoiceID.trim().isEmpty()) {
                    String msg = "tokuInvoice_ID vacío para Schedule_ID=" + scheduleID;
                    log.warning(msg);
                    errores++;
                    continue;
                }

                JsonObject payload = new JsonObject();
                payload.addProperty("receipt_type", "bill");

                try {
                    // The ID is trimmed before it is appended, so " 123 " targets the invoice path
                    // ending in 123.
                    String urlFull = API_URL_BASE + tokuInvoiceID.trim();
                    JsonObject response = sendPutRequest(urlFull, payload);

                    // Log de la respuesta completa
                    log.info("Respuesta TryToku PUT (Schedule_ID " + scheduleID + ", Invoice " + tokuInvoiceID + "): " + response.toString());

                    // Non-2xx replies throw inside sendPutRequest and land in the catch below, so
                    // a status read here comes from a completed 2xx call.
                    if (response.has("_http_status")) {
                        int httpStatus = response.get("_http_status").getAsInt();
                        if (httpStatus >= 200 && httpStatus < 300) {
                            actualizadosOK++;
                            log.info("OK - Invoice " + tokuInvoiceID + " marcada como bill");
                        } else {
                            errores++;
                            log.warning("HTTP " + httpStatus + " para Invoice " + tokuInvoiceID);
                        }
                    } else {
                        // Sin status HTTP se cuenta como éxito
                        actualizadosOK++;
                    }

                } catch (Exception e) {
                    // Network failures, non-2xx replies and malformed responses all count as
                    // errors and are logged with the stack trace; the loop then moves on to the
                    // next row.
                    String err = "Error actualizando invoice " + tokuInvoiceID + " (Schedule_ID " + scheduleID + ")" + ": " + e.getMessage();
                    log.log(Level.WARNING, err, e);
                    errores++;
                }

                // Progreso cada 100 registros
                if (total % 100 == 0) {
                    // The total includes rows rejected for an empty ID, so progress lines appear
                    // after 100, 200 and so on rows read.
                    log.info("Progreso: " + total + " procesados, " + actualizadosOK + " OK, " + errores + " errores");
                }
            }

        } finally {
            // Closes the result set and statement whether the loop finishes or throws.
            DB.close(rs, pstmt);
        }

        String resultado = "Proceso MarkInvoicesAsBillToku finalizado. Total=" + total +
                           ", OK=" + actualizadosOK + ", Errores=" + errores;
        log.info(resultado);
        return resultado;
    }

    /**
     * Envía un PUT a TryToku y devuelve JSON; siempre añade "_http_status".
     * Lanza Exception cuando el HTTP status no es 2xx, adjuntando mensaje de TryToku si está disponible.
     */
    private JsonObject sendPutRequest(String urlStr, JsonObject payload) throws Exception {
        HttpURLConnection con = null;
        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("PUT");
            // Output must be enabled before the JSON body can be written to the connection.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("x-api-key", apiKey);
            con.setRequestProperty("x-account-key", accountKey);

            // The body is written in UTF-8, and the stream is closed before the status is read so
            // the request is complete.
            try (OutputStream os = con.getOutputStream()) {
                os.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }

            int responseCode = con.getResponseCode();
            String body = readBody(con, responseCode);
            log.fine("HTTP " + responseCode + " body: " + body);

            JsonObject parsed = tryParseJson(body);
            if (parsed == null) {
                parsed = new JsonObject();
            }
            // Added after parsing, so it overwrites any _http_status already in the reply; an
            // empty or non-JSON body still yields an object holding just this field.
            parsed.addProperty("_http_status", responseCode);

            if (responseCode < 200 || responseCode >= 300) {
                String msg = "HTTP " + responseCode + " - Error TryToku";
                // The error text takes the reply's message field in parentheses when there is one,
                // so a 404 with message "not found" ends in "(not found)"; otherwise the raw body
                // follows a dash.
                if (parsed.has("message")) {
                    msg += " (" + safeGet(parsed, "message") + ")";
                } else if (body != null && !body.isEmpty()) {
                    msg += " - " + body;
                }
                throw new Exception(msg);
            }

            return parsed;

        } finally {
            // The connection is released on both success and exception.
            if (con != null) con.disconnect();
        }
    }

    private String readBody(HttpURLConnection con, int code) {
        InputStream is = null;
        try {
            // Success codes read the normal stream; other codes prefer the error stream and fall
            // back to the input stream. Lines are trimmed and joined with no separator, so a
            // multi-line JSON body collapses to one line, and any read failure returns an empty
            // string that is logged at FINE.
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
                    sb.append(line.trim());
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            log.log(Level.FINE, "No se pudo leer cuerpo HTTP: " + ex.getMessage(), ex);
            return "";
        }
    }

    private JsonObject tryParseJson(String s) {
        try {
            // Returns null for a null or empty string, for a body that is not a JSON object (such
            // as an array), or for one that fails to parse; the caller then uses an empty object.
            if (s == null || s.isEmpty()) return null;
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(s); // compatible con Gson viejo
            if (el != null && el.isJsonObject()) return el.getAsJsonObject();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    private String safeGet(JsonObject obj, String prop) {
        try {
            // Returns an empty string when the property is missing or is JSON null, and also when
            // getAsString throws, as it does for an object or array value.
            if (obj == null || prop == null || !obj.has(prop)) return "";
            JsonElement el = obj.get(prop);
            if (el == null || el.isJsonNull()) return "";
            return el.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
