package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's content server, which cannot be had: a JDK-only HTTP server on
 * 127.0.0.1 serving the JSON lists of its own data folder (stubs/server-data) with paging,
 * tag and keyword search, the news and phone case pages, and the files to download. Theme
 * package zips, font zips (a copy of a font file of this machine), placeholder app packages
 * and plain placeholder PNGs are made at start, not stored.
 * Every answer is {"code":0,"total":N,"list":[...]} or {"code":0,"weather":{...}}, and
 * HTTP 404 for what is not there; "{base}" in the data stands for this server's address.
 *
 * Start in-process: new ContentServer(dataDir, port).start(); on the command line:
 * java -cp CLASSES contentserver.ContentServer [dataDir [port]] (defaults stubs/server-data, 8765).
 */
public class ContentServer {
    public static final int DEFAULT_PORT = 8765;
    static final String FILES = "/files/";

    private final File dataDir;
    private final int port;
    private HttpServer server;
    private final Map<String, List<Map<String, Object>>> data = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Long> applyCounts = new ConcurrentHashMap<>();

    public ContentServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        ContentServer contentServer = new ContentServer(dir, port).start();
        System.out.println("Content server on " + contentServer.getUrl() + " serving " + dir);
    }

    public ContentServer start() throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    @SuppressWarnings("unchecked")
    private void load() throws IOException {
        File[] jsonFiles = dataDir.listFiles((d, name) -> name.endsWith(".json"));
        if (jsonFiles == null) {
            throw new IOException("no data folder " + dataDir.getAbsolutePath());
        }
        for (File f : jsonFiles) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            String name = f.getName().substring(0, f.getName().length() - 5);
            data.put(name, (List<Map<String, Object>>) Json.parse(text));
        }
        for (Map<String, Object> font : list("fonts")) {
            File fontFile = new File(str(font, "fontFile"));
            if (fontFile.isFile()) {
                byte[] zip = zip(Collections.singletonMap(fontFile.getName(), Files.readAllBytes(fontFile.toPath())));
                files.put(filePath(font, "downloadUrl"), zip);
                font.put("size", (long) zip.length);
            }
            font.remove("fontFile");
        }
        for (Map<String, Object> app : list("apps")) {
            byte[] apk = zip(Collections.singletonMap("README.txt",
                    ("Placeholder package of " + app.get("packageName")).getBytes(StandardCharsets.UTF_8)));
            files.put(filePath(app, "appDownloadUrl"), apk);
            app.put("appSize", (long) apk.length);
        }
        for (Map<String, Object> theme : list("themes")) {
            byte[] zip = themePackage(theme);
            files.put(filePath(theme, "packageUrl"), zip);
            theme.put("size", (long) zip.length);
        }
    }

    private byte[] themePackage(Map<String, Object> theme) throws IOException {
        int color = (int) Long.parseLong(str(theme, "color"), 16);
        Map<String, Object> stage = new LinkedHashMap<>();
        stage.put("themeID", theme.get("themeID"));
        stage.put("backgroundColor", (long) (0xFF000000 | color));
        stage.put("wallpaper", "wallpaper.png");
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("themeID", theme.get("themeID"));
        model.put("name", theme.get("name"));
        model.put("stageModel", stage);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("theme.json", Json.write(model).getBytes(StandardCharsets.UTF_8));
        entries.put("wallpaper.png", png(color, 360, 640));
        return zip(entries);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (path.startsWith(FILES)) {
                sendFile(exchange, path.substring(FILES.length()));
                return;
            }
            if (path.startsWith("/news") || path.equals("/phonecase")) {
                String page = htmlPage(path, query);
                if (page == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", page);
                }
                return;
            }
            Object answer = answer(path, query);
            if (answer == null) {
                sendJson(exchange, 404, Collections.singletonMap("code", 404L));
            } else {
                sendJson(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, Collections.singletonMap("code", 400L));
        } finally {
            exchange.close();
        }
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/themes/recommend":
                return page(list("themes"), q);
            case "/themes/top":
                return page(sortedBy(list("themes"), "downloads"), q);
            case "/themes/recent_hot":
                return page(sortedBy(list("themes"), "weekDownloads"), q);
            case "/themes":
                return page(withTag(list("themes"), q.get("tag")), q);
            case "/themes/search":
                return page(search(list("themes"), list("theme_tags"), q.get("keyword")), q);
            case "/theme/types":
                return range(list("theme_types"), 0, Integer.MAX_VALUE);
            case "/theme/tags":
                return offsetLimit(list("theme_tags"), q);
            case "/wallpapers/recommend":
                return page(list("wallpapers"), q);
            case "/wallpapers/top":
                return page(sortedBy(list("wallpapers"), "downloads"), q);
            case "/wallpapers":
                return page(withValue(list("wallpapers"), "catalogId", q.get("catalog")), q);
            case "/wallpapers/search":
                return page(search(list("wallpapers"), list("wallpaper_tags"), q.get("keyword")), q);
            case "/wallpaper/types":
                return range(list("wallpaper_types"), 0, Integer.MAX_VALUE);
            case "/wallpaper/tags":
                return offsetLimit(list("wallpaper_tags"), q);
            case "/report/wallpaper_apply":
                applyCounts.merge(q.get("id"), 1L, Long::sum);
                return Collections.singletonMap("code", 0L);
            case "/ads":
                return range(withValue(list("ads"), "slot", q.get("slot")), 0, Integer.MAX_VALUE);
            case "/apps":
                return offsetLimit(list("apps"), q);
            case "/wallpaper_ads":
                return offsetLimit(list("wallpaper_ads"), q);
            case "/fonts":
                return range(list("fonts"), integer(q, "start", 0), integer(q, "count", 100));
            case "/sticky/types":
                return range(list("sticky_types"), 0, Integer.MAX_VALUE);
            case "/cities":
                return range(search(list("cities"), Collections.emptyList(), q.get("keyword")), 0, Integer.MAX_VALUE);
            case "/weather": {
                Map<String, Object> weather = find(list("weather"), "cityId", q.get("city"));
                if (weather == null) {
                    weather = find(list("weather"), "city", q.get("city"));
                }
                return weather == null ? null : result("weather", weather);
            }
            default:
                return null;
        }
    }

    private List<Map<String, Object>> list(String name) {
        List<Map<String, Object>> list = data.get(name);
        return list == null ? Collections.emptyList() : list;
    }

    private static Map<String, Object> result(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 0L);
        map.put(key, value);
        return map;
    }

    private static Object page(List<Map<String, Object>> items, Map<String, String> q) {
        int size = integer(q, "size", 20);
        int page = Math.max(1, integer(q, "page", 1));
        return range(items, (page - 1) * size, size);
    }

    private static Object offsetLimit(List<Map<String, Object>> items, Map<String, String> q) {
        return range(items, integer(q, "offset", 0), integer(q, "limit", 20));
    }

    private static Object range(List<Map<String, Object>> items, int offset, int limit) {
        int from = Math.min(Math.max(0, offset), items.size());
        int to = (int) Math.min((long) from + Math.max(0, limit), items.size());
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", 0L);
        map.put("total", (long) items.size());
        map.put("list", new ArrayList<Object>(items.subList(from, to)));
        return map;
    }

    private List<Map<String, Object>> sortedBy(List<Map<String, Object>> items, String key) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort((a, b) -> Long.compare(count(b, key), count(a, key)));
        return sorted;
    }

    private long count(Map<String, Object> item, String key) {
        Object value = item.get(key);
        long n = value instanceof Number ? ((Number) value).longValue() : 0;
        Object id = item.get("wallpaperId");
        return id == null ? n : n + applyCounts.getOrDefault(String.valueOf(id), 0L);
    }

    private static List<Map<String, Object>> withTag(List<Map<String, Object>> items, String tagId) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Object tags = item.get("tags");
            for (Object tag : tags instanceof List ? (List<?>) tags : Collections.emptyList()) {
                if (String.valueOf(tag).equals(tagId)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    private static List<Map<String, Object>> withValue(List<Map<String, Object>> items, String key, String value) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (String.valueOf(item.get(key)).equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        List<Map<String, Object>> found = withValue(items, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Map<String, Object>> search(List<Map<String, Object>> items,
            List<Map<String, Object>> tags, String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : items) {
            boolean match = contains(item.get("name"), k) || contains(item.get("title"), k)
                    || contains(item.get("province"), k);
            Object itemTags = item.get("tags");
            for (Map<String, Object> tag : tags) {
                if (!match && itemTags instanceof List && ((List<?>) itemTags).contains(tag.get("tagId"))) {
                    match = contains(tag.get("tagName"), k);
                }
            }
            if (match) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean contains(Object text, String keyword) {
        return text != null && text.toString().toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static int integer(Map<String, String> q, String key, int fallback) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static String str(Map<String, Object> item, String key) {
        return String.valueOf(item.get(key));
    }

    private static String filePath(Map<String, Object> item, String key) {
        String url = str(item, key);
        return url.substring(url.indexOf(FILES) + FILES.length());
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private String htmlPage(String path, Map<String, String> q) {
        StringBuilder html = new StringBuilder("<html><body>");
        if (path.equals("/phonecase")) {
            Map<String, Object> wallpaper = find(list("wallpapers"), "wallpaperId", q.get("wallpaperId"));
            if (wallpaper == null) {
                return null;
            }
            html.append("<img src=\"").append(wallpaper.get("largeUrl")).append("\"/>");
        } else if (path.equals("/news")) {
            for (Map<String, Object> item : list("news")) {
                html.append("<p><a href=\"{base}/news/article?id=").append(item.get("id")).append("\">")
                        .append(item.get("title")).append("</a></p>");
            }
        } else if (path.equals("/news/article")) {
            Map<String, Object> item = find(list("news"), "id", q.get("id"));
            if (item == null) {
                return null;
            }
            html.append("<h1>").append(item.get("title")).append("</h1><p>").append(item.get("body")).append("</p>");
        } else {
            return null;
        }
        return html.append("</body></html>").toString();
    }

    private void sendJson(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Json.write(answer));
    }

    private void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        byte[] body = text.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        byte[] body = files.get(name);
        File onDisk = new File(new File(dataDir, "files"), name);
        if (body == null && !name.contains("..") && onDisk.isFile()) {
            body = Files.readAllBytes(onDisk.toPath());
        }
        if (body == null && name.endsWith(".png")) {
            boolean large = name.contains("large");
            body = png(name.hashCode() & 0xFFFFFF, large ? 720 : 180, large ? 1280 : 320);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from > body.length) {
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from == 0 ? -1 : body.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(body, from, body.length - from);
        out.close();
    }

    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            zip.putNextEntry(new ZipEntry(entry.getKey()));
            zip.write(entry.getValue());
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    static byte[] png(int rgb, int width, int height) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(pixels);
        for (int y = 0; y < height; y++) {
            deflater.write(row);
        }
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(d, "IHDR", header.toByteArray());
        chunk(d, "IDAT", pixels.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }
}
