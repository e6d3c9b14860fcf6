package com.eldero.hnzwfw.android.activity.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.advert.cache.AdvData;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.MainActivity;
import com.eldero.hnzwfw.android.activity.launcher.SplashActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.FileCacheUtil;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.PrivacyService;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.privacy.module.privacyModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {

    @After
    public void tearDown() {
        // AdvManager is a singleton, so its show-launch setting is cleared after each test to keep
        // it from reaching the next one.
        AdvManager.getInstance().setShowLaunchAdv(null);
    }

    private static SplashActivity startSplash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue. It gives null when nothing
     * was started.
     */
    private static String started(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchAdFromTheServerShowsOnTheSplashFromTheNextStartUntilClickedOrTimedOutUpToItsDailyLimit() throws Exception {
        ServerStandIn.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        ObjectionModule.registerModule(new privacyModule());
        ObjectionModule.getInstance(PrivacyService.class).setStatus(PrivacyService.privacyStatus.privacyStatusAgree);

        assertEquals(MainActivity.class.getName(), started(startSplash())); // 还没有缓存的广告：直接进主界面
        // Waits until the launch info is stored and its image file is in the cache. Only then can
        // the next splash show the ad.
        ServerStandIn.await(() -> AdvData.getLaunchInfo() != null
                && FileCacheUtil.getFileWithUrl(AdvData.getLaunchInfo().content.image) != null);

        SplashActivity clicked = startSplash();
        assertNull(started(clicked));
        // Child 1 of the content is the ad overlay. Its child 0 is the image and its child 1 the
        // skip label, which starts at "跳过 3" for a 3-second countdown.
        ViewGroup ad = (ViewGroup) ((ViewGroup) clicked.findViewById(android.R.id.content)).getChildAt(1);
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());
        assertEquals("跳过 3", ((TextView) ad.getChildAt(1)).getText().toString());
        ad.getChildAt(0).performClick();
        // After the click, the first call here returns the link's intent and the next call returns
        // MainActivity.
        Intent link = shadowOf(clicked).getNextStartedActivity(); // 先主界面，再打开广告的链接
        // The ad's link reaches the web screen with source=hnymt appended.
        assertEquals("https://h5.portal.example/new?source=hnymt", link.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), started(clicked));

        SplashActivity timedOut = startSplash();
        assertNull(started(timedOut));
        // Three seconds of looper clock run the countdown out, and the splash then moves on to
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), started(timedOut));

        SplashActivity limited = startSplash(); // 每天最多两次
        // The ad was shown on the clicked start and the timed-out start. This third start finds
        // the limit reached, adds no overlay and goes straight on.
        assertEquals(1, ((ViewGroup) limited.findViewById(android.R.id.content)).getChildCount());
        assertEquals(MainActivity.class.getName(), started(limited));
    }

    @Test
    public void anInactiveCachedAdWithoutATriggerStopsNeitherTheSplashNorAPageLookup() {
        ObjectionModule.registerModule(new privacyModule());
        ObjectionModule.getInstance(PrivacyService.class).setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
        // The ad has only its type set, with no content or trigger, and is saved as the sole ad
        // source.
        GetAdvInfoResponse.BodyBean inactive = new GetAdvInfoResponse.BodyBean();
        inactive.type = "IMAGE";
        AdvData.saveAdvSource(Collections.singletonList(inactive));

        // The lookup finds nothing for this page code, and the splash still goes straight to
        // MainActivity.
        assertNull(AdvData.getAdvInfoWithPageCode("app-个人-首页-海易办4-2"));
        assertEquals(MainActivity.class.getName(), started(startSplash()));
    }

    @Test
    public void aLoginAfterTheSplashIsGoneDrawsNoLaunchAdOnTheDeadSplash() throws Exception {
        ServerStandIn.start();
        ObjectionModule.registerModule(new privacyModule());
        ObjectionModule.getInstance(PrivacyService.class).setStatus(PrivacyService.privacyStatus.privacyStatusAgree);
        startSplash();
        ServerStandIn.await(() -> AdvData.getLaunchInfo() != null
                && FileCacheUtil.getFileWithUrl(AdvData.getLaunchInfo().content.image) != null);
        // A second splash is built after the ad is cached. Its skip label is clicked and the
        // splash is then destroyed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(1)).getChildAt(1).performClick(); // 跳过
        assertEquals(MainActivity.class.getName(), started(splash.get()));
        splash.destroy();

        // startService is the call made after a login. It runs here only after the splash it would
        // draw on is destroyed.
        AdvManager.getInstance().startService(null); // loginManager.loginSuccessWithResult, after a login

        // content was taken before destroy. It still holding one child shows no overlay was added.
        assertEquals(1, content.getChildCount());
    }
}
