package com.eldero.hnzwfw.android.activity.appnativeserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SchemeLinkTest {

    @Test
    public void schemeLinkOpensTheServiceNamedInItWithItsOtherParameters() throws Exception {
        ServerStandIn.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("msbs://hybrid?sourceName=guide&channel=sms"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = controller.get();

        final String[] url = new String[1];
        // Each getNextStartedActivity call removes an intent, so the first one that carries a url
        // extra is saved in url[0]. Intents without one are passed over.
        ServerStandIn.await(() -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null && started.hasExtra("url")) {
                url[0] = started.getStringExtra("url");
            }
            return url[0] != null;
        });
        assertEquals("https://h5.portal.example/guide?channel=sms&source=hnymt", url[0]);
        controller.pause().stop().destroy();
    }
}
