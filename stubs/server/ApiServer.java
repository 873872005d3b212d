/*
 * Serves the app's requests on the loopback address: each request has its query decoded, rereads
 * the JSON data file, and goes first to the page routes, whose HTML is sent if any matches, then
 * to the JSON routes, which answer status 0 with data. A request matching neither gets a 404 with
 * status 1. Goods answers come from the data's goods array, cut down to the fields the app reads,
 * and lists are filtered by classify, sorted and split into pages by the page and size parameters.
 * Because the file is read on every request, edits to it show without a restart.
 */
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
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        JsonObject data = loadData();
        String html = page(q.get("r"), q, data);
        if (html != null) {
            sendHtml(exchange, html);
            return;
        }
        JsonObject answer = route(q.get("r"), q, data, exchange.getRequestHeaders().getFirst("Host"));
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("status", 1);
            send(exchange, 404, answer);
        } else {
            send(exchange, 200, answer);
        }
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
        if ("nine/index".equals(r)) {
            return nineIndex(data);
        }
        if ("search/suggest".equals(r)) {
            String kw = q.getOrDefault("kw", "");
            Set<String> words = new LinkedHashSet<>();
            for (JsonElement e : data.getAsJsonArray("hot_search")) {
                words.add(e.getAsJsonObject().get("name").getAsString());
            }
            for (JsonElement e : data.getAsJsonArray("goods")) {
                words.add(e.getAsJsonObject().get("title").getAsString());
            }
            words.removeIf(word -> !word.contains(kw));
            return ok(GSON.toJsonTree(words));
        }
        if ("app/update".equals(r)) {
            JsonObject version = data.getAsJsonObject("app_version");
            version.addProperty("url", "http://" + host + "/?r=page/download");
            return ok(version);
        }
        if ("ddq/index".equals(r)) {
            return ddqIndex(data, q.containsKey("now") ? LocalTime.parse(q.get("now")) : LocalTime.now());
        }
        return null;
    }

    /** The HTML of a page route (editor, search, detail, download, personal and order by type), or null. */
    private static String page(String r, Map<String, String> q, JsonObject data) {
        if ("page/editor".equals(r)) {
            return editorPage(goodsList(data, null, q).getAsJsonArray("data"));
        }
        if ("page/search".equals(r)) {
            return searchPage(data, q.getOrDefault("kw", ""));
        }
        if ("page/detail".equals(r)) {
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("id").getAsString().equals(q.get("id"))) {
                    return html(g.get("title").getAsString(), "¥" + g.get("price").getAsString() + " 券"
                            + g.get("coupon_value").getAsString() + " 已售" + g.get("sell_num").getAsInt());
                }
            }
        }
        if ("page/download".equals(r)) {
            JsonObject version = data.getAsJsonObject("app_version");
            return html("下载 v" + version.get("version_name").getAsString(), version.get("desc").getAsString());
        }
        JsonObject titles = r == null || !r.startsWith("page/") ? null : data.getAsJsonObject("pages").getAsJsonObject(r.substring(5));
        JsonElement title = titles == null ? null : titles.get(q.get("type"));
        return title == null ? null : html(title.getAsString(), "");
    }

    private static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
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
            items.add(goodsItem(g));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("total", goods.size());
        answer.addProperty("cac_id", "p" + (page + 1));
        answer.add("data", items);
        return answer;
    }

    /** The editor-says page: the goods, each a link that opens its detail through the app's JS bridge. */
    private static String editorPage(JsonArray goods) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>小编说</title>"
                + "<script>var goods = " + new Gson().toJson(goods) + ";function detail(i) {"
                + "prompt('jsbridge://bridge/openGoodsDetail?' + JSON.stringify(goods[i]));}</script></head><body>");
        for (int i = 0; i < goods.size(); i++) {
            JsonObject g = goods.get(i).getAsJsonObject();
            html.append("<p><a href=\"#\" onclick=\"detail(").append(i).append(");return false\">")
                    .append(g.get("title").getAsString()).append("</a> ¥").append(g.get("price").getAsString())
                    .append(" 券").append(g.get("coupon_value").getAsString()).append("元</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** The results page: the goods whose titles contain kw. */
    private static String searchPage(JsonObject data, String kw) {
        StringBuilder html = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("title").getAsString().contains(kw)) {
                html.append("<p>").append(g.get("title").getAsString()).append(" ¥")
                        .append(g.get("price").getAsString()).append("</p>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>搜索结果</title></head><body>"
                + html + "</body></html>";
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Nine-nine: the navigation entries and every classify that has goods at most 9.9, with those goods. */
    private static JsonObject nineIndex(JsonObject data) {
        JsonArray classifies = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("classify")) {
            JsonArray goods = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("cid").equals(c.getAsJsonObject().get("cid")) && g.get("price").getAsDouble() <= 9.9) {
                    goods.add(goodsItem(g));
                }
            }
            if (goods.size() > 0) {
                JsonObject classify = c.getAsJsonObject().deepCopy();
                classify.add("goods", goods);
                classifies.add(classify);
            }
        }
        JsonObject nine = new JsonObject();
        nine.add("navigation", data.get("nine_navigation"));
        nine.add("classify", classifies);
        return ok(nine);
    }

    /**
     * The day's sale slots from ddq_times, each with its state at now (0 ended, 1 on sale now, 2
     * coming; the last slot runs to midnight) and the goods dealt to the slots in turn. The request's
     * now (HH:mm) fixes the clock.
     */
    private static JsonObject ddqIndex(JsonObject data, LocalTime now) {
        JsonArray times = data.getAsJsonArray("ddq_times");
        JsonArray goods = data.getAsJsonArray("goods");
        JsonArray slots = new JsonArray();
        for (int i = 0; i < times.size(); i++) {
            boolean started = !now.isBefore(LocalTime.parse(times.get(i).getAsString()));
            boolean ended = i + 1 < times.size() && !now.isBefore(LocalTime.parse(times.get(i + 1).getAsString()));
            JsonObject slot = new JsonObject();
            slot.add("time", times.get(i));
            slot.addProperty("state", ended ? 0 : started ? 1 : 2);
            JsonArray items = new JsonArray();
            for (int j = i; j < goods.size(); j += times.size()) {
                items.add(goodsItem(goods.get(j).getAsJsonObject()));
            }
            slot.add("goods", items);
            slots.add(slot);
        }
        return ok(slots);
    }

    /** A goods as the app reads it. */
    private static JsonObject goodsItem(JsonObject g) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "title", "image", "price", "coupon_value", "sell_num"}) {
            item.add(key, g.get(key));
        }
        return item;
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
