// Stand-in for the game's servers (calvera's api, solvizo's and the union's checks, synotra's
// endpoints, the QuickSDK login verify), which can't be had here. One HTTP server on loopback,
// built on the JDK's com.sun.net.httpserver, that answers each request from what it carries. Each
// part registers its own paths (CalveraApi, SolvizoApi, SynotraApi, QuickApi in this folder).
// Host names that the code fixes reach it through -Djdk.net.hosts.file=stubs/hosts.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GameServer {

    /** One request as the handlers see it: the path, the query and form fields, the raw body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Request(String method, String host, String path, Map<String, String> params, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Handler {
        /** Returns the reply body (JSON, as a rule). */
        String handle(Request request) throws Exception;
    }

    private static GameServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private GameServer(InetAddress host, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        server.createContext("/", this::dispatch);
        CalveraApi.register(this);
        SolvizoApi.register(this);
        SynotraApi.register(this);
        QuickApi.register(this);
        server.start();
    }

    /**
     * Starts the server once per process on gameserver.host (a loopback address, 127.0.0.1 by
     * default) and port 80, where the host names in stubs/hosts lead; later calls return it.
     */
    public static synchronized GameServer start() throws IOException {
        if (running == null) {
            InetAddress host = InetAddress.getByName(System.getProperty("gameserver.host", "127.0.0.1"));
            if (!host.isLoopbackAddress()) {
                throw new IOException("the game server stand-in listens on loopback only: " + host);
            }
            running = new GameServer(host, 80);
        }
        return running;
    }

    /** Registers the handler of every request whose path ends with the given suffix. */
    public void route(String pathSuffix, Handler handler) {
        routes.put(pathSuffix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.contains("x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        Handler handler = null;
        int matched = -1;
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            if (path.endsWith(route.getKey()) && route.getKey().length() > matched) {
                handler = route.getValue();
                matched = route.getKey().length();
            }
        }
        int status = 200;
        String reply;
        if (handler == null) {
            status = 404;
            reply = "{\"code\":404,\"msg\":\"no such path: " + path + "\"}";
        } else {
            try {
                reply = handler.handle(new Request(exchange.getRequestMethod(),
                        exchange.getRequestHeaders().getFirst("Host"), path, params, body));
            } catch (Exception e) {
                status = 500;
                reply = "{\"code\":500,\"msg\":\"" + e + "\"}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!name.isEmpty()) {
                into.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("game server stand-in listening on " + System.getProperty("gameserver.host", "127.0.0.1") + ":80");
        Thread.currentThread().join();
    }
}
