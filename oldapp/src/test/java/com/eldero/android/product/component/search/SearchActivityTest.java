/*
 * Builds SearchActivity and SearchMoreActivity with an empty resourceid and checks them against
 * the ServerStandIn rule's server through the text of their lists, which ServerStandIn.texts joins
 * with a bar after each text. The tests cover three cases: a found app that opens
 * AppWebviewActivity, stored history cleared by 清空 that stays gone after the input's delete icon
 * is tapped, and a second page of infos that follows the first.
 */
package com.eldero.android.product.component.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A channel's search: the server's matching apps and infos, each row opened by a tap on its text. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void aFoundAppOpensByATapOnItsName() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("resourceid", "")).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("公积金");
        // Clicking search_tv sends the text typed into search_et. Results arrive later, hence the
        // wait on the list's text.
        activity.findViewById(R.id.search_tv).performClick();
        RecyclerView results = activity.findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(results).contains("公积金查询"));
        // 服务应用 comes right before the app's name, so the found app is listed under that heading.
        assertTrue(ServerStandIn.texts(results), ServerStandIn.texts(results).contains("服务应用|公积金查询|"));

        Taps.assertOpens(activity, "公积金查询", AppWebviewActivity.class);
    }

    @Test
    public void clearedHistoryStaysGoneWhenTheInputIsCleared() throws Exception {
        // The history row is stored before the screen opens, so it appears in the first listing.
        DbUtils.getInstance().searchHistory().insert(new SearchHistoryBean(null, "公积金", System.currentTimeMillis()));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("resourceid", "")).setup().get();
        RecyclerView list = activity.findViewById(R.id.info_rv);
        // With no query, the list shows the history with its 清空 action first, then the hot keys.
        assertTrue(ServerStandIn.texts(list), ServerStandIn.texts(list).startsWith("历史记录|清空|公积金|热门搜索|"));
        Taps.tap(activity, "清空");

        // the input's delete icon (shown once there is text) asks for history and hot keys again
        EditText input = activity.findViewById(R.id.search_et);
        input.setText("社保");
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, one pixel inside the right edge and halfway down, at the
        // input's right end where the delete icon is.
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, input.getWidth() - 1, input.getHeight() / 2f, 0));
        // Idling the main looper lets the work queued by the tap finish before the list is read.
        ShadowLooper.idleMainLooper();
        assertTrue(ServerStandIn.texts(list), ServerStandIn.texts(list).startsWith("热门搜索|"));
        // 公积金 no longer showing means the cleared history was not read back.
        assertFalse(ServerStandIn.texts(list), ServerStandIn.texts(list).contains("公积金"));
    }

    @Test
    public void moreInfosFollowOnWithoutAGap() throws Exception {
        // SearchMoreActivity.INFO selects the info results for the keyword. resourceid is empty,
        // as in the SearchActivity tests.
        SearchMoreActivity activity = Robolectric.buildActivity(SearchMoreActivity.class, new Intent().putExtra("keyword", "政务公开")
                .putExtra("resourceid", "").putExtra("type", SearchMoreActivity.INFO)).setup().get();
        RecyclerView results = activity.findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // The first page's size is kept so the wait below can tell when more rows have arrived.
        int first = results.getAdapter().getItemCount();
        ServerStandIn.scrollToEndAndWaitForMore(results);
        ServerStandIn.waitFor(() -> results.getAdapter().getItemCount() > first);
        // the server holds 25 such infos: the second page goes on where the first ended
        assertEquals(25, results.getAdapter().getItemCount());
    }
}
