/*
 * Exercises HybCitySelectActivity against ServerStandIn, which setUp starts before every test so
 * that the activity's site-tree request gets an answer. Each test polls the main looper until the
 * city RecyclerView has rows, then drives the page by clicking them. Picking the first city fills
 * the sites list with its districts. Picking a city whose sites array is empty stores that city
 * alone, with no district and no flagship. An unknown single-site code still lists every city. The
 * second test adds a city to the served data and removes it in finally, so the extra city does not
 * leak into other tests.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.city;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.galteno.hyb.app.flagship.FlagshipManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * 站点选择页（楼层的切换站点入口打开）：从服务端取站点树，点一个市即列出其区县并选中第一个，返回键关闭页面
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class HybCitySelectActivityTest {

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
    }

    @Test
    public void pickingACityListsItsDistricts() throws Exception {
        HybCitySelectActivity activity = Robolectric.buildActivity(HybCitySelectActivity.class).setup().get();
        RecyclerView citys = activity.findViewById(R.id.citys);
        // The site tree arrives asynchronously, so this waits up to 50 × 100 ms = 5 s of real
        // time. Each round drains the main looper so that posted callbacks run, and the loop stops
        // as soon as the adapter has at least one bound row.
        for (int i = 0; i < 50 && (citys.getAdapter() == null || citys.getChildCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("海口市", ((TextView) citys.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Clicking the first city shows the sites list and fills it with that city's districts.
        // Idling lets the posted update run before the list is read.
        citys.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView sites = activity.findViewById(R.id.sites);
        assertEquals(View.VISIBLE, sites.getVisibility());
        assertEquals("秀英区", ((TextView) sites.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** 没有区县的市：点过海口市再点它，选定的是这个市本身，不带上海口市的区县和专区 */
    @Test
    public void aCityWithoutDistrictsIsChosenOnItsOwn() throws Exception {
        // Edits the JSON the server answers from, so the extra city appears in the next site-tree
        // response. The name assert below confirms it is the row at index 2.
        JSONArray cities = ServerStandIn.start().data().sites.getJSONArray("sites");
        // The empty "sites" array is the case under test: a city with no district to preselect.
        JSONObject city = JSONObject.parseObject("{\"id\":3,\"areaCode\":\"469001\",\"name\":\"五指山市\",\"level\":2,\"serialNo\":\"WZS01\",\"sites\":[]}");
        cities.add(city);
        try {
            boolean[] listed = new boolean[1];
            // The flagship list is also fetched asynchronously. The listed flag lets the wait loop
            // cover that fetch too, so the flagship check at the end is not made before the list
            // has loaded.
            FlagshipManager.getInstance().getFlagshipList(list -> listed[0] = true);
            HybCitySelectActivity activity = Robolectric.buildActivity(HybCitySelectActivity.class).setup().get();
            RecyclerView citys = activity.findViewById(R.id.citys);
            // Waits for at least three city rows, because row index 2 is clicked below.
            for (int i = 0; i < 50 && (!listed[0] || citys.getAdapter() == null || citys.getChildCount() < 3); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            // Clicking the first city selects one of its districts first. That selection is the
            // state that must not carry over to the city picked next.
            citys.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            citys.getChildAt(2).performClick();
            ShadowLooper.idleMainLooper();
            // Confirms the choice. The result is read back from cityManager's stored city, not
            // from the views.
            activity.findViewById(R.id.select).performClick();

            city chosen = cityManager.getInstance().getStorageCityInfo();
            assertEquals("五指山市", chosen.cityInfo.name);
            assertNull(chosen.districtInfo);
            // 这个市没有专区：不存别的市（海口市龙华区）的专区
            assertNull(FlagshipManager.getInstance().getLastFlagShip());
        } finally {
            // Removing the city in finally keeps the shared site data unchanged for later tests,
            // even when an assert above throws.
            cities.remove(city);
        }
    }

    /** 单站点模式下传入的编号在服务端站点里找不到：页面照常列出全部城市，不崩溃 */
    @Test
    public void unknownSingleSiteListsAllCities() throws Exception {
        // "XX99" matches no serialNo in the served sites, so single-site mode has nothing to
        // narrow the list to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybCitySelectActivity.class)
                .putExtra(HybCitySelectActivity.SELECT_ONE_SITE, "XX99");
        HybCitySelectActivity activity = Robolectric.buildActivity(HybCitySelectActivity.class, intent).setup().get();
        RecyclerView citys = activity.findViewById(R.id.citys);
        for (int i = 0; i < 50 && (citys.getAdapter() == null || citys.getChildCount() == 0); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("海口市", ((TextView) citys.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }
}
