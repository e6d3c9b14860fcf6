/*
 * Wraps a CountlyStore so bounces are written into it and later drained as one URL-encoded JSON
 * array for sending.
 */
package ly.count.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * Queue of stored bounces
 */

public class BounceQueue {
    private final CountlyStore countlyStore_;

    BounceQueue(CountlyStore countlyStore) {
        this.countlyStore_ = countlyStore;
    }

    /**
     * Removes all stored bounces and returns them as a URL-encoded JSON array
     * @return URL-encoded JSON array of the bounces
     */
    String bounces() {
        // This same list is serialised and then passed to removeBounces, so what is removed
        // matches what is returned.
        List<Bounce> bounces = countlyStore_.bouncesList();

        JSONArray jsonArray = new JSONArray();

        Iterator<Bounce> iterator = bounces.iterator();
        while(iterator.hasNext()) {
            Bounce bounce = iterator.next();
            jsonArray.put(bounce.toJSON());
        }
        String data = jsonArray.toString();
        countlyStore_.removeBounces(bounces);
        try {
            // If UTF-8 were rejected, the raw JSON text is returned unencoded; an empty store
            // yields the encoding of "[]".
            data = URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}

        return data;
    }

    CountlyStore getCountlyStore() {
        return countlyStore_;
    }

    void recordBounces(String name, String pageUrl, long timestamp, int status) {
        countlyStore_.addBounces(name, pageUrl, timestamp, status);
    }
    void recordBounces(Bounce bounce) {
        countlyStore_.addBounce(bounce);
    }

    int size() {
        // Counts through the store's bounces() array, not the parsed bouncesList().
        return countlyStore_.bounces().length;
    }
}
