package com.eldero.hnzwfw.android.activity.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.advert.cache.AdvData;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvLaunchViewDelegate;
import com.eldero.hnzwfw.android.activity.advert.view.android.AdvLaunchView;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.launcher.util.FileCacheUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    private final List<String> splash = new ArrayList<>();

    /** The splash screen's side: it waits for the launch ad to finish or be clicked. */
    private final AdvLaunchViewDelegate delegate = new AdvLaunchViewDelegate() {
        @Override
        public void AdvLaunchViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime) {
            splash.add("click " + advertId + " " + linkConfig.url);
        }

        @Override
        public void AdvLaunchViewDidFinish(String advertId, long beginTime) {
            splash.add("finish " + advertId);
        }
    };

    @After
    public void tearDown() {
        AdvManager.getInstance().setShowLaunchAdv(null);
    }

    @Test
    public void launchAdFromTheServerShowsFromTheNextStartUntilClickedOrTimedOutUpToItsDailyLimit() throws Exception {
        ServerStandIn.start();
        Activity splashScreen = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup screen = splashScreen.findViewById(android.R.id.content);
        AdvManager manager = AdvManager.getInstance();
        manager.setShowLaunchAdv(new AdvLaunchView(splashScreen));

        manager.startService(delegate); // 还没有缓存的广告：启动页直接结束
        ServerStandIn.await(() -> AdvData.getLaunchInfo() != null
                && FileCacheUtil.getFileWithUrl(AdvData.getLaunchInfo().content.image) != null);

        manager.startService(delegate);
        ViewGroup ad = (ViewGroup) screen.getChildAt(0);
        assertNotNull(((ImageView) ad.getChildAt(0)).getDrawable());
        assertEquals("跳过 3", ((TextView) ad.getChildAt(1)).getText().toString());
        ad.getChildAt(0).performClick();

        manager.startService(delegate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        manager.startService(delegate); // 每天最多两次
        assertEquals(0, screen.getChildCount());
        assertEquals(Arrays.asList("finish ", "click 502 https://h5.portal.example/new", "finish 502", "finish "), splash);
    }
}
