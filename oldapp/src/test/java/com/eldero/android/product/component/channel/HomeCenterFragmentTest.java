package com.eldero.android.product.component.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.LoopbackServer;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.HNMineNewFragment;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeCenterFragmentTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        HttpUtils.getInstance().setBaseUrl(server.baseUrl());
        SPUtils.init().put("isFirstEnter", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelsFromTheServerBecomeBottomTabsBuiltByTheFactory() throws Exception {
        server.answers.put("/interfaces/first.do", "{\"channels\":["
                + "{\"id\":\"11\",\"name\":\"服务\",\"type\":\"0\",\"channeltype\":\"2\"},"
                + "{\"id\":\"12\",\"name\":\"我的\",\"type\":\"2\"}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.home_tablayout);
        LoopbackServer.waitFor(() -> tabs.getTabCount() == 2);

        assertEquals(2, tabs.getTabCount());
        assertEquals("我的", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_tv)).getText().toString());
        // HomeCenterFragment adds the channel fragments to the activity's manager, tagged by tab position + 1
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("1") instanceof ColumnLevelFragment);

        tabs.getTabAt(1).select();
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentByTag("2") instanceof HNMineNewFragment);
    }

    @Test
    public void failedRequestWithNoCacheShowsReload() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = activity.findViewById(R.id.home_reload_tv);
        LoopbackServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, reload.getVisibility());

        server.answers.put("/interfaces/first.do", "{\"channels\":[{\"id\":\"12\",\"name\":\"我的\",\"type\":\"2\"}]}");
        reload.performClick();
        LoopbackServer.waitFor(() -> reload.getVisibility() == View.GONE);
        assertEquals(View.GONE, reload.getVisibility());
    }
}
