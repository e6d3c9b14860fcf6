/*
 * Stand-in for the portal's app server (the "service host" the app reaches through serviceHost / ConstantApi).
 * A small HTTP server on loopback (JDK com.sun.net.httpserver), started in-process by tests or from the command line.
 * Answers with the app's envelope {success, code, message, body}; request bodies arrive as {"body": ...}, SM2-encrypted
 * as {"data": "<hex>"} unless the app's encrypt switch is off; replies are SM2-encrypted (header AppSecurityJson:
 * security/json) once the app's public key is given. Its data (users, sites, pages, links, ads, ...) is read from
 * stubs/server/data; SMS codes are printed, not sent.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PortalServer {
    private final HttpServer server;
    private final PortalData data;
    private final Sm2Box sm2 = new Sm2Box();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final MgwGateway gateway;
    private final PortalRoutes portal;
    private volatile String clientPublicKey;

    /** A route: request (decrypted body, query, token) -> reply envelope. */
    public interface Route {
        Reply handle(Request request);
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public JSONObject body = new JSONObject();
        public String token;
        public String contentType;
        public String host;
        public byte[] raw = new byte[0];
    }

    public static class Reply {
        final boolean success;
        final String code;
        final String message;
        final Object body;

        private Reply(boolean success, String code, String message, Object body) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.body = body;
        }

        public static Reply ok(Object body) {
            return new Reply(true, "0", "成功", body);
        }

        public static Reply fail(String code, String message) {
            return new Reply(false, code, message, null);
        }
    }

    public PortalServer(int port, PortalData data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "portal-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        gateway = new MgwGateway(data);
        server.createContext("/mgw.htm", gateway);
        portal = new PortalRoutes(data);
        portal.register(routes);
        LoginRoutes login = new LoginRoutes(data, () -> clientPublicKey);
        login.register(routes);
        server.createContext("/uaf/", login::uaf);
        new AbilityRoutes(data).register(routes);
    }

    public PortalServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL of the service host, ending with "/" like the app's hosts. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public PortalData data() {
        return data;
    }

    /** The server's SM2 public key (hex, 04...): the app encrypts requests with it (Sm2Utils.publicKeyIn). */
    public String serverPublicKey() {
        return sm2.publicKeyHex();
    }

    /** The RPC gateway's RSA public key (Base64): the login screen encrypts passwords with it (PhoneLoginActivity.PUBLICK_KEY). */
    public String gatewayPublicKey() {
        return gateway.publicKey();
    }

    /** The RSA private key (Base64, PKCS#8) to the key that encrypts the base info's certNo and name (RsaConfig.privateKey). */
    public String baseInfoPrivateKey() {
        return portal.rsaPrivateKey();
    }

    /** The app's SM2 public key; once set, replies are encrypted for the app (it decrypts with its private key). */
    public void setClientPublicKey(String publicKeyHex) {
        this.clientPublicKey = publicKeyHex;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            request.path = path.startsWith("/") ? path.substring(1) : path;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    request.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            request.token = exchange.getRequestHeaders().getFirst("token");
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.host = exchange.getRequestHeaders().getFirst("Host");
            request.raw = readAll(exchange.getRequestBody());
            String text = new String(request.raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty() && text.startsWith("{")) {
                JSONObject json = JSON.parseObject(text);
                if (json.size() == 1 && json.get("data") instanceof String) {
                    json = JSON.parseObject(sm2.decrypt(json.getString("data")));
                }
                Object body = json.containsKey("body") ? json.get("body") : json;
                if (body instanceof JSONObject) {
                    request.body = (JSONObject) body;
                }
            }
            if (request.body.isEmpty()) {
                request.body.putAll(request.query);
            }
            if (request.path.startsWith("files/") && data.file(request.path.substring(6)) != null) {
                byte[] bytes = data.file(request.path.substring(6));
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            Route route = routes.get(request.path);
            if (route == null) {
                System.out.println("portal server: no route " + request.method + " " + request.path);
            }
            Reply reply = route == null ? Reply.fail("404", "接口不存在: " + request.path) : route.handle(request);
            JSONObject envelope = new JSONObject(true);
            envelope.put("success", reply.success);
            envelope.put("code", reply.code);
            envelope.put("message", reply.message);
            envelope.put("body", reply.body);
            String out = envelope.toJSONString();
            String key = clientPublicKey;
            if (key != null) {
                out = Sm2Box.encryptFor(key, out);
                exchange.getResponseHeaders().add("AppSecurityJson", "security/json");
            }
            send(exchange, route == null ? 404 : 200, out);
        } catch (Exception e) {
            send(exchange, 500, "{\"success\":false,\"code\":\"500\",\"message\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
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

    /** Command line: java portalserver.PortalServer [port] — serves stubs/server/data until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        PortalServer server = new PortalServer(port, PortalData.load()).start();
        System.out.println("portal server at " + server.baseUrl());
        System.out.println("server SM2 public key (Sm2Utils.publicKeyIn): " + server.serverPublicKey());
    }
}
