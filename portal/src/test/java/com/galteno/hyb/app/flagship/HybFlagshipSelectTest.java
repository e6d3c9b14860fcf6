/*
 * Drives HybFlagshipSelectActivity against ServerStandIn. The city list and the county list are
 * two RecyclerViews filled from server answers. Tests read rows by child index and wait with
 * ServerStandIn.await until the expected rows are laid out. Choosing a county finishes the screen
 * and leaves the choice in FlagshipManager's singleton. The second test writes a saved area into
 * that singleton before the screen is built, so the screen reads it when it starts.
 */
package com.galteno.hyb.app.flagship;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The flagship screen lists the server's cities and their county areas; picking a county makes it the current area. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class HybFlagshipSelectTest {

    /**
     * Reads a TextView inside the row at this child index. Child index equals list position only
     * while the rows from the top are laid out, which holds for these short lists.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock on by one second before clicking, so the click is not close in
     * time to the previous one. It then runs whatever the click posted to the looper.
     */
    private static void click(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.getChildAt(position).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickingACountyOfAnotherCityMakesItTheCurrentArea() throws Exception {
        ServerStandIn.start();
        HybFlagshipSelectActivity screen = Robolectric.buildActivity(HybFlagshipSelectActivity.class).setup().get();
        RecyclerView cities = screen.findViewById(R.id.main_category);
        RecyclerView counties = screen.findViewById(R.id.item_category);
        // Waits for both lists: exactly two cities and at least one county row for the first city.
        ServerStandIn.await(() -> cities.getChildCount() == 2 && counties.getChildCount() > 0);
        assertEquals("海口市", text(cities, 0, R.id.category_name));
        assertEquals("三亚市", text(cities, 1, R.id.category_name));
        assertEquals("龙华区专区", text(counties, 0, R.id.tiny_category_title));

        click(cities, 1, R.id.ll_category_name);
        // Picking the second city reloads the county list. The wait holds until its first row
        // changes to that city's county.
        ServerStandIn.await(() -> "吉阳区专区".equals(text(counties, 0, R.id.tiny_category_title)));
        click(counties, 0, R.id.ll_root);
        // Picking a county finishes the screen. Waiting on isFinishing ensures the choice has been
        // written before FlagshipManager is read.
        ServerStandIn.await(screen::isFinishing);

        JSONObject current = FlagshipManager.getInstance().getLastFlagShip();
        assertEquals("460203", current.getString("currentAreaCode"));
        assertEquals("吉阳", current.getString("shortName"));
        // The page code is derived from the chosen flagship and is checked alongside the area.
        assertEquals("app-个人-城市-海易办4", FlagshipManager.getInstance().getFlagShipPageCode());
    }

    /** The saved area's county is no longer on the server: its city is chosen, but no county shows as selected. */
    @Test
    public void aSavedCountyThatIsGoneHighlightsNoCounty() throws Exception {
        ServerStandIn.start();
        // The saved areaCode names a city the server lists, but its currentAreaCode is a county
        // the server no longer returns.
        FlagshipManager.getInstance().setLastFlagShip(JSONObject.parseObject(
                "{\"areaCode\":\"460200\",\"currentAreaCode\":\"460299\",\"currentAreaName\":\"崖州区\"}"));
        HybFlagshipSelectActivity screen = Robolectric.buildActivity(HybFlagshipSelectActivity.class).setup().get();
        RecyclerView counties = screen.findViewById(R.id.item_category);
        ServerStandIn.await(() -> counties.getChildCount() > 0);
        // One more second of looper time lets the selection state be applied to the rows before
        // their colour is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("吉阳区专区", text(counties, 0, R.id.tiny_category_title));
        // The first county row is drawn in the plain #666666 grey, meaning it is not marked as
        // selected.
        assertEquals(Color.parseColor("#666666"),
                ((TextView) counties.getChildAt(0).findViewById(R.id.tiny_category_title)).getCurrentTextColor());
    }
}
