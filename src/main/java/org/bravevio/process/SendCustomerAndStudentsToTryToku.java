/*
 * For one business partner, makes sure a TryToku customer exists and then creates one TryToku
 * subscription for each user linked to the partner's orders that have NoToku='N' and are not
 * voided or reversed. The ids returned by the remote service are written back to C_BPartner and
 * AD_User. `prepare` picks the partner id and `doIt` hands it to `execute`; `execute` can also be
 * called directly with its own context and transaction name. `execute` loads the two credential
 * fields before any call to `sendRequest`, which reads them as headers, so `sendRequest` only
 * works once `execute` has set them.
 */
package org.bravevio.process;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.compiere.model.MSysConfig;
import org.compiere.process.ProcessInfoParameter;
import org.compiere.process.SvrProcess;
import org.compiere.util.DB;

/**
 * Envía a TryToku el customer (C_BPartner) y una subscription por cada alumno (C_Order.AD_User_ID
 * de las órdenes NoToku='N' del socio).
 * - Crea el customer solo si C_BPartner.tokucustomer_id está vacío, y lo guarda ahí.
 * - Crea la subscription solo para alumnos con AD_User.tokusubscription_id vacío, y la guarda ahí.
 * - Lo ya guardado se confirma aunque falle un alumno posterior; los fallos (también la falta de
 *   credenciales) se lanzan como Exception (SendMassiveCustomersToTryToku los escribe en C_BPartner.Description).
 */
public class SendCustomerAndStudentsToTryToku extends SvrProcess {

    /**
     * A static java.util.logging logger; responses are logged at INFO and raw HTTP bodies at FINE.
     */
    private static final Logger log = Logger.getLogger(SendCustomerAndStudentsToTryToku.class.getName());

    // Parámetros
    private int p_C_BPartner_ID = 0;

    // Endpoints
    private final String API_URL = MSysConfig.getValue("TOKU_API_URL", "https://api.trytoku.com");

    // Keys de sistema
    private String apiKey;
    /**
     * `apiKey` and this field are per-instance state: they stay null until `execute` fills them,
     * and `sendRequest` reads them for every request.
     */
    private String accountKey;

    @Override
    protected void prepare() {
        // Starts from the record id, so launching the process from a partner record works without
        // parameters. A non-null parameter named C_BPartner_ID, matched ignoring case, overrides
        // it.
        p_C_BPartner_ID = getRecord_ID();
        for (ProcessInfoParameter param : getParameter()) {
            if ("C_BPartner_ID".equalsIgnoreCase(param.getParameterName()) && param.getParameter() != null) {
                p_C_BPartner_ID = param.getParameterAsInt();
            }
        }
    }

    @Override
    protected String doIt() throws Exception {
        return execute(p_C_BPartner_ID, getCtx(), get_TrxName());
    }

    public String execute(int C_BPartner_ID, Properties ctx, String trxName) throws Exception {
        // A missing or non-positive id returns a message instead of throwing, so the process ends
        // without error and without any remote call.
        if (C_BPartner_ID <= 0) {
            return "No se recibió C_BPartner_ID válido.";
        }

        // Leer credenciales desde AD_SysConfig (IDs 1000002 y 1000003)
        apiKey     = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000002");
        accountKey = DB.getSQLValueString(null, "SELECT Value FROM AD_SysConfig WHERE AD_SysConfig_ID = 1000003");
        // Both keys must be non-blank after trimming, otherwise the method fails before any HTTP
        // request is sent.
        if (apiKey == null || apiKey.trim().isEmpty() || accountKey == null || accountKey.trim().isEmpty()) {
            throw new Exception("Faltan credenciales en AD_SysConfig (IDs 1000002/1000003).");
        }

        // ====== Customer ======
        String customerId = null, value = null, name = null, taxId = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            // The read runs in the caller's transaction, so it sees uncommitted changes made
            // earlier in that same transaction.
            pstmt = DB.prepareStatement("SELECT Value, Name, TaxID, tokucustomer_id FROM C_BPartner WHERE C_BPartner_ID = ?", trxName);
            pstmt.setInt(1, C_BPartner_ID);
            rs = pstmt.executeQuery();
            if (!rs.next()) {
                throw new Exception("No se encontró C_BPartner_ID=" + C_BPartner_ID);
            }
            value = rs.getString(1);
            name = rs.getString(2);
            taxId = rs.getString(3);
            customerId = rs.getString(4);
        } finally {
            DB.close(rs, pstmt);
        }

        boolean customerCreado = false;
        // A whitespace-only tokucustomer_id counts as empty and causes a new customer to be
        // created.
        if (customerId == null || customerId.trim().isEmpty()) {
            // This yields the e-mail of the lowest AD_User_ID among the partner's active contacts
            // with a non-empty e-mail, or null if there is none.
            String mail = DB.getSQLValueString(trxName,
                "SELECT EMail FROM AD_User WHERE C_BPartner_ID = ? AND IsActive='Y' AND COALESCE(EMail,'') <> '' ORDER BY AD_User_ID",
                C_BPartner_ID);
            JsonObject jsonCus = new JsonObject();
            // Falls back to Value when TaxID is null or blank; for example, a TaxID of "  " sends
            // Value as government_id.
            jsonCus.addProperty("government_id", (taxId != null && !taxId.trim().isEmpty()) ? taxId.trim() : value);
            jsonCus.addProperty("external_id", value);
            jsonCus.addProperty("name", name);
            if (mail != null) jsonCus.addProperty("mail", mail.trim());

            JsonObject cusResp = sendRequest(API_URL + "/customers", jsonCus);
            log.info("Respuesta TryToku CUSTOMER (C_BPartner_ID " + C_BPartner_ID + "): " + cusResp.toString());
            customerId = SendInvoicesOnlyToTryToku.getAsString(cusResp, "id");
            // A 2xx response whose body has no JSON id still fails here, because `sendRequest`
            // returns an empty object for such bodies.
            if (customerId == null || customerId.trim().isEmpty()) {
                throw new Exception("Sin id de customer en respuesta. " + cusResp);
            }
            DB.executeUpdateEx("UPDATE C_BPartner SET tokucustomer_id = ? WHERE C_BPartner_ID = ?",
                new Object[]{customerId, C_BPartner_ID}, trxName);
            // Only used to choose between "creado" and "existente" in the result text.
            customerCreado = true;
        }

