/*
 * Stand-in part of the portal's app server: the endpoints the app calls (paths after the service host), each computed
 * from PortalData and the request.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import portalserver.PortalServer.Reply;
import portalserver.PortalServer.Request;
import portalserver.PortalServer.Route;

class PortalRoutes {
    private final PortalData data;
    private final Sm2Box codeBox = new Sm2Box();

    PortalRoutes(PortalData data) {
        this.data = data;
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
        // 楼层页面：按页面code给出页面json（内容直接放在 content 中，不走OSS）
        routes.put("rt/waterbear/page/renderer/get-by-code", r -> {
            String code = r.body.getString("code");
            JSONObject page = code == null ? null : data.pages.getJSONObject(code);
            if (page == null) {
                return Reply.fail("1001", "页面不存在: " + code);
            }
            JSONObject body = new JSONObject(true);
            body.put("code", code);
            body.put("title", code);
            body.put("version", 1);
            body.put("enableOss", false);
            body.put("content", page.toJSONString());
            body.put("tags", r.body.get("inputTags") == null ? new JSONArray() : r.body.get("inputTags"));
            return Reply.ok(body);
        });
        Route siteList = r -> Reply.ok(data.sites);
        routes.put("site/list", siteList);
        routes.put("site/list/v6", siteList);

        routes.put("sms/send", r -> {
            String phone = r.body.getString("phoneNo");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.fail("2001", "手机号格式不正确");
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
            String token = data.login(phone);
            JSONObject user = data.userByToken(token);
            JSONObject body = new JSONObject(true);
            body.put("id", user.getString("userId"));
            body.put("name", user.getString("name"));
            body.put("phone", mask(phone, 3, 4));
            JSONObject extend = new JSONObject(true);
            extend.put("token", token);
            extend.put("personRole", user.getString("role"));
            body.put("extend", extend);
            body.put("needSetPwd", false);
            return Reply.ok(body);
        });
        routes.put("auth/logout", r -> {
            data.logout(r.token);
            return Reply.ok(null);
        });

        Route userInfo = r -> {
            JSONObject user = data.userByToken(r.token);
            if (user == null) {
                return notLoggedIn();
            }
            JSONObject body = new JSONObject(true);
            body.put("userId", user.getString("userId"));
            body.put("name", user.getString("name"));
            body.put("phone", mask(user.getString("phone"), 3, 4));
            body.put("masterPhone", user.getString("phone"));
            body.put("certNo", mask(user.getString("certNo"), 1, 1));
            body.put("gender", user.getString("gender"));
            body.put("role", user.getString("role"));
            body.put("authLevel", user.getString("certNo") == null ? "L1" : "L3");
            return Reply.ok(body);
        };
        routes.put("person/role/info", userInfo);
        routes.put("person/role/baseInfo", userInfo);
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

        Route searchRoute = r -> {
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
        };
        routes.put("rt/waterbear/servicePage/v3/app/search", searchRoute);
        routes.put("search/hot-search", r -> Reply.ok(data.search.getJSONArray("hot")));

        Route version = r -> {
            JSONObject body = new JSONObject(true);
            String current = r.body.getString("versionNo");
            body.put("versionNo", data.app.getString("latestVersion"));
            body.put("needUpdate", current != null && compareVersion(current, data.app.getString("latestVersion")) < 0);
            body.put("downloadUrl", data.app.getString("downloadUrl"));
            body.put("forceUpdate", data.app.getBooleanValue("forceUpdate"));
            body.put("desc", data.app.getString("desc"));
            return Reply.ok(body);
        };
        routes.put("app/version/check", version);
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
