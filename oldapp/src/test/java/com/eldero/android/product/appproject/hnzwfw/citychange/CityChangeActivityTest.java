/*
 * Checks that the city page lists the cities kept from the server, refuses a city whose site is
 * not open, and finishes after storing an open city's code and name. CityModel loads the cities
 * before the page is built, and the page reads them from there.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.hnzwfw.citychange.mvp.CityModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityChangeActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void theServersCitiesAreListedAndAnOpenOneIsChosen() throws Exception {
        // the start (splash) keeps the server's cities; the page lists them from there
        CityModel model = new CityModel();
        // The callback is left empty; the test waits on the model instead until all four cities
        // are kept.
        model.requestCity(list -> { });
        ServerStandIn.waitFor(() -> model.getAllCity().size() == 4);
        CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        ListView cities = activity.findViewById(R.id.city_change_list2);
        // Of the four kept, three are cities in the second list, and the province stands alone in
        // the first.
        ServerStandIn.waitFor(() -> cities.getCount() == 3);
        assertEquals("海南省|", ServerStandIn.texts(activity.findViewById(R.id.city_change_list1)));
        assertTrue(ServerStandIn.texts(cities), ServerStandIn.texts(cities).contains("海口市本级|三亚市|儋州市|"));

        // Position 2 is a city whose site is not open, so only a toast appears and the page stays;
        // position 1 is then chosen, and its code and name are stored before the page finishes.
        cities.performItemClick(cities.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("该站点暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertEquals("460200", SPUtils.init().getString("citycode", ""));
        assertEquals("三亚市", SPUtils.init().getString("sitename", ""));
        assertTrue(activity.isFinishing());
    }
}
