/*
 * Stand-in for the mPaaS RPC gateway (mgw.htm) of the portal's server: the mPaaS-era pieces (PhoneLoginActivity, the
 * H5 plug-ins, the template tabs) post their @OperationType calls here (the RPC stand-in names it by "mobilegw.url").
 * A call: header Operation-Type, Authorization "Bearer <token>", body [{"_requestBody":{"header":{..},"body":{..}}}].
 * The answer: {"success":..,"header":{"errorCode":"0","errorMsg":""},"body":{..}} with Result-Status 1000; an
 * operation type it does not know answers Result-Status 1001 with a Memo. Users, sessions and SMS codes are
 * PortalData's; the template floors come from data/templates.json (keyed by pageType), the H5 element links from
 * data/elements.json, the authorizations a user may look up and agree to from data/authorizations.json.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Dispatches each request by its Operation-Type header to an Operation that the constructor puts
 * in a map. handle builds a Call from the first array element's _requestBody, the bearer token's
 * user and the Host header, then runs the operation. A Failure becomes its code and message, and
 * any RuntimeException becomes errorCode -1, so an operation signals failure only by throwing;
 * success and message are then derived from errorCode. The login operations start a session
 * through PortalData and answer userBody with the token and an expiry seven days ahead. The RSA
 * pair is made once, under synchronization, so publicKey and password decryption share one key for
 * the gateway's lifetime.
 */
public class MgwGateway implements HttpHandler {

    /** One call: the request's body and header objects, and the user of its token (or null). */
    static class Call {
        JSONObject body;
        JSONObject header;
        String token;
        JSONObject user;
        String host;
    }

    /** A failed operation: its errorCode and errorMsg go into the answer's header. */
    static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An operation: its answer's body (an object, or a list or text where the client reads one). */
    interface Operation {
        Object handle(Call call) throws Failure;
    }

    private final PortalData data;
    private final Map<String, Operation> operations = new HashMap<>();
    /** The gateway's own RSA key, made on first use: passwords are decrypted with it (RSA/ECB/PKCS1Padding, Base64 text). */
    private KeyPair rsa;

