/*
 * Stand-in for the Umeng vendor push channel (served by no registry here). The phone maker's push service is a
 * device service this program cannot reach: registering only records that the channel is absent; Umeng's own
 * channel (the served push SDK) carries the messages.
 */
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "vendor push channel not available, Umeng channel is used");
    }
}
