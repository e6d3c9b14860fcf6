/*
 * Keeps one process-wide analytics instance that, once initialized from a CountlyConfig, turns
 * activity start and stop calls into session begin, update and end requests. It also moves stored
 * events, pages and bounces into the request queue when each reaches its configured threshold.
 * init must run before pages(), bounces() and events(), or those throw. init builds the store
 * first, then the queues and modules that share it, and ends with one tick of the request queue.
 * The synchronized methods and the session timer's task lock the same monitor, so their queue
 * pushes do not interleave. An optional default uncaught-exception handler writes crash requests
 * straight into the store.
 */
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The forked Countly SDK: sessions, events and crashes as in the stock SDK, plus page views (pages()) and
 * bounces (bounces()) kept in their own queues, the user's agreement (nothing is sent before it) and a user id
 * sent with every request.
 */
public class Countly {
    /**
     * Logger whose enabled flag init copies from config.loggingEnabled; before init it logs
     * nothing, because ModuleLog.enabled starts false.
     */
    public ModuleLog L = new ModuleLog();
    /**
     * Null until init gets past validation; isInitialized tests it, so it also serves as the
     * initialized flag.
     */
    CountlyConfig config;
    CountlyStore countlyStore;
    ConnectionQueue connectionQueue_;
    PageQueue pageQueue_;
    BounceQueue bounceQueue_;
    ModulePages modulePages;
    ModuleBounces moduleBounces;
    ModuleEvents moduleEvents;
    String deviceId;
    String userId;
    /**
     * Volatile because setAgree writes it without taking the instance lock; init ORs in
     * config.agree, so a setAgree(true) made before init survives.
     */
    volatile boolean agree;
    /**
     * Number of started activities not yet stopped; a session runs while it is above zero.
     */
    private int activityCount;
    /**
     * Wall-clock millis of the session begin or of the last timer update; endSession measures the
     * final duration from it.
     */
    private long sessionStart;
    /**
     * Non-null only between beginSession and endSession.
     */
    private ScheduledExecutorService timer;

    /**
     * Holder idiom: the instance is built on the first sharedInstance() call, and class
     * initialization makes that construction happen once, even with several threads.
     */
    private static class SingletonHolder {
        static final Countly instance = new Countly();
    }

    Countly() {
    }

    public static Countly sharedInstance() {
        return SingletonHolder.instance;
    }

    public synchronized boolean isInitialized() {
        return config != null;
    }

    /**
     * Argument checks run before the initialized check, so an invalid config throws even after
     * init. A second valid call returns the existing instance and ignores the new config.
     */
    public synchronized Countly init(CountlyConfig config) {
        if (config == null || config.context == null) {
            throw new IllegalArgumentException("valid context is required in Countly init");
        }
        if (config.serverURL == null || config.serverURL.length() == 0) {
            throw new IllegalArgumentException("valid serverURL is required");
        }
        if (config.appKey == null || config.appKey.length() == 0) {
            throw new IllegalArgumentException("valid appKey is required");
        }
        if (isInitialized()) {
            return this;
        }
        L.enabled = config.loggingEnabled;
        // Only one final slash is removed, so a URL ending in two slashes keeps one.
        if (config.serverURL.endsWith("/")) {
            config.serverURL = config.serverURL.substring(0, config.serverURL.length() - 1);
        }
        // From here on isInitialized is true, even if a later constructor throws.
        this.config = config;
        // The application context is preferred; the given context is used only when
        // getApplicationContext returns null.
        Context context = config.context.getApplicationContext() != null ? config.context.getApplicationContext() : config.context;
        countlyStore = new CountlyStore(context);
        connectionQueue_ = new ConnectionQueue(this, countlyStore);
        pageQueue_ = new PageQueue(countlyStore);
        bounceQueue_ = new BounceQueue(countlyStore);
        deviceId = config.deviceId;
        userId = config.userId;
        agree = agree || config.agree;
        modulePages = new ModulePages(this, config);
        moduleBounces = new ModuleBounces(this, config);
        moduleEvents = new ModuleEvents(this);
        // All three modules are constructed before initFinished runs, in pages-then-bounces order;
        // the events module gets no initFinished call here.
        modulePages.initFinished(config);
        moduleBounces.initFinished(config);
        if (config.enableUnhandledCrashReporting) {
            enableCrashReporting();
        }
        connectionQueue_.tick();
        return this;
    }

