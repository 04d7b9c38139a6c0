// StubServer: a stand-in for the app's radio API (/api/...) and the top-podcast feed (/feed/...).
// Every reply is computed from the request and stubs/stubserver/data.txt.
// Run from the project root: java stubs/stubserver/StubServer.java [port]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import static java.nio.charset.StandardCharsets.UTF_8;
import javax.imageio.ImageIO;

public class StubServer {
    public static final int PORT = 8585;
    public static final String API_KEY = "emisoras-demo-key";

    public static HttpServer start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/stubserver/data.txt"), UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\\|", -1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            handle(ex, rows);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    static void handle(HttpExchange ex, List<String[]> rows) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.contains("/img/")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            // Any name under /img/ gets a flat 16x16 colour taken from the name's hash, with no
            // key check and never a 404, so no real artwork is served.
            int rgb = path.substring(path.lastIndexOf('/') + 1).hashCode() & 0xFFFFFF;
            for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            reply(ex, 200, "image/png", out.toByteArray());
            return;
        }
        if (path.startsWith("/api/") && !API_KEY.equals(q.get("api_key"))) {
            send(ex, 403, map("status", 403, "msg", "invalid api_key"));
            return;
        }
        String[] p = path.split("/"); // "", "feed", country, media, feedType, "<limit>.json"
        Object body = null;
        // Only the country segment filters the rows, and the media and feed type segments are
        // ignored, so every such feed gives the same podcasts.
        if (p.length == 6 && p[1].equals("feed") && p[5].endsWith(".json")) {
            long limit = num(p[5].substring(0, p[5].length() - 5));
            body = map("feed", map("results", rows(rows, "P").filter(r -> r[2].equalsIgnoreCase(p[2])).limit(limit)
                    .map(r -> map("id", num(r[1]), "name", r[3], "artistName", r[4],
                            "image", host + "/img/podcast" + r[1] + ".png", "url", host + "/podcast/" + r[1])).toList()));
        } else if (path.startsWith("/api/")) {
            body = api(path.substring(5), q, host, rows);
        }
        send(ex, body == null ? 404 : 200, body == null ? map("status", 404, "msg", "not found: " + path) : body);
    }

    static Object api(String route, Map<String, String> q, String host, List<String[]> rows) {
        long n = q.containsKey("limit") ? num(q.get("limit")) : Integer.MAX_VALUE;
        if (route.equals("top_radios")) return result(200, List.of(map(
                "listEditorChoices", result(-1, radios(host, rows(rows, "R").filter(r -> r[8].contains("E")).limit(n))),
                "listNewReleases", result(-2, radios(host, rows(rows, "R").filter(r -> r[8].contains("N")).limit(n))))));
        List<?> items = switch (route) {
            case "configure" -> rows(rows, "C").map(r -> map("onlineApp", num(r[1]), "uiConfig",
                    map("uiTopChart", num(r[2]), "uiGenre", num(r[3]), "uiThemes", num(r[4]),
                            "uiFavorite", num(r[5]), "uiDetailGenre", num(r[6])))).toList();
            case "genres" -> rows(rows, "G").map(r -> map("id", num(r[1]), "name", r[2], "image", r[3])).toList();
            case "themes" -> rows(rows, "T").map(r -> map("id", num(r[1]), "name", r[2], "image", r[3],
                    "gradStartColor", r[4], "gradEndColor", r[5])).toList();
            case "top_chart" -> radios(host, rows(rows, "R").sorted((a, b) -> Long.compare(num(b[7]), num(a[7]))));
            case "radios" -> {
                String type = q.get("top_type"), genre = q.get("genre_id");
                String flag = type == null ? "" : type.equals("editor_choice") ? "E" : type.equals("new_release") ? "N" : "?";
                yield radios(host, rows(rows, "R").filter(r -> r[8].contains(flag) && (genre == null || r[3].equals(genre))));
            }
            default -> null;
        };
        if (items == null) return null;
        int offset = (int) Math.min(items.size(), num(q.getOrDefault("offset", "0")));
        return result(200, items.subList(offset, (int) Math.min(items.size(), offset + n)));
    }

    static Stream<String[]> rows(List<String[]> rows, String kind) {
        return rows.stream().filter(r -> r[0].equals(kind));
    }

    static List<?> radios(String host, Stream<String[]> radios) {
        // linkRadio points at /stream/<id>.mp3 on this server, which answers that path with the
        // 404 JSON body, so no audio is ever served.
        return radios.map(r -> map("id", num(r[1]), "name", r[2], "image", r[4], "tags", r[5], "bitRate", r[6],
                "linkRadio", host + "/stream/" + r[1] + ".mp3", "viewCount", num(r[7]))).toList();
    }

    static long num(String s) {
        return Long.parseLong(s.trim());
    }

    static Map<String, Object> result(int status, List<?> models) {
        return map("status", status, "msg", "", "listModels", models);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void json(Object o, StringBuilder sb) {
        if (o instanceof Map<?, ?> m) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                json(String.valueOf(e.getKey()), sb.append(sep));
                sep = ",";
                json(e.getValue(), sb.append(':'));
            }
            sb.append('}');
        } else if (o instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) json(l.get(i), i > 0 ? sb.append(',') : sb);
            sb.append(']');
        } else if (o instanceof String s) {
            sb.append('"').append(s.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        } else {
            sb.append(o);
        }
    }

    static void send(HttpExchange ex, int code, Object body) throws IOException {
        StringBuilder sb = new StringBuilder();
        json(body, sb);
        reply(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(UTF_8));
    }

    static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
