package com.eldero.android.jssdklib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import oldappserver.OldAppServer;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    @Test
    public void theCloudChannelTabShowsItsPageInAWebView() throws Exception {
        OldAppServer server = ServerStandIn.start();
        try {
            String page = server.origin() + "/cloudbee/index.html";
            server.data().channels.add(1, new JSONObject(true).fluentPut("id", "9").fluentPut("name", "云小蜜")
                    .fluentPut("type", "1").fluentPut("remark", page));
            SPUtils.init().put("isFirstEnter", false);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment tab = ServerStandIn.openTab(activity, 1);
            assertTrue(tab instanceof WebviewFragment);
            WebView web = tab.getView().findViewById(R.id.fragment_webview);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(page, shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
        } finally {
            ServerStandIn.stop(server);
        }
    }
}
