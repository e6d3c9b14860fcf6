/*
 * Runs the step-data flow under Robolectric against a server started by ServerStandIn, with a
 * login token and today's step count seeded first. An automatic upload before consent is checked
 * to start no activity. The run-data plugin is then called, its consent screen is built from the
 * started intent and accepted, and the result is handed back to the calling activity. Because the
 * upload finishes off the main thread, the test polls the server's step map, then checks that a
 * later automatic upload on the same day leaves the stored count unchanged.
 */
package com.galteno.hyb.app.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.application.OnecodeApplication;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebGetRunDataPlugin;
import com.huawei.hms.hihealth.HealthKitAuthActivity;
import com.huawei.hms.hihealth.HuaweiHiHealth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import portalserver.PortalServer;

/** A page asks for the run data: the step service (Huawei Health) asks for consent, reads today's steps and they are uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OnecodeApplication.class)
public class StepUploadTest {

    @Test
    public void consentThenTodaysStepsReachTheServerAndAutoUploadWaitsForTomorrow() throws Exception {
        // The token from the server's login and the login flag go into shared preferences before
        // any upload is asked for, so every later upload runs as that user.
        PortalServer server = ServerStandIn.start();
        ApSharePreferenceManager.setUserToken(server.data().login("13800000002"));
        ApSharePreferenceManager.setLogin(true);
        // 4321 is the count the server must end up holding, which the assertions later compare as
        // a long.
        HuaweiHiHealth.recordSteps(RuntimeEnvironment.getApplication(), 4321);
        // 发起请求的 H5 页所在的界面
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The server stores steps under a user id and today's date joined by a bar, formatted
        // yyyy-MM-dd with the China locale, so this must match the date the upload uses.
        String key = "u1002|" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // 未授权时自动上报不做任何事
        StepManager.getInstance().uploadStepData(false);
        ShadowLooper.idleMainLooper();
        // peekNextStartedActivity does not consume the intent, so this only proves that nothing
        // was launched yet.
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The plugin gets an empty JSON argument and a null callback; anything it starts appears
        // on the shadow of main only after the looper is idled.
        new WebGetRunDataPlugin().handleEvent(main, "{}", null);
        ShadowLooper.idleMainLooper();
        Intent consent = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthKitAuthActivity.class.getName(), consent.getComponent().getClassName());
        // Building the consent screen from the captured intent keeps any extras the request put
        // there.
        Activity screen = Robolectric.buildActivity(HealthKitAuthActivity.class, consent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The button is found by position in the layout, so reordering the consent screen's
        // children would click the wrong view.
        root.getChildAt(1).performClick(); // 允许
        // This plays the part of onActivityResult, passing the consent screen's code and data back
        // to main.
        shadowOf(main).receiveResult(consent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The upload finishes off the main thread, so the key is polled for rather than read
        // straight after the click.
        ServerStandIn.await(() -> server.data().steps.containsKey(key));
        assertEquals(4321L, (long) server.data().steps.get(key));

        // 回调落到主线程后，当天的自动上报不再重复
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // A second recording of 100 would change the stored value if this automatic upload got
        // through, so the count must still be 4321 afterwards.
        HuaweiHiHealth.recordSteps(RuntimeEnvironment.getApplication(), 100);
        StepManager.getInstance().uploadStepData(false);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(4321L, (long) server.data().steps.get(key));
    }
}
