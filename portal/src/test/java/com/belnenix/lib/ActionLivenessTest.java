package com.belnenix.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixdario.appsdk.FidoAppDirectSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionLivenessTest {

    @Test
    public void bioassayWithoutACameraReportsTheFailureToTheCallerOnce() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        FidoAppDirectSDK.getInstance().startFosBioassay(host, (status, ret, type, faces) -> results.add(status + ":" + ret));

        Intent launched = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionActNewUI.class.getName(), launched.getComponent().getClassName());
        ActionActNewUI screen = Robolectric.buildActivity(ActionActNewUI.class, launched).setup().get();
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[1007:活体检测失败，请重试]", results.toString());
        assertTrue(screen.isFinishing());

        screen.findViewById(R.id.l_top_tv_left).performClick();
        assertEquals(1, results.size());
    }
}
