/*
 * Stand-in part of the old app's servers: the matter host ("sx/*.do": matter lists by service type, department, theme
 * and name, paged; departments and themes), the login host ("app/*.do": login, user info, login check, logout; the
 * face checks' start, "otherLogin/scanface.do" and "tengxun/inputData.do", for a person of the users), the single
 * sign-on API ("appApolloService/api"), the news host ("info/*.do") and the weather host, answered from OldAppData and
 * the request's values.
 */
package oldappserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ServiceRoutes {
    private final OldAppData data;

    ServiceRoutes(OldAppData data) {
        this.data = data;
    }

    void register(Map<String, OldAppServer.Route> routes) {
        routes.put("sx/item_online.do", p -> matters(p, m -> true));
        routes.put("sx/getSXByItem.do", p -> matters(p, m -> m.getString("topicType").equals(p.get("topicType"))));
        routes.put("sx/getSXByDept.do", p -> matters(p, m -> m.getString("creditCode").equals(p.get("creditCode"))));
        routes.put("sx/findSXByTaskName.do", p -> matters(p, m -> m.getString("taskName").contains(p.getOrDefault("taskName", "").trim())));
        routes.put("sx/getDepts.do", p -> new JSONArray(new ArrayList<>(OldAppData.where(data.depts, d -> !OldAppData.where(data.matters,
                m -> m.getString("creditCode").equals(d.getString("creditCode")) && m.getString("serverType").equals(p.get("serverType"))).isEmpty()))));
        routes.put("sx/getAllitem.do", p -> new JSONArray(new ArrayList<>(OldAppData.where(data.themes,
                t -> t.getString("serverType").equals(p.get("serverType"))))));
        routes.put("app/login.do", this::login);
        routes.put("app/getInfo.do", this::userInfo);
        routes.put("app/isLogin.do", this::isLogin);
        routes.put("app/loginOut.do", this::logout);
        routes.put("app/ZFBlogin.do", p -> new JSONObject(true).fluentPut("code", 90001).fluentPut("msg", "支付宝授权无效，请使用账号密码登录"));
        routes.put("otherLogin/scanface.do", this::scanFace);
        routes.put("tengxun/inputData.do", this::faceInput);
        routes.put("appApolloService/api", this::apollo);
        routes.put("info/getNewsList.do", this::news);
        routes.put("info/getInfo.do", this::newsArticle);
        routes.put("hotService/getWeather.do", this::weather);
    }

    /** Matters of the asked service type (when asked) that pass the test, paged by pageNum and pageSize: a bare array. */
    private Object matters(Map<String, String> p, Predicate<JSONObject> test) {
        String type = p.get("serverType");
        List<JSONObject> found = OldAppData.where(data.matters, m -> (type == null || m.getString("serverType").equals(type)) && test.test(m));
        return new JSONArray(new ArrayList<>(OldAppData.page(found, p.get("pageNum"), p.get("pageSize"))));
    }

    /** The account of a login name (or certificate number) of the login type whose password matches, or null. */
    private JSONObject account(Map<String, String> p) {
        String name = p.getOrDefault("loginName", "");
        List<JSONObject> found = OldAppData.where(data.users, u -> (name.equals(u.getString("loginName")) || name.equals(u.getString("certno")))
                && u.getString("loginType").equals(p.get("loginType")) && u.getString("password").equals(p.get("loginPwd")));
        return found.isEmpty() ? null : found.get(0);
    }

    /** code 90000 with the session (uuid, tokenSon, ticketSNO); a new login ends the account's earlier session. */
    private Object login(Map<String, String> p) {
        JSONObject user = account(p);
        if (user == null) {
            return new JSONObject(true).fluentPut("code", 90001).fluentPut("msg", "用户名或密码错误");
        }
        data.sessions.values().removeIf(s -> s.getString("accid").equals(user.getString("accid")));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        JSONObject session = new JSONObject(true).fluentPut("accid", user.getString("accid"))
                .fluentPut("tokenSon", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("ticketSNO", UUID.randomUUID().toString().replace("-", ""));
        data.sessions.put(uuid, session);
        return new JSONObject(true).fluentPut("code", 90000).fluentPut("msg", "登录成功")
                .fluentPut("data", new JSONObject(true).fluentPut("uuid", uuid).fluentPut("tokenSon", session.getString("tokenSon"))
                        .fluentPut("ticketSNO", session.getString("ticketSNO")));
    }

    /** The session's user (msg empty), or a msg when the uuid and token name no session. */
    private Object userInfo(Map<String, String> p) {
        JSONObject session = data.session(p.get("uuid"));
        if (session == null || !session.getString("tokenSon").equals(p.get("tokenSNO"))) {
            return new JSONObject(true).fluentPut("msg", "登录已失效，请重新登录");
        }
        JSONObject user = data.user(session.getString("accid"));
        JSONObject answer = new JSONObject(true).fluentPut("msg", "").fluentPut("accid", user.getString("accid"))
                .fluentPut("loginname", user.getString("loginName"));
        for (String key : new String[]{"mobile", "username", "certno", "legalname"}) {
            answer.put(key, user.getString(key) == null ? "" : user.getString(key));
        }
        return answer;
    }

    /** result "false" once the account's session with this token is gone (logged out, or logged in elsewhere). */
    private Object isLogin(Map<String, String> p) {
        boolean live = false;
        for (JSONObject session : data.sessions.values()) {
            live |= session.getString("accid").equals(p.get("uuid")) && session.getString("tokenSon").equals(p.get("token"));
        }
        return new JSONObject(true).fluentPut("result", String.valueOf(live));
    }

    private Object logout(Map<String, String> p) {
        boolean ended = data.sessions.values().removeIf(s -> s.getString("accid").equals(p.get("uuid")));
        return new JSONObject(true).fluentPut("result", String.valueOf(ended));
    }

    /** The user whose real name and identity number are the request's name and idCard, or null. */
    private JSONObject person(Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim(), idCard = p.getOrDefault("idCard", "").trim().toUpperCase();
        List<JSONObject> found = OldAppData.where(data.users, u -> name.equals(u.getString("username")) && idCard.equals(u.getString("certno")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A face check of the identity-verification service for a person of the users: its certifyId and page. */
    private Object scanFace(Map<String, String> p) {
        if (person(p) == null) {
            return new JSONObject(true).fluentPut("result", false).fluentPut("msg", "姓名与身份证号码不一致");
        }
        String certifyId = nonce();
        return new JSONObject(true).fluentPut("result", true).fluentPut("msg", "").fluentPut("data", new JSONObject(true)
                .fluentPut("certifyId", certifyId).fluentPut("url", "https://certify.portal.example/face?certifyId=" + certifyId));
    }

    /**
     * A face check of the WeBank cloud service for a person of the users: the order and the signed parameters its SDK
     * logs in with (the user id is the person's accid). No licence key is given: the maker's is not here.
     */
    private Object faceInput(Map<String, String> p) {
        JSONObject user = person(p);
        if (user == null) {
            return new JSONObject(true).fluentPut("result", false).fluentPut("msg", "姓名与身份证号码不一致");
        }
        JSONObject input = new JSONObject(true).fluentPut("face_id", nonce()).fluentPut("agreement_no", nonce())
                .fluentPut("open_api_app_id", "YOUR_WBCLOUD_APPID").fluentPut("open_api_app_version", "1.0.0")
                .fluentPut("open_api_nonce", nonce()).fluentPut("open_api_user_id", user.getString("accid"));
        String signed = input.values().stream().map(String::valueOf).sorted().collect(Collectors.joining());
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(signed.getBytes(StandardCharsets.UTF_8));
            input.put("open_api_sign", String.format("%040X", new BigInteger(1, sha1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return new JSONObject(true).fluentPut("result", true).fluentPut("msg", "").fluentPut("data", input);
    }

    /** apollo.login.login: a fresh single sign-on ticket for a valid account. */
    private Object apollo(Map<String, String> p) {
        if (!"apollo.login.login".equals(p.get("method"))) {
            return null;
        }
        JSONObject user = account(p);
        return user == null ? new JSONObject(true).fluentPut("msg", "用户名或密码错误")
                : new JSONObject(true).fluentPut("data", new JSONObject(true).fluentPut("ticketSNO", UUID.randomUUID().toString().replace("-", "")));
    }

    /** News of a type published from sdate to edate (days, inclusive), newest first, paged by curPage and pageSize. */
    private Object news(Map<String, String> p) {
        String from = p.getOrDefault("sdate", ""), to = p.getOrDefault("edate", "") + "~";
        List<JSONObject> found = OldAppData.where(data.news, n -> n.getString("type").equals(p.get("type"))
                && n.getString("published_time").compareTo(from) >= 0 && n.getString("published_time").compareTo(to) <= 0);
        found.sort((a, b) -> b.getString("published_time").compareTo(a.getString("published_time")));
        JSONArray list = new JSONArray();
        for (JSONObject item : OldAppData.page(found, p.get("curPage"), p.get("pageSize"))) {
            JSONObject row = new JSONObject(true);
            row.putAll(item);
            row.remove("content");
            list.add(row);
        }
        return new JSONObject(true).fluentPut("total", found.size()).fluentPut("list", list);
    }

    private Object newsArticle(Map<String, String> p) {
        List<JSONObject> found = OldAppData.where(data.news, n -> n.getString("manuscript_id").equals(p.get("id")));
        return found.isEmpty() ? null : new JSONObject(true).fluentPut("data", new JSONObject(true).fluentPut("msg", found.get(0)));
    }

    private Object weather(Map<String, String> p) {
        JSONObject day = data.site.getJSONObject("weather").getJSONObject(p.getOrDefault("areaCode", ""));
        if (day == null) {
            return new JSONObject(true).fluentPut("result", false).fluentPut("message", "无此地区的天气");
        }
        JSONObject copy = new JSONObject(true).fluentPut("time", InterfaceRoutes.now("yyyy-MM-dd"));
        copy.putAll(day);
        return new JSONObject(true).fluentPut("result", true).fluentPut("data", copy);
    }
}
