package com.eldero.android.product.component.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.LoopbackServer;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        HttpUtils.getInstance().setBaseUrl(server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent afterCountdown() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenLaterStartsGoToMain() {
        assertEquals(HelpGuideActivity.class.getName(), afterCountdown().getComponent().getClassName());

        SPUtils.init().put("isFirst", false);
        assertEquals(MainActivity.class.getName(), afterCountdown().getComponent().getClassName());
    }

    @Test
    public void splashAsksTheServerForItsPictureCitiesAndVersion() throws Exception {
        afterCountdown();
        LoopbackServer.waitFor(() -> server.requests.size() >= 3);
        assertEquals(true, server.requests.contains("/interfaces/splash.do"));
        assertEquals(true, server.requests.contains("/interfaces/cates.do"));
        assertEquals(true, server.requests.contains("/interfaces/version.do"));
    }
}
