// Stand-in for the web API the update check asks: on a loopback port, it answers a POST whose body names
// resource=<id> with the newest version it holds for that id, and an id it does not hold with an error status.
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class UpdateServer {

	private final HttpServer http;

	public UpdateServer(Map<String, String> versions) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			String version = null;
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (pair.startsWith("resource=")) {
					version = versions.get(pair.substring("resource=".length()));
				}
			}
			if (!exchange.getRequestMethod().equals("POST")) {
				version = null;
			}
			byte[] answer = (version != null ? version : "unknown resource").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version != null ? 200 : 404, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		http.start();
	}

	/** The address to give the plug-in's update-url setting. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/general.php";
	}

	public void stop() {
		http.stop(0);
	}
}