    public MgwGateway(PortalData data) {
        this.data = data;
        operations.put("yss.user.codeSms", c -> {
            String phone = c.body.getString("phoneNo");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new Failure("2001", "手机号格式不正确");
            }
            data.sendSms(phone);
            return new JSONObject();
        });
        operations.put("yss.user.loginBySms", c -> {
            String phone = c.body.getString("phone");
            if (!data.verifySms(phone, c.body.getString("validCode"))) {
                throw new Failure("2002", "验证码错误或已失效");
            }
            return userBody(data.login(phone));
        });
        Operation pwdLogin = c -> {
            JSONObject user = data.userByPhone(c.body.getString("loginNo"));
            String password;
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsa().getPrivate());
                password = new String(cipher.doFinal(Base64.getDecoder().decode(c.body.getString("password"))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new Failure("2003", "密码解密失败");
            }
            if (user == null || user.getString("password") == null || !user.getString("password").equals(password)) {
                throw new Failure("2004", "账号或密码错误");
            }
            return userBody(data.login(user.getString("phone")));
        };
        operations.put("yss.user.loginPwd.v2", pwdLogin);
        operations.put("yss.user.loginPwd.v3", pwdLogin);
        operations.put("yss.user.info", c -> {
            JSONObject body = userBody(loggedIn(c));
            body.remove("extend");
            return body;
        });
        operations.put("yss.user.authCode", c -> {
            loggedIn(c);
            JSONObject body = new JSONObject(true);
            body.put("authCode", UUID.randomUUID().toString().replace("-", ""));
            return body;
        });
        operations.put("yss.message.unread", c -> {
            JSONObject body = new JSONObject(true);
            body.put("count", data.unreadMessages(loggedIn(c).getString("userId")).size());
            return body;
        });
        // 人脸核身任务：为登录用户发一个核身编号；核身本身由核身SDK完成（此处未通过）
        operations.put("yss.user.faceRequest", c -> {
            loggedIn(c);
            String certifyId = UUID.randomUUID().toString().replace("-", "");
            JSONObject body = new JSONObject(true);
            body.put("certifyId", certifyId);
            body.put("certifyUrl", "http://" + c.host + "/face/certify?certifyId=" + certifyId);
            body.put("passed", false);
            return body;
        });
        // 慧眼核身结果：核身在端上由慧眼SDK完成（此处没有），只有核身记录里已通过的订单才答出用户标识
        operations.put("pub.huiyan.face", c -> {
            String userId = c.body.getString("userId");
            String orderNo = c.body.getString("orderNo");
            if (userId == null || userId.isEmpty() || orderNo == null || orderNo.isEmpty()) {
                throw new Failure("2301", "userId和orderNo不能为空");
            }
            if (!data.facePassed(orderNo)) {
                throw new Failure("2302", "人脸核身未通过");
            }
            JSONObject body = new JSONObject(true);
            body.put("uid", userId);
            return body;
        });
        // H5元素链接列表：客户端按code取出要打开的地址
        operations.put("yss.ele.list", c -> {
            return data.elements;
        });
        // 在线H5埋点：记下这次打开，按页面（不含参数）给出埋点编号
        operations.put("yss.stat.getTraceCode", c -> {
            String url = c.body.getString("url");
            if (url == null || url.trim().isEmpty()) {
                throw new Failure("2101", "url不能为空");
            }
            String page = url.split("[?#]", 2)[0];
            data.footprints.add((c.user == null ? "guest" : c.user.getString("userId")) + "|trace|" + url);
            return "trace_" + digest(page).substring(0, 12);
        });
        // 查询一项待授权：授权对象本人可见申请方与所需的信息（授权弹框所示）
        operations.put("yss.authorization.queryInfo", c -> {
            JSONObject authorization = authorizationOf(loggedIn(c), c.body.getString("authorizationId"));
            JSONObject body = new JSONObject(true);
            body.put("title", authorization.getString("appName") + " 申请使用你的以下信息");
            body.put("resourceList", authorization.getJSONArray("resourceList"));
            body.put("authLink", authorization.getString("authLink"));
            return body;
        });
        // 同意一项待授权：只有授权对象本人可同意，同意后给回调地址带上一次性授权码
        operations.put("yss.user.authCodeAgree", c -> {
            JSONObject user = loggedIn(c);
            String id = c.body.getString("authorizationId");
            JSONObject authorization = authorizationOf(user, id);
            String code = UUID.randomUUID().toString().replace("-", "");
            JSONObject login = new JSONObject(true);
            login.put("userId", user.getString("userId"));
            login.put("authorizationId", id);
            data.authCodes.put(code, login);
            String callback = authorization.getString("callbackUrl");
            JSONObject body = new JSONObject(true);
            body.put("callbackUrl", callback + (callback.contains("?") ? "&" : "?") + "authCode=" + code);
            return body;
        });
        Operation floors = c -> {
            JSONObject page = floorsOf(c.body.getString("pageType"));
            JSONObject body = new JSONObject(true);
            body.put("pageName", page.getString("pageName"));
            body.put("pageVersion", version(page));
            body.put("floorInfoList", page.getJSONArray("floorInfoList"));
            return body;
        };
        operations.put("com.ifp.MC0011", floors);
        operations.put("com.ifp.hotfix.MC0011", floors);
        Operation floorsVersion = c -> {
            JSONObject body = new JSONObject(true);
            body.put("versionNo", version(floorsOf(c.body.getString("pageType"))));
            return body;
        };
        operations.put("com.ifp.MC0016", floorsVersion);
        operations.put("com.ifp.hotfix.MC0016", floorsVersion);
    }

    /** The gateway's RSA public key (X.509, Base64): what a client encrypts passwords for this gateway with. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa().getPublic().getEncoded());
    }

    private synchronized KeyPair rsa() {
        if (rsa == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                rsa = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return rsa;
    }

    private static JSONObject loggedIn(Call call) throws Failure {
        if (call.user == null) {
            throw new Failure("401", "未登录或登录已过期");
        }
        return call.user;
    }

    /** The authorization of this id, when it is the user's own. */
    private JSONObject authorizationOf(JSONObject user, String id) throws Failure {
        JSONObject authorization = id == null ? null : data.authorizations.getJSONObject(id);
        if (authorization == null || !user.getString("userId").equals(authorization.getString("userId"))) {
            throw new Failure("2201", "授权不存在或已失效");
        }
        return authorization;
    }

    private JSONObject floorsOf(String pageType) throws Failure {
        JSONObject page = pageType == null ? null : data.templates.getJSONObject(pageType);
        if (page == null) {
            throw new Failure("3001", "页面不存在: " + pageType);
        }
        return page;
    }

    /** The version of a page: a digest of its floors, so it changes whenever they do. */
    private static String version(JSONObject page) throws Failure {
        return digest(page.getJSONArray("floorInfoList").toJSONString()).substring(0, 16);
    }

    /** The MD5 of a text, in hex. */
    private static String digest(String text) throws Failure {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new Failure("500", String.valueOf(e.getMessage()));
        }
    }

    /** The login answer of a session: the user's account with the token in extend. */
    private JSONObject userBody(String token) {
        JSONObject body = userBody(data.userByToken(token));
        JSONObject extend = new JSONObject(true);
        extend.put("token", token);
        extend.put("expireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        body.put("extend", extend);
        return body;
    }

    private static JSONObject userBody(JSONObject user) {
        String userId = user.getString("userId");
        JSONObject body = new JSONObject(true);
        body.put("id", userId);
        body.put("accountId", userId);
        body.put("name", user.getString("name"));
        body.put("gender", user.getString("gender"));
        body.put("accountType", 1);
        body.put("realnameLevel", user.getString("certNo") == null ? 1 : 3);
        body.put("needSetPwd", false);
        JSONObject contact = new JSONObject(true);
        contact.put("phone", user.getString("phone"));
        contact.put("userId", userId);
        contact.put("master", "1");
        body.put("contactInfos", new JSONArray(java.util.Collections.singletonList(contact)));
        JSONObject cert = new JSONObject(true);
        cert.put("certType", "111");
        cert.put("certNo", user.getString("certNo"));
        cert.put("userId", userId);
        cert.put("master", "1");
        body.put("certInfos", new JSONArray(java.util.Collections.singletonList(cert)));
        return body;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String operationType = exchange.getRequestHeaders().getFirst("Operation-Type");
        Operation operation = operationType == null ? null : operations.get(operationType);
        byte[] raw = PortalServer.readAll(exchange.getRequestBody());
        if (operation == null) {
            exchange.getResponseHeaders().add("Result-Status", "1001");
            exchange.getResponseHeaders().add("Memo", "unknown operation type: " + operationType);
            send(exchange, "");
            return;
        }
        JSONObject answer = new JSONObject(true);
        JSONObject header = new JSONObject(true);
        Object body = null;
        try {
            Call call = new Call();
            JSONArray args = JSON.parseArray(new String(raw, StandardCharsets.UTF_8));
            JSONObject request = args == null || args.isEmpty() ? null : args.getJSONObject(0).getJSONObject("_requestBody");
            call.body = request == null || request.getJSONObject("body") == null ? new JSONObject() : request.getJSONObject("body");
            call.header = request == null || request.getJSONObject("header") == null ? new JSONObject() : request.getJSONObject("header");
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            call.token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null;
            call.user = data.userByToken(call.token);
            call.host = exchange.getRequestHeaders().getFirst("Host");
            body = operation.handle(call);
            header.put("errorCode", "0");
            header.put("errorMsg", "");
        } catch (Failure f) {
            header.put("errorCode", f.code);
            header.put("errorMsg", f.getMessage());
        } catch (RuntimeException e) {
            header.put("errorCode", "-1");
            header.put("errorMsg", "请求报文有误: " + e.getMessage());
        }
        answer.put("success", "0".equals(header.getString("errorCode")));
        answer.put("message", header.getString("errorMsg").isEmpty() ? "成功" : header.getString("errorMsg"));
        answer.put("header", header);
        answer.put("body", body == null ? new JSONObject() : body);
        exchange.getResponseHeaders().add("Result-Status", "1000");
        send(exchange, answer.toJSONString());
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
