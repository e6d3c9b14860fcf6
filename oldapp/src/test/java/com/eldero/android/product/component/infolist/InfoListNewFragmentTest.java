/*
 * Checks the paging of a list channel and the player of an audio row. The first two tests open tab
 * 3 of MainActivity and expect ten rows, then twenty: in the first after a scroll to the end, in
 * the second after a dragged pull-up made of touch events, on a tall screen where ten rows leave
 * nothing to scroll. The third test fills MessageActivity's list with one audio row, starts it
 * playing through the row's audio button, and checks that destroying the screen releases the
 * static player held by InfoListAdapter.
 */
package com.eldero.android.product.component.infolist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.component.message.MessageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;


/** A list channel (the 公开 tab): its column's infos, ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class InfoListNewFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
    }

    @Test
    public void aListChannelShowsItsInfosAndTheNextTenAtTheEnd() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ServerStandIn.openTab(activity, 3).getView().findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The first page holds ten rows, so the next page should bring the total to 10 + 10 = 20.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(true, ServerStandIn.texts(list).startsWith("政务公开第25期"));

        ServerStandIn.scrollToEndAndWaitForMore(list);
        // Twenty rows after the scroll means the second page was appended to the first rather than
        // replacing it.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h900dp")
    public void aPullUpOnAListThatFitsTheScreenLoadsTheNextTen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ServerStandIn.openTab(activity, 3).getView().findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Idling lets layout settle after the adapter fills, so canScrollVertically reflects the
        // final row heights.
        ShadowLooper.idleMainLooper();
        assertEquals(false, list.canScrollVertically(1));

        // the finger pulls the list up from its middle
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The gesture starts at the list's centre in window coordinates, because the events go to
        // the decor view.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Dispatching from the decor view passes each event down through the list's parents, as a
        // real touch would.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves of 60 px, 20 ms apart, take the finger 240 px up over 80 ms. The up event
            // at 100 ms lands at y - 240, where the last move ended.
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y - 240, 0));
        // The next page arrives after the gesture ends, so the count above ten is awaited before
        // the exact twenty is asserted.
        ServerStandIn.waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void anAudioRowsPlayerIsReleasedWhenItsScreenCloses() {
        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        // Here that is a 30000 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.infolist);
        InfoBean audio = new InfoBean();
        audio.setListType("14");
        audio.setAudiourl("http://127.0.0.1/a.mp3");
        List<InfoBean> infos = new ArrayList<>();
        infos.add(audio);
        ((InfoListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyRefresh(infos);
        ShadowLooper.idleMainLooper();
        // Data rows follow the headers, so the single audio row is the child at index
        // getHeaderViewsCount(). The looper was idled first so the child exists.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rl_iv_audio).performClick();
        ShadowLooper.idleMainLooper();
        // The player is a static field of InfoListAdapter, read by name through reflection.
        MediaPlayer player = ReflectionHelpers.getStaticField(InfoListAdapter.class, "player");
        assertEquals(true, player.isPlaying());

        screen.pause().stop().destroy(); // the person leaves the screen
        // END is the state that MediaPlayer.release leaves a player in, so it shows the player was
        // released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
