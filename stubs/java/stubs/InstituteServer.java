/*
 * Stand-in for the institute's servers (www.acme-tutors.example and www.studyportal.example lists,
 * content.example files), which can't be reached here. One local HTTP server that the app reaches
 * through the JVM's standard HTTP proxy setting: a list address answers, as a JSON array, the items
 * of the entry in data/lists.json with that address, type and subject (404 when there is none), and
 * content.example answers the files under content/. Web pages are not served.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class InstituteServer {

    private final Path content;
    private final JsonArray lists;
    private final HttpServer server;

    /**
     * Starts serving the data and content found under root (the stubs folder) on a free port of
     * this machine.
     */
    public InstituteServer(Path root) throws IOException {
        content = root.resolve("content").toAbsolutePath().normalize();
        lists = JsonParser.parseString(Files.readString(root.resolve("data/lists.json"))).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Points the JVM's HTTP proxy setting at this server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Through a proxy the request line holds the whole address.
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        if ("content.example".equals(host)) {
            Path file = content.resolve(uri.getPath().substring(1)).normalize();
            if (file.startsWith(content) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = file.toString().endsWith(".pdf") ? "application/pdf" : "image/png";
            }
        } else {
            JsonArray items = items("http://" + host + uri.getPath(), query(uri.getRawQuery()));
            if (items != null) {
                body = items.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonArray items(String list, Map<String, String> query) {
        for (JsonElement element : lists) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("list").getAsString().equals(list)
                    && entry.get("type").getAsString().equals(query.get("type"))
                    && entry.get("subject").getAsString().equals(query.get("subject"))) {
                return entry.getAsJsonArray("items");
            }
        }
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
