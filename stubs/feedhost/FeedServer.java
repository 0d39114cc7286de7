// Replacement for the feed hosts (www.app-feeds.example, www.rugbyfeeds.example,
// www.scraper.example): an HTTP server on 127.0.0.1 port 80 that serves the files under
// stubs/feeds/ at the URL paths the app names. stubs/hosts points the three names here when it is
// handed to the JVM as -Djdk.net.hosts.file.
package feedhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {
	/** The part of every feed URL's path that the files under stubs/feeds/ leave out. */
	static final String PREFIX = "/_dev/myscraper/simplehtmldom/dev-env/scraping/";

	private static HttpServer server;

	/** Starts the server once; a server that another class loader of this JVM started is kept. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		final File root = new File(System.getProperty("feeds.dir", "stubs/feeds"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException alreadyServing) {
			return;
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				File file = new File(root, path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path);
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/xml");
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}
}
