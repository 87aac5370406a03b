package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small working replacement for the app's backend, which can't be had here (see README): it
 * answers GET /NAME?KEY=VALUE... with the items of the data file's array NAME whose field KEY
 * equals VALUE (an empty VALUE matches all), "search" looking in ProductName and "page" taking
 * pages of PAGE_SIZE from page 1; where NAME holds a string, that string is the reply as it is.
 * GET /article?Id=... is the HTML page of that news item.
 */
public class StubServer {

    public static final int PAGE_SIZE = 4;
    /**
     * Every request's path and query, in order.
     */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/data.json");
    }

    public static void start(int port, String dataFile) throws IOException {
        final JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        sServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                REQUESTS.add(exchange.getRequestURI().toString());
                answer(exchange, data);
            }
        });
        sServer.start();
    }

    public static void stop() {
        sServer.stop(0);
        REQUESTS.clear();
    }

    private static void answer(HttpExchange exchange, JsonObject data) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        boolean article = name.equals("article");
        JsonElement value = data.get(article ? "news" : name);
        JsonArray items = value != null && value.isJsonArray() ? value.getAsJsonArray() : null;
        JsonArray found = new JsonArray();
        for (JsonElement item : items == null ? new JsonArray() : items) {
            if (matches(item.getAsJsonObject(), query)) {
                found.add(item);
            }
        }
        String body = value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        if (article && found.size() > 0) {
            JsonObject news = found.get(0).getAsJsonObject();
            String title = news.get("Title").getAsString();
            body = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                    + news.get("Text").getAsString() + "</p></body></html>";
        } else if (!article && items != null) {
            JsonArray page = found;
            if (query.containsKey("page")) {
                page = new JsonArray();
                int from = (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE;
                for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, found.size()); i++) {
                    page.add(found.get(i));
                }
            }
            body = page.toString();
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (article ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean matches(JsonObject item, Map<String, String> query) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("page") || value.isEmpty()) {
                continue;
            }
            JsonElement field = item.get(key.equals("search") ? "ProductName" : key);
            if (field == null || !(key.equals("search") ? field.getAsString().contains(value) : field.getAsString().equals(value))) {
                return false;
            }
        }
        return true;
    }
}
