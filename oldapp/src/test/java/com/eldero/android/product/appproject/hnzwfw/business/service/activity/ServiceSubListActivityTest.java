/*
 * Checks that an app on a service-area page opens AppWebviewActivity with that app's URL. The page
 * is started through its own launcher helper and built from the recorded intent. The list is
 * filled by calling showApps directly instead of through a server, and Taps then hits the app's
 * name as a finger would.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.product.Taps;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ServiceSubListActivityTest {

    @Test
    public void tappingAServiceAreaAppOpensItsPage() throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper writes the area name and the id "7" into the intent that is read back from
        // the launcher.
        ServiceSubListActivity.intentActivity(launcher, "社保专区", "7");
        ServiceSubListActivity activity = Robolectric.buildActivity(ServiceSubListActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        LightAppBean app = new LightAppBean();
        app.setAppid("a1");
        app.setAppname("社保查询");
        app.setUrl("http://127.0.0.1/shebao.html");
        List<LightAppBean> apps = new ArrayList<>();
        apps.add(app);
        activity.showApps(apps); // the presenter hands the area's apps to the screen
        // Runs the posted layout work so the row is laid out and shown before Taps searches for
        // its text.
        ShadowLooper.idleMainLooper();

        Intent started = Taps.assertOpens(activity, "社保查询", AppWebviewActivity.class);
        assertEquals("http://127.0.0.1/shebao.html", started.getStringExtra(AppWebviewActivity.URL));
    }
}
