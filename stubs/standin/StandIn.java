package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's event servers (the event API, the social pages, the update and news hosts):
 * a small working replacement that keeps its own state in memory and answers from it. It listens on
 * 127.0.0.1, HTTP on port 80 and HTTPS on 443; the JVM reaches it through stubs/hosts
 * (-Djdk.net.hosts.file) and trusts its certificate (target/standin-*.p12, made by pom.xml).
 *
 * start() stops the running stand-in, if any, and starts a fresh one with empty state; stop() ends it.
 *
 * Adding actions: write a class in this package whose constructor takes the StandIn and calls
 * on(host, path, action) for each path it answers and keeps its own state in public fields, then add
 * one line "public final YourActions your = new YourActions(this);" under "actions" below. A path
 * ending in "/" answers every path under it (the longest one wins). Actions run one at a time.
 * A new host name goes into stubs/hosts and into the certificate's names (pom.xml, standin.san).
 */
public final class StandIn {

    /** What an action does with a call. */
    public interface Action {
        void answer(Call call) throws Exception;
    }

    /** One request and its answer. */
    public static final class Call {
        public final String path;
        /** Query and form parameters. */
        public final Map<String, String> params = new HashMap<String, String>();
        public final Headers requestHeaders;
        public final Headers answerHeaders = new Headers();
        int _status = 404;
        String _type = "text/plain";
        byte[] _answer = new byte[0];

        Call(String path, String query, byte[] body, Headers requestHeaders) {
            this.requestHeaders = requestHeaders;
            this.path = path;
            parse(query);
            parse(new String(body, StandardCharsets.UTF_8));
        }

        private void parse(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public void answer(int status, String type, byte[] answer) {
            _status = status;
            _type = type;
            _answer = answer;
        }

        /** Answers a JSON text (e.g. a JSONObject's toString()). */
        public void json(int status, Object json) {
            answer(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        public void html(String html) {
            answer(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StandIn _running;

    private final Map<String, Action> _actions = new HashMap<String, Action>();
    private HttpServer _http;
    private HttpsServer _https;

    // ---- state ----
    /** Accounts: id to password. */
    public final Map<String, String> accounts = new LinkedHashMap<String, String>();
    /** Issued tokens: token to account id. */
    public final Map<String, String> tokens = new HashMap<String, String>();
    /** Each account's marked subject codes by kind ("bookmarks", "entries"): the sync actions keep them, the social pages read them. */
    public final Map<String, Map<String, Set<String>>> marks = new HashMap<String, Map<String, Set<String>>>();

    // ---- actions: one line each ----
    public final EventApi event = new EventApi(this);
    public final SyncApi sync = new SyncApi(this);
    public final UpdateZip updateZip = new UpdateZip(this);
    public final NewsFeed feed = new NewsFeed(this);
    public final UserGuide guide = new UserGuide(this);
    public final Questionnaire questionnaire = new Questionnaire(this);

    private StandIn() {
    }

    /** Stops the running stand-in, if any, and starts a fresh one. */
    public static synchronized StandIn start() {
        if (_running != null) {
            _running.stop();
        }
        StandIn standIn = new StandIn();
        try {
            standIn.listen();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in cannot listen on 127.0.0.1:80/443", e);
        }
        _running = standIn;
        return standIn;
    }

    public synchronized void stop() {
        if (_http != null) {
            _http.stop(0);
            _https.stop(0);
            _http = null;
            _https = null;
        }
    }

    /** Registers what answers a path on a host. */
    public void on(String host, String path, Action action) {
        _actions.put(host + path, action);
    }

    /** The account a token was issued to, or null. */
    public synchronized String account(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The subject codes an account marked as kind; the set may be changed. */
    public synchronized Set<String> marked(String account, String kind) {
        Map<String, Set<String>> kinds = marks.get(account);
        if (kinds == null) {
            kinds = new HashMap<String, Set<String>>();
            marks.put(account, kinds);
        }
        Set<String> codes = kinds.get(kind);
        if (codes == null) {
            codes = new TreeSet<String>();
            kinds.put(kind, codes);
        }
        return codes;
    }

    private void listen() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("standin.keystore"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        // The first provider's TLS (under Robolectric, Conscrypt: the JDK's own fails beside it).
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        _http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        _https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        _https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        _http.createContext("/", this::handle);
        _https.createContext("/", this::handle);
        _http.start();
        _https.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            Call call = new Call(path, exchange.getRequestURI().getRawQuery(), readAll(exchange.getRequestBody()),
                    exchange.getRequestHeaders());
            Action action = find(host, path);
            if (action != null) {
                synchronized (this) {
                    action.answer(call);
                }
            }
            exchange.getResponseHeaders().putAll(call.answerHeaders);
            exchange.getResponseHeaders().set("Content-Type", call._type);
            exchange.sendResponseHeaders(call._status, call._answer.length == 0 ? -1 : call._answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(call._answer);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private Action find(String host, String path) {
        Action action = _actions.get(host + path);
        for (int slash = path.lastIndexOf('/', path.length() - 2); action == null && slash >= 0;
                slash = path.lastIndexOf('/', slash - 1)) {
            action = _actions.get(host + path.substring(0, slash + 1));
        }
        return action;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