        // ====== Subscriptions (una por alumno) ======
        final String sql =
            "SELECT DISTINCT u.AD_User_ID, u.Value, u.Name, u.tokusubscription_id " +
            "FROM C_Order o " +
            "JOIN AD_User u ON o.AD_User_ID = u.AD_User_ID " +
            "WHERE o.NoToku='N' AND o.DocStatus NOT IN ('VO','RE') AND o.C_BPartner_ID = ? " +
            "ORDER BY u.AD_User_ID";

        // DISTINCT reduces a user with several qualifying orders to one row. Ordering by
        // AD_User_ID gives a stable processing and error-report order.
        int creadas = 0, existentes = 0;
        StringBuilder errores = new StringBuilder();
        try {
            pstmt = DB.prepareStatement(sql, trxName);
            pstmt.setInt(1, C_BPartner_ID);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                int userId = rs.getInt(1);
                String subscriptionId = rs.getString(4);
                // Users that already hold a subscription id are counted and skipped, so rerunning
                // the process does not create duplicates for them.
                if (subscriptionId != null && !subscriptionId.trim().isEmpty()) {
                    existentes++;
                    continue;
                }
                String productId = rs.getString(2);
                JsonObject jsonSub = new JsonObject();
                jsonSub.addProperty("customer", customerId);
                // product_id is the user's trimmed Value, or the user id as text when Value is
                // blank; for example, a blank Value for user 1000123 sends "1000123".
                jsonSub.addProperty("product_id", (productId != null && !productId.trim().isEmpty()) ? productId.trim() : String.valueOf(userId));
                JsonObject metadata = new JsonObject();
                metadata.addProperty("Alumno", rs.getString(3));
                jsonSub.add("metadata", metadata);
                // The try block is per user, so one failed subscription is recorded and the loop
                // continues with the next user.
                try {
                    JsonObject subResp = sendRequest(API_URL + "/subscriptions", jsonSub);
                    log.info("Respuesta TryToku SUBSCRIPTION (AD_User_ID " + userId + "): " + subResp.toString());
                    subscriptionId = SendInvoicesOnlyToTryToku.getAsString(subResp, "id");
                    if (subscriptionId == null || subscriptionId.trim().isEmpty()) {
                        throw new Exception("Sin id de subscription en respuesta. " + subResp);
                    }
                    DB.executeUpdateEx("UPDATE AD_User SET tokusubscription_id = ? WHERE AD_User_ID = ?",
                        new Object[]{subscriptionId, userId}, trxName);
                    creadas++;
                } catch (Exception e) {
                    log.log(Level.WARNING, "Error enviando subscription (AD_User_ID " + userId + "): " + e.getMessage(), e);
                    errores.append("AD_User_ID ").append(userId).append(": ").append(e.getMessage()).append("; ");
                }
            }
        } finally {
            DB.close(rs, pstmt);
        }

        // When any user failed, the named transaction is committed first so that the customer id
        // and the subscription ids already stored survive the exception thrown next. Those records
        // already exist remotely, and losing their ids would make a rerun create them again.
        if (errores.length() > 0) {
            if (trxName != null) {
                DB.commit(true, trxName);
            }
            throw new Exception("Customer " + customerId + ". Errores en subscriptions: " + errores);
        }
        // Example result: "Customer abc existente. Subscriptions creadas=2, existentes=1".
        return "Customer " + customerId + (customerCreado ? " creado" : " existente")
            + ". Subscriptions creadas=" + creadas + ", existentes=" + existentes;
    }

    // ===================== HTTP Helpers (reading and parsing: SendInvoicesOnlyToTryToku's) =====================

    /**
     * Envía POST JSON. Devuelve el cuerpo 2xx parseado; cualquier otro status lanza Exception.
     */
    private JsonObject sendRequest(String urlStr, JsonObject payload) throws Exception {
        // The body is read for every status code, not only 2xx, so error details can be added to
        // the exception. A 2xx response with an empty or unparsable body returns an empty
        // JsonObject rather than null. For other status codes, the message prefers the JSON
        // "message" field and otherwise appends the raw body. The connection is disconnected in
        // every case.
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

            // try-with-resources closes the output stream before `getResponseCode` is called; the
            // payload is sent as UTF-8.
            try (OutputStream os = con.getOutputStream()) {
                os.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }

            int responseCode = con.getResponseCode();
            String body = SendInvoicesOnlyToTryToku.readBody(con, responseCode);
            log.fine("HTTP " + responseCode + " body: " + body);

            JsonObject parsed = SendInvoicesOnlyToTryToku.tryParseJson(body);
            if (responseCode >= 200 && responseCode < 300) {
                return parsed == null ? new JsonObject() : parsed;
            }
            String msg = "HTTP " + responseCode + " - Error TryToku";
            if (parsed != null && parsed.has("message")) {
                msg += " (" + SendInvoicesOnlyToTryToku.getAsString(parsed, "message") + ")";
            } else if (body != null && !body.isEmpty()) {
                msg += " - " + body;
            }
            throw new Exception(msg);
        } finally {
            if (con != null) con.disconnect();
        }
    }
}
