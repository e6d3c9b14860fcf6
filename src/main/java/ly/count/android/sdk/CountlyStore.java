/*
 * Persists the SDK's request, event, page and bounce queues as JSON array strings, under separate
 * keys in one private SharedPreferences file. Each change reads the whole array, edits it in
 * memory and writes it back with a blocking commit. The read-modify-write helpers synchronize on
 * the store, so two concurrent appends do not overwrite each other. Stored text that fails to
 * parse reads as an empty array. Pages and bounces are stored as JSON objects and rebuilt through
 * Page.fromJSON and Bounce.fromJSON when listed; entries that cannot be rebuilt are skipped.
 */
package ly.count.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persistent queues of the SDK (requests, events, and the fork's pages and bounces), kept in SharedPreferences
 * as JSON arrays so nothing is lost between runs.
 */
public class CountlyStore {
    private static final String PREFERENCES = "COUNTLY_STORE";
    private static final String CONNECTIONS = "CONNECTIONS";
    private static final String EVENTS = "EVENTS";
    private static final String PAGES = "PAGES";
    private static final String BOUNCES = "BOUNCES";
    private final SharedPreferences preferences;

    CountlyStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private synchronized JSONArray read(String key) {
        try {
            // A missing key defaults to "[]", so a fresh install starts with empty queues.
            return new JSONArray(preferences.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private synchronized void write(String key, JSONArray array) {
        // commit() returns only after the write is done, so data written just before the process
        // ends is already persisted.
        preferences.edit().putString(key, array.toString()).commit();
    }

    private synchronized void append(String key, Object value) {
        JSONArray array = read(key);
        array.put(value);
        write(key, array);
    }

    private String[] strings(String key) {
        JSONArray array = read(key);
        String[] result = new String[array.length()];
        // Each element is turned into its string form, so stored JSON objects come back as their
        // JSON text.
        for (int i = 0; i < result.length; i++) result[i] = array.opt(i).toString();
        return result;
    }

    // 请求队列
    String[] connections() {
        return strings(CONNECTIONS);
    }

    void addConnection(String data) {
        if (data != null && data.length() > 0) append(CONNECTIONS, data);
    }

    /**
     * Only the first match is removed, so if the same request string was queued twice, one copy
     * remains; entries are compared as strings.
     */
    synchronized void removeConnection(String data) {
        JSONArray array = read(CONNECTIONS);
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < array.length(); i++) {
            String s = array.optString(i);
            if (!removed && s.equals(data)) {
                removed = true;
            } else {
                kept.put(s);
            }
        }
        write(CONNECTIONS, kept);
    }

    // 事件
    void addEvent(JSONObject event) {
        append(EVENTS, event);
    }

    int eventsCount() {
        return read(EVENTS).length();
    }

    /**
     * Takes every stored event out of the store.
     */
    synchronized JSONArray takeEvents() {
        // Reading and clearing happen under one lock, so an event appended at the same time is
        // either taken now or kept for later, not lost.
        JSONArray array = read(EVENTS);
        write(EVENTS, new JSONArray());
        return array;
    }

    // 页面
    String[] pages() {
        return strings(PAGES);
    }

    List<Page> pagesList() {
        List<Page> list = new ArrayList<>();
        JSONArray array = read(PAGES);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Page page = o == null ? null : Page.fromJSON(o);
            if (page != null) list.add(page);
        }
        return list;
    }

    void addPage(String pageName, String pageUrl, long startTimestamp, long endTimestamp) {
        Page page = new Page();
        page.pageName = pageName;
        page.pageUrl = pageUrl;
        page.startTimestamp = startTimestamp;
        page.endTimestamp = endTimestamp;
        addPage(page);
    }

    void addPage(Page page) {
        append(PAGES, page.toJSON());
    }

    /**
     * List.remove takes out one stored page equal to each listed page under Page.equals. The rest
     * are re-serialized with toJSON, so entries that failed to parse are also dropped from storage
     * here.
     */
    synchronized void removePages(List<Page> pages) {
        List<Page> left = pagesList();
        for (Page page : pages) left.remove(page);
        JSONArray array = new JSONArray();
        for (Page page : left) array.put(page.toJSON());
        write(PAGES, array);
    }

    // 跳出
    String[] bounces() {
        return strings(BOUNCES);
    }

    List<Bounce> bouncesList() {
        List<Bounce> list = new ArrayList<>();
        JSONArray array = read(BOUNCES);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Bounce bounce = o == null ? null : Bounce.fromJSON(o);
            if (bounce != null) list.add(bounce);
        }
        return list;
    }

    void addBounces(String pageName, String pageUrl, long timestamp, int status) {
        Bounce bounce = new Bounce();
        bounce.pageName = pageName;
        bounce.pageUrl = pageUrl;
        bounce.timestamp = timestamp;
        bounce.status = status;
        addBounce(bounce);
    }

    void addBounce(Bounce bounce) {
        append(BOUNCES, bounce.toJSON());
    }

    /**
     * Same rules as removePages, applied to bounces.
     */
    synchronized void removeBounces(List<Bounce> bounces) {
        List<Bounce> left = bouncesList();
        for (Bounce bounce : bounces) left.remove(bounce);
        JSONArray array = new JSONArray();
        for (Bounce bounce : left) array.put(bounce.toJSON());
        write(BOUNCES, array);
    }
}
