package listingserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the listing servers that the app's code names, which can't be had here. It serves
 * the files of one folder over HTTPS on 127.0.0.1:443: a request's last path segment names the
 * file, or for drive.google.com its id parameter, through the table of databasedownloader's ids.
 * Its folder, key store and password come from the system properties listing.dir,
 * listing.keystore and listing.keystorePassword (the pom sets them for tests).
 */
public final class ListingServer {
	private static final Map<String, String> DRIVE_IDS = new HashMap<>();
	static {
		String[] table = {
			"0BxaJbttFzXBwTXpiOVN3OFVRTlE", "allhdd", "0BxaJbttFzXBwbmhuczZfSGZrSDA", "allmemory",
			"0BxaJbttFzXBwbW56SXVxOVNIN1U", "allpsu", "0BxaJbttFzXBwZnZvcVJmUzJyTjg", "allssd",
			"0BxaJbttFzXBwTGU4QzZUMVdtS2s", "amdgfx7xxx", "0BxaJbttFzXBwZkxMX1RKQTdZRzg", "amdgfxr7",
			"0BxaJbttFzXBwZzBpTEZ6VVdzd1U", "amdgfxr9", "0BxaJbttFzXBwcWdETm5EYkNUT2c", "amdmobo",
			"0BxaJbttFzXBwR252bnlrNnhEVHM", "amdproc", "0BxaJbttFzXBwN3dDNUdWUVU0dW8", "nvidiagfx7xx",
			"0BxaJbttFzXBwY1RYa25VWlN1c0E", "fulltowercabinets", "0BxaJbttFzXBwQkpkdW9idGVfTlk", "midtower",
			"0BxaJbttFzXBwMjAtSHRGenNZUVE", "miniitxcabinets", "0BxaJbttFzXBwcnlENXB0V3lDTWM", "diskdrive",
			"0BxaJbttFzXBwdldZR0RFa21tLXc", "firepro", "0BxaJbttFzXBwMmZYUklQdUoxRnc", "nvidiagfx5xx",
			"0BxaJbttFzXBwUWxoZ1puZ2xaSEU", "nvidiagfx6xx", "0BxaJbttFzXBwX3pkd0FkN0N0Zlk", "quaddro",
			"0BxaJbttFzXBwSmxHOTNPdzR6NFU", "intelmobo", "0BxaJbttFzXBwUTZNUzJYUVFoU3M", "intelproc",
			"0BxaJbttFzXBwWUpwdnNCbGZYNE0", "monitor" };
		for (int i = 0; i < table.length; i += 2) {
			DRIVE_IDS.put(table[i], table[i + 1] + ".txt");
		}
	}

	private static HttpsServer server;

	/** Starts the server once for this JVM and returns its folder. */
	public static synchronized Path start() throws Exception {
		Path dir = Paths.get(System.getProperty("listing.dir", "stubs/listings")).toAbsolutePath().normalize();
		if (server == null) {
			char[] password = System.getProperty("listing.keystorePassword").toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(System.getProperty("listing.keystore"))) {
				keys.load(in, password);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(tls));
			server.createContext("/", exchange -> serve(dir, exchange));
			server.start();
		}
		return dir;
	}

	private static void serve(Path dir, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String name = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
		if (uri.getQuery() != null) {
			for (String pair : uri.getQuery().split("&")) {
				if (pair.startsWith("id=")) {
					name = DRIVE_IDS.getOrDefault(pair.substring(3), "");
				}
			}
		}
		Path file = dir.resolve(name).normalize();
		byte[] body = !name.isEmpty() && file.startsWith(dir) && Files.isRegularFile(file)
				? Files.readAllBytes(file) : null;
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
