/*
 * Holds one bounce record (page name, page URL, status code and a millisecond timestamp) and
 * converts it to and from a JSONObject. The three-argument constructor stamps the current time,
 * but toJSON writes only name, URL and status, so a bounce rebuilt by fromJSON has timestamp 0.
 * Equality and hashing use name, status and timestamp, not the URL.
 */
package ly.count.android.sdk;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bounce object to be serialized to JSON
 */

class Bounce {
    private static final String PAGE_NAME = "pageName";
    private static final String PAGE_URL = "pageUrl";
    private static final String STATUS = "status";

    public long timestamp;
    public String pageName;
    public String pageUrl;
    public int status;

    Bounce () {

    }
    Bounce(String pageName,  String pageUrl, int status) {
        final UtilsTime.Instant instant = UtilsTime.getCurrentInstant();
        this.pageName = pageName;
        this.pageUrl = pageUrl;
        this.status = status;
        this.timestamp = instant.timestampMs;
    }

    /**
     * Converts bounce to JSONObject
     *
     */
    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(PAGE_NAME, pageName);
            json.put(PAGE_URL, pageUrl);
            json.put(STATUS, status);
        } catch (JSONException e) {
            // On a put failure the partly filled object is still returned, never null.
            Countly.sharedInstance().L.w("Got exception converting an Bounce to JSON", e);
        }
        return json;
    }

    /**
     * Constructs an Bounce using JSON data.
     *
     * @param eventJSON JSON holding the bounce data
     * @return the bounce, or null if it could not be read or has no page name
     * @see #toJSON
     */
    static Bounce fromJSON(JSONObject eventJSON) {
        Bounce event = new Bounce();
        try {
            if (!eventJSON.isNull(PAGE_NAME)) {
                event.pageName = eventJSON.getString(PAGE_NAME);
            }
            if (!eventJSON.isNull(PAGE_URL)) {
                event.pageUrl = eventJSON.getString(PAGE_URL);
            }
            // optInt yields 0 when the status key is absent or not numeric, so a missing status
            // does not fail the read.
            event.status = eventJSON.optInt(STATUS);
        } catch (JSONException e) {
            Countly.sharedInstance().L.w("Got exception converting JSON to an Bounce", e);
            event = null;
        }
        // A record without a page name is discarded, e.g. {"pageUrl":"/a","status":3} gives null.
        if (event == null || event.pageName == null) {
            return null;
        }
        else {
            return event;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other != null &&
            other instanceof Bounce &&
                Objects.equals(pageName, ((Bounce)other).pageName) && status == ((Bounce)other).status &&
                timestamp == ((Bounce)other).timestamp;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal bounces hash alike; a null name or
        // zero timestamp becomes 1, and the timestamp is cut to its low 32 bits.
        int hash = pageName != null ? pageName.hashCode() : 1;
        return hash ^ (timestamp != 0 ? ((int)timestamp) : 1);
    }
}
