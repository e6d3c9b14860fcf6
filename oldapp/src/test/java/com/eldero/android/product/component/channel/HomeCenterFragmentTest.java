/*
 * Builds MainActivity against the server of the ServerStandIn rule and checks three things: the
 * home screen's channel tabs, the head picture upload on the mine page, and the reload view after
 * a failed request. setUp stores isFirstEnter as false, so the first-use dialog is treated as
 * already answered. The channel test compares the server's channel list with the TabLayout and the
 * fragment manager. The picture test feeds an album result to the mine fragment and follows it to
 * the stored user and the server's request log. The reload test points the app at a closed port,
 * then back at the server.
 */
package com.eldero.android.product.component.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.hnzwfw.home.HomePageFragment;
import com.eldero.android.product.appproject.hnzwfw.mine.HNMineNewFragment;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

import oldappserver.OldAppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCenterFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
    }

    @Test
    public void channelsFromTheServerBecomeBottomTabsBuiltByTheFactory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
        // The tabs are built only after the channel request returns, so the count of five is
        // awaited before anything is read.
        ServerStandIn.waitFor(() -> tabs.getTabCount() == 5);

        // six channels: the first four are tabs, the fifth tab "更多" holds the rest
        assertEquals(6, standIn.server().data().channels.size());
        assertEquals(5, tabs.getTabCount());
        assertEquals("更多", ((TextView) tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        // HomeCenterFragment adds the channel fragments to the activity's manager, tagged by tab position + 1
        FragmentManager fm = activity.getSupportFragmentManager();
        // Fragment transactions can still be queued after the tabs appear. Running them first
        // makes findFragmentByTag see the added fragments; for example, tag "1" is the tab at
        // position 0.
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("1") instanceof HomePageFragment);

        assertTrue(ServerStandIn.openMore(activity, "我的") instanceof HNMineNewFragment);
        // The 更多 dialog's grid lists the channels beyond the first four: six channels minus four
        // tabs leaves two, 云小蜜 and 我的, each text followed by a bar.
        assertEquals("云小蜜|我的|", ServerStandIn.texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_more_gridview)));
    }

    @Test
    public void aNewHeadPictureIsKeptOnTheStoredUserAndShown() throws Exception {
        HNUserInfoBean user = new HNUserInfoBean();
        user.setAccid("acc-1001");
        user.setLoginname("zhangsan");
        DbUtils.getInstance().user().insertOrReplace(user); // logged in before
        // The mine fragment is reached through the 更多 dialog because 我的 is not among the first
        // four tabs.
        Fragment mine = ServerStandIn.openMore(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40 by 40 JPEG is written, so the picked file holds image data rather than
            // being empty.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // the person picks the picture in the album
        mine.onActivityResult(BaseConfig.OPEN_PHOTO_RQ, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload finishes after the result is handled. The stored user's address becomes
        // non-null once the uploaded file's path has been saved on it.
        ServerStandIn.waitFor(() -> new HNUserModel().getUserInfo().getAddress() != null);
        assertTrue(String.valueOf(new HNUserModel().getUserInfo().getAddress()).contains("/files/uploads/"));
        // and the mine page's header loads the new picture
        ServerStandIn.waitFor(() -> standIn.server().requests.stream().anyMatch(path -> path.contains("/files/uploads/")));
        assertTrue(standIn.server().requests.stream().anyMatch(path -> path.contains("/files/uploads/")));
    }

    @Test
    public void failedRequestWithNoCacheShowsReload() throws Exception {
        int closed;
        // Binding to port 0 gets a free port. Closing the socket at once leaves a port where
        // connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The app is pointed at the closed port before MainActivity is built, so its first request
        // fails with nothing cached.
        System.setProperty(OldAppServer.SETTING, "http://127.0.0.1:" + closed);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = activity.findViewById(R.id.home_reload_tv);
        ServerStandIn.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());

        // After pointAppHere, the reload click is expected to reach the rule's server and to end
        // with the view GONE.
        standIn.server().pointAppHere();
        reload.performClick();
        ServerStandIn.waitFor(() -> reload.getVisibility() == View.GONE);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
