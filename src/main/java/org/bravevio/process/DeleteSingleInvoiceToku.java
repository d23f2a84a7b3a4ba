/*
 * Deletes one invoice on a remote invoice API, by the ID given as a process parameter, then marks
 * the local payment-schedule rows carrying that ID as paid. `prepare` reads the ID. `doIt` checks
 * it, reads two credentials from AD_SysConfig by fixed record IDs, and calls `sendDeleteRequest`.
 * That method sends an HTTP DELETE with the key headers and returns the parsed JSON body with the
 * status code added under "_http_status". A 2xx status leads to `clearTokuInvoiceId`, while any
 * other status yields an error message without touching the database. Every outcome, including
 * exceptions, comes back as the returned message string rather than being thrown.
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
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

public class DeleteSingleInvoiceToku extends SvrProcess {

    private static final Logger log = Logger.getLogger(DeleteSingleInvoiceToku.class.getName());
    /**
     * Built once per instance from the TOKU_API_URL setting or its default; the trailing
     * "/invoices/" lets the invoice ID be appended directly.
     */
    private final String API_URL_BASE = org.compiere.model.MSysConfig.getValue("TOKU_API_URL", "https://api.trytoku.com") + "/invoices/";

    private String apiKey;
    private String accountKey;
    /**
     * Remains null unless `prepare` finds the parameter; the name match ignores case.
     */
    private String p_TokuInvoiceID;

    @Override
    protected void prepare() {
        ProcessInfoParameter[] para = getParameter();
        for (ProcessInfoParameter p : para) {
            String name = p.getParameterName();
            if ("TokuInvoice_ID".equalsIgnoreCase(name)) {
                p_TokuInvoiceID = p.getParameterAsString();
            }
        }
    }

    @Override
    protected String doIt() throws Exception {

        if (p_TokuInvoiceID == null || p_TokuInvoiceID.trim().isEmpty()) {
            return "Error: Debe proporcionar el TokuInvoice_ID a eliminar.";
        }

        // The trimmed value is used both in the URL and in the update, so " abc " deletes and
        // marks rows for "abc".
        p_TokuInvoiceID = p_TokuInvoiceID.trim();
        log.info("Iniciando eliminación de invoice: " + p_TokuInvoiceID);

        // Leer credenciales desde AD_SysConfig
        apiKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000002");
        // Both credentials are read with no transaction name, outside the process transaction.
        accountKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000003");

        // Blank credentials end the process before any request is sent.
        if (apiKey == null || apiKey.trim().isEmpty() || accountKey == null || accountKey.trim().isEmpty()) {
            return "Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).";
        }

        try {
            // Construir URL
            String urlFull = API_URL_BASE + p_TokuInvoiceID;
            JsonObject response = sendDeleteRequest(urlFull);

            log.info("Respuesta TryToku DELETE (Invoice " + p_TokuInvoiceID + "): " + response.toString());

            // Verificar código HTTP
            if (response.has("_http_status")) {
                int httpStatus = response.get("_http_status").getAsInt();
                // Any 2xx counts as success, e.g. a 204 with no body arrives as an object holding
                // only "_http_status".
                if (httpStatus >= 200 && httpStatus < 300) {
                    // Éxito - Marcar como pagadas las cuotas con este tokuinvoice_id
                    int updated = clearTokuInvoiceId(p_TokuInvoiceID);
                    // A success with zero matching schedule rows is still reported, just without
                    // the count sentence.
                    String resultado = "Invoice " + p_TokuInvoiceID + " eliminada exitosamente de TryToku.";
                    if (updated > 0) {
                        resultado += " Se actualizaron " + updated + " registro(s) en C_OrderPaySchedule.";
                    }
                    log.info(resultado);
                    return resultado;
                } else {
                    // Error HTTP
                    String errorMsg = "Error HTTP " + httpStatus + " al eliminar invoice " + p_TokuInvoiceID;
                    // The remote error text, when the body carries a "message" field, is appended
                    // to the returned message.
                    if (response.has("message")) {
                        errorMsg += ": " + safeGet(response, "message");
                    }
                    log.warning(errorMsg);
                    return errorMsg;
                }
            } else {
                // Asumir éxito y actualizar
                int updated = clearTokuInvoiceId(p_TokuInvoiceID);
                String resultado = "Invoice " + p_TokuInvoiceID + " eliminada de TryToku.";
                if (updated > 0) {
                    resultado += " Se actualizaron " + updated + " registro(s) en C_OrderPaySchedule.";
                }
                return resultado;
            }

        } catch (Exception e) {
            // Failures from building the URL, connecting or updating end up here and become the
            // returned message.
            String err = "Error eliminando invoice " + p_TokuInvoiceID + ": " + e.getMessage();
            log.log(Level.SEVERE, err, e);
            return err;
        }
    }

    /**
     * Marca como pagadas (ispaid='Y') las cuotas de C_OrderPaySchedule con el
     * tokuinvoice_id indicado
     */
    private int clearTokuInvoiceId(String tokuInvoiceID) {
        // Sets ispaid='Y' on every row with this tokuinvoice_id and keeps the ID itself. It runs
        // in the process transaction and returns the number of rows changed.
        String updateSql = "UPDATE C_OrderPaySchedule SET ispaid='Y' WHERE tokuinvoice_id = ?";
        int updated = DB.executeUpdateEx(updateSql, new Object[]{tokuInvoiceID}, get_TrxName());

        if (updated > 0) {
            log.info("Campo tokuinvoice_id limpiado para " + updated + " registro(s) con ID=" + tokuInvoiceID);
        }

        return updated;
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
            // The request is actually sent here; a connection failure throws out to the catch in
            // `doIt`.
            int responseCode = con.getResponseCode();
            String body = readBody(con, responseCode);
            log.fine("HTTP " + responseCode + " body: " + body);

            JsonObject parsed = tryParseJson(body);
            if (parsed == null) parsed = new JsonObject();
            // Added after parsing, so it replaces any body field of the same name.
            parsed.addProperty("_http_status", responseCode);

            if (responseCode >= 200 && responseCode < 300) {
                return parsed;
            } else {
                return parsed; // el llamador revisa _http_status
            }
        } finally {
            // The connection is released whether the request succeeds or throws.
            if (con != null) con.disconnect();
        }
    }

    /**
     * Reads the success stream for 2xx and the error stream otherwise, falling back to the input
     * stream when there is none. Lines are trimmed and joined without separators, so a
     * pretty-printed body collapses to one line. Any read failure yields an empty string.
     */
    private String readBody(HttpURLConnection con, int code) {
        InputStream is = null;
        try {
            if (code >= 200 && code < 300) {
                is = con.getInputStream();
            } else {
                is = con.getErrorStream();
                if (is == null) is = con.getInputStream();// a veces viene ahí el error
            }
            if (is == null) return "";
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) sb.append(line.trim());
                return sb.toString();
            }
        } catch (Exception ex) {
            log.log(Level.FINE, "No se pudo leer cuerpo HTTP: " + ex.getMessage(), ex);
            return "";
        }
    }

    /**
     * Returns null for empty text, unparseable text or JSON that is not an object, such as an
     * array. The caller then substitutes an empty object.
     */
    private JsonObject tryParseJson(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(s);
            return (el != null && el.isJsonObject()) ? el.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns "" for a missing or JSON-null property, or when `getAsString` cannot produce a
     * string, such as for a nested object.
     */
    private String safeGet(JsonObject obj, String prop) {
        if (obj == null || prop == null || !obj.has(prop)) return "";
        JsonElement el = obj.get(prop);
        if (el == null || el.isJsonNull()) return "";
        try {
            return el.getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
