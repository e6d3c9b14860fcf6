package com.mpaas.framework.adapter.api;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the mPaaS framework adapter: hands out the host's MicroApplicationContext.
 */
public class MPFramework {

    public static MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }
}
