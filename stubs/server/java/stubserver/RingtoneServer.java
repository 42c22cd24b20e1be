/*
 * Stand-in for the app's server (not available here): a small HTTP server on 127.0.0.1 that
 * serves every url ApiClient builds, from the data files in stubs/server/data. Each answer is
 * computed from the data and the request (collection pages, search by ringtone or collection name,
 * suggestions, top lists);
 * audio fetches and app clicks are counted, POSTed feedback and ringtone requests are kept
 * and listed back by a GET of the same path.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class RingtoneServer {
    public static final String BASE = "/ringtonegz/rest/";
    public static final int PAGE_SIZE = 20;

    private final Gson gson = new Gson();
    private final File data;
    private final List<Map<String, Object>> ringtones;
    private final HttpServer http;
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();

    public RingtoneServer(File data, int port) throws IOException {
        this.data = data;
        this.ringtones = gson.fromJson(read("ringtones.json"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(BASE, this::handle);
    }

    public RingtoneServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The REST base url the app's ApiClient.defaultServer setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonObject body = gson.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), JsonObject.class);
                if (path.equals("feedback")) {
                    feedback.add(body);
                } else if (path.equals("request")) {
                    requests.add(body);
                } else {
                    send(exchange, 404, "{}");
                    return;
                }
                send(exchange, 200, "{\"status\":\"ok\"}");
                return;
            }
            if (path.startsWith("audio/") || path.startsWith("apps/")) {
                File file = new File(data, path);
                if (!file.isFile()) {
                    send(exchange, 404, "");
                    return;
                }
                if (path.startsWith("audio/")) {
                    downloads.merge(file.getName(), 1, Integer::sum);
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().add("Content-Type", path.startsWith("audio/") ? "audio/wav" : "image/png");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if (path.startsWith("storage/")) {
                // storage/<bucket>/<region>/<file>: every region serves the same files
                File file = new File(new File(data, "storage"), path.substring(path.lastIndexOf('/') + 1));
                send(exchange, file.isFile() ? 200 : 404, file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "");
                return;
            }
            send(exchange, 200, answer(path, query));
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    private String answer(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "config":
                return read("config.json");
            case "collections":
                return envelope(gson.fromJson(read("collections.json"), List.class));
            case "categories":
                return envelope(gson.fromJson(read("categories.json"), List.class));
            case "keywords": {
                List<String> words = gson.fromJson(read("keywords.json"), new TypeToken<List<String>>() { }.getType());
                Map<String, String> record = new HashMap<>();
                record.put("keyword", String.join(", ", words));
                return envelope(List.of(record));
            }
            case "ringtones":
                return envelope(page(inCollection(q.getOrDefault("collection", "")), number(q.get("page"))));
            case "top": {
                int limit = number(q.get("limit")) > 0 ? number(q.get("limit")) : PAGE_SIZE;
                return envelope(sorted(q.getOrDefault("order", "new")).stream().limit(limit).collect(Collectors.toList()));
            }
            case "search": {
                String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
                // a ringtone matches by its name, or by a collection's name or hashtag (category links)
                List<Map<String, Object>> collections = gson.fromJson(read("collections.json"), new TypeToken<List<Map<String, Object>>>() { }.getType());
                List<Object> matching = collections.stream()
                        .filter(c -> name(c).toLowerCase(Locale.ROOT).contains(text)
                                || String.valueOf(c.get("hashtag")).toLowerCase(Locale.ROOT).contains(text))
                        .map(c -> c.get("id")).collect(Collectors.toList());
                List<Map<String, Object>> found = ringtones.stream()
                        .filter(r -> !text.isEmpty() && (name(r).toLowerCase(Locale.ROOT).contains(text)
                                || ((List<?>) r.get("collections")).stream().anyMatch(matching::contains)))
                        .collect(Collectors.toList());
                return envelope(page(found, number(q.get("page"))));
            }
            case "suggest": {
                String text = q.getOrDefault("q", "").toLowerCase(Locale.ROOT);
                int limit = number(q.get("limit")) > 0 ? number(q.get("limit")) : 5;
                return envelope(ringtones.stream()
                        .filter(r -> name(r).toLowerCase(Locale.ROOT).startsWith(text)
                                || name(r).toLowerCase(Locale.ROOT).contains(" " + text))
                        .limit(limit).collect(Collectors.toList()));
            }
            case "moreapps": {
                List<Map<String, Object>> apps = gson.fromJson(read("apps.json"), new TypeToken<List<Map<String, Object>>>() { }.getType());
                for (Map<String, Object> app : apps) {
                    app.put("urlImg", baseUrl() + app.get("urlImg"));
                }
                return envelope(apps);
            }
            case "moreapps/click":
                return "{\"clicks\":" + clicks.merge(q.getOrDefault("id", ""), 1, Integer::sum) + "}";
            case "feedback":
                return envelope(feedback);
            case "request":
                return envelope(requests);
            default:
                if (path.startsWith("share/")) {
                    String id = path.substring("share/".length());
                    return ringtones.stream().filter(r -> id.equals(r.get("id"))).findFirst()
                            .map(gson::toJson).orElse("{}");
                }
                return "{}";
        }
    }

    /** A collection's ringtones; the featured ids list the whole catalogue in their order. */
    private List<Map<String, Object>> inCollection(String id) {
        if (id.startsWith("6500")) return sorted("popular");
        if (id.startsWith("5000")) return sorted("new");
        if (id.startsWith("6000")) return sorted("download");
        if (id.startsWith("7500")) {
            // the request list: ringtones marked requested, or named in a kept request
            return ringtones.stream().filter(r -> Boolean.TRUE.equals(r.get("requested"))
                    || requests.stream().anyMatch(q -> q.has("title") && name(r).equalsIgnoreCase(q.get("title").getAsString())))
                    .collect(Collectors.toList());
        }
        return ringtones.stream().filter(r -> ((List<?>) r.get("collections")).contains(id)).collect(Collectors.toList());
    }

    /** new: newest first; download and popular: most downloaded first. */
    private List<Map<String, Object>> sorted(String order) {
        Comparator<Map<String, Object>> comparator = "new".equals(order)
                ? Comparator.comparingDouble(r -> -((Number) r.get("createdDate")).doubleValue())
                : Comparator.comparingInt(r -> -count(r));
        List<Map<String, Object>> list = new ArrayList<>(ringtones);
        list.sort(comparator);
        return list;
    }

    private static int count(Map<String, Object> r) {
        return Integer.parseInt(String.valueOf(r.get("count")));
    }

    /** Page 1 is the first; page 0 counts as the first too. */
    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page - 1) * PAGE_SIZE;
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static String name(Map<String, Object> r) {
        return String.valueOf(r.get("name"));
    }

    private String envelope(Object list) {
        JsonObject object = new JsonObject();
        JsonElement tree = gson.toJsonTree(list);
        object.add("data", tree);
        return gson.toJson(object);
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        RingtoneServer server = new RingtoneServer(new File(args.length > 1 ? args[1] : "stubs/server/data"), port).start();
        System.out.println("ringtone server at " + server.baseUrl());
    }
}
