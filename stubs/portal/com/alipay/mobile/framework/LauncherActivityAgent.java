package com.alipay.mobile.framework;

import android.app.Activity;

/**
 * Stand-in for the mPaaS launcher agent. The mPaaS host's launcher activity calls preInit before
 * and postInit after its own set-up; here preInit attaches the host context to the activity's
 * application, as the host would have done on start.
 */
public class LauncherActivityAgent {

    public void preInit(Activity activity) {
        LauncherApplicationAgent.attach(activity.getApplication());
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().setTopActivity(activity);
    }

    public void postInit(Activity activity) {
    }
}
