/*
 * ConfigServer: a stand-in for the app's configuration server, for running the app and its
 * tests on this machine. It uses only the JDK (com.sun.net.httpserver).
 *
 * POST on any path: the form-urlencoded body must carry non-empty "token" and "v_code"
 * parameters (as SplashActivity.fetchConfig sends them). If one is missing the answer is
 * {"code":"0","msg":"..."}; otherwise it is the text of <folder>/config.json, read afresh on
 * every request so tests may change that file between runs.
 * Any other method, as a GET /<name>: serves the plain file <name> from <folder> (e.g. logo.png,
 * app.apk), 404 if absent or not directly inside <folder>.
 *
 * Run from the repository root:
 *     java stubs/server/configserver/ConfigServer.java [port] [folder]
 * (port defaults to 8080, folder to "stubs/server"), or from a test:
 *     HttpServer server = ConfigServer.start(0, "stubs/server");
 *     int port = server.getAddress().getPort();
 *     ...
 *     server.stop(0);
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigServer {

    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    private static final String FILE_TYPE = "application/octet-stream";

    private ConfigServer() {
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric first argument makes Integer.parseInt throw NumberFormatException, so main
        // ends before any server starts.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String folder = args.length > 1 ? args[1] : "stubs/server";
        // main returns right after printing; the JDK server's dispatcher thread is not a daemon,
        // so it keeps the JVM running until the process is stopped.
        HttpServer server = start(port, folder);
        System.out.println("ConfigServer listening on http://localhost:"
                + server.getAddress().getPort() + "/ serving " + Paths.get(folder).toAbsolutePath());
    }

    /**
     * Starts the server on the given port (0 picks any free port) and returns it running. The
     * caller reads the port from getAddress().getPort() and ends it with stop(0).
     */
    public static HttpServer start(int port, String folder) throws IOException {
        // The folder is made absolute and normalized once, so the parent check in handleGet
        // compares like with like; for example, "stubs/server" becomes that folder under the
        // working directory.
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        // Binding to the loopback address means only this machine can reach the server; a backlog
        // of 0 lets the system pick its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Every path is sent to one context. The close in finally ends the exchange even when
        // handle throws, so a failed request never leaves its connection open.
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path root) throws IOException {
        // Only POST, in any letter case, takes the config path; every other method, HEAD and PUT
        // included, is treated as a file GET.
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            handlePost(exchange, root);
        } else {
            handleGet(exchange, root);
        }
    }

    private static void handlePost(HttpExchange exchange, Path root) throws IOException {
        String body;
        // The whole body is read and decoded as UTF-8 before parsing, and try-with-resources
        // closes the request stream.
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> params = parseForm(body);

        List<String> missing = new ArrayList<>();
        // Both names are checked before answering, so the message lists every missing one. For
        // example, a body of "token=abc" gives "Missing parameter: v_code", and an empty body
        // gives "Missing parameter: token, v_code".
        for (String name : new String[] {"token", "v_code"}) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                missing.add(name);
            }
        }
        if (!missing.isEmpty()) {
            String msg = "Missing parameter: " + String.join(", ", missing);
            // The HTTP status stays 200 and the failure is carried by "code":"0" in the JSON, so a
            // client must read the body to tell success from error.
            send(exchange, 200, JSON_TYPE, errorJson(msg));
            return;
        }

        // config.json is read on every request, so edits take effect without a restart; any read
        // failure becomes a 500 whose msg holds the path and the exception text.
        Path config = root.resolve("config.json");
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(config);
        } catch (IOException e) {
            send(exchange, 500, JSON_TYPE, errorJson("Cannot read " + config + ": " + e));
            return;
        }
        send(exchange, 200, JSON_TYPE, bytes);
    }

    private static void handleGet(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only one leading slash is removed. URI.getPath returns the percent-decoded path, so an
        // encoded slash also arrives as "/" and is rejected below.
        String name = path.startsWith("/") ? path.substring(1) : path;
        // Only plain file names directly inside the folder.
        if (name.isEmpty() || name.equals(".") || name.equals("..")
                || name.contains("/") || name.contains("\\")) {
            sendNotFound(exchange);
            return;
        }
        // After the name checks, the resolved path must also have root as its parent and be a
        // regular file. For example, GET /app.apk resolves to app.apk inside root and is served,
        // while the name of a subfolder gives 404.
        Path file = root.resolve(name).normalize();
        if (!root.equals(file.getParent()) || !Files.isRegularFile(file)) {
            sendNotFound(exchange);
            return;
        }
        // The whole file is read into memory and sent with the generic binary type, whatever its
        // extension.
        send(exchange, 200, FILE_TYPE, Files.readAllBytes(file));
    }

    private static void sendNotFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=UTF-8", "Not found\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1 means no body; 0 would mean chunked, so an empty body is sent as -1.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // The body stream is written only when there are bytes, which fits the -1 length declared
        // above for an empty body.
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * Splits on "&" and then on the first "=", and decodes both sides. So "a=1=2" maps a to "1=2",
     * "flag" maps flag to "", "+" becomes a space, and a later duplicate key overwrites an earlier
     * one. A malformed % escape makes URLDecoder throw IllegalArgumentException, which leaves
     * handle unanswered while the finally in start still closes the exchange.
     */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * The message goes through jsonString before it is embedded, and code is the string "0" rather
     * than a number.
     */
    private static byte[] errorJson(String msg) {
        return ("{\"code\":\"0\",\"msg\":" + jsonString(msg) + "}").getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Each quote or backslash gets a backslash in front of it and every other character is copied
     * unchanged, so a"b becomes "a\"b" with the surrounding quotes added.
     */
    private static String jsonString(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
