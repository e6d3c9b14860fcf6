package com.eldero.android.product.component.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.hnzwfw.home.HomePageFragment;
import com.eldero.android.product.appproject.hnzwfw.mine.HNMineNewFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        ServerStandIn.waitFor(() -> tabs.getTabCount() == 5);

        // six channels: the first four are tabs, the fifth tab "更多" holds the rest
        assertEquals(6, standIn.server().data().channels.size());
        assertEquals(5, tabs.getTabCount());
        assertEquals("更多", ((TextView) tabs.getTabAt(4).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        // HomeCenterFragment adds the channel fragments to the activity's manager, tagged by tab position + 1
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("1") instanceof HomePageFragment);

        assertTrue(ServerStandIn.openMore(activity, "我的") instanceof HNMineNewFragment);
        assertEquals("云小蜜|我的|", ServerStandIn.texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_more_gridview)));
    }

    @Test
    public void failedRequestWithNoCacheShowsReload() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty(OldAppServer.SETTING, "http://127.0.0.1:" + closed);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = activity.findViewById(R.id.home_reload_tv);
        ServerStandIn.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());

        standIn.server().pointAppHere();
        reload.performClick();
        ServerStandIn.waitFor(() -> reload.getVisibility() == View.GONE);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
