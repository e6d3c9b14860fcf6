/*
 * Stand-in part of the portal's app server: its data. Seed data is read from stubs/server/data (users, site tree,
 * pages, links, search, ads, messages, app status, weather, H5 blacklist, config dictionaries, face check types); sessions, SMS codes,
 * footprints and each person's default face check type are kept in memory while the server runs.
 */
package portalserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PortalData {
    public final JSONArray users;
    public final JSONObject sites;
    public final JSONObject pages;
    public final JSONObject links;
    public final JSONObject search;
    public final JSONArray ads;
    public final JSONObject messages;
    public final JSONObject app;
    public final JSONObject weather;
    public final JSONArray blacklist;
    /** the config center's dictionaries by type (App, setting, promotion_prefix): [{name, cnName}] */
    public final JSONObject dicts;
    /** enterprises: uscc, corpName, loginNo/password of the legal account, legalUserId, agents [{roleId, userId}] */
    public final JSONArray enterprises;
    /** flagship areas (专区) per city, and the server's bottom-tab configs (icons under {base}files/) */
    public final JSONArray flagships;
    public final JSONArray tabs;
    /** the mPaaS gateway's data: template floors by pageType, H5 element links, authorizations a user may agree to */
    public final JSONObject templates;
    public final JSONArray elements;
    public final JSONObject authorizations;
    /** face check types offered (face/type/list): faceTypeId, type (ncidas, govIam), title, subTitle, icon */
    public final JSONArray faceTypes;

    /** token -> userId */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** token -> the enterprise login it stands for (the enterprise, plus roleId for an agent) */
    private final Map<String, JSONObject> enterpriseSessions = new ConcurrentHashMap<>();
    /** one-time auth codes handed to H5 services: code -> the login they stand for (userId, and uscc for an enterprise) */
    public final Map<String, JSONObject> authCodes = new ConcurrentHashMap<>();
    /** face checks (网证 path): certifyId -> {bizId, scene, t1, t2, passed} */
    public final Map<String, JSONObject> faceChecks = new ConcurrentHashMap<>();
    /** userId -> faceTypeId the person saved as default (face/type/save) */
    public final Map<String, String> faceTypeDefaults = new ConcurrentHashMap<>();
    /** agent (经办人) SMS login: sessionId -> userId, until a role of it is chosen */
    public final Map<String, String> agentSessions = new ConcurrentHashMap<>();
    /** image captcha key -> its text, until checked */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** phone -> SMS code not yet used */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** every SMS "sent": "phone:code" (printed instead of sent) */
    public final List<String> outbox = new CopyOnWriteArrayList<>();
    /** userId|date -> steps uploaded for that day */
    public final Map<String, Long> steps = new ConcurrentHashMap<>();
    /** userId|sourceType|sourceName of every service opened while logged in */
    public final List<String> footprints = new CopyOnWriteArrayList<>();
    /** uploaded files: name -> bytes (served back under files/NAME) */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private PortalData(File dir) throws IOException {
        users = JSON.parseArray(read(dir, "users.json"));
        sites = JSON.parseObject(read(dir, "sites.json"));
        pages = JSON.parseObject(read(dir, "pages.json"));
        links = JSON.parseObject(read(dir, "links.json"));
        search = JSON.parseObject(read(dir, "search.json"));
        ads = JSON.parseArray(read(dir, "ads.json"));
        messages = JSON.parseObject(read(dir, "messages.json"));
        app = JSON.parseObject(read(dir, "app.json"));
        weather = JSON.parseObject(read(dir, "weather.json"));
        blacklist = JSON.parseArray(read(dir, "blacklist.json"));
        dicts = JSON.parseObject(read(dir, "dicts.json"));
        enterprises = JSON.parseArray(read(dir, "enterprises.json"));
        flagships = JSON.parseArray(read(dir, "flagships.json"));
        tabs = JSON.parseArray(read(dir, "tabs.json"));
        templates = JSON.parseObject(read(dir, "templates.json"));
        elements = JSON.parseArray(read(dir, "elements.json"));
        authorizations = JSON.parseObject(read(dir, "authorizations.json"));
        faceTypes = JSON.parseArray(read(dir, "faceTypes.json"));
        File[] shipped = new File(dir, "files").listFiles();
        if (shipped != null) {
            for (File f : shipped) {
                files.put(f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Loads stubs/server/data: the folder in system property portal.server.data, else found upward from the working dir. */
    public static PortalData load() throws IOException {
        String configured = System.getProperty("portal.server.data");
        if (configured != null) {
            return new PortalData(new File(configured));
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/data");
            if (new File(candidate, "users.json").exists()) {
                return new PortalData(candidate);
            }
            dir = dir.getParentFile();
        }
        throw new IOException("stubs/server/data not found from " + System.getProperty("user.dir"));
    }

    public String saveFile(String suffix, byte[] bytes) {
        String name = UUID.randomUUID().toString().replace("-", "") + suffix;
        files.put(name, bytes);
        return name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public JSONObject userByPhone(String phone) {
        for (int i = 0; i < users.size(); i++) {
            if (phone != null && phone.equals(users.getJSONObject(i).getString("phone"))) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    public JSONObject userById(String userId) {
        for (int i = 0; i < users.size(); i++) {
            if (users.getJSONObject(i).getString("userId").equals(userId)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The logged-in user of a token (for an enterprise login, the person acting for it), or null. */
    public JSONObject userByToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        if (userId == null && token != null && enterpriseSessions.containsKey(token)) {
            userId = enterpriseSessions.get(token).getString("userId");
        }
        return userId == null ? null : userById(userId);
    }

    /** Makes a 6-digit code for the phone, prints it and keeps it until verified. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        outbox.add(phone + ":" + code);
        System.out.println("[portal server] SMS to " + phone + ": " + code);
        return code;
    }

    /** True once for the last code sent to the phone. */
    public boolean verifySms(String phone, String code) {
        return code != null && smsCodes.remove(phone, code);
    }

    /** Logs the phone's user in (registering a new user for an unknown phone) and returns the new token. */
    public String login(String phone) {
        JSONObject user = userByPhone(phone);
        if (user == null) {
            user = new JSONObject(true);
            user.put("userId", "u" + (2000 + users.size()));
            user.put("phone", phone);
            user.put("name", "");
            user.put("points", "0");
            user.put("totalPoints", "0");
            user.put("levelName", "青铜");
            user.put("role", "natural_person");
            users.add(user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("userId"));
        return token;
    }

    public void logout(String token) {
        if (token != null) {
            sessions.remove(token);
            enterpriseSessions.remove(token);
        }
    }

    /** The enterprise login of a token ({uscc, roleId, userId}), or null for a person login. */
    public JSONObject enterpriseByToken(String token) {
        return token == null ? null : enterpriseSessions.get(token);
    }

    /** True when the face check of this certifyId has passed. */
    public boolean facePassed(String certifyId) {
        JSONObject check = certifyId == null ? null : faceChecks.get(certifyId);
        return check != null && check.getBooleanValue("passed");
    }

    /** A new image captcha: 4 digits kept under the returned key. */
    public String newCaptcha() {
        String key = UUID.randomUUID().toString().replace("-", "");
        captchas.put(key, String.format("%04d", random.nextInt(10000)));
        return key;
    }

    /** True once for the captcha's text; a wrong answer uses the captcha up too. */
    public boolean verifyCaptcha(String key, String text) {
        String expected = key == null ? null : captchas.remove(key);
        return expected != null && expected.equals(text);
    }

    public JSONObject enterprise(String field, String value) {
        for (int i = 0; i < enterprises.size(); i++) {
            if (value != null && value.equals(enterprises.getJSONObject(i).getString(field))) {
                return enterprises.getJSONObject(i);
            }
        }
        return null;
    }

    /** Logs in as the enterprise's legal person (roleId null) or as its agent roleId, who is the person userId; returns the new token. */
    public String loginEnterprise(JSONObject enterprise, String roleId, String userId) {
        JSONObject login = new JSONObject(true);
        login.put("uscc", enterprise.getString("uscc"));
        login.put("roleId", roleId);
        login.put("userId", userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        enterpriseSessions.put(token, login);
        return token;
    }

    /** Level-2 site with this area code or serial number, or null. */
    public JSONObject site(String code) {
        return findSite(sites, code);
    }

    private static JSONObject findSite(JSONObject site, String code) {
        if (code == null) {
            return null;
        }
        if (code.equals(site.getString("areaCode")) || code.equals(site.getString("serialNo"))) {
            return site;
        }
        JSONArray children = site.getJSONArray("sites");
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                JSONObject found = findSite(children.getJSONObject(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public List<JSONObject> unreadMessages(String userId) {
        List<JSONObject> unread = new ArrayList<>();
        JSONArray list = messages.getJSONArray(userId);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.getJSONObject(i).getBooleanValue("read")) {
                    unread.add(list.getJSONObject(i));
                }
            }
        }
        return unread;
    }
}
