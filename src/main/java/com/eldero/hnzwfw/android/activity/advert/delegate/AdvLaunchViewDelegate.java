/*
 * Callbacks a launch ad reports to: a tap on its link config, or the end of its display, each with
 * the ad id and start time.
 */
package com.eldero.hnzwfw.android.activity.advert.delegate;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

/**
 * 启动页广告的点击与展示结束
 */
public interface AdvLaunchViewDelegate {
    void AdvLaunchViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime);

    void AdvLaunchViewDidFinish(String advertId, long beginTime);
}
