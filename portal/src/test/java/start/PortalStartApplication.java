package start;

import android.app.Application;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;

/**
 * The portal as the README's start runs it (named in start/robolectric.properties): the manifest's OnecodeApplication,
 * with the server stand-in started and the app's settings pointed at it. onCreate sets its fixed hosts, then calls
 * initModuleApp, then makes its first fetches (dictionary, H5 blacklist, tabs, app status, cities, flagships): the
 * settings go in here, between the two.
 */
public class PortalStartApplication extends OnecodeApplication {

    @Override
    public void initModuleApp(Application application) {
        try {
            System.out.println("START server stand-in at " + ServerStandIn.start().baseUrl());
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in", e);
        }
        super.initModuleApp(application);
    }
}
