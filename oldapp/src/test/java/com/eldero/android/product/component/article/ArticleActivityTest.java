/*
 * Exercises the article screen and its comment screen against the server that the ServerStandIn
 * rule runs. The first test opens an info the way a list does, through ListIntentMethod, builds
 * ArticleActivity from the started intent, and checks the HTML later loaded into its WebView. The
 * second test opens CommentActivity, checks the order of the loaded comments, praises one through
 * Taps, and writes a new comment through the dialog opened by writeOnClick. It verifies the new
 * comment both in the list and in the server's stored record.
 */
package com.eldero.android.product.component.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.comment.CommentBean;
import com.eldero.android.product.component.infolist.InfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An info opened from a list: its body from the server, and its comments (listed, praised, written). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void anInfoOpensWithItsBodyFromTheServer() throws Exception {
        // The bare activity acts only as the launcher; the intent it starts is the one read below.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        InfoBean info = new InfoBean();
        info.setInfoId("10501");
        info.setResourceId("105");
        info.setInfoType("1");
        ListIntentMethod.intentActivity(list, info, "");
        Intent started = shadowOf(list).getNextStartedActivity();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, started).setup().get();
        WebView web = article.findViewById(R.id.article_webview);
        // The body arrives from the server after the page is built, so the test waits until the
        // WebView has received a loadDataWithBaseURL call.
        ServerStandIn.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        // The html is also passed as the assertion message, so a failure prints the whole loaded
        // page.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("政务要闻第1条：省政府常务会议研究部署重点工作"));
        assertTrue(html, html.contains("详情请咨询12345政务服务热线"));
    }

    @Test
    public void commentsAreListedPraisedAndWritten() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // CommentActivity.intent only starts the screen from the launcher. Robolectric launches
        // nothing by itself, so the test builds the page from that intent.
        CommentActivity.intent(list, "10501", "105", "1");
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView comments = page.findViewById(R.id.comment_list);
        // More than two items means the header plus at least two comments, so positions 1 and 2
        // exist before they are read.
        ServerStandIn.waitFor(() -> comments.getCount() > 2);
        // newest first, after the list's header
        assertEquals("会议部署很及时，期待落实。", ((CommentBean) comments.getItemAtPosition(1)).getContext());
        assertEquals("希望多出便民措施。", ((CommentBean) comments.getItemAtPosition(2)).getContext());

        // rows wrap their texts; a tap on a row's 赞 praises it
        assertTrue(ServerStandIn.texts(comments).contains("希望多出便民措施。|"));
        Taps.tap(page, "赞");
        TextView count = page.findViewById(R.id.comment_item_parisenum);
        // The praise count changes only after its request returns, so the test waits for "3"
        // before asserting it.
        ServerStandIn.waitFor(() -> "3".equals(count.getText().toString()));
        assertEquals("3", count.getText().toString());

        // Called with null because no view is needed here. It opens the dialog that
        // getLatestDialog returns on the next two lines.
        page.writeOnClick(null);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("已收藏，感谢发布");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // More than four items means the list has reloaded with the new comment. Position 1 holds
        // it because the newest comment follows the header.
        ServerStandIn.waitFor(() -> comments.getCount() > 4);
        assertEquals("已收藏，感谢发布", ((CommentBean) comments.getItemAtPosition(1)).getContext());
        // commentsOf("10501") reads the server's record for the same info id that was passed to
        // CommentActivity.intent.
        assertEquals("已收藏，感谢发布", standIn.server().data().commentsOf("10501").get(0).getString("context"));
    }
}
