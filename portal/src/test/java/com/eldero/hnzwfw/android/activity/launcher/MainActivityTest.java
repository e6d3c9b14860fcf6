/*
 * Robolectric tests of MainActivity running under OnecodeApplication, with the portal server
 * started before each test. They cover switching tabs, the version check against the server's
 * latestVersion, and opening a native page link twice. The version test changes the server's app
 * JSON and restores the old version in a finally block, even if the wait for the dialog fails.
 */
package com.eldero.hnzwfw.android.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.WaterBearShowActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexAffairsFragment;
import com.eldero.hnzwfw.android.activity.launcher.fragment.IndexHomeFragment;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;
import com.galteno.hyb.waterbearservice.appversionchecker.UpdateDialog;
import com.galteno.hyb.waterbearservice.appversionchecker.appVersionChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void tabBarSwitchesTheShownPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        // Five tabs; index 0 holds the home page and index 1 the affairs page.
        assertEquals(5, tabs.getChildCount());
        assertFalse(main.findFragment(IndexHomeFragment.class).isHidden());

        tabs.getChildAt(1).performClick();
        // Fragment show and hide run on the main looper, so it is idled before isHidden is
        // checked.
        ShadowLooper.idleMainLooper();

        assertFalse(main.findFragment(IndexAffairsFragment.class).isHidden());
        assertTrue(main.findFragment(IndexHomeFragment.class).isHidden());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialogWithItsNotesAndAnUpToDateAppShowsNone() throws Exception {
        // The returned server's data().app holds latestVersion and updateList, which the version
        // check reads.
        JSONObject app = ServerStandIn.start().data().app;
        String current = app.getString("latestVersion"); // 与清单的 versionName 相同
        // 9.0.0 is expected to count as newer than the manifest's version, so startup should offer
        // an update.
        app.put("latestVersion", "9.0.0");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The check starts with the activity and answers asynchronously, so the test waits
            // until the latest dialog is an UpdateDialog.
            ServerStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            app.put("latestVersion", current);
        }
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("9.0.0", ((TextView) dialog.findViewById(R.id.tv_verison)).getText().toString());
        RecyclerView notes = dialog.findViewById(R.id.rv_update_content);
        // getChildCount counts only the rows that are laid out, so this also requires every note
        // to fit on screen.
        assertEquals(app.getJSONArray("updateList").size(), notes.getChildCount()); // 每条更新说明都显示
        assertEquals(app.getJSONArray("updateList").getString(1), ((TextView) notes.getChildAt(1).findViewById(R.id.tv_update_content)).getText().toString());
        dialog.dismiss();

        // reset clears the latest dialog, so the null check below cannot pick up the dialog from
        // the first part.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        final Boolean[] update = new Boolean[1];
        // Calling the checker directly tells the test when the answer has arrived. With
        // latestVersion restored, isUpdate must be false. Idling the looper first lets any dialog
        // that would follow be created before getLatestDialog is checked.
        appVersionChecker.checkVersionUpdate((isUpdate, data) -> update[0] = isUpdate);
        ServerStandIn.await(() -> update[0] != null);
        ShadowLooper.idleMainLooper();
        assertFalse(update[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nativePageLinkOpensItsPageFromTheServerAndThenFromTheCache() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        LinkConfig link = new LinkConfig();
        link.urlType = "native";
        link.url = "native://page?code=app-个人-个人信息";
        link.disable = 0;
        // The same link is opened twice, the second time after the page has already been loaded
        // once, and both times the title must read 个人信息.
        for (int i = 0; i < 2; i++) {
            FloorClickUtil.Click(link);
            // The started intent is read from the application's shadow and then built into a
            // WaterBearShowActivity so that its page loads.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WaterBearShowActivity page = Robolectric.buildActivity(WaterBearShowActivity.class, intent).setup().get();
            TextView title = page.findViewById(R.id.tv_waterbear_name);
            ServerStandIn.await(() -> title.getText().length() > 0); // 页面数据到了，标题栏显示页面标题
            assertEquals("个人信息", title.getText().toString());
        }
    }
}
