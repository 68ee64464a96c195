// Stand-in for the sign-in API's QR login endpoint: a plain HTTP server on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers POST /api/v1/auth/qr/{requestId}/{action}. Each known request id has the bearer token
 * given at start and a state: pending, then "scanned" after scan, then "approved" or "denied"
 * after confirm with {"approve": true|false}. Errors: 404 unknown id or action, 405 other methods,
 * 401 no bearer token, 403 another request's token, 422 a body that is not what the action takes,
 * 409 a step out of order. Every request seen is recorded.
 */
public final class QrLoginServer {
    /** One request as it arrived, with the answer given. */
    public static final class Seen {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;
        public final int status;
        public final String answer;

        Seen(String method, String path, Map<String, String> headers, String body, int status, String answer) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.status = status;
            this.answer = answer;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + headers + " " + body + " -> " + status + " " + answer;
        }
    }

    private static final Pattern PATH = Pattern.compile("/api/v1/auth/qr/([^/]+)/([^/]+)");
    private static final Pattern EMPTY = Pattern.compile("\\{\\s*\\}");
    private static final Pattern APPROVE = Pattern.compile("\\{\\s*\"approve\"\\s*:\\s*(true|false)\\s*\\}");

    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> states = new HashMap<>();
    public final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    public boolean log;

    /** tokensById: each known request id with the token that may act on it. */
    public QrLoginServer(String host, int port, Map<String, String> tokensById) throws IOException {
        tokens.putAll(tokensById);
        for (String id : tokensById.keySet()) states.put(id, "pending");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        server.createContext("/", this::handle);
    }

    public QrLoginServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public synchronized String state(String requestId) {
        return states.get(requestId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> headers = new HashMap<>();
        for (String name : new String[]{"Authorization", "Content-Type", "Accept", "User-Agent"}) {
            String value = exchange.getRequestHeaders().getFirst(name);
            if (value != null) headers.put(name, value);
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] answer = answer(method, path, headers.get("Authorization"), body);
        int status = Integer.parseInt(answer[0]);
        Seen record = new Seen(method, path, headers, body, status, answer[1]);
        seen.add(record);
        if (log) System.out.println(record);
        byte[] bytes = answer[1].getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private synchronized String[] answer(String method, String path, String authorization, String body) {
        Matcher m = PATH.matcher(path);
        if (!m.matches()) return error(404, "Not Found");
        String id = m.group(1);
        String action = m.group(2);
        if (!action.equals("scan") && !action.equals("confirm")) return error(404, "Not Found");
        if (!method.equals("POST")) return error(405, "Method Not Allowed");
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() == 7) {
            return error(401, "not_authenticated");
        }
        String state = states.get(id);
        if (state == null) return error(404, "qr_login_not_found");
        if (!tokens.get(id).equals(authorization.substring(7))) return error(403, "qr_login_forbidden");
        if (action.equals("scan")) {
            if (!EMPTY.matcher(body.trim()).matches()) return error(422, "qr_login_invalid_body");
            if (state.equals("approved") || state.equals("denied")) return error(409, "qr_login_already_completed");
            state = "scanned";
        } else {
            Matcher approve = APPROVE.matcher(body.trim());
            if (!approve.matches()) return error(422, "qr_login_invalid_body");
            if (state.equals("pending")) return error(409, "qr_login_not_scanned");
            if (!state.equals("scanned")) return error(409, "qr_login_already_completed");
            state = approve.group(1).equals("true") ? "approved" : "denied";
        }
        states.put(id, state);
        return new String[]{"200", "{\"requestId\":" + UpdateServer.quote(id) + ",\"state\":\"" + state + "\"}"};
    }

    private static String[] error(int status, String detail) {
        return new String[]{Integer.toString(status), "{\"detail\":" + UpdateServer.quote(detail) + "}"};
    }

    /**
     * Usage: QrLoginServer PORT REQUEST_ID:TOKEN... Prints the base URL to give the app as
     * -Dmentor.apiBase, then each request it answers.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: QrLoginServer PORT [REQUEST_ID:TOKEN ...]");
            System.exit(2);
        }
        Map<String, String> known = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            known.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        QrLoginServer server = new QrLoginServer("127.0.0.1", Integer.parseInt(args[0]), known);
        server.log = true;
        server.start();
        System.out.println("run the app with -Dmentor.apiBase=" + server.baseUrl());
    }
}
