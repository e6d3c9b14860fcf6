/*
 * Robolectric tests of the main screen running under OnecodeApplication. They cover the bottom tab
 * bar's icons and the top-bar floor at the head of each tab page, with its channel switch, city
 * label and scan entry. setUp starts the server and builds a fresh MainActivity for each test, and
 * topBar waits for a page's floor list and returns its first row as that page's top bar. tearDown
 * puts the ChannelManager singleton back on the personal channel, because the channel test
 * switches it to enterprise.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.hyb.app.channel.ChannelManager;
import com.galteno.hyb.app.channel.channelEnum;
import com.galteno.hyb.waterbear.dynamicTab.BottomTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's tabs: their icons, and the top-bar floor each tab page opens with (channel, city, scan). */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class TabTopBarTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server runs before MainActivity is built, so it is there for any requests the
        // activity makes on creation.
        ServerStandIn.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ChannelManager.getInstance().setChannel(channelEnum.person);
    }

    private static View topBar(WaterBearBaseFragment page) throws Exception {
        RecyclerView content = page.getView().findViewById(R.id.rv_content);
        // Rows arrive asynchronously, so this waits for at least one; the first row is the top
        // bar.
        ServerStandIn.await(() -> content.getChildCount() > 0);
        return content.getChildAt(0);
    }

    @Test
    public void tabBarDrawsEachTabsIcon() throws Exception {
        BottomTabLayout tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab's first child is its ImageView, and a null drawable means the icon was
            // never set.
            assertNotNull(((ImageView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getDrawable());
        }
    }

    @Test
    public void homeChannelSwitchShowsAndSwitchesToTheEnterpriseChannel() throws Exception {
        View bar = topBar(main.findFragment(IndexHomeFragment.class));
        View change = bar.findViewById(R.id.ll_home_change_chanel);
        assertTrue(change.isShown());
        // On the personal channel, the switch label shows the current channel's name.
        assertEquals("个人频道", ((TextView) bar.findViewById(R.id.tv_home_change_chanel)).getText().toString());

        change.performClick();
        // The switch takes effect asynchronously, so the channel singleton is polled; afterwards
        // the enterprise home page must not be hidden.
        ServerStandIn.await(() -> ChannelManager.getInstance().getChannel() == channelEnum.enterprise);
        assertFalse(main.findFragment(IndexEnterpriseChannelHomeFragment.class).isHidden());
    }

    @Test
    public void affairsLocationShowsTheCityChosenAfterTheChangeEvent() throws Exception {
        ((BottomTabLayout) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        View bar = topBar(main.findFragment(IndexAffairsFragment.class));
        assertTrue(bar.findViewById(R.id.ll_affairs_location).isShown());

        Sites province = new Sites();
        province.name = "海南省";
        Sites city = new Sites();
        city.name = "三亚市";
        city.shortName = "三亚";
        // The current city is kept so finally can restore it, since cityManager is a singleton
        // that later tests also read.
        com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.city before = cityManager.getInstance().city();
        cityManager.getInstance().saveCurrentLocationWithProvinceInfo(province, city, null);
        try {
            // After event 1537, the label must read the saved city's shortName rather than its
            // full name.
            EventBusUtil.post(Event.create(1537));
            RecyclerView content = main.findFragment(IndexAffairsFragment.class).getView().findViewById(R.id.rv_content);
            ServerStandIn.await(() -> content.getChildCount() > 0 && "三亚".equals(
                    ((TextView) content.getChildAt(0).findViewById(R.id.tv_affairs_location)).getText().toString()));
        } finally {
            cityManager.getInstance().saveCurrentLocationWithProvinceInfo(before.provinceInfo, before.cityInfo, before.districtInfo);
        }
    }

    @Test
    public void homeScanEntryAsksTheMainScreenToScan() throws Exception {
        topBar(main.findFragment(IndexHomeFragment.class)).findViewById(R.id.tv_scan).performClick();
        ServerStandIn.await(() -> {
            // The scan entry does not scan by itself: it sends a "toScan" broadcast for the main
            // screen. Any recorded broadcast with that action passes the check.
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("toScan".equals(sent.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }
}
