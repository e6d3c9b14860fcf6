package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.mobile.h5container.H5Activity;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.mpaas.framework.adapter.api.MPFramework;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5PluginBridgeTest {

    /** Opens an H5 page as the app does and makes the page's JS-bridge call; returns the JS the page got back. */
    private static String call(String action, String params) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        H5Service h5 = (H5Service) MPFramework.getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        String bundle = "com-galteno-onecode-demo-hainan_portal";
        h5.addH5PluginConfigList(Arrays.asList(
                new H5PluginConfig(bundle, H5CopyOrderNumPlugin.class.getName(), "page", H5CopyOrderNumPlugin.h5even),
                new H5PluginConfig(bundle, H5PushNewWindowPlugin.class.getName(), "page", H5PushNewWindowPlugin.h5Even),
                new H5PluginConfig(bundle, H5GetDeviceInfo.class.getName(), "page", H5GetDeviceInfo.h5Even)));
        MPNebula.startUrl("https://h5.portal.example/order", null);
        Intent started = shadowOf(app).getNextStartedActivity();
        H5Activity page = Robolectric.buildActivity(H5Activity.class, started).setup().get();
        WebView webView = page.getWebView();
        Object bridge = shadowOf(webView).getJavascriptInterface(H5Activity.BRIDGE_NAME);
        Method m = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, action, params, "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void copyOrderNumCopiesAndAnswersThePage() throws Exception {
        String answer = call("copyOrderNum", "{\"orderNum\":\"NO-2024-7\"}");

        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NO-2024-7", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(answer, answer.startsWith("AlipayJSBridge._answer(\"cb1\",") && answer.contains("\"clipContent\":\"NO-2024-7\""));
    }

    @Test
    public void pushNewWindowOpensTheUrlInANewH5Page() throws Exception {
        String answer = call("pushNewWindow", "{\"url\":\"https://h5.portal.example/next\",\"title\":\"办事\"}");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.portal.example/next", next.getStringExtra("url"));
        assertEquals("办事", next.getStringExtra("title"));
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    @Test
    public void deviceInfoAnswersPlatformAndScreenSize() throws Exception {
        String answer = call("getAppDeviceInfo", "{}");

        assertTrue(answer, answer.contains("\"platform\":\"android\"") && answer.contains("\"screenWidth\":\""));
    }

    @Test
    public void anActionNoPluginDeclaredIsAnsweredWithAnError() throws Exception {
        String answer = call("notRegistered", "{}");

        assertTrue(answer, answer.contains("\"error\":1"));
    }
}
