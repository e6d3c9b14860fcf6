package start;

import com.eldero.android.product.appproject.JmportalApplication;

import oldappserver.OldAppServer;

/**
 * The old app as the README's start runs it (named in start/robolectric.properties): the manifest's JmportalApplication,
 * with the server stand-in (stubs/oldserver) started and the system property oldapp.server pointed at it before
 * onCreate sets the base URL and the JS-SDK base; HttpUtils sends every host the app names to it.
 */
public class OldappStartApplication extends JmportalApplication {

    @Override
    public void onCreate() {
        try {
            System.out.println("START server stand-in at " + OldAppServer.startForApp().origin());
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in", e);
        }
        super.onCreate();
    }
}
