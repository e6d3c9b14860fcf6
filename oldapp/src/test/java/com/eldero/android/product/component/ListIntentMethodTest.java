/*
 * Checks how ListIntentMethod.intentActivity chooses a screen from an InfoBean's fields. The open
 * helper builds a bean with a fixed id and title, calls intentActivity from a plain Robolectric
 * activity and returns the next intent that activity started, or null if none. Types 4, 5 and 1
 * lead to photo browsing, a web article and a native article. Type 7 leads to a street or map view
 * depending on poitype, and type 9 opens WrapFragmentActivity, whose tabs come from a server
 * started by that test.
 */
package com.eldero.android.product.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;

import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oldappserver.OldAppServer;

@RunWith(RobolectricTestRunner.class)
public class ListIntentMethodTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh host
     * activity and no started intent leaks between tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent open(String infoType, String poitype, String location) {
        InfoBean info = new InfoBean();
        info.setInfoId("7001");
        info.setInfotitle("标题");
        info.setInfoType(infoType);
        info.setPoitype(poitype);
        info.setPoiLocation(location);
        ListIntentMethod.intentActivity(activity, info, "");
        // getNextStartedActivity removes the intent it returns, so each open call reads only what
        // its own intentActivity call started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listItemsOpenTheScreenOfTheirInfoType() {
        assertEquals(PhotoBrowseActivity.class.getName(), open("4", "", "").getComponent().getClassName());
        assertEquals(ArticleWebviewActivity.class.getName(), open("5", "", "").getComponent().getClassName());
        // Both type 7 calls use the same location "20.0,110.3". Only poitype, "3" versus "1",
        // separates the street view from the map.
        assertEquals(LBSStreetActivity.class.getName(), open("7", "3", "20.0,110.3").getComponent().getClassName());
        assertEquals(LBSMapActivity.class.getName(), open("7", "1", "20.0,110.3").getComponent().getClassName());
        Intent article = open("1", "", "");
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The article screen gets the whole bean as the INFO_ENTITY parcelable, and its id
        // survives that round trip.
        assertEquals("7001", ((InfoBean) article.getParcelableExtra("INFO_ENTITY")).getInfoId());
    }

    @Test
    public void aPlaceWithoutCoordinatesOpensNothing() {
        // With a location such as "nowhere" that holds no coordinates, intentActivity starts
        // nothing, so open returns null.
        assertNull(open("7", "1", "nowhere"));
    }

    @Test
    public void aTopicOpensItsOwnColumnsAsTabs() throws Exception {
        // This test needs a server because the topic's columns are fetched after
        // WrapFragmentActivity is built. finally stops the server even when an assertion fails.
        OldAppServer server = ServerStandIn.start();
        try {
            InfoBean info = new InfoBean();
            info.setInfoType("9");
            info.setZtid("71");
            info.setZname("专题");
            ListIntentMethod.intentActivity(activity, info, "");
            // The intent that intentActivity started is passed to buildActivity, so the page
            // receives the topic's extras exactly as they were set.
            WrapFragmentActivity page = Robolectric.buildActivity(WrapFragmentActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            TabLayout tabs = page.findViewById(R.id.column_tablayout);
            // The tabs appear only after the server answers, so the count of three is awaited
            // before the first and last titles are read.
            ServerStandIn.waitFor(() -> tabs.getTabCount() == 3);
            assertEquals(3, tabs.getTabCount());
            assertEquals("社保服务", tabs.getTabAt(0).getText());
            assertEquals("医疗健康", tabs.getTabAt(2).getText());
        } finally {
            ServerStandIn.stop(server);
        }
    }
}
