/*
 * Stand-in for the crash report server, which can't be had here: it runs on this machine, takes
 * the reports that CrashHandler posts (a form field "data" holding the report JSON) and keeps
 * them, readable through reports(). The game's config.properties points MIRAGE_RQD_URL at it.
 * Run alone: java server.CrashReportServer [port] (18093 by default).
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CrashReportServer {
	public static final int PORT = 18093;
	private final HttpServer server;
	private final List<JSONObject> reports = new ArrayList<JSONObject>();

	public CrashReportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/clienterror.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int status = 400;
			for (String field : body.split("&")) {
				if (field.startsWith("data=")) {
					try {
						add(new JSONObject(URLDecoder.decode(field.substring(5), "UTF-8")));
						status = 200;
					} catch (Exception e) {
						status = 400;
					}
				}
			}
			byte[] answer = (status == 200 ? "ok" : "bad report").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.start();
	}

	private synchronized void add(JSONObject report) {
		System.out.println("crash report: " + report);
		reports.add(report);
		notifyAll();
	}

	/**
	 * Waits up to timeoutMillis for at least count reports.
	 */
	public synchronized List<JSONObject> reports(int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (reports.size() < count && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return new ArrayList<JSONObject>(reports);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new CrashReportServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
	}
}
