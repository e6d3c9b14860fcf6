/*
 * Records custom events for Countly. Events.recordEvent checks init under the Countly lock.
 * recordEventInternal builds a JSON event with the key, count and local time fields, plus optional
 * segmentation. It appends the event to the store, then asks Countly to send if the event
 * threshold is met.
 */
package ly.count.android.sdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * Custom events: queued in the store and sent once the configured number is reached.
 */
public class ModuleEvents extends ModuleBase {
    final Events eventsInterface;

    ModuleEvents(Countly cly) {
        super(cly);
        eventsInterface = new Events();
    }

    synchronized void recordEventInternal(String key, Map<String, Object> segmentation, int count) {
        // A null or empty key throws before anything is stored.
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Valid Countly event key is required");
        }
        if (!_cly.getConsent("events")) {
            return;
        }
        UtilsTime.Instant instant = UtilsTime.getCurrentInstant();
        try {
            JSONObject event = new JSONObject();
            event.put("key", key);
            event.put("count", count);
            event.put("timestamp", instant.timestampMs);
            event.put("hour", instant.hour);
            event.put("dow", instant.dow);
            if (segmentation != null && !segmentation.isEmpty()) {
                JSONObject seg = new JSONObject();
                for (Map.Entry<String, Object> e : segmentation.entrySet()) {
                    // Null values become JSONObject.NULL so the key stays in the JSON; putting a
                    // plain null would remove the mapping.
                    seg.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
                }
                event.put("segmentation", seg);
            }
            _cly.countlyStore.addEvent(event);
        } catch (Exception e) {
            // On a JSON failure the error is logged and the send check is skipped.
            _cly.L.w("[ModuleEvents] could not record event", e);
            return;
        }
        _cly.sendEventsIfNeeded();
    }

    public class Events {
        public void recordEvent(String key, Map<String, Object> segmentation) {
            // The Countly lock is taken before the module lock, so the later sendEventsIfNeeded
            // call re-enters a lock already held instead of acquiring it while holding the module
            // lock.
            synchronized (_cly) {
                if (!_cly.isInitialized()) {
                    throw new IllegalStateException("Countly.sharedInstance().init must be called before recordEvent");
                }
                recordEventInternal(key, segmentation, 1);
            }
        }
    }
}
