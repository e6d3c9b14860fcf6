/*
 * Robolectric tests for two launcher screens that read cached replies. The first test covers the
 * life tab's floor list, whose floors come either from the gateway or from the "liveFloorInfo"
 * cache, chosen by a stored version code. The second covers the code screen's certificate grid,
 * filled from the "myCardsData" cache. Both tests start a PortalServer on a free port, and each
 * finally block clears the mobilegw.url property and stops the server so the next test starts
 * clean.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.template.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalserver.PortalData;
import portalserver.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class IndexLifeFragmentTest {

    /** Opens the life tab and returns the title of its first floor once its floors are shown. */
    private static String firstFloorTitle(int floors) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexLifeFragment tab = new IndexLifeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.rv_content);
        // Floors arrive asynchronously, so the helper waits until the adapter holds the expected
        // count. RecyclerView only creates child views during layout, so without the measure and
        // layout below getChildAt(0) would be null.
        ServerStandIn.await(() -> list.getAdapter().getItemCount() == floors);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_template_title)).getText().toString();
    }

    @Test
    public void theCachedFloorsAreShownOnlyWhileTheirVersionIsTheServersOne() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        System.setProperty("mobilegw.url", server.baseUrl() + "mgw.htm");
        try {
            // This is the same preferences file the fragment reads and writes. The first load from
            // the server fills its "code" entry, which is read back after the first assertion.
            APSharedPreferences cache = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "liveFloorInfo");
            // On the first visit nothing is cached yet, so the server's reply shows two floors.
            assertEquals("生活服务", firstFloorTitle(2));
            String version = cache.getString("code", "");
            // Replaces the cached floors with a single floor under a different title and leaves
            // "code" equal to the server's version. A view showing this title therefore proves the
            // cache was used.
            cache.putString("floorInfo", "{\"body\":{\"floorInfoList\":[{\"floorType\":\"04\",\"styleType\":\"01\","
                    + "\"styleInfoList\":[{\"ordernNum\":\"3\",\"title\":\"缓存楼层\"}]}]}}");
            cache.commit();
            assertEquals("缓存楼层", firstFloorTitle(1));

            // The stored version now differs from the server's, so reopening must skip the cache,
            // show the server's two floors again and store the server's version, as the next
            // assertion checks.
            cache.putString("code", version + "-old");
            cache.commit();
            assertEquals("生活服务", firstFloorTitle(2));
            assertEquals(version, cache.getString("code", ""));
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }

    /** The code screen's personal certificates from the cached reply: ten of them fill the nine places of its 3-column grid. */
    @Test
    public void tenCachedPersonalCertificatesFillTheNinePlacesOfTheGrid() throws Exception {
        PortalServer server = new PortalServer(0, PortalData.load()).start();
        try {
            // Starts mPaaS against the server with this phone's user, as the other tests do.
            ServerStandIn.mpaasStart(server, "13800000001");
            JSONArray certs = new JSONArray();
            for (int i = 0; i < 10; i++) {
                JSONObject cert = new JSONObject();
                cert.put("certTypeName", "证照" + i);
                cert.put("status", "0");
                certs.add(cert);
            }
            APSharedPreferences cache = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication(), "myCardsData");
            // Wraps the ten certificates in the reply shape body.userCerts that the code screen
            // reads from its cache under "person".
            cache.putString("person", "{\"body\":{\"userCerts\":" + certs.toJSONString() + "}}");
            cache.commit();

            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            HighCodeFragment codes = new HighCodeFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, codes).commitNow();
            RecyclerView grid = codes.getView().findViewById(com.eldero.hnzwfw.android.activity.launcher.R.id.rv_hight_code);
            // This is asserted right after commitNow with no waiting, so the count must come from
            // the cached reply, and the ten entries are capped at nine.
            assertEquals(9, grid.getAdapter().getItemCount());
        } finally {
            System.clearProperty("mobilegw.url");
            server.stop();
        }
    }
}
