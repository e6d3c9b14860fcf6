package com.alipay.mobile.framework;

import android.app.Application;

/**
 * Stand-in for the mPaaS application agent: the host's singleton that holds the application and its
 * MicroApplicationContext. When nothing attached it yet (no host launcher ran), it attaches to the
 * running application.
 */
public class LauncherApplicationAgent {

    private static LauncherApplicationAgent instance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;

    private LauncherApplicationAgent(Application application) {
        this.application = application;
        this.microApplicationContext = new MicroApplicationContext(application);
    }

    static synchronized void attach(Application application) {
        if (application == null) {
            throw new IllegalStateException("no running application");
        }
        if (instance == null || instance.application != application) {
            instance = new LauncherApplicationAgent(application);
        }
    }

    public static synchronized LauncherApplicationAgent getInstance() {
        Application current = currentApplication();
        if (instance == null || (current != null && instance.application != current)) {
            attach(current);
        }
        return instance;
    }

    public Application getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
