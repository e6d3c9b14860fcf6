/*
 * One test that removes the HOME page from the server's data, opens MainActivity, and checks that
 * the home fragment still shows floors from the page bundled with the app, found by texts such as
 * 社保查询 and 办事指南. The finally block destroys the activity and puts the page back, so the removed
 * page is there again for anything that uses the server data afterwards.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class BundledPageTest {
    private static final String HOME = "app-个人-首页-海易办4-2";

    private static boolean shows(View view, String text) {
        // Unlike the shown helper of the mine-tab tests, this ignores visibility, so text in
        // hidden views also counts; it searches depth-first and stops at the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeTabShowsTheBundledPageWhenTheServerHasNoneAndNothingIsCached() throws Exception {
        PortalServer server = ServerStandIn.start();
        JSONObject page = (JSONObject) server.data().pages.remove(HOME);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            View home = controller.get().findFragment(IndexHomeFragment.class).getView();
            ServerStandIn.await(() -> {
                // The looper is idled inside the polled condition, so the UI work posted to the
                // main thread runs on every poll while the test waits.
                shadowOf(Looper.getMainLooper()).idle();
                return shows(home, "社保查询");
            });
            assertTrue(shows(home, "办事指南"));
        } finally {
            controller.pause().stop().destroy();
            server.data().pages.put(HOME, page);
        }
    }
}
