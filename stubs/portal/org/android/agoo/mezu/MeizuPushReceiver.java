/*
 * Stand-in for the Umeng vendor push channel (served by no registry here). The phone maker's push service is a
 * device service this program cannot reach: registering only records that the channel is absent; Umeng's own
 * channel (the served push SDK) carries the messages.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("MeizuPushReceiver", "vendor push message ignored: " + intent.getAction());
    }
}
