/*
 * The same pair of callbacks for a page pop-up ad: a tapped link config or a finished display,
 * with the ad id and start time.
 */
package com.eldero.hnzwfw.android.activity.advert.delegate;

import com.galteno.common.waterbearModule.server.response.LinkConfig;

/**
 * 页面弹窗广告的点击与展示结束
 */
public interface AdvPageViewDelegate {
    void AdvPageViewDidClickLinkConfig(LinkConfig linkConfig, String advertId, long beginTime);

    void AdvPageViewDidFinish(String advertId, long beginTime);
}
