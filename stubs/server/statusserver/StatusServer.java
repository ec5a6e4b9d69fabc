/*
 * Serves the back end's scripts and media files over the JDK HTTP server. handle sends a path
 * under RES to the matching media file, or a 404 if there is none; every other request must be a
 * POST under SCRIPTS. Its form body is decoded, and reply runs the script under the object's lock,
 * because view counts change in place. page keeps the matching videos, returns twelve per page and
 * gives tpage as the page count: page 2 of 30 matches holds items 12 to 23, with tpage 3. An
 * unknown script or id gets a 404 JSON error, and a thrown exception gets a 500 with its text.
 */
package statusserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Server replacement for the app's PHP back end, on the JDK's own HTTP server. Videos come from a
 * data file (one per line: id,name,views,category,language) and files from a media folder; view
 * counts and reports are kept in memory.
 * Run: java statusserver.StatusServer [port] [data folder holding videos.txt and media/]
 */
public class StatusServer {
    public static final int PAGE_SIZE = 12;
    public static final String SCRIPTS = "/app/VideoStatus/script/V1/";
    public static final String RES = "/app/VideoStatus/res/";

    public static class Video {
        public int id;
        public String name;
        public int views;
        public String category;
        public String language;
    }

    public final List<Video> videos = new ArrayList<>();
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    public final File media;
    public HttpServer http;

    public StatusServer(File dataFile, File media) throws IOException {
        this.media = media;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (f.length < 5) {
                continue;
            }
            Video v = new Video();
            v.id = Integer.parseInt(f[0].trim());
            v.name = f[1].trim();
            v.views = Integer.parseInt(f[2].trim());
            v.category = f[3].trim();
            v.language = f[4].trim();
            videos.add(v);
        }
    }

    /** Starts on the given port (0 picks a free one) and returns the base URL, ending in "/". */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        http.start();
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized Video video(int id) {
        for (Video v : videos) {
            if (v.id == id) {
                return v;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(RES)) {
            File file = new File(media, path.substring(RES.length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            } else {
                send(exchange, 404, new byte[0], "text/plain");
            }
            return;
        }
        if (!path.startsWith(SCRIPTS) || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        synchronized (this) {
            reply = reply(path.substring(SCRIPTS.length()), form);
        }
        if (reply == null) {
            send(exchange, 404, "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
        } else {
            send(exchange, 200, reply.getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private String reply(String script, Map<String, String> form) {
        int page = parse(form.get("pn"), 1);
        switch (script) {
            case "appGetPopularVideoList.php": {
                List<Video> byViews = new ArrayList<>(videos);
                byViews.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
                return page(byViews, v -> true, page);
            }
            case "appRelatedVideoList.php": {
                Video of = video(parse(form.get("vId"), -1));
                if (of == null) {
                    return null;
                }
                return page(videos, v -> v.category.equals(of.category) && v != of, page);
            }
            case "appGetLanguageVideoList.php":
                return page(videos, v -> v.language.equals(form.get("lan")), page);
            case "appIncrementVideoCounterById.php": {
                Video v = video(parse(form.get("vId"), -1));
                if (v == null) {
                    return null;
                }
                v.views++;
                return "{\"id\":" + v.id + ",\"vc\":" + v.views + "}";
            }
            case "appReportingVideo.php":
                reports.add(form);
                System.out.println("report: " + form);
                return "{\"status\":\"ok\"}";
            default:
                return null;
        }
    }

    private static String page(List<Video> all, Predicate<Video> keep, int page) {
        List<Video> chosen = new ArrayList<>();
        for (Video v : all) {
            if (keep.test(v)) {
                chosen.add(v);
            }
        }
        StringBuilder json = new StringBuilder("{\"list\":[");
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, chosen.size()); i++) {
            Video v = chosen.get(i);
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                    .append("{\"id\":").append(v.id)
                    .append(",\"nm\":").append(quote(v.name))
                    .append(",\"vc\":").append(v.views)
                    .append(",\"cat\":").append(quote(v.category))
                    .append(",\"lan\":").append(quote(v.language)).append('}');
        }
        int pages = (chosen.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return json.append("],\"tpage\":").append(pages).append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        StatusServer server = new StatusServer(new File(data, "videos.txt"), new File(data, "media"));
        System.out.println("serving " + server.videos.size() + " videos at " + server.start(port));
    }
}
