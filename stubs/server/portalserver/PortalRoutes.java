/*
 * Stand-in part of the portal's app server: the endpoints the app calls (paths after the service host), each computed
 * from PortalData and the request.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import portalserver.PortalServer.Reply;
import portalserver.PortalServer.Request;
import portalserver.PortalServer.Route;

class PortalRoutes {
    private final PortalData data;
    private final Sm2Box codeBox = new Sm2Box();
    /** RSA key of the base info (sm2=false): certNo and name are encrypted with its public half */
    private final KeyPair baseInfoKeys;

    PortalRoutes(PortalData data) {
        this.data = data;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            baseInfoKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The private half (Base64, PKCS#8): what the app decrypts the base info's names with. */
    String rsaPrivateKey() {
        return Base64.getEncoder().encodeToString(baseInfoKeys.getPrivate().getEncoded());
    }

    /** RSA/ECB/PKCS1Padding with the public half, Base64 text; null stays null. */
    private String rsaEncrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, baseInfoKeys.getPublic());
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A face check for the request's bizId and scene, kept under a new certifyId with its t1 (report turns t1 into t2). */
    private String newFaceCheck(Request r) {
        String certifyId = java.util.UUID.randomUUID().toString().replace("-", "");
        JSONObject check = new JSONObject(true);
        check.put("bizId", r.body.getString("bizId"));
        check.put("scene", r.body.getString("scene"));
        check.put("t1", java.util.UUID.randomUUID().toString().replace("-", ""));
        check.put("passed", false);
        data.faceChecks.put(certifyId, check);
        return certifyId;
    }

    /** Passes the check when the request brings its t2 and the check's data (dataGiven); else answers why not. */
    private Reply submitFaceCheck(Request r, boolean dataGiven) {
        JSONObject check = r.body.getString("certifyId") == null ? null : data.faceChecks.get(r.body.getString("certifyId"));
        JSONObject body = new JSONObject(true);
        boolean passed = check != null && r.body.getString("t2") != null && r.body.getString("t2").equals(check.getString("t2")) && dataGiven;
        if (passed) {
            check.put("passed", true);
        } else {
            body.put("code", check == null ? "3002" : "3003");
        }
        body.put("passed", passed);
        return Reply.ok(body);
    }

    private static Reply notLoggedIn() {
        return Reply.fail("401", "未登录或登录已过期");
    }

    private static String mask(String text, int keepHead, int keepTail) {
        if (text == null || text.length() <= keepHead + keepTail) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepHead));
        for (int i = keepHead; i < text.length() - keepTail; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - keepTail)).toString();
    }

    void register(Map<String, Route> routes) {
        // 楼层页面：按页面code给出页面json（内容直接放在 content 中，不走OSS）；标题取页面的 title，没有时为code
        routes.put("rt/waterbear/page/renderer/get-by-code", r -> {
            String code = r.body.getString("code");
            JSONObject page = code == null ? null : data.pages.getJSONObject(code);
            if (page == null) {
                return Reply.fail("1001", "页面不存在: " + code);
            }
            JSONObject body = new JSONObject(true);
            body.put("code", code);
            body.put("title", page.getString("title") == null ? code : page.getString("title"));
            body.put("version", 1);
            body.put("enableOss", false);
            body.put("content", page.toJSONString());
            body.put("tags", r.body.get("inputTags") == null ? new JSONArray() : r.body.get("inputTags"));
            return Reply.ok(body);
        });
        Route siteList = r -> Reply.ok(data.sites);
        routes.put("site/list", siteList);
        routes.put("site/list/v6", siteList);

        // 图形验证码：4位数字画成PNG（base64），答 key；带 imageKey 的请求按它核对一次
        routes.put("verify/image-code", r -> {
            String key = data.newCaptcha();
            JSONObject body = new JSONObject(true);
            body.put("image64", "data:image/png;base64," + captchaPng(data.captchas.get(key)));
            body.put("key", key);
            return Reply.ok(body);
        });
        routes.put("sms/send", r -> {
            String phone = r.body.getString("phoneNo");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.fail("2001", "手机号格式不正确");
            }
            if (r.body.getString("imageKey") != null && !data.verifyCaptcha(r.body.getString("imageKey"), r.body.getString("imageCode"))) {
                return Reply.fail("2003", "图形验证码错误");
            }
            data.sendSms(phone);
            return Reply.ok(null);
        });
        // 行程卡：验证码发到登录用户的手机，查询时核对
        routes.put("health/travel/sms", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            data.sendSms(user.getString("phone"));
            JSONObject body = new JSONObject(true);
            body.put("code", "0");
            body.put("result", "验证码已发送至" + mask(user.getString("phone"), 3, 4));
            return Reply.ok(body);
        });
        routes.put("health/travel/query", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            if (!data.verifySms(user.getString("phone"), r.body.getString("verification"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            JSONObject body = new JSONObject(true);
            body.put("phone", mask(user.getString("phone"), 3, 4));
            body.put("hasTravel", "false");
            body.put("checkDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            return Reply.ok(body);
        });
        routes.put("sms/verify", r -> data.verifySms(r.body.getString("phoneNo"), r.body.getString("code"))
                ? Reply.ok(null) : Reply.fail("2002", "验证码错误或已失效"));
        // 手机号+短信验证码登录：未注册的号码答 errCode，登录成功答用户信息（extend.token 为登录token）
        routes.put("noauth/natural/person/login/phone/force", r -> {
            String phone = r.body.getString("phone");
            if (!data.verifySms(phone, r.body.getString("validCode"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            if (data.userByPhone(phone) == null) {
                JSONObject body = new JSONObject(true);
                body.put("errCode", "ERR_NATURAL_PHONE_UNREGISTERED");
                body.put("sceneRedisKey", "register:" + phone);
                data.sendSms(phone);
                return Reply.ok(body);
            }
            return Reply.ok(personLogin(data.login(phone)));
        });
        // 个人账号密码登录：账号为手机号或身份证号；开了双因子（verify2）的账号还要发到其手机的短信验证码
        routes.put("noauth/natural/person/login/verify/pwd/force", r -> {
            String loginNo = r.body.getString("loginNo");
            JSONObject user = data.userByPhone(loginNo);
            for (int i = 0; user == null && loginNo != null && i < data.users.size(); i++) {
                user = loginNo.equals(data.users.getJSONObject(i).getString("certNo")) ? data.users.getJSONObject(i) : null;
            }
            if (user == null || user.getString("password") == null || !user.getString("password").equals(r.body.getString("password"))) {
                return Reply.fail("2004", "账号或密码错误");
            }
            String phone = user.getString("phone");
            if (user.getBooleanValue("verify2") && r.body.getString("verifyCode") == null) {
                JSONObject body = new JSONObject(true);
                body.put("verifyType", "code");
                body.put("verify2HintLang", "cn");
                if (phone == null) {
                    body.put("noneHint", "您的账号未绑定手机号，无法完成登录验证，请使用其他方式登录");
                } else {
                    body.put("phone", mask(phone, 3, 4));
                    body.put("originPhone", phone);
                    body.put("verify2Hint", "请输入发送至" + mask(phone, 3, 4) + "的短信验证码");
                }
                return Reply.ok(body);
            }
            if (user.getBooleanValue("verify2") && !data.verifySms(phone, r.body.getString("verifyCode"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            return Reply.ok(personLogin(data.login(phone)));
        });
        // 邮箱验证码（与短信同一份验证码存储，按邮箱地址存放）与邮箱验证码登录
        routes.put("noauth/valid/code/mail/scene", r -> {
            String email = r.body.getString("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("2010", "邮箱格式不正确");
            }
            if (!data.verifyCaptcha(r.body.getString("imageKey"), r.body.getString("imageCode"))) {
                return Reply.fail("2003", "图形验证码错误");
            }
            data.sendSms(email);
            return Reply.ok(null);
        });
        routes.put("noauth/natural/person/login/email/force", r -> {
            String email = r.body.getString("email");
            if (!data.verifySms(email, r.body.getString("validCode"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            for (int i = 0; i < data.users.size(); i++) {
                if (email.equals(data.users.getJSONObject(i).getString("email"))) {
                    return Reply.ok(personLogin(data.login(data.users.getJSONObject(i).getString("phone"))));
                }
            }
            return Reply.fail("2011", "该邮箱未注册");
        });
        // 微信账号绑定手机号：短信验证码核对后把 unionId 绑到该号码的用户上并登录；未注册的号码答 errCode
        routes.put("wechat/force/login/mobile/binding/unionId", r -> {
            String phone = r.body.getString("phoneNo");
            if (!data.verifySms(phone, r.body.getString("verifyCode"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            JSONObject user = data.userByPhone(phone);
            JSONObject body = new JSONObject(true);
            if (user == null) {
                body.put("errCode", "ERR_NATURAL_PHONE_UNREGISTERED");
                body.put("sceneRedisKey", "register:" + phone);
                return Reply.ok(body);
            }
            user.put("unionId", r.body.getString("unionId"));
            body.put("auth", personLogin(data.login(phone)));
            return Reply.ok(body);
        });
        // 法人账号密码登录：账号为统一社会信用代码
        routes.put("enterprise/legal/login/verify/pwd", r -> {
            JSONObject enterprise = data.enterprise("loginNo", r.body.getString("loginNo"));
            if (enterprise == null || !enterprise.getString("password").equals(r.body.getString("password"))) {
                return Reply.fail("2004", "账号或密码错误");
            }
            return Reply.ok(enterpriseLogin(enterprise, null, enterprise.getString("legalUserId")));
        });
        // 经办人登录：短信验证码核对后列出该用户经办的企业，再选其一登录
        routes.put("enterprise/account/login/sms", r -> {
            String phone = r.body.getString("phone");
            if (!data.verifySms(phone, r.body.getString("validCode"))) {
                return Reply.fail("2002", "验证码错误或已失效");
            }
            JSONObject user = data.userByPhone(phone);
            JSONArray list = new JSONArray();
            for (int i = 0; user != null && i < data.enterprises.size(); i++) {
                JSONObject agent = agentOf(data.enterprises.getJSONObject(i), user.getString("userId"));
                if (agent != null) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", agent.getString("roleId"));
                    item.put("corpName", data.enterprises.getJSONObject(i).getString("corpName"));
                    item.put("uscc", data.enterprises.getJSONObject(i).getString("uscc"));
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                return Reply.fail("2009", "该手机号未被授权为企业经办人");
            }
            String sessionId = java.util.UUID.randomUUID().toString().replace("-", "");
            data.agentSessions.put(sessionId, user.getString("userId"));
            JSONObject body = new JSONObject(true);
            body.put("sessionId", sessionId);
            body.put("list", list);
            return Reply.ok(body);
        });
        routes.put("enterprise/account/login", r -> {
            String sessionId = r.body.getString("sessionId");
            String userId = sessionId == null ? null : data.agentSessions.remove(sessionId);
            if (userId == null) {
                return Reply.fail("ERR_SESSION_EXPIRED", "登录会话已失效，请重新登录");
            }
            for (int i = 0; i < data.enterprises.size(); i++) {
                JSONObject agent = agentOf(data.enterprises.getJSONObject(i), userId);
                if (agent != null && agent.getString("roleId").equals(r.body.getString("id"))) {
                    return Reply.ok(enterpriseLogin(data.enterprises.getJSONObject(i), agent.getString("roleId"), userId));
                }
            }
            return Reply.fail("2006", "您不是该企业的经办人");
        });
        // 身份切换：登录用户本人、其为法人的企业、其为经办人的企业
        routes.put("person/role/toggle/list", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONArray enterprises = new JSONArray();
            JSONArray accounts = new JSONArray();
            for (int i = 0; i < data.enterprises.size(); i++) {
                JSONObject e = data.enterprises.getJSONObject(i);
                if (user.getString("userId").equals(e.getString("legalUserId"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("corpNm", e.getString("corpName"));
                    item.put("uscc", e.getString("uscc"));
                    enterprises.add(item);
                }
                JSONObject agent = agentOf(e, user.getString("userId"));
                if (agent != null) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", agent.getString("roleId"));
                    item.put("corpName", e.getString("corpName"));
                    accounts.add(item);
                }
            }
            JSONObject body = new JSONObject(true);
            body.put("name", user.getString("name"));
            body.put("enterprises", enterprises);
            body.put("accounts", accounts);
            return Reply.ok(body);
        });
        routes.put("person/role/toggle/force", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            if (!data.facePassed(r.body.getString("certifyId"))) {
                return Reply.fail("2007", "请先完成人脸核验");
            }
            String userId = user.getString("userId");
            String role = r.body.getString("personRole");
            JSONObject body = new JSONObject(true);
            if ("natural_person".equals(role)) {
                body.put("naturalPerson", personLogin(data.login(user.getString("phone"))));
            } else if ("enterprise_legal".equals(role)) {
                JSONObject e = data.enterprise("uscc", r.body.getString("uscc"));
                if (e == null || !userId.equals(e.getString("legalUserId"))) {
                    return Reply.fail("2005", "您不是该企业的法定代表人");
                }
                body.put("enterpriseLegal", enterpriseLogin(e, null, userId));
            } else if ("enterprise_account".equals(role)) {
                String authId = r.body.getString("authId");
                for (int i = 0; i < data.enterprises.size(); i++) {
                    JSONObject agent = agentOf(data.enterprises.getJSONObject(i), userId);
                    if (agent != null && agent.getString("roleId").equals(authId)) {
                        body.put("enterpriseAccount", enterpriseLogin(data.enterprises.getJSONObject(i), authId, userId));
                    }
                }
                if (body.isEmpty()) {
                    return Reply.fail("2006", "您不是该企业的经办人");
                }
            } else {
                return Reply.fail("2008", "未知身份: " + role);
            }
            return Reply.ok(body);
        });
        // 授权码：为当前登录身份发一次性授权码（H5 应用凭它换取用户信息）
        routes.put("natural/person/authCode", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null || data.enterpriseByToken(r.token) != null) {
                return notLoggedIn();
            }
            return Reply.ok(authCode(user.getString("userId"), null));
        });
        routes.put("enterprise/legal/authCode", r -> {
            JSONObject login = data.enterpriseByToken(r.token);
            if (login == null) {
                return notLoggedIn();
            }
            return Reply.ok(authCode(login.getString("userId"), login.getString("uscc")));
        });
        // 用户标签（楼层、广告按人群投放）
        routes.put("natural/person/properties", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            return Reply.ok(user.getJSONArray("tags") == null ? new JSONArray() : user.getJSONArray("tags"));
        });
        // 步数上报：按用户和日期记下
        routes.put("sport/step/upload", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            if (r.body.getString("date") == null || r.body.getLong("step") == null) {
                return Reply.fail("8001", "缺少步数或日期");
            }
            data.steps.put(user.getString("userId") + "|" + r.body.getString("date"), r.body.getLong("step"));
            return Reply.ok(null);
        });
        routes.put("rt/waterbear/tab/config", r -> Reply.ok(JSON.parse(data.tabs.toJSONString().replace("{base}", baseUrl(r)))));
        // 配置中心字典：按 type 给出 {dicts: [{name, cnName}]}
        routes.put("rt/waterbear/dict/renderer/get-by-type", r -> {
            JSONArray dicts = data.dicts.getJSONArray(r.body.getString("type"));
            JSONObject body = new JSONObject(true);
            body.put("type", r.body.getString("type"));
            body.put("dicts", dicts == null ? new JSONArray() : dicts);
            return Reply.ok(body);
        });
        routes.put("flagship/qjd/list", r -> Reply.ok(data.flagships));
        // 人脸核验（网证）：选类型 -> init 发 certifyId 与 t1 -> report 以 t1 换 t2 -> submit 核对 t2 与两份网证数据
        routes.put("face/type/list", r -> {
            JSONObject body = new JSONObject(true);
            for (Map.Entry<String, JSONObject> e : data.faceChecks.entrySet()) {
                JSONObject check = e.getValue();
                if (check.getBooleanValue("passed") && java.util.Objects.equals(check.getString("bizId"), r.body.getString("bizId"))
                        && java.util.Objects.equals(check.getString("scene"), r.body.getString("scene"))) {
                    body.put("passed", true);
                    body.put("certifyId", e.getKey());
                    return Reply.ok(body);
                }
            }
            // 核验类型（faceTypes.json）；登录用户设为默认的那一种为 selectTypeCode，没有时为空（由用户选）
            JSONObject user = data.userByToken(r.token);
            String saved = user == null ? null : data.faceTypeDefaults.get(user.getString("userId"));
            String selectTypeCode = "";
            JSONArray types = new JSONArray();
            for (int i = 0; i < data.faceTypes.size(); i++) {
                JSONObject type = new JSONObject(true);
                type.putAll(data.faceTypes.getJSONObject(i));
                type.put("isDefault", type.getString("faceTypeId").equals(saved));
                if (type.getBooleanValue("isDefault")) {
                    selectTypeCode = type.getString("type");
                }
                types.add(type);
            }
            body.put("passed", false);
            body.put("selectTypeCode", selectTypeCode);
            body.put("types", types);
            return Reply.ok(body);
        });
        // 设为默认：记下登录用户选的核验类型
        routes.put("face/type/save", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            for (int i = 0; i < data.faceTypes.size(); i++) {
                if (data.faceTypes.getJSONObject(i).getString("faceTypeId").equals(r.body.getString("faceTypeId"))) {
                    data.faceTypeDefaults.put(user.getString("userId"), r.body.getString("faceTypeId"));
                    return Reply.ok(null);
                }
            }
            return Reply.fail("3005", "核验类型不存在");
        });
        routes.put("ncidas/init", r -> {
            String certifyId = newFaceCheck(r);
            JSONObject check = data.faceChecks.get(certifyId);
            JSONObject opt = new JSONObject(true);
            opt.put("bizSeq", certifyId.substring(0, 16));
            opt.put("type", "1");
            opt.put("mode", "R01");
            opt.put("authToken", java.util.UUID.randomUUID().toString().replace("-", ""));
            opt.put("signature", sha256(opt.getString("bizSeq") + opt.getString("authToken")));
            opt.put("expectData", check.getString("t1").substring(0, 8));
            JSONObject body = new JSONObject(true);
            body.put("passed", false);
            body.put("certifyId", certifyId);
            body.put("t1", check.getString("t1"));
            body.put("ncidasOpt", opt);
            return Reply.ok(body);
        });
        routes.put("ncidas/report", r -> {
            for (JSONObject check : data.faceChecks.values()) {
                if (r.body.getString("t1") != null && r.body.getString("t1").equals(check.getString("t1"))) {
                    check.put("t2", java.util.UUID.randomUUID().toString().replace("-", ""));
                    JSONObject body = new JSONObject(true);
                    body.put("t2", check.getString("t2"));
                    return Reply.ok(body);
                }
            }
            return Reply.fail("3001", "锚点不存在");
        });
        routes.put("ncidas/submit", r -> submitFaceCheck(r, !isEmpty(r.body.getString("certPwdData")) && !isEmpty(r.body.getString("idCardAuthData"))));
        // 政务人脸核验（govIam）：init 发 certifyId、type 与 t1 -> 人脸采集 -> report 以 t1 换 t2 -> submit 核对 t2 与采集的照片
        Route govInit = r -> {
            String certifyId = newFaceCheck(r);
            JSONObject body = new JSONObject(true);
            body.put("passed", false);
            body.put("certifyId", certifyId);
            body.put("type", "govIam");
            body.put("certifyUrl", "");
            body.put("t1", data.faceChecks.get(certifyId).getString("t1"));
            return Reply.ok(body);
        };
        Route govSubmit = r -> submitFaceCheck(r, !isEmpty(r.body.getString("pictureFile")));
        routes.put("gov/safe/face/init", govInit);
        routes.put("gov/safe/face/zwfw/register/init", govInit);
        routes.put("gov/safe/face/report", routes.get("ncidas/report"));
        routes.put("gov/safe/face/zwfw/register/report", routes.get("ncidas/report"));
        routes.put("gov/safe/face/submit", govSubmit);
        routes.put("gov/safe/face/zwfw/register/submit", govSubmit);
        routes.put("auth/logout", r -> {
            data.logout(r.token);
            return Reply.ok(null);
        });

        // 基本信息（平铺）
        Route baseInfo = r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = new JSONObject(true);
            // sm2=false：证件号与姓名整段用RSA公钥加密，端上以私钥解出；否则照常（证件号打码）
            boolean rsa = "false".equals(r.query.get("sm2"));
            body.put("userId", user.getString("userId"));
            body.put("name", rsa ? rsaEncrypt(user.getString("name")) : user.getString("name"));
            body.put("phone", mask(user.getString("phone"), 3, 4));
            body.put("masterPhone", user.getString("phone"));
            body.put("certNo", rsa ? rsaEncrypt(user.getString("certNo")) : mask(user.getString("certNo"), 1, 1));
            body.put("gender", user.getString("gender"));
            body.put("birthday", birthday(user.getString("certNo")));
            body.put("role", user.getString("role"));
            body.put("realnameLevel", user.getString("certNo") == null ? 0 : 2);
            return Reply.ok(body);
        };
        // 身份信息：按登录身份放在 naturalPerson / enterpriseLegal / enterpriseAccount 下
        Route userInfo = r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = new JSONObject(true);
            JSONObject login = data.enterpriseByToken(r.token);
            if (login != null) {
                JSONObject e = data.enterprise("uscc", login.getString("uscc"));
                JSONObject corp = new JSONObject(true);
                corp.put("id", login.getString("roleId") == null ? e.getString("uscc") : login.getString("userId"));
                corp.put("roleId", login.getString("roleId"));
                corp.put("name", user.getString("name"));
                corp.put("corpName", e.getString("corpName"));
                corp.put("uscc", e.getString("uscc"));
                corp.put("certificateSno", e.getString("uscc"));
                body.put(login.getString("roleId") == null ? "enterpriseLegal" : "enterpriseAccount", corp);
                return Reply.ok(body);
            }
            body.put("naturalPerson", personRecord(user));
            return Reply.ok(body);
        };
        routes.put("person/role/info", userInfo);
        routes.put("person/role/baseInfo", baseInfo);
        routes.put("person/point/mine", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = new JSONObject(true);
            body.put("currentPoints", user.getString("points"));
            body.put("totalPoints", user.getString("totalPoints"));
            body.put("levelName", user.getString("levelName"));
            return Reply.ok(body);
        });
        routes.put("message/count/unread", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = new JSONObject(true);
            body.put("count", data.unreadMessages(user.getString("userId")).size());
            return Reply.ok(body);
        });

        // 按来源名称与类型取跳转配置
        routes.put("rt/waterbear/link/source/renderer/get-by-name-type", r -> {
            String key = r.body.getString("sourceType") + "|" + r.body.getString("sourceName");
            JSONObject linkConfig = data.links.getJSONObject(key);
            if (linkConfig == null) {
                return Reply.fail("3001", "服务不存在: " + key);
            }
            JSONObject body = new JSONObject(true);
            body.put("status", "on");
            body.put("name", linkConfig.getString("urlName"));
            body.put("linkConfig", linkConfig);
            return Reply.ok(body);
        });
        routes.put("service/footprint/add", r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            data.footprints.add(user.getString("userId") + "|" + r.body.getString("sourceType") + "|" + r.body.getString("sourceName"));
            return Reply.ok(null);
        });

        routes.put("rt/waterbear/servicePage/v3/app/search", r -> {
            String keyword = r.body.getString("keyword");
            if (keyword == null) {
                keyword = r.query.get("keyword");
            }
            JSONArray result = new JSONArray();
            JSONArray services = data.search.getJSONArray("services");
            for (int i = 0; i < services.size(); i++) {
                if (keyword == null || services.getJSONObject(i).getString("name").contains(keyword)) {
                    result.add(services.getJSONObject(i));
                }
            }
            return Reply.ok(result);
        });
        routes.put("search/hot-search", r -> Reply.ok(data.search.getJSONArray("hot")));
        // 搜索框的底纹热词（首页搜索栏）
        routes.put("search/combination", r -> Reply.ok(data.search.getJSONArray("hot")));

        routes.put("app/version/check", r -> {
            JSONObject body = new JSONObject(true);
            String current = r.body.getString("versionNo");
            body.put("versionNo", data.app.getString("latestVersion"));
            body.put("needUpdate", current != null && compareVersion(current, data.app.getString("latestVersion")) < 0);
            body.put("downloadUrl", data.app.getString("downloadUrl"));
            body.put("forceUpdate", data.app.getBooleanValue("forceUpdate"));
            body.put("desc", data.app.getString("desc"));
            return Reply.ok(body);
        });
        // 水熊版本检查：lastVersion 为已是最新；否则 mentionUpdate 提示更新
        routes.put("rt/waterbear/appVersion/check", r -> {
            String current = r.body.getString("versionNo");
            boolean last = current == null || compareVersion(current, data.app.getString("latestVersion")) >= 0;
            JSONObject body = new JSONObject(true);
            body.put("lastVersion", last);
            body.put("mentionUpdate", !last);
            body.put("versionNo", data.app.getString("latestVersion"));
            body.put("updateList", data.app.getJSONArray("updateList"));
            body.put("appSize", data.app.getString("appSize"));
            body.put("downUrl", data.app.getString("downloadUrl"));
            body.put("forceUpdate", data.app.getBooleanValue("forceUpdate"));
            return Reply.ok(body);
        });
        routes.put("app/version/desc", r -> Reply.ok(data.app.getString("desc")));
        // 是否在审核中（审核中时 app 不开放部分功能）
        routes.put("rt/waterbear/appVersion/isVerify", r -> Reply.ok(data.app.getBooleanValue("verify")));
        routes.put("app/maintain", r -> {
            JSONObject body = new JSONObject(true);
            body.put("maintain", data.app.getBooleanValue("maintain"));
            return Reply.ok(body);
        });
        // 授权轮询：没有待处理的授权
        routes.put("app/round", r -> Reply.ok(new JSONObject()));

        Route weather = r -> {
            String code = r.body.getString("cityCode");
            String text = code == null ? null : data.weather.getString(code);
            return text == null ? Reply.fail("4001", "暂无该城市天气") : Reply.ok(text);
        };
        routes.put("weather/query/infor", weather);
        routes.put("weather/query/infor/new", weather);

        // 广告：图片地址中的 {base} 换成本服务的地址
        routes.put("rt/waterbear/ads/v2/fetch", r -> Reply.ok(JSON.parse(data.ads.toJSONString().replace("{base}", baseUrl(r)))));
        routes.put("rt/waterbear/ads/detail", r -> {
            String id = r.body.getString("id");
            for (int i = 0; i < data.ads.size(); i++) {
                if (data.ads.getJSONObject(i).getString("id").equals(id)) {
                    return Reply.ok(JSON.parse(data.ads.getJSONObject(i).toJSONString().replace("{base}", baseUrl(r))));
                }
            }
            return Reply.fail("5001", "广告不存在");
        });
        routes.put("rt/waterbear/h5/blacklist", r -> Reply.ok(data.blacklist));

        // 上传：取 multipart 中名为 file 的部分保存，答文件地址
        Route upload = r -> {
            byte[] file = multipartFile(r, "file");
            if (file == null) {
                return Reply.fail("7001", "没有上传文件");
            }
            String name = data.saveFile(r.path.endsWith("upload") ? ".jpg" : "", file);
            return Reply.ok(baseUrl(r) + "files/" + name);
        };
        routes.put("image/upload", upload);
        routes.put("image/upload-file", upload);

        // 加解密：用服务端自己的SM2密钥
        routes.put("encrypt/encryptData", r -> Reply.ok(codeBox.encrypt(r.body.getString("code"))));
        routes.put("encrypt/decryptData", r -> {
            try {
                return Reply.ok(codeBox.decrypt(r.body.getString("code")));
            } catch (Exception e) {
                return Reply.fail("6001", "解密失败");
            }
        });
    }

    /** A person's record as the app keeps it: id, name, gender, birthday, realnameLevel (0 低 .. 2 高), certInfos, contactInfos. */
    private static JSONObject personRecord(JSONObject user) {
        JSONObject person = new JSONObject(true);
        person.put("id", user.getString("userId"));
        person.put("name", user.getString("name"));
        person.put("gender", user.getString("gender"));
        person.put("birthday", birthday(user.getString("certNo")));
        person.put("realnameLevel", user.getString("certNo") == null ? 0 : 2);
        JSONArray certs = new JSONArray();
        if (user.getString("certNo") != null) {
            JSONObject cert = new JSONObject(true);
            cert.put("certType", "IDENTITY_CARD");
            cert.put("certNo", mask(user.getString("certNo"), 1, 1));
            certs.add(cert);
        }
        person.put("certInfos", certs);
        JSONObject contact = new JSONObject(true);
        contact.put("phone", mask(user.getString("phone"), 3, 4));
        contact.put("master", true);
        JSONArray contacts = new JSONArray();
        contacts.add(contact);
        person.put("contactInfos", contacts);
        return person;
    }

    /** The login answer of a person: the person's record with extend {token, personRole}. */
    JSONObject personLogin(String token) {
        JSONObject body = personRecord(data.userByToken(token));
        JSONObject extend = new JSONObject(true);
        extend.put("token", token);
        extend.put("personRole", data.userByToken(token).getString("role"));
        body.put("extend", extend);
        body.put("needSetPwd", false);
        return body;
    }

    /** The login answer of an enterprise, as its legal person (roleId null) or as the agent roleId. */
    private JSONObject enterpriseLogin(JSONObject enterprise, String roleId, String userId) {
        JSONObject body = new JSONObject(true);
        body.put("id", roleId == null ? enterprise.getString("uscc") : userId);
        body.put("roleId", roleId);
        body.put("userId", userId);
        body.put("name", data.userById(userId).getString("name"));
        body.put("corpName", enterprise.getString("corpName"));
        body.put("uscc", enterprise.getString("uscc"));
        body.put("certificateSno", enterprise.getString("uscc"));
        body.put("isVerify", false);
        body.put("isVerifyImage", false);
        JSONObject extend = new JSONObject(true);
        extend.put("token", data.loginEnterprise(enterprise, roleId, userId));
        extend.put("personRole", roleId == null ? "enterprise_legal" : "enterprise_account");
        body.put("extend", extend);
        return body;
    }

    private JSONObject authCode(String userId, String uscc) {
        String code = java.util.UUID.randomUUID().toString().replace("-", "");
        JSONObject login = new JSONObject(true);
        login.put("userId", userId);
        login.put("uscc", uscc);
        data.authCodes.put(code, login);
        JSONObject body = new JSONObject(true);
        body.put("authCode", code);
        return body;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String sha256(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** yyyy-MM-dd from an 18-digit identity number, else null. */
    private static String birthday(String certNo) {
        if (certNo == null || certNo.length() != 18) {
            return null;
        }
        return certNo.substring(6, 10) + "-" + certNo.substring(10, 12) + "-" + certNo.substring(12, 14);
    }

    private static JSONObject agentOf(JSONObject enterprise, String userId) {
        JSONArray agents = enterprise.getJSONArray("agents");
        for (int i = 0; agents != null && i < agents.size(); i++) {
            if (userId.equals(agents.getJSONObject(i).getString("userId"))) {
                return agents.getJSONObject(i);
            }
        }
        return null;
    }

    /** A PNG of the digits drawn as seven-segment figures (no fonts needed), base64. */
    static String captchaPng(String digits) {
        // 段: 上、右上、右下、下、左下、左上、中
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new java.awt.Color(0x1F4E9E));
        for (int i = 0; i < digits.length(); i++) {
            int on = segments[digits.charAt(i) - '0'];
            int x = 10 + i * 22;
            int[][] rects = {{x, 6, 14, 3}, {x + 12, 6, 3, 14}, {x + 12, 19, 3, 14}, {x, 31, 14, 3},
                    {x, 19, 3, 14}, {x, 6, 3, 14}, {x, 18, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((on & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String baseUrl(Request r) {
        return r.host == null ? "/" : "http://" + r.host + "/";
    }

    /** The bytes of the multipart part with this name, or null. */
    static byte[] multipartFile(Request r, String name) {
        if (r.contentType == null || !r.contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            if (headers.contains("name=\"" + name + "\"")) {
                String content = part.substring(headerEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
