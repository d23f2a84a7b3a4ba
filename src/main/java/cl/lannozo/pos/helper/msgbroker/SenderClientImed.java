/*
 * Sends a SOAP body by HTTP POST with the JDK HttpClient, after checking the config and payload
 * and building the URL from the base and an optional path.
 */
package cl.lannozo.pos.helper.msgbroker;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;

/**
 * Posts a SOAP 1.1 envelope to IMED (base URL + path) and returns the response body. A SOAP fault
 * (HTTP 500) is returned as a body for the decoder; other non-2xx statuses throw.
 */
public class SenderClientImed implements Sender<String, String> {

	private static final Duration TIMEOUT = Duration.ofSeconds(60);

	@Override
	public String send(final Properties ctx, final SenderConfig cfg, final String payload) throws Exception {
		if (cfg == null || cfg.getBaseURL() == null || cfg.getBaseURL().isEmpty())
			throw new IllegalArgumentException("IMED base URL is mandatory");
		if (payload == null)
			throw new IllegalArgumentException("Invalid message");

		String url = cfg.getBaseURL();
		final String path = cfg.getPath();
		if (path != null && !path.isEmpty())
			url = url.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");

		final HttpRequest req = HttpRequest.newBuilder(URI.create(url)).timeout(TIMEOUT)
				.header("Content-Type", "text/xml; charset=utf-8").header("SOAPAction", "\"\"")
				.POST(HttpRequest.BodyPublishers.ofString(payload, StandardCharsets.UTF_8)).build();
		// A new client is built on each call, and the same 60-second limit applies both to
		// connecting and to the whole request.
		final HttpResponse<String> resp = HttpClient.newBuilder().connectTimeout(TIMEOUT).build()
				.send(req, HttpResponse.BodyHandlers.ofString());
		if (resp.statusCode() / 100 != 2 && resp.statusCode() != 500)
			throw new IOException("IMED HTTP " + resp.statusCode() + " from " + url);
		return resp.body();
	}
}
