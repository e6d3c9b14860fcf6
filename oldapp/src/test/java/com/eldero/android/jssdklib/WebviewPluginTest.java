package com.eldero.android.jssdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** 网页经Cordova桥调用config.xml里登记的插件 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowServiceWorkerController.class)
public class WebviewPluginTest {

    private WebviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL, "https://app.gov-portal.example/jmopen/index.html")
                .putExtra(WebviewActivity.TITLE, "办事");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static PluginManager pluginManager(WebviewActivity activity) {
        CordovaWebView appView = ReflectionHelpers.getField(activity, "appView");
        return appView.getPluginManager();
    }

    @Test
    public void callPhoneOpensTheDialer() {
        WebviewActivity activity = open();
        pluginManager(activity).exec("CommunicationPlugin", "callPhone", "cb1", "[\"12345\"]");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:12345", started.getDataString());
    }

    @Test
    public void chooseVideoOffersRecordingOrPicking() {
        WebviewActivity activity = open();
        pluginManager(activity).exec("VideoPlugin", "chooseVideo", "cb3", "[]");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        assertEquals("拍视频", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("选取视频", ((TextView) items.getChildAt(1)).getText().toString());
    }

    @Test
    public void unknownActionEndingLikeAKnownOneIsNotRun() {
        WebviewActivity activity = open();
        pluginManager(activity).exec("CommunicationPlugin", "Phone", "cb2", "[\"12345\"]");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
