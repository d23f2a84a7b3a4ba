/*
 * Stand-in for the SendGrid v3 mail-send API (POST /v3/mail/send) on localhost. It checks the Bearer
 * API key (401), refuses a mail without a sender, receiver, or template/content (400), and keeps each
 * accepted mail as JSON (receivers, template id, personalization data, attachments) in its folder,
 * one file per mail (the folder is emptied when it starts), answering 202 as the service does.
 */
package stubs.sendgrid;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SendGridStandIn {

	public static HttpServer start(int port, String apiKey, Path folder) throws IOException {
		Files.createDirectories(folder);
		try (var old = Files.list(folder)) { // a new start keeps only its own mails
			for (Path file : old.toList())
				Files.delete(file);
		}
		AtomicInteger count = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/v3/mail/send", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (!("Bearer " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				answer(exchange, 401, "The provided authorization grant is invalid, expired, or revoked");
				return;
			}
			String error = check(body);
			if (error != null) {
				answer(exchange, 400, error);
				return;
			}
			Files.writeString(folder.resolve(String.format("mail-%04d.json", count.incrementAndGet())), body);
			answer(exchange, 202, null);
		});
		server.start();
		return server;
	}

	/** What the service refuses in a mail, or null */
	static String check(String body) {
		JsonObject mail;
		try {
			mail = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			return "Bad Request: the request body is not valid JSON";
		}
		if (!mail.has("from") || !mail.getAsJsonObject("from").has("email"))
			return "The from object must be provided for every email send.";
		JsonArray personalizations = mail.has("personalizations") ? mail.getAsJsonArray("personalizations") : new JsonArray();
		if (personalizations.isEmpty())
			return "The personalizations field is required and must have at least one personalization.";
		for (JsonElement p : personalizations)
			if (!p.getAsJsonObject().has("to") || p.getAsJsonObject().getAsJsonArray("to").isEmpty())
				return "The to array is required for all personalization objects, and must have at least one email object with a valid email address.";
		if (!mail.has("template_id") && !mail.has("content"))
			return "Unless a valid template_id is provided, the content parameter is required.";
		return null;
	}

	static void answer(HttpExchange exchange, int status, String error) throws IOException {
		byte[] out = (error == null ? "" : "{\"errors\":[{\"message\":\"" + error + "\",\"field\":null,\"help\":null}]}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
