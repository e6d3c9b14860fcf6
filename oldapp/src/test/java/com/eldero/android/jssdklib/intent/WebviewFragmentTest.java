package com.eldero.android.jssdklib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ServerStandIn;
import com.eldero.android.product.appproject.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    @Rule
    public final ServerStandIn standIn = new ServerStandIn();

    @Test
    public void theCloudChannelShowsItsPageFromTheServerInAWebView() throws Exception {
        SPUtils.init().put("isFirstEnter", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = ServerStandIn.openMore(activity, "云小蜜");
        assertTrue(page instanceof WebviewFragment);
        WebView web = page.getView().findViewById(R.id.fragment_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Robolectric's WebView shadow records the URL but fetches nothing, so the page itself is
        // read directly below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(standIn.server().origin() + "/files/cloudbee.html", url);
        // what the WebView fetches there: the channel's page
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole response as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>云小蜜</title>"));
        }
    }
}
