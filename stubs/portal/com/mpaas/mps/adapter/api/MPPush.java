package com.mpaas.mps.adapter.api;

import android.content.Context;

/**
 * Stand-in for the mPaaS push (MPS) adapter: keeps the binding of this device to the user. The
 * stand-in host has no push channel, so no message is pushed.
 */
public class MPPush {

    private static Context context;
    private static String boundUser;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void bind(Context c, String userId, String token) {
        if (context == null) {
            throw new IllegalStateException("MPPush.init first");
        }
        boundUser = userId;
    }
}
