/*
 * Stand-in for the app's server, on the JDK alone: `java stubs/AppServer.java <port>` from the
 * project's root. POST /dataupdate answers the form field "query" (a JSON array of {appid, sname})
 * with [{sname, timestamp}] for each queried sname that stubs/timestamps.properties holds. Any
 * other path serves that file from stubs/ (the background images).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/dataupdate", AppServer::dataUpdate);
		server.createContext("/", exchange -> {
			File file = new File("stubs", new File(exchange.getRequestURI().getPath()).getName());
			send(exchange, file.isFile() ? Files.readAllBytes(file.toPath()) : null, file.length() + " bytes");
		});
		server.start();
		System.out.println("listening on " + args[0]);
	}

	static void dataUpdate(HttpExchange exchange) throws java.io.IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		String query = URLDecoder.decode(form.replaceAll(".*\\bquery=([^&]*).*", "$1"), "UTF-8");
		Properties timestamps = new Properties();
		try (FileReader reader = new FileReader("stubs/timestamps.properties")) {
			timestamps.load(reader);
		}
		StringBuilder reply = new StringBuilder();
		Matcher sname = Pattern.compile("\"sname\"\\s*:\\s*\"([^\"]*)\"").matcher(query);
		while (sname.find()) {
			String timestamp = timestamps.getProperty(sname.group(1));
			if (timestamp != null)
				reply.append(reply.length() == 0 ? "" : ",").append("{\"sname\":\"").append(sname.group(1))
						.append("\",\"timestamp\":\"").append(timestamp).append("\"}");
		}
		send(exchange, ("[" + reply + "]").getBytes("UTF-8"), query + " -> [" + reply + "]");
	}

	/** Sends the body, or 404 for null, and prints one line. */
	static void send(HttpExchange exchange, byte[] body, String answer) throws java.io.IOException {
		System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": "
				+ (body == null ? "404" : answer));
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		exchange.getResponseBody().write(body == null ? new byte[0] : body);
		exchange.close();
	}
}
