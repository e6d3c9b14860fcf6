package com.eldero.hnzwfw.android.activity.advert;

import static org.junit.Assert.assertEquals;

import com.eldero.hnzwfw.android.activity.advert.cache.AdvData;
import com.eldero.hnzwfw.android.activity.advert.delegate.AdvLaunchViewDelegate;
import com.eldero.hnzwfw.android.activity.appserver.ServerStandIn;
import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;
import com.eldero.hnzwfw.android.activity.launcher.util.FileCacheUtil;
import com.galteno.common.waterbearModule.server.response.LinkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    private final List<String> splash = new ArrayList<>();
    private final List<GetAdvInfoResponse.BodyBean> shown = new ArrayList<>();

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
    public void launchAdFromTheServerShowsFromTheNextStartUpToItsDailyLimit() throws Exception {
        ServerStandIn.start();
        AdvManager manager = AdvManager.getInstance();
        manager.setShowLaunchAdv(shown::add);

        manager.startService(delegate);
        assertEquals("finish ", splash.get(0)); // 还没有缓存的广告：启动页直接结束
        ServerStandIn.await(() -> AdvData.getLaunchInfo() != null
                && FileCacheUtil.getFileWithUrl(AdvData.getLaunchInfo().content.image) != null);

        manager.startService(delegate);
        assertEquals(1, shown.size());
        assertEquals(502, shown.get(0).id);
        manager.AdvLaunchViewDidClickLinkConfig(shown.get(0).content.linkConfig, "502", System.currentTimeMillis());
        assertEquals("click 502 https://h5.portal.example/new", splash.get(1));

        manager.startService(delegate);
        manager.startService(delegate);
        assertEquals(2, shown.size()); // 每天最多两次
    }
}
