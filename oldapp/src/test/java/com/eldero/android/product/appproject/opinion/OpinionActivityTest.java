/*
 * Fills OpinionActivity's feedback form and submits it through the top bar's right button. It then
 * checks three results: the success toast, the contact recorded by the server that the
 * ServerStandIn rule runs, and the submitted text appearing in the activity's own list.
 */
package com.eldero.android.product.appproject.opinion;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpinionActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void aFeedbackIsSentAndThenListed() throws Exception {
        OpinionActivity activity = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_opinion)).setText("希望增加周末办事大厅");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000003");
        // The submit click starts the request. The toast and the server record are only checked
        // after the wait below, once the list shows the new text.
        activity.findViewById(R.id.complat_top_bar_right).performClick();
        ListView list = activity.findViewById(R.id.infolist);
        // The list changes only after the submission's round trip ends, so this wait also orders
        // the checks that follow.
        ServerStandIn.waitFor(() -> ServerStandIn.texts(list).contains("希望增加周末办事大厅"));

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // feedback.get(0) is read after the wait, so the server has already stored the submitted
        // form.
        assertEquals("13800000003", standIn.server().data().feedback.get(0).getString("contact"));
        assertEquals(true, ServerStandIn.texts(list).contains("希望增加周末办事大厅"));
    }
}
