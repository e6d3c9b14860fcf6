/*
 * Stand-in for the data-authorization service the datasdk (net.quamebex.android.datasdk) talks to. A small HTTP
 * server on loopback (JDK com.sun.net.httpserver) with one user and one authorization application; answers in the
 * SDK's envelope {success, msg, data} where data is JSON text. It keeps every request for tests to read.
 */
package datasdkserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataAuthServer {
    public static final String NAME = "张三";
    public static final String ID_CARD = "11010519491231002X";
    public static final String APPLY_ID = "apply-001";

    /** One request as received: path (without query) and body */
    public static class Call {
        public final String path;
        public final String body;

        Call(String path, String body) {
            this.path = path;
            this.body = body;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** "1": no signature needed (免签), "2": sign the protocol */
    public volatile String authProc = "2";
    /** How many authorization records the user has (/authorizationevent/page) */
    public volatile int records = 0;
    /** A page number whose next request fails once (answered 404), 0 for none */
    public volatile int failPageOnce = 0;
    private final HttpServer server;
    /** The user: the person of the authorization application */
    private final String name;
    private final String idCard;

    public DataAuthServer() throws IOException {
        this(NAME, ID_CARD);
    }

    public DataAuthServer(String name, String idCard) throws IOException {
        this.name = name;
        this.idCard = idCard;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address the SDK first asks for its service address (Constant.getIP) */
    public String ipUrl() {
        return baseUrl() + "/kong/platform/byCode/test";
    }

    public void stop() {
        server.stop(0);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String reply(boolean success, String msg, Object data) {
        JSONObject o = new JSONObject();
        o.put("success", success);
        o.put("msg", msg);
        o.put("data", data == null ? null : data instanceof String ? data : JSON.toJSONString(data));
        return o.toJSONString();
    }

    private String route(String path, JSONObject body) {
        if (path.startsWith("/kong/platform/byCode/")) {
            return reply(true, "成功", baseUrl());
        }
        if (path.equals("/identityAuthentication/realNameVerify")) {
            boolean ok = name.equals(body.getString("name")) && idCard.equalsIgnoreCase(body.getString("cardNo"));
            return reply(ok, ok ? "成功" : "姓名与证件号码不一致", null);
        }
        if (path.equals("/authorization/apply-auth-info")) {
            if (!APPLY_ID.equals(body.getString("authorizationApplyId"))) {
                return reply(false, "授权申请不存在", null);
            }
            if (!md5(name).equalsIgnoreCase(body.getString("authName"))
                    || !md5(idCard).equalsIgnoreCase(body.getString("idCard"))) {
                return reply(false, "授权申请与用户不符", null);
            }
            JSONObject template = new JSONObject();
            template.put("protocolName", "用户授权书");
            template.put("fileHash", "hash001");
            template.put("fileUrl", baseUrl() + "/file/hash001.pdf");
            template.put("signPageNo", 1);
            JSONArray apis = new JSONArray();
            for (String note : new String[]{"身份信息查询", "社保缴费记录"}) {
                JSONObject api = new JSONObject();
                api.put("apiName", note);
                api.put("apiNote", note);
                apis.add(api);
            }
            JSONObject data = new JSONObject();
            data.put("sceneId", "scene-1");
            data.put("sceneName", "人才认定");
            data.put("institutionName", "人才服务中心");
            data.put("appName", "政务服务");
            JSONObject proc = new JSONObject();
            proc.put("value", authProc);
            data.put("authProc", proc);
            JSONArray msgList = new JSONArray();
            JSONObject m1 = new JSONObject();
            m1.put("text", "人才服务中心");
            m1.put("status", 1);
            JSONObject m2 = new JSONObject();
            m2.put("text", "申请获取您的以下信息");
            m2.put("status", 0);
            msgList.add(m1);
            msgList.add(m2);
            data.put("msgList", msgList);
            data.put("protocolTemplateDTO", template.toJSONString());
            data.put("apiServers", apis.toJSONString());
            return reply(true, "成功", data);
        }
        if (path.startsWith("/authorization/refuse-authorization")) {
            return reply(path.contains(APPLY_ID), path.contains(APPLY_ID) ? "成功" : "授权申请不存在", null);
        }
        if (path.equals("/authorization/agree-auth")) {
            boolean ok = APPLY_ID.equals(body.getString("authorizationApplyId"))
                    && String.valueOf(body.getString("p10WithPem")).contains("CERTIFICATE REQUEST");
            JSONObject data = new JSONObject();
            data.put("busId", "bus-1");
            data.put("certSign", "cert-sign-1");
            return reply(ok, ok ? "成功" : "证书请求无效", ok ? data : null);
        }
        if (path.equals("/authorizationevent/page")) {
            int current = body.getIntValue("current");
            int size = body.getIntValue("size");
            if (current == failPageOnce) {
                failPageOnce = 0;
                return null;
            }
            boolean own = idCard.equalsIgnoreCase(body.getJSONObject("condition").getString("idCard"));
            JSONArray list = new JSONArray();
            for (int i = (current - 1) * size; own && i < Math.min(records, current * size); i++) {
                JSONObject record = new JSONObject();
                record.put("id", "record-" + (i + 1));
                record.put("sceneName", "人才认定");
                record.put("fullName", "人才服务中心");
                record.put("status", "1");
                list.add(record);
            }
            JSONObject data = new JSONObject();
            data.put("total", own ? records : 0);
            data.put("records", list);
            return reply(true, "成功", data);
        }
        if (path.equals("/authorization/sign-auth")) {
            JSONObject data = new JSONObject();
            data.put("authorizationEventId", "event-1");
            data.put("authorizationApplyId", body.getString("authorizationApplyId"));
            return reply("bus-1".equals(body.getString("busId")), "成功", data);
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        String text = bos.toString("UTF-8");
        calls.add(new Call(path, text));
        JSONObject body;
        try {
            body = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        } catch (Exception e) {
            body = new JSONObject();
        }
        String answer = route(path, body);
        byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : out.length);
        if (answer != null) {
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        }
        ex.close();
    }
}
