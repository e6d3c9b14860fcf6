/*
 * Stand-in for the Umeng vendor push channel (served by no registry here). The phone maker's push service is a
 * device service this program cannot reach: registering only records that the channel is absent; Umeng's own
 * channel (the served push SDK) carries the messages.
 */
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "vendor push channel not available, Umeng channel is used");
    }
}
