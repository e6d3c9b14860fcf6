/*
 * Stand-in part of the portal's app server: the login and identity endpoints (NCIDAS, face login, WeChat, Alipay face, FIDO /uaf/ and ability-api/precise/auth, HuiYan), each computed from PortalData and the request.
 * FIDO UAF (path /uaf/ of the same server, plain UAF messages, no envelope): reg/receive and auth/receive hand out a
 * request with a fresh challenge for the user name, reg/send checks the registration's signature and keeps its public
 * key; the signed answer of an authentication comes back through ability-api/precise/auth/getTemporaryAuth, which
 * checks it against that key and the challenge handed out and answers a one-time authId.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import portalserver.PortalServer.Reply;
import portalserver.PortalServer.Request;
import portalserver.PortalServer.Route;

/**
 * Wraps whatever route is already in the map under ncidas/submit, so that route must be registered
 * before register runs, and adds the other login routes beside it. The routes share PortalData's
 * face checks: a check that a login route or passedCheck accepts must be marked passed somewhere
 * else first. Three maps on this instance carry state between calls. uafChallenges holds a
 * challenge from reg/receive or auth/receive until the one answer that removes it. uafKeys gains a
 * key only when reg/send verifies its signature. unsignedPasses keeps a text from
 * getUnsignedDigitalPass until getTemporaryAuth consumes it, so an authId needs
 * getUnsignedDigitalPass, then auth/receive with that text as transaction, then getTemporaryAuth.
 */
class LoginRoutes {
    private static final String UAF_APP_ID = "portal";
    private final PortalData data;
    private final PortalRoutes portal;
    /** UAF: user name -> (keyID -> public key as the authenticator exports it: [LV x][LV y]) */
    private final Map<String, Map<String, byte[]>> uafKeys = new ConcurrentHashMap<>();
    /** UAF: challenge handed out -> {op, userName, transaction} until answered */
    private final Map<String, JSONObject> uafChallenges = new ConcurrentHashMap<>();
    /** texts handed out to sign (getUnsignedDigitalPass) -> userId */
    private final Map<String, String> unsignedPasses = new ConcurrentHashMap<>();

    /** the app's SM2 public key (hex), once given: single fields the app decrypts itself are encrypted with it */
    private final Supplier<String> appKey;

