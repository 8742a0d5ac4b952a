package org.spigotmc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the SpigotMC API's /api/general.php, on a port of this machine: a POST answers
 * with the latest version of the resource named in its body, as given on the command line, and
 * with 404 for a resource it doesn't know. The plug-in reaches it through the JVM's
 * http.proxyHost and http.proxyPort. Usage: GeneralApi PORT RESOURCE=VERSION ...
 */
public class GeneralApi {

	public static HttpServer start(int port, String... versions) throws IOException {
		Map<String, String> latest = new HashMap<>();
		for (String version : versions) {
			latest.put(version.substring(0, version.indexOf('=')), version.substring(version.indexOf('=') + 1));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/general.php", exchange -> {
			String version = null;
			String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
			for (String pair : String.valueOf(body).split("&")) {
				if (pair.startsWith("resource=")) {
					version = latest.get(pair.substring("resource=".length()));
				}
			}
			if (version == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] reply = version.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, reply.length);
				exchange.getResponseBody().write(reply);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("Listening on 127.0.0.1:" + args[0]);
	}
}
