/*
 * Stand-in part of the old app's servers: their data. Seed data is read from stubs/oldserver/data (channels, the
 * resource tree of columns, cities, service areas and hot words, infos, light apps, matters with their departments and
 * themes, news, comments, users, and site.json: splash, version, weather, feedback); login sessions, new comments,
 * praises, feedback, push receipts, each user's favourite light apps and uploaded files are kept in memory while the
 * server runs.
 */
package oldappserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class OldAppData {
    public final JSONArray channels;
    /** flat tree: resourceid, parid (a category, channel or parent resource), resourcename, ... */
    public final JSONArray resources;
    public final JSONArray infos;
    public final JSONArray apps;
    public final JSONArray matters;
    public final JSONArray depts;
    public final JSONArray themes;
    public final JSONArray news;
    public final JSONArray users;
    public final JSONObject site;
    /** newest first; the app's new comments are added in front */
    public final List<JSONObject> comments = new CopyOnWriteArrayList<>();
    /** newest first */
    public final List<JSONObject> feedback = new CopyOnWriteArrayList<>();
    /** every push receipt: its form values */
    public final List<Map<String, String>> receipts = new CopyOnWriteArrayList<>();
    /** "type|target|device uuid" of every praise given */
    public final Set<String> praises = ConcurrentHashMap.newKeySet();
    /** session uuid -> {accid, tokenSon, ticketSNO}; one session per account (a new login ends the earlier one) */
    public final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** user accid -> the light apps the user keeps as favourites (each with type and collectiontime), newest first */
    public final Map<String, List<JSONObject>> favourites = new ConcurrentHashMap<>();
    /** uploads/NAME -> the bytes of a file uploaded to the server, served under /files/ */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final File files;

    private OldAppData(File dir) throws IOException {
        channels = JSON.parseArray(read(dir, "channels.json"));
        resources = JSON.parseArray(read(dir, "resources.json"));
        infos = JSON.parseArray(read(dir, "infos.json"));
        apps = JSON.parseArray(read(dir, "apps.json"));
        matters = JSON.parseArray(read(dir, "matters.json"));
        depts = JSON.parseArray(read(dir, "depts.json"));
        themes = JSON.parseArray(read(dir, "themes.json"));
        news = JSON.parseArray(read(dir, "news.json"));
        users = JSON.parseArray(read(dir, "users.json"));
        site = JSON.parseObject(read(dir, "site.json"));
        for (Object comment : JSON.parseArray(read(dir, "comments.json"))) {
            comments.add((JSONObject) comment);
        }
        for (Object item : site.getJSONArray("feedback")) {
            feedback.add((JSONObject) item);
        }
        files = new File(dir, "files");
    }

    private static String read(File dir, String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** Loads stubs/oldserver/data: the folder in system property oldapp.server.data, else found upward from the working dir. */
    public static OldAppData load() throws IOException {
        String configured = System.getProperty("oldapp.server.data");
        if (configured != null) {
            return new OldAppData(new File(configured));
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/oldserver/data");
            if (new File(candidate, "channels.json").exists()) {
                return new OldAppData(candidate);
            }
            dir = dir.getParentFile();
        }
        throw new IOException("stubs/oldserver/data not found from " + System.getProperty("user.dir"));
    }

    public byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        File file = new File(files, name);
        return name.contains("..") || !file.isFile() ? null : Files.readAllBytes(file.toPath());
    }

    /** The items of a list that pass the test, in order. */
    public static List<JSONObject> where(JSONArray list, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object item : list) {
            if (test.test((JSONObject) item)) {
                out.add((JSONObject) item);
            }
        }
        return out;
    }

    /** Page number (from 1) of the given size; an unreadable number counts as the first page, or size 10. */
    public static <T> List<T> page(List<T> list, String pageNum, String pageSize) {
        int size = number(pageSize, 10);
        int from = (Math.max(number(pageNum, 1), 1) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** All resources under a category, channel or resource id, depth first. */
    public List<JSONObject> descendants(String parid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject child : where(resources, r -> parid.equals(r.getString("parid")))) {
            out.add(child);
            out.addAll(descendants(child.getString("resourceid")));
        }
        return out;
    }

    public JSONObject resource(String resourceid) {
        List<JSONObject> found = where(resources, r -> r.getString("resourceid").equals(resourceid));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A column's infos as the app lists them: topped first, then by order number, highest first. */
    public List<JSONObject> infosOf(Predicate<JSONObject> test) {
        List<JSONObject> out = where(infos, test);
        out.sort((a, b) -> a.getIntValue("topid") != b.getIntValue("topid")
                ? b.getIntValue("topid") - a.getIntValue("topid") : b.getIntValue("orderid") - a.getIntValue("orderid"));
        return out;
    }

    public JSONObject info(String titleid) {
        List<JSONObject> found = where(infos, i -> i.getString("titleid").equals(titleid));
        return found.isEmpty() ? null : found.get(0);
    }

    public List<JSONObject> commentsOf(String titleid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (comment.getString("titleid").equals(titleid)) {
                out.add(comment);
            }
        }
        return out;
    }

    /** The session of a login uuid, or null. */
    public JSONObject session(String uuid) {
        return uuid == null ? null : sessions.get(uuid);
    }

    public JSONObject user(String accid) {
        List<JSONObject> found = where(users, u -> u.getString("accid").equals(accid));
        return found.isEmpty() ? null : found.get(0);
    }
}