    LoginRoutes(PortalData data, Supplier<String> appKey) {
        this.data = data;
        this.portal = new PortalRoutes(data);
        this.appKey = appKey;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The passed face check of this certifyId, or null. */
    private JSONObject passedCheck(String certifyId) {
        return data.facePassed(certifyId) ? data.faceChecks.get(certifyId) : null;
    }

    /** Whose face the check saw: the user it was made for (bizId), else the 网证 holder's identity number. */
    private JSONObject userOfCheck(JSONObject check) {
        JSONObject user = check.getString("bizId") == null ? null : data.userById(check.getString("bizId"));
        for (int i = 0; user == null && check.getString("certNo") != null && i < data.users.size(); i++) {
            user = check.getString("certNo").equals(data.users.getJSONObject(i).getString("certNo")) ? data.users.getJSONObject(i) : null;
        }
        return user;
    }

    /** WeChat's authorization code stands for one WeChat account; its unionId is derived from it. */
    private static String unionIdOf(String code) {
        return "wx-" + hex(sha256(code.getBytes(StandardCharsets.UTF_8))).substring(0, 24);
    }

    void register(Map<String, Route> routes) {
        // 网证核验通过后记下网证数据里的持证人身份证号（网证应用登记了持证人时）
        Route submit = routes.get("ncidas/submit");
        routes.put("ncidas/submit", r -> {
            Reply reply = submit.handle(r);
            JSONObject check = r.body.getString("certifyId") == null ? null : data.faceChecks.get(r.body.getString("certifyId"));
            if (check != null && check.getBooleanValue("passed") && r.body.getString("idCardAuthData") != null) {
                String[] parts = new String(Base64.getDecoder().decode(r.body.getString("idCardAuthData")), StandardCharsets.UTF_8).split(":");
                if (parts[parts.length - 1].matches("\\d{17}[\\dX]")) {
                    check.put("certNo", parts[parts.length - 1]);
                }
            }
            return reply;
        });
        // 网证登录：核验通过的 certifyId 换登录；持证人未注册时答 userInfo（引导注册：证件类型与注册入口的 element code）
        routes.put("noauth/natural/person/login/ncidas/force", r -> {
            JSONObject check = passedCheck(r.body.getString("certifyId"));
            if (check == null) {
                return Reply.fail("3004", "网证核验未通过");
            }
            JSONObject user = userOfCheck(check);
            if (user == null) {
                JSONObject userInfo = new JSONObject(true);
                userInfo.put("certNo", check.getString("certNo"));
                userInfo.put("certType", "IDENTITY_CARD");
                userInfo.put("certTypeDesc", "居民身份证");
                userInfo.put("code", "registerEntry");
                JSONObject body = new JSONObject(true);
                body.put("userInfo", userInfo);
                return Reply.ok(body);
            }
            check.put("userId", user.getString("userId"));
            return Reply.ok(portal.personLogin(data.login(user.getString("phone"))));
        });
        // 登录用户的刷脸登录信息（下次以“上次登录的用户”刷脸登录）：用户号与姓名，各以本机公钥加密
        routes.put("person/role/login/face/info/v2", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return Reply.fail("401", "未登录或登录已过期");
            }
            if (appKey.get() == null) {
                return Reply.fail("5002", "未配置客户端公钥");
            }
            JSONObject body = new JSONObject(true);
            body.put("bizId", Sm2Box.encryptFor(appKey.get(), user.getString("userId")));
            body.put("name", Sm2Box.encryptFor(appKey.get(), user.getString("name")));
            return Reply.ok(body);
        });
        // 刷脸登录（上次登录的用户）：核验通过的 certifyId 换登录
        routes.put("noauth/natural/person/login/face/force", r -> {
            JSONObject check = passedCheck(r.body.getString("certifyId"));
            JSONObject user = check == null ? null : userOfCheck(check);
            if (user == null) {
                return Reply.fail("3004", "人脸核验未通过");
            }
            check.put("userId", user.getString("userId"));
            return Reply.ok(portal.personLogin(data.login(user.getString("phone"))));
        });
        // 微信登录：授权码换 unionId；绑定过的用户登录，未绑定的答 isBind=false 与 unionId（去绑定手机号）
        routes.put("wechat/force/login/mobile/login", r -> {
            String code = r.body.getString("code");
            if (code == null || code.isEmpty()) {
                return Reply.fail("4001", "微信授权码无效");
            }
            String unionId = unionIdOf(code);
            JSONObject body = new JSONObject(true);
            body.put("unionId", unionId);
            for (int i = 0; i < data.users.size(); i++) {
                if (unionId.equals(data.users.getJSONObject(i).getString("unionId"))) {
                    body.put("isBind", true);
                    body.put("auth", portal.personLogin(data.login(data.users.getJSONObject(i).getString("phone"))));
                    return Reply.ok(body);
                }
            }
            body.put("isBind", false);
            return Reply.ok(body);
        });
        // 支付宝刷脸：init 建一次核验（certifyId、核验地址）；query 答该次核验是否通过
        routes.put("alipay/face-request", r -> {
            String certifyId = newId();
            JSONObject check = new JSONObject(true);
            check.put("bizId", r.body.getString("bizId"));
            check.put("scene", r.body.getString("scene"));
            check.put("type", "alipay");
            check.put("passed", false);
            data.faceChecks.put(certifyId, check);
            JSONObject body = new JSONObject(true);
            body.put("passed", false);
            body.put("certifyId", certifyId);
            body.put("certifyUrl", "https://openapi.alipay.com/gateway.do?certify_id=" + certifyId);
            return Reply.ok(body);
        });
        routes.put("alipay/face-query", r -> {
            JSONObject body = new JSONObject(true);
            body.put("passed", data.facePassed(r.body.getString("certifyId")));
            if (!body.getBooleanValue("passed")) {
                body.put("code", data.faceChecks.containsKey(String.valueOf(r.body.getString("certifyId"))) ? "3003" : "3002");
            }
            return Reply.ok(body);
        });
        // 慧眼（腾讯）刷脸：发 FaceIdToken，结果按该 token 的核验（这里没有通过的）答 uid
        routes.put("police/face/id/token", r -> {
            String token = newId();
            JSONObject check = new JSONObject(true);
            JSONObject user = data.userByToken(r.token);
            check.put("bizId", user == null ? null : user.getString("userId"));
            check.put("type", "huiyan");
            check.put("passed", false);
            data.faceChecks.put(token, check);
            JSONObject body = new JSONObject(true);
            body.put("FaceIdToken", token);
            return Reply.ok(body);
        });
        routes.put("police/face/id/result", r -> {
            JSONObject check = passedCheck(r.body.getString("FaceIdToken"));
            JSONObject body = new JSONObject(true);
            body.put("uid", check == null ? "" : r.body.getString("FaceIdToken"));
            if (check == null) {
                body.put("code", "3003");
            }
            return Reply.ok(body);
        });
        // 精准授权的人脸核验：登录用户已有通过的人脸核验时直接通过，certifyId 为 "<用户名>_jzsq_<核验号>"
        routes.put("ability-api/real/person/face/request", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return Reply.fail("401", "未登录或登录已过期");
            }
            JSONObject body = new JSONObject(true);
            body.put("passed", false);
            for (Map.Entry<String, JSONObject> e : data.faceChecks.entrySet()) {
                if (e.getValue().getBooleanValue("passed") && user.getString("userId").equals(userId(e.getValue()))) {
                    body.put("passed", true);
                    body.put("certifyId", user.getString("userId") + "_jzsq_" + e.getKey());
                }
            }
            return Reply.ok(body);
        });
        routes.put("ability-api/real/person/face/verify", r -> {
            JSONObject body = new JSONObject(true);
            body.put("passed", false);
            body.put("code", "3003");
            return Reply.ok(body);
        });
        // 精准授权：待签名的授权内容；签过名的 UAF 认证响应换一次性 authId
        routes.put("ability-api/precise/auth/getUnsignedDigitalPass", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return Reply.fail("401", "未登录或登录已过期");
            }
            JSONObject pass = new JSONObject(true);
            pass.put("systemName", r.body.getString("systemName"));
            pass.put("businessInfo", r.body.get("businessInfo"));
            pass.put("data", r.body.get("data"));
            pass.put("nonce", newId());
            String text = pass.toJSONString();
            unsignedPasses.put(text, user.getString("userId"));
            JSONObject body = new JSONObject(true);
            body.put("data", text);
            return Reply.ok(body);
        });
        routes.put("ability-api/precise/auth/getTemporaryAuth", r -> {
            JSONObject signed = verifyAuth(r.body.getString("data"));
            if (signed == null || !unsignedPasses.containsKey(String.valueOf(signed.getString("transaction")))) {
                return Reply.fail("5001", "授权验证未通过");
            }
            unsignedPasses.remove(signed.getString("transaction"));
            JSONObject body = new JSONObject(true);
            body.put("authId", newId());
            return Reply.ok(body);
        });
    }

    private static String userId(JSONObject check) {
        return check.getString("userId") != null ? check.getString("userId") : check.getString("bizId");
    }

    /** /uaf/reg/receive, /uaf/reg/send, /uaf/auth/receive: plain UAF messages. */
    void uaf(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(PortalServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        JSONObject in = text.startsWith("{") ? JSON.parseObject(text) : null;
        Object out;
        if (path.endsWith("/reg/receive") || path.endsWith("/auth/receive")) {
            String op = path.endsWith("/reg/receive") ? "Reg" : "Auth";
            String challenge = newId();
            JSONObject pending = new JSONObject(true);
            pending.put("op", op);
            pending.put("userName", in == null ? null : in.getString("userName"));
            pending.put("transaction", in == null ? null : in.getString("transaction"));
            uafChallenges.put(challenge, pending);
            JSONObject header = new JSONObject(true);
            header.put("upv", JSON.parseObject("{\"major\":1,\"minor\":0}"));
            header.put("op", op);
            header.put("appID", UAF_APP_ID);
            // The request carries header, challenge and, for Auth, a transaction, but no policy,
            // and for Reg no username, although the FIDO UAF protocol requires a policy in
            // registration and authentication requests and a username in registration requests.
            JSONObject request = new JSONObject(true);
            request.put("header", header);
            request.put("challenge", challenge);
            if ("Auth".equals(op) && pending.getString("transaction") != null) {
                JSONObject transaction = new JSONObject(true);
                transaction.put("contentType", "text/plain");
                transaction.put("content", Base64.getUrlEncoder().withoutPadding().encodeToString(pending.getString("transaction").getBytes(StandardCharsets.UTF_8)));
                request.put("transaction", new JSONArray().fluentAdd(transaction));
            }
            out = new JSONArray().fluentAdd(request);
        } else if (path.endsWith("/reg/send")) {
            JSONObject status = new JSONObject(true);
            String uafResponse = in != null ? in.getString("uafResponse") : text.startsWith("[") ? text : null;
            status.put("statusCode", uafResponse != null && registerKey(JSON.parseArray(uafResponse)) ? 1200 : 1498);
            out = status;
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The pending request a UAF response answers (its fcParams name a challenge handed out for op), or null. */
    private JSONObject answered(JSONObject response, String op) {
        if (response == null || response.getString("fcParams") == null) {
            return null;
        }
        JSONObject fc = JSON.parseObject(new String(Base64.getUrlDecoder().decode(response.getString("fcParams")), StandardCharsets.UTF_8));
        JSONObject pending = uafChallenges.get(String.valueOf(fc.getString("challenge")));
        if (pending == null || !op.equals(pending.getString("op")) || !UAF_APP_ID.equals(fc.getString("appID"))) {
            return null;
        }
        uafChallenges.remove(fc.getString("challenge"));
        return pending;
    }

    private static JSONObject assertion(JSONObject response) {
        String a = response.getJSONArray("assertions").getJSONObject(0).getString("assertion");
        // The assertion is read as Base64url JSON with keyID, publicKey, fcHash, aaid and
        // signature fields, and verify checks a signature over aaid, keyID, publicKey and fcHash
        // in that order. FIDO UAF 1.x authenticators instead send a TLV-encoded binary assertion
        // and sign its TLV-encoded data, which this code does not decode.
        return JSON.parseObject(new String(Base64.getUrlDecoder().decode(a), StandardCharsets.UTF_8));
    }

    /** reg/send: the registration answers a Reg challenge and is signed by the key it registers. */
    private boolean registerKey(JSONArray uafResponse) {
        try {
            JSONObject response = uafResponse == null ? null : uafResponse.getJSONObject(0);
            JSONObject pending = answered(response, "Reg");
            if (pending == null || pending.getString("userName") == null) {
                return false;
            }
            JSONObject a = assertion(response);
            byte[] keyId = Base64.getUrlDecoder().decode(a.getString("keyID"));
            byte[] publicKey = Base64.getUrlDecoder().decode(a.getString("publicKey"));
            byte[] fcHash = Base64.getUrlDecoder().decode(a.getString("fcHash"));
            if (!Arrays.equals(fcHash, sha256(response.getString("fcParams").getBytes(StandardCharsets.UTF_8)))
                    || !verify(publicKey, Base64.getUrlDecoder().decode(a.getString("signature")),
                    a.getString("aaid").getBytes(StandardCharsets.UTF_8), keyId, publicKey, fcHash)) {
                return false;
            }
            uafKeys.computeIfAbsent(pending.getString("userName"), k -> new ConcurrentHashMap<>()).put(a.getString("keyID"), publicKey);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** An authentication answer (the SDK's UAF response) that answers an Auth challenge, signed by the user's registered key: its pending request, else null. */
    private JSONObject verifyAuth(String uafResponse) {
        try {
            JSONObject response = uafResponse == null ? null : JSON.parseArray(uafResponse).getJSONObject(0);
            JSONObject pending = answered(response, "Auth");
            Map<String, byte[]> keys = pending == null ? null : uafKeys.get(String.valueOf(pending.getString("userName")));
            if (keys == null) {
                return null;
            }
            JSONObject a = assertion(response);
            byte[] publicKey = keys.get(a.getString("keyID"));
            byte[] fcHash = Base64.getUrlDecoder().decode(a.getString("fcHash"));
            boolean ok = publicKey != null && Arrays.equals(fcHash, sha256(response.getString("fcParams").getBytes(StandardCharsets.UTF_8)))
                    && verify(publicKey, Base64.getUrlDecoder().decode(a.getString("signature")), a.getString("aaid").getBytes(StandardCharsets.UTF_8),
                    Base64.getUrlDecoder().decode(a.getString("keyID")), fcHash);
            return ok ? pending : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** ECDSA P-256 / SHA-256, signature as r||s, over the parts in order; the key as [LV x][LV y] (little-endian lengths). */
    private static boolean verify(byte[] exported, byte[] signature, byte[]... parts) {
        try {
            ByteBuffer bb = ByteBuffer.wrap(exported).order(ByteOrder.LITTLE_ENDIAN);
            byte[] x = new byte[bb.getShort()];
            bb.get(x);
            byte[] y = new byte[bb.getShort()];
            bb.get(y);
            AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
            params.init(new ECGenParameterSpec("secp256r1"));
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(
                    new ECPoint(new BigInteger(1, x), new BigInteger(1, y)), params.getParameterSpec(ECParameterSpec.class)));
            Signature s = Signature.getInstance("SHA256withECDSAinP1363Format");
            s.initVerify(key);
            for (byte[] p : parts) {
                s.update(p);
            }
            return s.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
