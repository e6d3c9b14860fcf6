/*
 * Holds the settings Countly.init reads: three required values from the constructor, plus
 * chainable setters that each return the same object. The defaults are a threshold of 10 for
 * events, pages and bounces, a 60-second session update delay, and false for every boolean.
 * Countly.init may strip a trailing slash from serverURL in place, so the object changes after it
 * is passed in.
 */
package ly.count.android.sdk;

import android.content.Context;

/**
 * Settings handed to Countly.init. The fork adds the user id, the agreement flag and the page/bounce queue sizes.
 */
public class CountlyConfig {
    Context context;
    String appKey;
    String serverURL;
    String deviceId;
    DeviceId.Type idMode;
    String userId;
    String salt;
    boolean loggingEnabled;
    boolean recordAllThreadsWithCrash;
    boolean enableUnhandledCrashReporting;
    boolean httpPostForced;
    boolean agree;
    /**
     * Counts are compared with >=, so the default of 10 sends when the tenth item is queued.
     */
    int eventQueueSizeToSend = 10;
    int pageQueueSizeToSend = 10;
    int bounceQueueSizeToSend = 10;
    /**
     * In seconds; used as both the first delay and the interval of the session update timer.
     */
    int sessionUpdateTimerDelay = 60;
    CrashFilterCallback crashFilterCallback;

    /**
     * Nothing is validated here; null or empty values are rejected only when init runs.
     */
    public CountlyConfig(Context context, String appKey, String serverURL) {
        this.context = context;
        this.appKey = appKey;
        this.serverURL = serverURL;
    }

    public CountlyConfig setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    public CountlyConfig setRecordAllThreadsWithCrash() {
        recordAllThreadsWithCrash = true;
        return this;
    }

    public CountlyConfig enableCrashReporting() {
        enableUnhandledCrashReporting = true;
        return this;
    }

    public CountlyConfig setIdMode(DeviceId.Type idMode) {
        this.idMode = idMode;
        return this;
    }

    public CountlyConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CountlyConfig setParameterTamperingProtectionSalt(String salt) {
        this.salt = salt;
        return this;
    }

    public CountlyConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public CountlyConfig setHttpPostForced(boolean forced) {
        httpPostForced = forced;
        return this;
    }

    public CountlyConfig setEventQueueSizeToSend(int size) {
        eventQueueSizeToSend = size;
        return this;
    }

    public CountlyConfig setPageQueueSizeToSend(int size) {
        pageQueueSizeToSend = size;
        return this;
    }

    public CountlyConfig setBounceQueueSizeToSend(int size) {
        bounceQueueSizeToSend = size;
        return this;
    }

    public CountlyConfig setUpdateSessionTimerDelay(int delaySeconds) {
        sessionUpdateTimerDelay = delaySeconds;
        return this;
    }

    /**
     * Countly.init ORs this with any earlier Countly.setAgree call, so false here does not take
     * back an agreement already given.
     */
    public CountlyConfig setAgree(boolean agree) {
        this.agree = agree;
        return this;
    }

    public CountlyConfig setCrashFilterCallback(CrashFilterCallback callback) {
        crashFilterCallback = callback;
        return this;
    }
}