    /**
     * Consent is not required by this build, so every feature is allowed.
     */
    public synchronized boolean getConsent(String featureName) {
        return true;
    }

    public ModulePages.Pages pages() {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before accessing pages");
        }
        return modulePages.pagesInterface;
    }

    public ModuleBounces.Bounces bounces() {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before accessing bounces");
        }
        return moduleBounces.bouncesInterface;
    }

    public ModuleEvents.Events events() {
        if (!isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before accessing events");
        }
        return moduleEvents.eventsInterface;
    }

    /**
     * 用户是否同意隐私协议；同意前数据只入队，不发送
     */
    public void setAgree(boolean isAgree) {
        // No lock is taken; the volatile field makes the change visible to other threads. Passing
        // false causes no tick.
        agree = isAgree;
        if (isAgree && isInitialized()) {
            connectionQueue_.tick();
        }
    }

    /**
     * The check uses >=. With the default threshold of 10, a size of 9 pushes nothing and 10 or
     * more pushes one pages request. A threshold of zero or less makes every call push, even when
     * the queue is empty.
     */
    synchronized void sendPagesIfNeeded() {
        if (pageQueue_.size() >= config.pageQueueSizeToSend) {
            connectionQueue_.add("pages=" + pageQueue_.pages());
        }
    }

    synchronized void sendBouncesIfNeeded() {
        if (bounceQueue_.size() >= config.bounceQueueSizeToSend) {
            connectionQueue_.add("bounces=" + bounceQueue_.bounces());
        }
    }

    /**
     * Same threshold rule, measured on the store's event count; sending goes through sendEvents,
     * which empties the store.
     */
    synchronized void sendEventsIfNeeded() {
        if (countlyStore.eventsCount() >= config.eventQueueSizeToSend) {
            sendEvents();
        }
    }

    /**
     * Unlike the IfNeeded variants, it ignores the threshold and needs only one stored event. The
     * events are removed from the store as they are taken, then URL-encoded as one JSON array.
     */
    private void sendEvents() {
        if (countlyStore.eventsCount() > 0) {
            connectionQueue_.add("events=" + encode(countlyStore.takeEvents().toString()));
        }
    }

    public synchronized void onProfileSignIn(String userId) {
        this.userId = userId;
        // JSONObject.quote escapes the id, so quotes or backslashes in it still give valid
        // user_details JSON.
        connectionQueue_.add("user_details=" + encode("{\"user_id\":" + JSONObject.quote(userId) + "}"));
    }

    public synchronized void onProfileSignOff() {
        // Events are flushed while userId is still set, before it is cleared.
        sendEvents();
        this.userId = null;
    }

    public synchronized void changeDeviceIdWithMerge(String newDeviceId) {
        // A null id or the current id is ignored.
        if (newDeviceId == null || newDeviceId.equals(deviceId)) return;
        String old = deviceId;
        deviceId = newDeviceId;
        // Only the old id goes into the request; by this point deviceId already holds the new one.
        connectionQueue_.add("old_device_id=" + encode(old));
    }

    public synchronized void changeDeviceIdWithoutMerge(DeviceId.Type type, String newDeviceId) {
        // A running session is split: pending events are sent and the session ends under the old
        // id, then a new session begins under the new id. With no started activity, only the id
        // changes.
        if (newDeviceId == null || newDeviceId.equals(deviceId)) return;
        sendEvents();
        if (activityCount > 0) endSession();
        deviceId = newDeviceId;
        if (activityCount > 0) beginSession();
    }

    public synchronized void onConfigurationChanged(Configuration newConfig) {
        L.d("[Countly] onConfigurationChanged");
    }

    public synchronized void onStart(Activity activity) {
        activityCount++;
        // Only the first of overlapping starts opens a session. For example: A starts (count 1,
        // begin), B starts (2), A stops (1), B stops (0, end).
        if (activityCount == 1) {
            beginSession();
        }
    }

    public synchronized void onStop() {
        // An unmatched stop is logged and ignored, so the count never goes negative.
        if (activityCount == 0) {
            L.e("[Countly] onStop called without a matching onStart");
            return;
        }
        activityCount--;
        if (activityCount == 0) {
            // Events are flushed before the end request is queued.
            sendEvents();
            endSession();
        }
    }

    /**
     * Each call creates a new single-thread scheduler. Both callers end the previous session
     * first, so only one timer runs at a time.
     */
    private void beginSession() {
        sessionStart = System.currentTimeMillis();
        connectionQueue_.add("begin_session=1&metrics=" + encode(metrics()));
        timer = Executors.newSingleThreadScheduledExecutor();
        // The delay is captured once, so the period stays fixed for this session even if the
        // config changes later.
        final int delay = config.sessionUpdateTimerDelay;
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (Countly.this) {
                    sendEvents();
                    // Each tick reports the fixed delay rather than measured time and restarts
                    // sessionStart, so endSession reports only the tail since the last tick. For
                    // example, with 60 s and a 150 s session, the ticks at 60 and 120 report 60
                    // each and the end reports 30.
                    connectionQueue_.add("session_duration=" + delay);
                    sessionStart = System.currentTimeMillis();
                }
            }
        }, delay, delay, TimeUnit.SECONDS);
    }

    private void endSession() {
        if (timer != null) {
            // The timer is stopped before the final duration is computed.
            timer.shutdownNow();
            timer = null;
        }
        // Whole seconds, truncated: 59.9 s is reported as 59.
        long duration = (System.currentTimeMillis() - sessionStart) / 1000;
        connectionQueue_.add("end_session=1&session_duration=" + duration);
    }

    /**
     * Any failure while building the metrics yields {}, so the session still begins.
     */
    private String metrics() {
        try {
            JSONObject m = new JSONObject();
            DisplayMetrics dm = config.context.getResources().getDisplayMetrics();
            m.put("_os", "Android");
            m.put("_os_version", Build.VERSION.RELEASE);
            m.put("_device", Build.MODEL);
            m.put("_resolution", dm.widthPixels + "x" + dm.heightPixels);
            m.put("_locale", Locale.getDefault().toString());
            return m.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Stores an uncaught crash as a request (sent on this or the next start) unless the filter drops it.
     */
    private void enableCrashReporting() {
        // The prior handler is captured and called last, so whatever handler was installed before
        // still runs after the crash is stored.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                // This option appends only the names of the other live threads, one per line, not
                // their stack traces.
                if (config.recordAllThreadsWithCrash) {
                    for (Thread th : Thread.getAllStackTraces().keySet()) {
                        if (th != t) sw.append("\n").append(th.getName());
                    }
                }
                String trace = sw.toString();
                // A null callback keeps every crash; the callback returning true drops it.
                if (config.crashFilterCallback == null || !config.crashFilterCallback.filterCrash(trace)) {
                    try {
                        JSONObject crash = new JSONObject();
                        crash.put("_os", "Android");
                        crash.put("_os_version", Build.VERSION.RELEASE);
                        crash.put("_error", trace);
                        crash.put("_nonfatal", false);
                        // Stored directly as a complete request string with app_key, device_id and
                        // a millisecond timestamp, bypassing the request queue.
                        countlyStore.addConnection("app_key=" + encode(config.appKey) + "&device_id=" + encode(deviceId)
                                + "&timestamp=" + System.currentTimeMillis() + "&crash=" + encode(crash.toString()));
                    } catch (Exception ignored) {
                    }
                }
                if (previous != null) previous.uncaughtException(t, e);
            }
        });
    }

    /**
     * A null value becomes an empty parameter. UTF-8 is a charset every Java runtime must support,
     * so the catch branch only satisfies the checked exception.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
