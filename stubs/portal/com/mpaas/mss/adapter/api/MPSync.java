package com.mpaas.mss.adapter.api;

import android.content.Context;

import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS sync (MSS) adapter. It keeps the callbacks of each business id and the
 * user; the stand-in host has no long link to a sync server, so it never connects and no message
 * arrives from outside: deliver plays the host's part when one arrives.
 */
public class MPSync {

    private static final Map<String, ISyncCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final Set<String> RECEIVED = ConcurrentHashMap.newKeySet();
    private static Context context;
    private static String userId;

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static void registerBiz(String biz, ISyncCallback callback) {
        if (context == null) {
            throw new IllegalStateException("MPSync.initialize first");
        }
        CALLBACKS.put(biz, callback);
    }

    public static void appToForeground() {
    }

    public static boolean isConnected() {
        return false;
    }

    /**
     * The sync host's delivery of a message that arrived over its long link: the callback registered
     * for the message's business id gets it. Returns false when no callback is registered for it.
     */
    public static boolean deliver(SyncMessage message) {
        ISyncCallback callback = CALLBACKS.get(message.biz);
        if (callback == null) {
            return false;
        }
        callback.onReceiveMessage(message);
        return true;
    }

    public static void reportMsgReceived(SyncMessage message) {
        RECEIVED.add(message.biz + "/" + message.id);
    }

    public static void updateUserInfo(String user) {
        userId = user;
    }
}
