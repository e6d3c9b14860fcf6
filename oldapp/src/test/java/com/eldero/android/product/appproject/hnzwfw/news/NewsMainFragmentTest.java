/*
 * Tests the news tab of MainActivity and the article page it opens. The first test reads headlines
 * sent by the ServerStandIn rule. It taps one and checks that the article body is loaded into the
 * page's web view. The second test checks that the web view client takes a link no installed app
 * handles, without closing the article.
 */
package com.eldero.android.product.appproject.hnzwfw.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.hnzwfw.news.article.NewsArticleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 资讯 tab: the news host's recent headlines, each opening its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Before
    public void setUp() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
    }

    @Test
    public void recentHeadlinesAreListedAndOpenTheirArticle() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 2 is the news tab; its fragment's view is read because the headlines load into
        // it after setup.
        android.view.View news = ServerStandIn.openTab(activity, 2).getView();
        ServerStandIn.waitFor(() -> ServerStandIn.texts(news).contains("海南自贸港政策解读"));
        RecyclerView headlines = news.findViewById(R.id.home_rv);
        String shown = ServerStandIn.texts(headlines);
        // newest first, within the last 1800 days only
        assertTrue(shown, shown.startsWith("政务头条：海南自贸港政策解读（1）|"));
        assertTrue(shown, !shown.contains("旧闻"));

        // a tap on the headline's text opens its article
        Intent opened = Taps.assertOpens(activity, "政务头条：海南自贸港政策解读（1）", NewsArticleActivity.class);
        NewsArticleActivity article = Robolectric.buildActivity(NewsArticleActivity.class, opened).setup().get();
        // The web view is taken as the first child of that container, so the page must add it
        // there.
        WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        // Waits until the article's HTML has gone through loadDataWithBaseURL, the call the check
        // below reads back.
        ServerStandIn.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("海南自贸港政策解读第1篇正文"));
    }

    @Test
    public void aLinkThatNoInstalledAppOpensLeavesTheArticleOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app on the device takes the link
        // Built with no intent, so the page must cope with missing extras.
        NewsArticleActivity article = Robolectric.buildActivity(NewsArticleActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.webview_linearlayout)).getChildAt(0);
        // the person taps a mail link in the article's text
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:office@example.org"));
        // The client returned true, taking the link itself; the page must stay open though nothing
        // could open the link.
        assertFalse(article.isFinishing());
    }
}
