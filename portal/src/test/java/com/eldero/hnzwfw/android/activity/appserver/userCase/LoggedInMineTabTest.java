/*
 * Robolectric tests of a user who is already logged in with phone 13800000001 (user id u1001),
 * covering the main screen's fifth tab and the settings page. Each test starts the portal server
 * with ServerStandIn.start(), logs in, then builds MainActivity or SettingActivity and drives it
 * with clicks. Server answers arrive asynchronously, so each check that depends on them is
 * preceded by ServerStandIn.await polling a condition. The controller field lets tearDown take the
 * activity through pause, stop and destroy, and the shown helper finds a visible TextView by its
 * exact text anywhere in a view tree.
 */
package com.eldero.hnzwfw.android.activity.appserver.userCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.common.api.utils.BadgeNumberManager;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.SettingActivity;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexMineFragment;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portalserver.PortalServer;

/** A user logged in before (u1001, one unread message in the server's data) opens the app. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInMineTabTest {
    /**
     * Set only by the tests that build MainActivity; the face-type test builds SettingActivity
     * alone and leaves it null, which is why tearDown checks for null.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void unreadCountFromTheServerShowsOnTheMineTabAndTheAppIcon() throws Exception {
        ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The unread count reaches preferences only after setup has run, so the test waits for the
        // stored value 1 and then pauses and resumes the activity so that what it reads on resume
        // sees that value.
        ServerStandIn.await(() -> ApSharePreferenceManager.getMessageUnreadCount() == 1);
        controller.pause().resume();
        BottomTabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        // Child 4 is the fifth tab, the one holding IndexMineFragment; idling the main looper lets
        // the tab switch finish before the fragment's view is queried.
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView unread = controller.get().findFragment(IndexMineFragment.class).getView().findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());
        // The loop keeps overwriting badge, so when several badge broadcasts were sent the newest
        // one is checked; if none was sent badge stays null and the test fails on the call below.
        Intent badge = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BadgeNumberManager.ACTION_BADGE_COUNT_UPDATE.equals(intent.getAction())) {
                badge = intent;
            }
        }
        // -1 is the value returned when the extra is absent, so a broadcast without badge_count
        // cannot pass as 1.
        assertEquals(1, badge.getIntExtra("badge_count", -1));
    }

    @Test
    public void settingsEntryOfTheMinePageOpensSettingsWhereLogoutLogsOut() throws Exception {
        ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomTabLayout) controller.get().findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        View page = controller.get().findFragment(IndexMineFragment.class).getView();
        // Polls until a visible TextView reading 设置 (settings) exists on the page, instead of
        // assuming it is there right after the tab click.
        ServerStandIn.await(() -> shown(page, "设置") != null);
        View entry = shown(page, "设置");
        // The text view itself may have no click listener, so the loop climbs its parents to the
        // first view that has one and clicks that row.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so it receives the same extras the click
        // put in.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View logout = setting.findViewById(R.id.rl_exit_login);
        // The logout row must really be visible: shown, laid out with a non-zero height, and
        // holding the visible text 退出登录 (log out).
        assertTrue(logout.isShown() && logout.getHeight() > 0 && shown(logout, "退出登录") != null);
        logout.performClick();
        // No looper idle comes between the click and this check, so the logout has to take effect
        // while the click is handled.
        assertFalse(ObjectionModule.getInstance(UserLogInService.class).isLogin());
    }

    @Test
    public void faceTypeEntryOfSettingsOpensTheServersPageWithTheUsersAuthCode() throws Exception {
        PortalServer server = ServerStandIn.start();
        ServerStandIn.logIn("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Thread.sleep(500); // 设置页的防重复点击按真实时间计
        setting.findViewById(R.id.rl_face_type).performClick();
        final Intent[] web = new Intent[1];
        // The assignment inside the condition keeps the first started activity seen while polling;
        // the one-element array makes it writable from the lambda.
        ServerStandIn.await(() -> (web[0] = shadowOf(setting).getNextStartedActivity()) != null);
        Uri page = Uri.parse(web[0].getStringExtra("url"));
        assertEquals("/face-type", page.getPath());
        // server.data().authCodes maps each code the server issued to a JSON object, and the code
        // in the URL must map to user u1001.
        assertEquals("u1001", server.data().authCodes.get(page.getQueryParameter("authCode")).getString("userId"));
        assertEquals("人脸类型管理", web[0].getStringExtra("pageTitle"));
    }

    /**
     * Searches depth-first, in child order, for the first TextView that is shown and whose text
     * equals the given string exactly, and returns null when none matches. contentEquals compares
     * the CharSequence directly, so no toString is needed.
     */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
