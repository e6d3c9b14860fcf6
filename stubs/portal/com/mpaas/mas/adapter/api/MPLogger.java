package com.mpaas.mas.adapter.api;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the mPaaS analytics (MAS) logger: writes to the Android log; there is no analytics
 * server to upload to.
 */
public class MPLogger {

    public static void reportUserLogin(String userId) {
        Log.i("MPLogger", "login " + userId);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void event(String eventId, String bizType, Map<String, String> params) {
        Log.i("MPLogger", eventId + " " + bizType + " " + params);
    }

    public static void uploadAll() {
    }
}
