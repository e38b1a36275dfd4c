// Replacement for the app's PHP API server and media host, which can't be had here: a small working server on the
// JDK HttpServer that answers the app's endpoints (get_setting.php, get_category_list.php, the reel/paginate lists,
// update_video_stats.php, video_liked_list.php, get_dp_trending.php, api/meme.php) from stubs/server/data/api.json
// plus in-memory view/download counts, and serves the media those answers point at under /media/.
// Start it with ApiServer.start(port) in tests, or `main` from the command line (see README).
package evnonor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ApiServer {

    /** Videos per page of get_video_paginate / get_trending_reel / get_latest_reel / get_reel. */
    public static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataDir;
    private final String baseUrl;
    private final JsonObject data;
    /** Current views/downloads per video_id (the mutable state; starts from the data file). */
    private final Map<Integer, int[]> stats = new HashMap<>();

    private ApiServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("api.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(r, JsonObject.class);
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            stats.put(v.get("id").getAsInt(), new int[]{v.get("views").getAsInt(), v.get("downloads").getAsInt()});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on port (0 = any free port) with a fresh copy of the data file. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port, Paths.get(System.getProperty("stub.data.dir", "stubs/server/data")));
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(ex, path);
                return;
            }
            Map<String, String> p = params(ex);
            JsonObject out;
            switch (path) {
                case "/get_setting.php": out = settings(); break;
                case "/get_category_list.php": out = categories(); break;
                case "/get_video_paginate.php":
                case "/get_reel.php": out = page(p, null); break;
                case "/get_trending_reel.php":
                    out = page(p, Comparator.comparingInt((JsonObject v) -> v.get("views").getAsInt()).reversed());
                    break;
                case "/get_latest_reel.php":
                    out = page(p, Comparator.comparingInt((JsonObject v) -> v.get("id").getAsInt()).reversed());
                    break;
                case "/get_video_list_category_wise.php": out = categoryVideos(p); break;
                case "/update_video_stats.php": out = updateStats(p); break;
                case "/video_liked_list.php": out = liked(p); break;
                case "/get_dp_trending.php": out = quotes(p); break;
                case "/api/meme.php": out = memes(p); break;
                default:
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- endpoints ----

    private JsonObject settings() {
        JsonObject s = data.getAsJsonObject("settings").deepCopy();
        for (Map.Entry<String, JsonElement> e : s.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("media/")) {
                e.setValue(new JsonPrimitive(baseUrl + v.getAsString()));
            }
        }
        s.addProperty("error", false);
        return s;
    }

    private JsonObject categories() {
        JsonArray res = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("category", c.get("category").getAsString());
            o.addProperty("image", media("c" + c.get("id").getAsInt(), c.get("image").getAsString()));
            res.add(o);
        }
        return ok(res);
    }

    /** One page of all videos less the watched ids, in id order or the given order. */
    private JsonObject page(Map<String, String> p, Comparator<JsonObject> order) {
        Set<Long> watched = idList(p.get("ids"));
        List<JsonObject> list = videos(v -> !watched.contains((long) v.get("id").getAsInt()));
        if (order != null) list.sort(order);
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        JsonArray res = new JsonArray();
        list.subList(from, Math.min(list.size(), from + PAGE_SIZE)).forEach(res::add);
        return ok(res);
    }

    private JsonObject categoryVideos(Map<String, String> p) {
        String name = p.getOrDefault("Category_Name", "");
        Set<Long> watched = idList(p.get("ids"));
        JsonArray res = new JsonArray();
        videos(v -> v.get("category").getAsString().equalsIgnoreCase(name.trim())
                && !watched.contains((long) v.get("id").getAsInt())).forEach(res::add);
        return ok(res);
    }

    private JsonObject updateStats(Map<String, String> p) {
        String call = p.getOrDefault("apicall", "");
        String countField = call.equals("views") ? "Views" : call.equals("downloads") ? "Downloads" : null;
        if (countField == null) return error("Invalid API Call");
        Integer id = parseIntOrNull(p.get("Video_Id"));
        Integer count = parseIntOrNull(p.get(countField));
        if (id == null || count == null) return error("Required parameters are missing");
        synchronized (stats) {
            int[] st = stats.get(id);
            if (st == null) return error("Video not found");
            st[call.equals("views") ? 0 : 1] = count;
        }
        JsonObject v = videos(x -> x.get("id").getAsInt() == id).get(0);
        v.addProperty("error", false);
        v.addProperty("error_msg", (call.equals("views") ? "Views" : "Downloads") + " updated");
        return v;
    }

    private JsonObject liked(Map<String, String> p) {
        String email = p.getOrDefault("Email", "").trim();
        Set<Integer> ids = new HashSet<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("likes").entrySet()) {
            if (e.getKey().equalsIgnoreCase(email)) {
                e.getValue().getAsJsonArray().forEach(i -> ids.add(i.getAsInt()));
            }
        }
        JsonArray res = new JsonArray();
        videos(v -> ids.contains(v.get("id").getAsInt())).forEach(res::add);
        return ok(res);
    }

    private JsonObject quotes(Map<String, String> p) {
        String lang = p.getOrDefault("lang", "").trim().toLowerCase();
        Set<Long> viewed = idList(p.get("ids"));
        JsonArray res = new JsonArray();
        JsonElement list = data.getAsJsonObject("quotes").get(lang);
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject q = e.getAsJsonObject();
                int id = q.get("id").getAsInt();
                if (viewed.contains((long) id)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("image", media("q" + id, q.get("image").getAsString()));
                res.add(o);
            }
        }
        return ok(res);
    }

    /** Media host's api/meme.php: IMAGE and VIDEO entries less those whose media URL the quoted urls list names. */
    private JsonObject memes(Map<String, String> p) {
        Set<String> seen = new HashSet<>();
        for (String t : p.getOrDefault("urls", "").split(",")) {
            t = t.trim();
            if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) t = t.substring(1, t.length() - 1);
            if (!t.isEmpty()) seen.add(t);
        }
        JsonArray res = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("memes")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o;
            String url;
            if (m.get("type").getAsString().equals("IMAGE")) {
                o = new JsonObject();
                o.addProperty("type", "IMAGE");
                o.addProperty("id", m.get("id").getAsInt());
                url = media("m" + m.get("id").getAsInt(), m.get("image").getAsString());
                o.addProperty("image", url);
            } else {
                int vid = m.get("video_id").getAsInt();
                List<JsonObject> found = videos(v -> v.get("id").getAsInt() == vid);
                if (found.isEmpty()) continue;
                o = found.get(0);
                o.addProperty("type", "VIDEO");
                url = o.get("video").getAsString();
            }
            if (seen.contains(url) || seen.contains(url.substring(baseUrl.length()))) continue;
            res.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("res", res);
        return out;
    }

    // ---- helpers ----

    /** The videos (as the app's model.Video fields, with current counts) that pass the filter, in id order. */
    private List<JsonObject> videos(Predicate<JsonObject> filter) {
        Map<Integer, Integer> likes = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("likes").entrySet()) {
            e.getValue().getAsJsonArray().forEach(i -> likes.merge(i.getAsInt(), 1, Integer::sum));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            int id = v.get("id").getAsInt();
            int[] st;
            synchronized (stats) {
                st = stats.get(id).clone();
            }
            String key = "v" + id;
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("thumbnail", media(key, v.get("thumbnail").getAsString()));
            o.addProperty("video", media(key, v.get("video").getAsString()));
            o.addProperty("title", v.get("title").getAsString());
            o.addProperty("image", media(key, v.get("thumbnail").getAsString()));
            o.addProperty("category", v.get("category").getAsString());
            o.addProperty("email", v.get("email").getAsString());
            o.addProperty("views", st[0]);
            o.addProperty("likes", likes.getOrDefault(id, 0));
            o.addProperty("downloads", st[1]);
            o.addProperty("video_id", id);
            if (filter.test(o)) out.add(o);
        }
        return out;
    }

    /** Absolute URL of a media file; the key segment gives each entry its own URL while sharing the file. */
    private String media(String key, String file) {
        return baseUrl + "media/" + key + "/" + file;
    }

    /** A comma list of ids read as an SQL IN list of numbers would be ("012" is 12); other items match nothing. */
    private static Set<Long> idList(String ids) {
        Set<Long> out = new HashSet<>();
        if (ids == null) return out;
        for (String t : ids.split(",")) {
            try {
                out.add(Long.parseLong(t.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    private static int parseInt(String s, int dflt) {
        Integer i = parseIntOrNull(s);
        return i == null ? dflt : i;
    }

    private static Integer parseIntOrNull(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject ok(JsonArray res) {
        JsonObject o = new JsonObject();
        o.addProperty("error", false);
        o.add("res", res);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("error_msg", msg);
        return o;
    }

    /** Query parameters plus a form-urlencoded body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
        }
        parseForm(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Serves /media/[key/]NAME from data/media/NAME, honouring a single "bytes=" range (players and caches use them). */
    private void serveMedia(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        Path file = dataDir.resolve("media").resolve(name);
        if (!name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] all = Files.readAllBytes(file);
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*") && !range.equals("bytes=-")) {
            String[] se = range.substring(6).split("-", -1);
            int start, end;
            if (se[0].isEmpty()) {
                start = Math.max(0, all.length - Integer.parseInt(se[1]));
                end = all.length - 1;
            } else {
                start = Integer.parseInt(se[0]);
                end = se[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(se[1]));
            }
            if (start >= all.length || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
            byte[] part = new byte[end - start + 1];
            System.arraycopy(all, start, part, 0, part.length);
            send(ex, 206, type, part);
            return;
        }
        send(ex, 200, type, all);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        }
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }
}
