/*
 * Tests ComponentFilter, which splits a parsed page's components into content, top and bottom
 * lists and builds the RecyclerView adapter for the content. The first test parses the page JSON
 * bundled in assets and checks where the filter places its floors. The second parses a
 * two-component page, binds it into a RecyclerView inside a bare activity, lays it out at a fixed
 * 1080×1920, binds again and counts the hot-word views. Both tests initialise
 * NewWaterBearComponent with the app's configuration before parsing.
 */
package com.eldero.hnzwfw.android.activity.floor.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4TopBarBean;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.utils.FileUtil;
import com.galteno.waterbearlib.floor.config.NewWaterBearComponent;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloorPageTest {

    @Test
    public void bundledHomePageOpensWithTheTopBarFloorInTheContent() {
        // init runs first so that the parser has the app's configuration when it builds component
        // beans such as AppHyb4TopBarBean.
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfigurationImpl());
        String json = FileUtil.getStringFromAssets("waterbearCfg/prod/indexHomeFragment.json", RuntimeEnvironment.getApplication());
        PageBean page = ComponentDataParse.getInstance().parse(json, null);
        final List<List<BaseComponentBean>> lists = new ArrayList<>();
        // The callback gets the lists in the order content, top, bottom and stores them at indexes
        // 0, 1 and 2, which the assertions rely on. The lists are read right after filter returns,
        // so the callback has to have run by then.
        ComponentFilter.getInstance().filter(page.components, true, (content, top, bottom) -> {
            lists.add(content);
            lists.add(top);
            lists.add(bottom);
        });
        // The home top bar is expected at the start of the content list and not in the top list,
        // and the gongge floor comes last.
        assertTrue(lists.get(1).isEmpty());
        assertEquals("home", ((AppHyb4TopBarBean) lists.get(0).get(0)).config.type);
        assertEquals("gongge", lists.get(0).get(lists.get(0).size() - 1).code);
        assertTrue(lists.get(2).isEmpty());
    }

    /**
     * Measures and lays out the tree at exactly 1080×1920, then drains pending main-looper work
     * such as the adapter creating and binding rows. A second layout then places the views that
     * this work produced.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void floorsWithoutConfigOrBoundAgainShowTheirContentOnce() throws Exception {
        ServerStandIn.start();
        NewWaterBearComponent.getInstance().init(new NewWaterBearComponentConfigurationImpl());
        // Two hot words are saved in preferences, so the top bar's search tips are expected to
        // hold exactly two views.
        ApSharePreferenceManager.setSearchHotInfoV2("[{\"hot\":\"社保查询\"},{\"hot\":\"公积金\"}]");
        PageBean page = ComponentDataParse.getInstance().parse("{\"components\":["
                + "{\"code\":\"hyb4topbar\",\"type\":\"custom\",\"config\":{\"type\":\"home\"}},"
                + "{\"code\":\"appMineInfo\",\"type\":\"custom\"}]}", null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv, new FrameLayout.LayoutParams(1080, 1920));
        QUIRecyclerAdapter adapter = ComponentFilter.getInstance().getContentRecyclerAdapter(activity, page.components, rv, null);
        rv.setAdapter(adapter);
        layout(rv);
        // 再次绑定（如刷新）后，热词仍只有一组
        adapter.notifyDataSetChanged();
        layout(rv);

        // One row for each of the two components, hyb4topbar and appMineInfo.
        assertEquals(2, rv.getChildCount());
        // vf_search_tips sits inside vp_home_search in the first row, and its child count equals
        // the number of hot words shown.
        ViewGroup hotWords = rv.getChildAt(0).findViewById(R.id.vp_home_search).findViewById(R.id.vf_search_tips);
        assertEquals(2, hotWords.getChildCount());
    }
}
