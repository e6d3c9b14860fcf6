/*
 * Tests the search page for matters, information and apps, and the three "more" pages it leads to.
 * Two tests search through the ServerStandIn rule and read the shown texts, joined by "|". The
 * others hand lists straight to the screens' show methods, as the presenter would. They then check
 * the adapter counts or the pages that taps open. Taps waits between taps and hits the centre of a
 * shown text.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreBanshiSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreInfoSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.home.search.more.activity.MoreLightAppSearchActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.infolist.InfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BanshiLightAppSearchActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void aKeywordFindsMattersAndAppsWithAWayToTheRest() throws Exception {
        BanshiLightAppSearchActivity activity = Robolectric.buildActivity(BanshiLightAppSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("登记");
        // The search button reads the box, so the keyword is typed first.
        activity.findViewById(R.id.tv_search).performClick();
        RecyclerView results = activity.findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(results).contains("城乡居民养老保险参保登记")
                && ServerStandIn.texts(results).contains("不动产登记|"));

        String shown = ServerStandIn.texts(results);
        assertTrue(shown, shown.contains("不动产登记|"));
        // 12 matters: four shown, the rest behind the "more" row
        results.scrollBy(0, 300);
        // The more row lies below the first screen; after the 300-pixel scroll the RecyclerView
        // lays it out, right after the last shown matter.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(results).contains("查看更多事项服务"));
        shown = ServerStandIn.texts(results);
        assertTrue(shown, shown.contains("企业变更登记|查看更多事项服务"));
    }

    @Test
    public void clearingTheBoxAfterASearchShowsTheHotAndHistoryWordsAgain() throws Exception {
        BanshiLightAppSearchActivity activity = Robolectric.buildActivity(BanshiLightAppSearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_et);
        View words = activity.findViewById(R.id.ll_flow_parent);
        // Waits for the hot words first, so the panel is known to be filled before the search
        // hides it.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(words).contains("社保|"));
        box.setText("登记");
        activity.findViewById(R.id.tv_search).performClick();
        ServerStandIn.waitFor(() -> ServerStandIn.texts(activity.findViewById(R.id.info_rv)).contains("不动产登记|"));
        assertEquals(View.GONE, words.getVisibility());

        // the finger lifts on the box's clear icon, at its right end
        long now = SystemClock.uptimeMillis();
        // x is the box width minus its right padding minus 2, a point just inside the right end
        // where the clear icon sits; only the lift event is sent, so the box has to act on
        // ACTION_UP alone.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() - box.getPaddingRight() - 2, box.getHeight() / 2f, 0));
        // The history must then hold the searched word, so the search was recorded before the box
        // was cleared.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(words).contains("登记|"));
        String shown = ServerStandIn.texts(words);
        assertTrue(shown, shown.contains("热门搜索|社保|") && shown.contains("搜索历史|清空|") && shown.contains("登记|"));
        assertEquals("", box.getText().toString());
    }

    @Test
    public void theMoreInfoPageLoadsTheNextPageAtTheEndOfTheList() throws Exception {
        Activity search = Robolectric.buildActivity(Activity.class).setup().get();
        InfoBean keyword = new InfoBean();
        keyword.setResName("政务公开");
        keyword.setResourceId("");
        MoreInfoSearchActivity.newInstance(search, keyword);
        MoreInfoSearchActivity more = Robolectric.buildActivity(MoreInfoSearchActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = more.findViewById(R.id.info_rv);
        // The first page holds 10 items; scrolling to the end must load a second page of 10,
        // giving 20.
        ServerStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());

        ServerStandIn.scrollToEndAndWaitForMore(list);
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void theMoreAppsPageKeepsItsFirstPageWhenTheNextArrives() {
        MoreLightAppSearchActivity more = Robolectric.buildActivity(MoreLightAppSearchActivity.class).setup().get();
        List<LightAppBean> first = new ArrayList<>();
        List<LightAppBean> next = new ArrayList<>();
        // i = 0 goes to the first page and i = 1 to the next, one app each.
        for (int i = 0; i < 2; i++) {
            LightAppBean app = new LightAppBean();
            app.setAppname("应用" + i);
            (i == 0 ? first : next).add(app);
        }
        // the presenter hands page 1, then the load-more page, to the screen
        more.showRefreshList(new ArrayList<>(), first);
        // The load-more page must be added to the first, not replace it: 1 + 1 = 2 items, where a
        // replacement would leave 1.
        more.showMoreInfoList(new ArrayList<>(), next);
        ShadowLooper.idleMainLooper();

        RecyclerView list = more.findViewById(R.id.info_rv);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * A 1400dp tall screen lets every result row and all three more rows be laid out at once, so
     * Taps can find each by its text.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void tapsOnResultRowsAndEachMoreRowOpenTheirOwnPages() throws InterruptedException {
        BanshiLightAppSearchActivity activity = Robolectric.buildActivity(BanshiLightAppSearchActivity.class).setup().get();
        List<BusinessEntity> matters = new ArrayList<>();
        List<InfoBean> infos = new ArrayList<>();
        List<LightAppBean> apps = new ArrayList<>();
        // Five of each kind, so each section holds more than it shows and gets its "more" row.
        for (int i = 0; i < 5; i++) {
            BusinessEntity matter = new BusinessEntity();
            matter.setId(i);
            matter.setTaskName("事项" + i);
            matters.add(matter);
            InfoBean info = new InfoBean();
            info.setInfotitle("资讯" + i);
            info.setInfoType("5");
            info.setUrl("http://127.0.0.1/info" + i + ".html");
            info.setResourceId("r" + i);
            infos.add(info);
            LightAppBean app = new LightAppBean();
            app.setAppid("a" + i);
            app.setAppname("应用" + i);
            app.setUrl("http://127.0.0.1/app" + i + ".html");
            apps.add(app);
        }
        // the presenter hands the search results to the screen
        activity.showMatterList(matters);
        activity.showRefreshList(infos, apps);
        ShadowLooper.idleMainLooper();

        // Each call taps 850 ms after the last and takes the next started activity, so the six
        // starts are checked in turn and each is consumed before the next.
        Taps.assertOpens(activity, "事项0", HNWebviewActivity.class);
        Taps.assertOpens(activity, "资讯0", ArticleWebviewActivity.class);
        Taps.assertOpens(activity, "应用0", AppWebviewActivity.class);
        Taps.assertOpens(activity, "查看更多服务应用", MoreLightAppSearchActivity.class);
        Taps.assertOpens(activity, "查看更多事项服务", MoreBanshiSearchActivity.class);
        Taps.assertOpens(activity, "查看更多政策法规", MoreInfoSearchActivity.class);
        // the more rows hand the keyword on in beans of their own; the shown first rows keep theirs
        assertEquals("事项0", matters.get(0).getTaskName());
        assertEquals("r0", infos.get(0).getResourceId());
    }
}
