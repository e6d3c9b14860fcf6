package com.galteno.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eldero.hnzwfw.android.activity.R;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.web.activtiy.BaseWebActivity;
import com.galteno.web.config.WebComponent;
import com.galteno.web.config.WebComponentConfiguration;
import com.galteno.web.jsbridge.BridgeWebView;
import com.galteno.web.pluginbean.EventPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The web container: a page in BaseWebActivity calls a registered plugin by name through the bridge and gets its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityBridgeTest {

    static final String URL = "https://h5.example/page.html";
    static final List<String> CALLS = new ArrayList<>();

    public static class PageActivity extends BaseWebActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public String init() {
            return null;
        }

        @Override
        public String initTitle() {
            return "page";
        }

        @Override
        public FloorUrl.Share initShare() {
            return null;
        }

        @Override
        public boolean isNoBack() {
            return false;
        }

        @Override
        public Object initTUrl() {
            return URL;
        }

        @Override
        public String getUserAgent() {
            return " test";
        }

        @Override
        public void onJsApiCall(String funcName) {
            CALLS.add(funcName);
        }

        @Override
        public void isUserClick(boolean isUserClick) {
        }

        @Override
        public void onOptionClick(FloorUrl floorUrl) {
        }
    }

    static class Configuration extends WebComponentConfiguration {
        @Override
        public String jsBridgeName() {
            return "AlipayJSBridge";
        }

        @Override
        public String getAppName() {
            return "app";
        }

        @Override
        public BaseWebActivity setActivity() {
            return new PageActivity();
        }

        @Override
        public HashMap<String, String> getJavaMethods() {
            return new HashMap<>();
        }

        @Override
        public List<String> getOverrideUrlPrefix() {
            return Collections.singletonList("https://blocked.example/");
        }

        @Override
        public List<EventPlugin> addEventList() {
            return Collections.emptyList();
        }
    }

    @Test
    public void pageCallsPluginByNameAndGetsItsAnswer() throws Exception {
        WebComponent.getInstance().init(new Configuration());
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        BridgeWebView webView = (BridgeWebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
        ShadowWebView shadow = shadowOf((WebView) webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.AlipayJSBridge={call:"));

        Object bridge = shadow.getJavascriptInterface(BridgeWebView.JS_INTERFACE);
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, "{\"handlerName\":\"phoneCall\",\"data\":{\"phoneNumber\":\"12345\"},\"callbackId\":\"cb_1\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("phoneCall"), CALLS);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        String js = shadow.getLastEvaluatedJavascript();
        assertEquals("window.AlipayJSBridge._callback(\"cb_1\",\"{\\\"success\\\":true}\",false)", js);
    }

    @Test
    public void blackListedLinkIsNotLoadedInThePage() {
        WebComponent.getInstance().init(new Configuration());
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://blocked.example/pay"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.example/next"));
    }
}
