/*
 * Stand-in, on localhost, for the Toku payments REST API (api.trytoku.com: /customers, /subscriptions, /invoices)
 * and for the custom-api call POST /{app}/correo_colegiatura (custom-api.trytoku.com) that the org.bravevio.process
 * Toku processes call; AD_SysConfig TOKU_API_URL and TOKU_CUSTOM_API_URL point at it.
 * - Every API call needs headers x-api-key and x-account-key equal to the keys given to start (else 401); the
 *   custom-api call needs header api-token (else 401).
 * - POST creates with a new id (cus_/sub_/in_ + number), 201; GET lists (query params filter by field) or reads one;
 *   PUT/PATCH merges fields; DELETE removes; unknown id 404.
 * - A subscription or invoice for an unknown customer, or an invoice for an unknown subscription of that customer,
 *   is refused with 422; a repeated invoice_external_id with 409; a customer without government_id or an invoice
 *   without amount/due_date (yyyy-MM-dd) with 422.
 * - State is in memory; every request is appended to target/standins/toku/requests.log as
 *   "METHOD path status request-body".
 */
package stubs.toku;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TokuStandIn {

    private static final Map<String, JsonObject> CUSTOMERS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> SUBSCRIPTIONS = new LinkedHashMap<>();
    private static final Map<String, JsonObject> INVOICES = new LinkedHashMap<>();
    private static final Path LOG = Path.of("target/standins/toku/requests.log");
    private static long seq = 0;

    private TokuStandIn() {
    }

    /** Starts the stand-in on the port; the custom-api call takes apiToken. */
    public static HttpServer start(int port, String apiKey, String accountKey, String apiToken) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.createContext("/", ex -> handle(ex, apiKey, accountKey, apiToken));
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex, String apiKey, String accountKey, String apiToken) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        JsonObject body;
        String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement el = JsonParser.parseString(raw);
            body = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            body = null;
        }
        int[] status = new int[1];
        JsonElement out;
        synchronized (TokuStandIn.class) {
            out = route(ex, method, path, body, apiKey, accountKey, apiToken, status);
            Files.createDirectories(LOG.getParent());
            Files.writeString(LOG, method + " " + path + " " + status[0] + " " + raw.replaceAll("\\s+", " ") + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status[0], bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonElement route(HttpExchange ex, String method, String path, JsonObject body,
            String apiKey, String accountKey, String apiToken, int[] status) {
        String[] seg = path.substring(1).split("/");
        if (seg.length == 2 && "correo_colegiatura".equals(seg[1])) {
            if (!apiToken.equals(ex.getRequestHeaders().getFirst("api-token"))) return error(status, 401, "Invalid api-token");
            if (!"POST".equals(method)) return error(status, 405, "Method not allowed");
            if (body == null) return error(status, 400, "Invalid JSON");
            if (!CUSTOMERS.containsKey(str(body, "id_customer"))) return error(status, 404, "Customer not found");
            if (str(body, "mail") == null) return error(status, 422, "mail is required");
            JsonObject m = body.deepCopy();
            m.addProperty("app", seg[0]);
            status[0] = 200;
            return m;
        }
        if (!apiKey.equals(ex.getRequestHeaders().getFirst("x-api-key"))
                || !accountKey.equals(ex.getRequestHeaders().getFirst("x-account-key")))
            return error(status, 401, "Unauthorized");
        Map<String, JsonObject> col = "customers".equals(seg[0]) ? CUSTOMERS
                : "subscriptions".equals(seg[0]) ? SUBSCRIPTIONS : "invoices".equals(seg[0]) ? INVOICES : null;
        if (col == null || seg.length > 2) return error(status, 404, "Not found: " + path);
        if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)))
            return error(status, 400, "Invalid JSON");
        if (seg.length == 1) {
            if ("GET".equals(method)) {
                JsonArray list = new JsonArray();
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                for (JsonObject o : col.values()) {
                    boolean ok = true;
                    for (Map.Entry<String, String> e : q.entrySet()) ok &= e.getValue().equals(str(o, e.getKey()));
                    if (ok) list.add(o.deepCopy());
                }
                status[0] = 200;
                return list;
            }
            if (!"POST".equals(method)) return error(status, 405, "Method not allowed");
            String refusal = validate(col, body);
            if (refusal != null) return error(status, refusal.startsWith("409") ? 409 : 422, refusal.substring(4));
            JsonObject o = body.deepCopy();
            String id = (col == CUSTOMERS ? "cus_" : col == SUBSCRIPTIONS ? "sub_" : "in_") + (++seq);
            o.addProperty("id", id);
            if (col == INVOICES) {
                if (!o.has("is_paid")) o.addProperty("is_paid", false);
                o.addProperty("link_payment", "http://" + ex.getRequestHeaders().getFirst("Host") + "/pay/" + id);
            }
            col.put(id, o);
            status[0] = 201;
            return o.deepCopy();
        }
        JsonObject o = col.get(seg[1]);
        if (o == null) return error(status, 404, seg[0] + " " + seg[1] + " not found");
        switch (method) {
            case "GET":
                break;
            case "PUT":
            case "PATCH":
                for (Map.Entry<String, JsonElement> e : body.entrySet())
                    if (!"id".equals(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
                break;
            case "DELETE":
                col.remove(seg[1]);
                break;
            default:
                return error(status, 405, "Method not allowed");
        }
        status[0] = 200;
        return o.deepCopy();
    }

    /** Returns null when the new object is acceptable, else "422 reason" or "409 reason". */
    private static String validate(Map<String, JsonObject> col, JsonObject b) {
        if (col == CUSTOMERS)
            return str(b, "government_id") == null ? "422 government_id is required" : null;
        String customer = str(b, "customer");
        if (!CUSTOMERS.containsKey(customer)) return "422 customer " + customer + " does not exist";
        if (col == SUBSCRIPTIONS) return null;
        String sub = str(b, "subscription");
        if (sub != null && (!SUBSCRIPTIONS.containsKey(sub) || !customer.equals(str(SUBSCRIPTIONS.get(sub), "customer"))))
            return "422 subscription " + sub + " does not exist for customer " + customer;
        try {
            new BigDecimal(str(b, "amount"));
            LocalDate.parse(str(b, "due_date"));
        } catch (Exception e) {
            return "422 amount and due_date (yyyy-MM-dd) are required";
        }
        String ext = str(b, "invoice_external_id");
        if (ext != null)
            for (JsonObject i : INVOICES.values())
                if (ext.equals(str(i, "invoice_external_id"))) return "409 invoice_external_id " + ext + " already exists";
        return null;
    }

    private static JsonObject error(int[] status, int code, String message) {
        status[0] = code;
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    /** The field as text, or null when missing, null, blank or not a primitive. */
    private static String str(JsonObject o, String key) {
        JsonElement e = key == null || o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) return null;
        return e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }
}
