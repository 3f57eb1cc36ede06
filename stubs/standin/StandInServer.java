/*
 * Stand-in for the app's servers (the API hosts of ApiUrls/ApiConfig, the upload host, the shop's
 * hosts). Plain Java on the JDK's HttpServer: it listens on this machine (http on 80, https on 443
 * with the certificate in standin.p12) and answers the paths that the app's code calls, from a small
 * in-memory store seeded from data.json. The JVM setting -Djdk.net.hosts.file=stubs/standin/hosts
 * points the named hosts at 127.0.0.1; -Djavax.net.ssl.trustStore=stubs/standin/standin.p12 trusts
 * the certificate. Each part adds its paths in its own *Api class, installed below.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** Answers one path. Returns a String (sent as JSON), a byte[], or a Reply. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A reply with its own status and content type. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: host, path, query and url-encoded form fields together in params, raw body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange, byte[] body) {
            this.method = exchange.getRequestMethod();
            String h = exchange.getRequestHeaders().getFirst("Host");
            this.host = h == null ? "" : h.replaceAll(":\\d+$", "");
            this.path = exchange.getRequestURI().getRawPath();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private static StandInServer instance;

    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> hostRoutes = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();

    private StandInServer(Store store) {
        this.store = store;
    }

    /** The directory of the stand-in's files (hosts, certificate, data.json). */
    public static File dir() {
        return new File(System.getProperty("standin.dir", "stubs/standin"));
    }

    /** Starts the server once per process and returns it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            StandInServer server = new StandInServer(Store.load(dir()));
            server.listen(Integer.getInteger("standin.http.port", 80), false);
            server.listen(Integer.getInteger("standin.https.port", 443), true);
            ShellApi.install(server);
            CloudApi.install(server);
            ShopApi.install(server);
            HomeApi.install(server);
            DiscoverApi.install(server);
            StartApi.install(server);
            LiveApi.install(server);
            VideoApi.install(server);
            SocialApi.install(server);
            LiveHostApi.install(server);
            UserApi.install(server);
            LinkServer.install(server);
            instance = server;
        }
        return instance;
    }

    /** Answers path (exact match, any host, any method) with handler; a later call replaces it. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Answers any path of host that has no route of its own (static files, images). */
    public void routeHost(String host, Handler handler) {
        hostRoutes.put(host, handler);
    }

    /** The paths asked so far, newest last, as "METHOD host/path". */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private void listen(int port, boolean https) {
        try {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
            HttpServer server = https ? HttpsServer.create() : HttpServer.create();
            // another process's stand-in may hold the port (tests of two builds at once): wait for it
            for (long deadline = System.currentTimeMillis() + 600_000; ; Thread.sleep(250)) {
                try {
                    server.bind(address, 50);
                    break;
                } catch (java.net.BindException e) {
                    if (System.currentTimeMillis() > deadline) {
                        throw e;
                    }
                }
            }
            if (https) {
                ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            }
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-http");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot listen on " + port, e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "standin.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange, body);
            synchronized (this) {
                log.add(request.method + " " + request.host + request.path);
            }
            Handler handler = routes.getOrDefault(request.path, hostRoutes.get(request.host));
            Object result = handler == null ? Reply.status(404, "no stand-in for " + request.path)
                    : handler.handle(request);
            Reply reply = result instanceof Reply ? (Reply) result
                    : result instanceof byte[] ? new Reply(200, "application/octet-stream", (byte[]) result)
                    : new Reply(200, "application/json; charset=utf-8",
                            String.valueOf(result).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
