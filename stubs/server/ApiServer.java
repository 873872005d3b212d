package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server: answers the app's GET routes (query parameter r) with JSON
 * computed from the request and from stubs/server/data.json (system property api.data overrides the path).
 */
public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Starts a server on the port (0 = a free one) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if ("page/detail".equals(q.get("r")) && sendDetailPage(exchange, loadData(), q.get("id"))) {
            return;
        }
        JsonObject answer = route(q.get("r"), q, loadData(), exchange.getRequestHeaders().getFirst("Host"));
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("status", 1);
            send(exchange, 404, answer);
        } else {
            send(exchange, 200, answer);
        }
    }

    /** page/detail: a small HTML page of the goods with the id; false when there is none. */
    private static boolean sendDetailPage(HttpExchange exchange, JsonObject data, String id) throws IOException {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsString().equals(id)) {
                String title = g.get("title").getAsString();
                byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + "<img src=\"" + g.get("image").getAsString() + "\" width=\"300\"><h1>" + title + "</h1>"
                        + "<p>¥" + g.get("price").getAsString() + " 券" + g.get("coupon_value").getAsString()
                        + " 已售" + g.get("sell_num").getAsInt() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
                return true;
            }
        }
        return false;
    }

    /** The answer of a route, or null when the route is unknown. */
    private static JsonObject route(String r, Map<String, String> q, JsonObject data, String host) {
        if ("home/index-init".equals(r)) {
            JsonObject init = new JsonObject();
            JsonObject editor = new JsonObject();
            editor.addProperty("url", "http://" + host + "/?r=page/editor");
            init.add("editor_say", editor);
            for (String key : new String[]{"logo", "float_ad", "hot_search", "classify"}) {
                init.add(key, data.get(key));
            }
            return ok(init);
        }
        if ("list/cid".equals(r) || "list/today".equals(r)) {
            return goodsList(data, "list/cid".equals(r) ? q.get("cid") : null, q);
        }
        if ("home/agg-class".equals(r)) {
            return ok(data.get("categories"));
        }
        return null;
    }

    /** One page of goods, filtered by classify id (null = all) and sorted as asked. */
    private static JsonObject goodsList(JsonObject data, String cid, Map<String, String> q) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (cid == null || cid.equals(g.get("cid").getAsString())) {
                goods.add(g);
            }
        }
        String sort = q.containsKey("sort") ? q.get("sort") : "";
        if ("sell_num".equals(sort)) {
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sell_num").getAsInt()).reversed());
        } else if ("new".equals(sort)) {
            goods.sort(Comparator.comparing((JsonObject g) -> g.get("added").getAsString()).reversed());
        } else if ("price".equals(sort)) {
            goods.sort(Comparator.comparingDouble(g -> Double.parseDouble(g.get("price").getAsString())));
        }
        int page = intParam(q, "page", 1);
        int size = intParam(q, "size", 20);
        int from = Math.min(goods.size(), Math.max(0, (page - 1) * size));
        JsonArray items = new JsonArray();
        for (JsonObject g : goods.subList(from, Math.min(goods.size(), from + size))) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "image", "price", "coupon_value", "sell_num"}) {
                item.add(key, g.get(key));
            }
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("total", goods.size());
        answer.addProperty("cac_id", "p" + (page + 1));
        answer.add("data", items);
        return answer;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", data);
        return answer;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return q;
    }

    private static JsonObject loadData() throws IOException {
        String path = System.getProperty("api.data", "stubs/server/data.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, JsonObject.class);
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
