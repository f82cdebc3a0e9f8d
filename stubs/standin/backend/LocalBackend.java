// Stand-in for the app's own backend servers, which cannot be had here. One small local HTTP server
// (JDK com.sun.net.httpserver) on a port chosen at start (0 = a free one), on the loopback address only.
// It keeps what the app sends in memory (sessions, users, push tokens ...) and answers reads from that and
// from the plain seed file seed.json beside this class. Each area registers its endpoints in a route table
// (see CoreRoutes); the app reaches the server through its own API environment setting, never a fixed address.
// The port is also the app's web socket (LiveSocket): each connection goes on to the HTTP server, or to the
// socket server when its request asks for a web socket upgrade, or to the support chat's socket.io server
// (SupportRoutes) when its path is under /socket.io/. The same routes also answer over HTTPS on a
// second free port, for links the app opens with HttpsURLConnection, with header names in their usual case
// (Content-Disposition); its self-signed loopback certificate is standin.p12 beside this class (password "standin").
//
// Standalone: java standin.backend.LocalBackend [port] [seed.json]
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class LocalBackend {
    /** The header the app sends its session token in. */
    public static final String TOKEN_HEADER = "XAuthToken";
    private static final String SEED_RESOURCE = "/standin/backend/seed.json";
    private static final String SEED_FILE = "stubs/standin/backend/seed.json";
    private static final String TLS_KEYS_RESOURCE = "/standin/backend/standin.p12";
    private static final String TLS_KEYS_FILE = "stubs/standin/backend/standin.p12";

    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final SSLContext tlsContext = tlsContext();
    private final ServerSocket tlsFront;
    private final ServerSocket front;
    private final LiveSocket sockets = new LiveSocket();
    private final com.corundumstudio.socketio.SocketIOServer support;
    private final ExecutorService threads = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "local-backend");
        thread.setDaemon(true);
        return thread;
    });
    private final Gson gson = new Gson();
    /** The seed data, read once at start. */
    public final JsonObject seed;
    /** Everything the app has sent, by area, kept while the server runs. */
    public final Map<String, Object> state = new HashMap<>();
    /** When a request last came or was answered (ms), so that a caller can tell when the app has gone quiet. */
    public volatile long lastServed = System.currentTimeMillis();

    private LocalBackend(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(threads);
        server.createContext("/", this::serve);
        tlsFront = tlsContext.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getLoopbackAddress());
        CoreRoutes.register(this);
        MainRoutes.register(this);
        MobilityRoutes.register(this);
        ProfileRoutes.register(this);
        AccessibilityRoutes.register(this);
        TaxiRoutes.register(this);
        MainMapRoutes.register(this);
        TransportCardsRoutes.register(this);
        TroikaSdkRoutes.register(this);
        MetroRoutes.register(this);
        TicketsRoutes.register(this);
        ElectricStationRoutes.register(this);
        RouterRoutes.register(this);
        JourneyRoutes.register(this);
        FacePayRoutes.register(this);
        TelemetryRoutes.register(this);
        TransitRoutes.register(this);
        SearchRoutes.register(this);
        TrainPaymentRoutes.register(this);
        MicrotransitRoutes.register(this);
        ShuttleRoutes.register(this);
        support = SupportRoutes.register(this);
    }

    /** Starts on the given port (0 = any free port) with the seed file shipped beside this class. */
    public static LocalBackend start(int port) throws IOException {
        return start(port, readSeed(null));
    }

    public static LocalBackend start(int port, JsonObject seed) throws IOException {
        LocalBackend backend = new LocalBackend(port, seed);
        backend.server.start();
        try {
            int socketPort = backend.sockets.open();
            backend.threads.execute(() -> backend.accept(backend.front, backend.server.getAddress().getPort(), socketPort));
            backend.threads.execute(() -> backend.accept(backend.tlsFront, backend.server.getAddress().getPort(), socketPort));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return backend;
    }

    /** Pushes a real-time message to the open web sockets of a session token (all when null); returns how many got it. */
    public int push(String token, String type, JsonElement data) {
        return sockets.push(token, type, data);
    }

    private void accept(ServerSocket listener, int httpPort, int socketPort) {
        while (!listener.isClosed()) {
            try {
                Socket client = listener.accept();
                threads.execute(() -> connect(client, httpPort, socketPort));
            } catch (IOException closed) {
                // stopped
            }
        }
    }

    /** Reads the request head and joins the connection to the server it asks for, both ways. */
    private void connect(Socket client, int httpPort, int socketPort) {
        try (client) {
            InputStream in = client.getInputStream();
            byte[] head = head(in);
            String request = new String(head, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean upgrade = request.contains("\nupgrade: websocket");
            int port = request.matches("(?s)\\S+ /socket\\.io/.*") ? support.getConfiguration().getPort() : upgrade ? socketPort : httpPort;
            try (Socket target = new Socket(InetAddress.getLoopbackAddress(), port)) {
                target.getOutputStream().write(head);
                threads.execute(() -> {
                    try {
                        in.transferTo(target.getOutputStream());
                        target.shutdownOutput();
                    } catch (IOException closed) {
                        // either side closed
                    }
                });
                if (client instanceof SSLSocket) {
                    // The JDK server lower-cases header names after their first letter; HTTPS answers carry their usual case.
                    client.getOutputStream().write(Pattern.compile("(?m)^[^:\r\n]+(?=:)")
                            .matcher(new String(head(target.getInputStream()), StandardCharsets.ISO_8859_1))
                            .replaceAll(name -> Pattern.compile("-[a-z]").matcher(name.group()).replaceAll(word -> word.group().toUpperCase(Locale.ROOT)))
                            .getBytes(StandardCharsets.ISO_8859_1));
                }
                target.getInputStream().transferTo(client.getOutputStream());
            }
        } catch (IOException closed) {
            // either side closed
        }
    }

    /** Reads a request's or an answer's head, up to and with the blank line that ends it. */
    private static byte[] head(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b; !head.toString(StandardCharsets.ISO_8859_1.name()).endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
            head.write(b);
        }
        return head.toByteArray();
    }

    /** The API base URL to hand to the app, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    /** The HTTPS base URL of the same routes, with its trailing slash. */
    public String httpsBaseUrl() {
        return "https://127.0.0.1:" + tlsFront.getLocalPort() + "/";
    }

    /** Sockets that trust the HTTPS side's certificate, for a test to hand to HttpsURLConnection. */
    public SSLSocketFactory trustingSockets() {
        return tlsContext.getSocketFactory();
    }

    /** Serves with the key in standin.p12 (from the classpath, else the project's stubs/ folder) and trusts its certificate. */
    private static SSLContext tlsContext() throws IOException {
        char[] password = "standin".toCharArray();
        InputStream resource = LocalBackend.class.getResourceAsStream(TLS_KEYS_RESOURCE);
        try (InputStream in = resource != null ? resource : Files.newInputStream(new File(TLS_KEYS_FILE).toPath())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        try {
            front.close();
            sockets.stop();
        } catch (IOException | InterruptedException e) {
            // already closed
        }
        try {
            tlsFront.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
        support.stop();
        threads.shutdownNow();
    }

    /**
     * Adds an endpoint. The path is relative to the base URL; a {name} segment matches one path
     * segment and is handed to the handler as a path parameter.
     */
    public void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher matcher = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (matcher.find()) {
            regex.append(Pattern.quote(path.substring(last, matcher.start()))).append("([^/]+)");
            names.add(matcher.group(1));
            last = matcher.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    /** A map kept under the given area name, created on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <V> Map<String, V> store(String area) {
        return (Map<String, V>) state.computeIfAbsent(area, key -> new HashMap<String, V>());
    }

    public Gson gson() {
        return gson;
    }

    private void serve(HttpExchange exchange) throws IOException {
        lastServed = System.currentTimeMillis();
        Reply reply;
        try {
            reply = dispatch(exchange);
        } catch (RuntimeException e) {
            reply = Reply.error(500, "internal", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach(exchange.getResponseHeaders()::set);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head && reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
        lastServed = System.currentTimeMillis();
    }

    private Reply dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method) && !("HEAD".equals(method) && "GET".equals(route.method))) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < route.names.size(); i++) {
                params.put(route.names.get(i), decode(matcher.group(i + 1)));
            }
            return route.handler.handle(new Request(exchange, params, readAll(exchange.getRequestBody())));
        }
        return pathKnown ? Reply.error(405, "method_not_allowed", method + " " + path)
                : Reply.error(404, "not_found", path);
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads the seed from the given file, else from the classpath, else from the project's stubs/ folder. */
    static JsonObject readSeed(File file) throws IOException {
        if (file != null) {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        InputStream in = LocalBackend.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            return readSeed(new File(SEED_FILE));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final Map<String, String> pathParams;
        public final Map<String, String> query = new HashMap<>();
        private final HttpExchange exchange;
        private final byte[] body;

        Request(HttpExchange exchange, Map<String, String> pathParams, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.pathParams = pathParams;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                query.putAll(parseUrlEncoded(raw));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as sent, byte for byte (an uploaded file). */
        public byte[] bodyBytes() {
            return body.clone();
        }

        public JsonElement json() {
            return body.length == 0 ? new JsonObject() : JsonParser.parseString(bodyText());
        }

        /** Form fields of a url-encoded or multipart body, by name. */
        public Map<String, String> form() {
            String type = String.valueOf(header("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !boundary.find()) {
                return parseUrlEncoded(bodyText());
            }
            Map<String, String> fields = new HashMap<>();
            for (String part : bodyText().split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split >= 0 && name.find() && name.start() < split) {
                    String value = part.substring(split + 4);
                    fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
                }
            }
            return fields;
        }

        private static Map<String, String> parseUrlEncoded(String text) {
            Map<String, String> fields = new HashMap<>();
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return fields;
        }
    }

    /** One answer: status, content type and body. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok(JsonElement body) {
            return json(200, body);
        }

        public static Reply empty(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }

        /** Adds a response header. */
        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        /** A plain text body of the given type, such as a file the app downloads. */
        public static Reply text(String contentType, String text) {
            return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        /** Codes that name only the HTTP status: the app's main error model (utils.Utils.ErrorModel) reads its code as a number. */
        private static final java.util.Set<String> STATUS_CODES =
                java.util.Set.of("not_found", "unauthorized", "bad_request", "method_not_allowed", "internal");

        /** An error in the app's error shape: code and message; a numeric or status code is sent as a number, an area's own code as its word. */
        public static Reply error(int status, String code, String message) {
            JsonObject error = new JsonObject();
            if (code.matches("\\d+")) {
                error.addProperty("code", Integer.parseInt(code));
            } else if (STATUS_CODES.contains(code)) {
                error.addProperty("code", status);
            } else {
                error.addProperty("code", code);
            }
            error.addProperty("message", message);
            return json(status, error);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        JsonObject seed = readSeed(args.length > 1 ? new File(args[1]) : null);
        LocalBackend backend = start(port, seed);
        System.out.println(backend.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
    }
}
