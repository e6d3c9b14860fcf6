package com.eldero.android.product.appproject.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void clickingAPushedNotificationOpensItsPageInTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(XGPushManager.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_TYPE, XGPushManager.TYPE_CLICKED)
                .putExtra("custom_content", "{\"id\":\"88\",\"url\":\"https://portal.example/info/88.html\"}"));
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://portal.example/info/88.html", started.getStringExtra("URL"));
    }
}
