package com.eldero.android.product.component.search;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.Taps;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A channel's search: the server's matching apps and infos, each row opened by a tap on its text. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void aFoundAppOpensByATapOnItsName() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("resourceid", "")).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("公积金");
        activity.findViewById(R.id.search_tv).performClick();
        RecyclerView results = activity.findViewById(R.id.info_rv);
        ServerStandIn.waitFor(() -> ServerStandIn.texts(results).contains("公积金查询"));
        assertTrue(ServerStandIn.texts(results), ServerStandIn.texts(results).contains("服务应用|公积金查询|"));

        Taps.assertOpens(activity, "公积金查询", AppWebviewActivity.class);
    }
}
