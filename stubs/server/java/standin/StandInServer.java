// Stand-in for the shop's back end, written for this project's tests (not the real server).
// It answers each request with a stored file from the data folder and logs the request;
// it computes nothing else.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

	/** One request as the server saw it. */
	public static final class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params;
		/** Whether it came over https. */
		public final boolean secure;

		Request(String method, String path, Map<String, String> params, boolean secure) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.secure = secure;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + params;
		}
	}

	private static final String DEFAULT_DATA = "stubs/server/data";
	private static final String PASSWORD = "standin";

	// Robolectric loads this class once per sandbox, while the ports exist once per JVM: the
	// state the running server writes is kept in the system properties, in JDK types only.
	private static final String STATE = "standin.state";
	private static final int STARTED = 0, LOG = 1, DATA = 2;

	private StandInServer() {
	}

	private static Object[] state() {
		return (Object[]) System.getProperties().computeIfAbsent(STATE, k -> new Object[] { new AtomicBoolean(),
				Collections.synchronizedList(new ArrayList<Object[]>()), new AtomicReference<String>() });
	}

	@SuppressWarnings("unchecked")
	private static List<Object[]> log() {
		return (List<Object[]>) state()[LOG];
	}

	@SuppressWarnings("unchecked")
	private static AtomicReference<String> data() {
		return (AtomicReference<String>) state()[DATA];
	}

	/** Starts the servers on 127.0.0.1 (or -Dstandin.address) :80 (http) and :443 (https), once per JVM. */
	public static synchronized void start() {
		AtomicBoolean started = (AtomicBoolean) state()[STARTED];
		if (started.get()) {
			return;
		}
		try {
			HttpHandler handler = StandInServer::handle;
			HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 80), 0);
			http.createContext("/", handler);
			http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));

			HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", handler);
			https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));

			http.start();
			https.start();
			started.set(true);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The requests received so far, oldest first. */
	public static List<Request> requests() {
		List<Request> list = new ArrayList<>();
		List<Object[]> log = log();
		synchronized (log) {
			for (Object[] entry : log) {
				@SuppressWarnings("unchecked")
				Map<String, String> params = (Map<String, String>) entry[2];
				list.add(new Request((String) entry[0], (String) entry[1], params, (Boolean) entry[3]));
			}
		}
		return list;
	}

	/** Forgets the requests received so far. */
	public static void clear() {
		log().clear();
	}

	/** The newest request whose path ends with pathSuffix, or null. */
	public static Request last(String pathSuffix) {
		List<Request> list = requests();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).path.endsWith(pathSuffix)) {
				return list.get(i);
			}
		}
		return null;
	}

	/** Answers from another data folder from now on; null goes back to the default one. */
	public static void setData(String dir) {
		data().set(dir);
	}

	private static String dataDir() {
		String dir = data().get();
		return dir != null ? dir : System.getProperty("standin.data", DEFAULT_DATA);
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "standin");
		t.setDaemon(true);
		return t;
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("JKS", "SUN"); // reads JKS and PKCS12
		try (InputStream in = new FileInputStream("target/standin.jks")) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keyStore, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();

			Map<String, String> params = new LinkedHashMap<>();
			decodeForm(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				readParts(body, params);
			} else if (body.length > 0) {
				decodeForm(new String(body, StandardCharsets.UTF_8), params);
			}
			log().add(new Object[] { method, path, params, exchange instanceof HttpsExchange });
			System.out.println("standin: " + method + " " + path + " " + params);

			String rest = path.startsWith("/api/v1/") ? path.substring(8) : path.substring(1);
			// A folder set by a test holds only the answers it changes; the rest come from the default.
			File json = new File(dataDir(), rest + ".json");
			if (!json.isFile()) {
				json = new File(System.getProperty("standin.data", DEFAULT_DATA), rest + ".json");
			}
			File asIs = new File(dataDir(), rest);
			String lower = rest.toLowerCase();
			if (new File(dataDir(), rest + ".fail").isFile()) {
				// A test's folder marks a path that fails, as a server error would.
				reply(exchange, "text/plain; charset=utf-8", ("failing: " + path).getBytes(StandardCharsets.UTF_8), 500);
			} else if (json.isFile()) {
				reply(exchange, "application/json; charset=utf-8", Files.readAllBytes(json.toPath()));
			} else if (!rest.isEmpty() && asIs.isFile()) {
				String guessed = URLConnection.guessContentTypeFromName(asIs.getName());
				reply(exchange, guessed != null ? guessed : "application/octet-stream", Files.readAllBytes(asIs.toPath()));
			} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
				File placeholder = new File(dataDir(), "placeholder.png");
				if (!placeholder.isFile()) {
					placeholder = new File(DEFAULT_DATA, "placeholder.png");
				}
				reply(exchange, "image/png", Files.readAllBytes(placeholder.toPath()));
			} else {
				reply(exchange, "text/plain; charset=utf-8", ("no stand-in answer for " + path).getBytes(StandardCharsets.UTF_8), 404);
			}
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		reply(exchange, type, bytes, 200);
	}

	private static void reply(HttpExchange exchange, String type, byte[] bytes, int status) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
		if (!head) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	private static void decodeForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern PART_NAME = Pattern.compile("(?i)content-disposition:[^\\r\\n]*?\\bname=\"([^\"]*)\"([^\\r\\n]*)\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");

	/** A multipart body: a file part is noted as "(part)", a text part with its value. */
	private static void readParts(byte[] body, Map<String, String> params) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		Matcher m = PART_NAME.matcher(text);
		while (m.find()) {
			String name = new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			int end = text.indexOf("\r\n--", m.end());
			if (m.group(2).toLowerCase().contains("filename=") || end < 0) {
				params.put(name, "(part)");
			} else {
				params.put(name, new String(text.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
