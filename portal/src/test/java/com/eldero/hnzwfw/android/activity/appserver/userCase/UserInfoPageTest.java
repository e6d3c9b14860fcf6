/*
 * One Robolectric test of the 个人信息 page. It starts the portal server, logs in as 13800000001, and
 * opens WaterBearShowActivity directly with the page code. Once the user's name has loaded, it
 * checks the masked phone number, taps the avatar, and follows the started activity's url to the
 * server's /my-info page. It then checks that page's authCode, its login type and the footprint
 * the server recorded.
 */
package com.eldero.hnzwfw.android.activity.appserver.userCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.activity.WaterBearShowActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portalserver.PortalServer;

/** The 个人信息 page (native://page?code=app-个人-个人信息, a cell of the mine tab) of a logged-in user (u1001). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPageTest {
    /**
     * Kept in a field so that tearDown destroys the activity even when an assertion fails partway
     * through.
     */
    private ActivityController<WaterBearShowActivity> info;

    @After
    public void tearDown() {
        if (info != null) {
            info.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheUserAndOpensTheirServiceWithAnAuthCode() throws Exception {
        PortalServer server = ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WaterBearShowActivity.class).putExtra("pageCode", "app-个人-个人信息");
        info = Robolectric.buildActivity(WaterBearShowActivity.class, open).setup();
        final View page = info.get().getWindow().getDecorView();
        // Polls because the name is filled in asynchronously; the null check also covers the
        // moment before that view is in the tree.
        ServerStandIn.await(() -> page.findViewById(R.id.tv_role_name) != null
                && "张三".contentEquals(((TextView) page.findViewById(R.id.tv_role_name)).getText()));
        // Only the first three and the last four digits of 13800000001 may show; the middle four
        // are masked with asterisks.
        assertEquals("138****0001", ((TextView) page.findViewById(R.id.tv_role_number)).getText().toString());

        page.findViewById(R.id.iv_avator).performClick();
        final Intent[] web = new Intent[1];
        ServerStandIn.await(() -> (web[0] = shadowOf(info.get()).getNextStartedActivity()) != null);
        Uri service = Uri.parse(web[0].getStringExtra("url"));
        assertEquals("/my-info", service.getPath());
        assertEquals("u1001", server.data().authCodes.get(service.getQueryParameter("authCode")).getString("userId"));
        assertEquals("person", service.getQueryParameter("hybLoginType"));
        // The server keeps footprints as strings joined by |, and the avatar tap must have left
        // the one for u1001 and myInfo.
        assertTrue(server.data().footprints.contains("u1001|element|myInfo"));
    }
}
