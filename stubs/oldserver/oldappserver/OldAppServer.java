/*
 * Stand-in for the old app's servers (com.eldero.android.product): the portal's "interfaces/*.do" host (splash, cities,
 * version, channels, home page, lists, search, articles, comments, counts, feedback, push receipt), the matter ("sx/*.do")
 * and login ("app/*.do") hosts, the news host ("info/*.do"), the weather host and the single sign-on API. A small HTTP
 * server on loopback (JDK com.sun.net.httpserver), started in-process by tests and the start command or from the command
 * line. The app reaches it through one setting, the system property "oldapp.server" (HttpUtils puts it in place of the
 * scheme and host of every request it sends), so the paths stay the app's own: a route matches the request's path or
 * its tail (e.g. /jmportal/interfaces/cates.do -> interfaces/cates.do). Answers are built from stubs/oldserver/data
 * and the request's values; pictures are served from data/files under /files/, and so are the files uploaded to it
 * (multipart form: each file part is kept under /files/uploads/ and its field names that address).
 */
package oldappserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OldAppServer {

    /** The app's setting that points all of its hosts at this server (see HttpUtils.resolve). */
    public static final String SETTING = "oldapp.server";

    private final HttpServer server;
    private final OldAppData data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** every request's path, in order */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** A route: the request's parameters -> the answer (a JSONObject or JSONArray), or null for 404. */
    public interface Route {
        Object handle(Map<String, String> params);
    }

    public OldAppServer(int port, OldAppData data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "oldapp-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        new InterfaceRoutes(data).register(routes);
        new ServiceRoutes(data).register(routes);
    }

    public OldAppServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT, the value of the app's setting */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public OldAppData data() {
        return data;
    }

    /** Points the app's hosts at this server (the one setting). */
    public OldAppServer pointAppHere() {
        System.setProperty(SETTING, origin());
        return this;
    }

    /** Starts a server on a free port with stubs/oldserver/data and points the app at it. */
    public static OldAppServer startForApp() throws IOException {
        return new OldAppServer(0, OldAppData.load()).start().pointAppHere();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            int files = path.indexOf("/files/");
            if (files >= 0) {
                byte[] bytes = data.file(path.substring(files + 7));
                if (bytes == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    String mime = URLConnection.guessContentTypeFromName(path);
                    exchange.getResponseHeaders().add("Content-Type", mime == null ? "application/octet-stream" : mime);
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(bytes);
                    }
                }
                exchange.close();
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            }
            Route route = find(path);
            Object answer = route == null ? null : route.handle(params);
            if (answer == null) {
                send(exchange, 404, "{\"result\":\"false\",\"message\":\"接口不存在: " + path + "\"}");
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            send(exchange, 200, JSON.toJSONString(absolute(answer, "http://" + host + "/files/")));
        } catch (Exception e) {
            send(exchange, 500, "{\"result\":\"false\",\"message\":\"" + String.valueOf(e).replace("\"", "'") + "\"}");
        }
    }

    /** The route of the path, or of its tail after leading segments (the app's hosts put their own prefixes first). */
    private Route find(String path) {
        String key = path.startsWith("/") ? path.substring(1) : path;
        while (true) {
            Route route = routes.get(key);
            int slash = key.indexOf('/');
            if (route != null || slash < 0) {
                return route;
            }
            key = key.substring(slash + 1);
        }
    }

    /** Data names pictures as files/NAME; the app gets them as URLs of this server. */
    private static Object absolute(Object value, String filesBase) {
        if (value instanceof String && ((String) value).startsWith("files/")) {
            return filesBase + ((String) value).substring(6);
        }
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                copy.put(entry.getKey(), absolute(entry.getValue(), filesBase));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) value) {
                copy.add(absolute(item, filesBase));
            }
            return copy;
        }
        return value;
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text parts go into the parameters; a file part is kept under files/uploads/ and its field names that address. */
    private void multipart(byte[] body, String boundary, Map<String, String> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find() || !part.endsWith("\r\n")) {
                continue;
            }
            byte[] content = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String field = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                String kept = "uploads/" + UUID.randomUUID().toString().replace("-", "") + "-" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                data.uploads.put(kept, content);
                into.put(field, "files/" + kept);
            } else {
                into.put(field, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Command line: java oldappserver.OldAppServer [port] — serves stubs/oldserver/data until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        OldAppServer server = new OldAppServer(port, OldAppData.load()).start();
        System.out.println("old app server at " + server.origin());
        System.out.println("point the app at it with -D" + SETTING + "=" + server.origin());
    }
}
