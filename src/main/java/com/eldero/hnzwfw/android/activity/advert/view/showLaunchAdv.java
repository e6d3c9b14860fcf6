/*
 * Callback contract for drawing the launch-screen advert from a fetched advert body.
 */
package com.eldero.hnzwfw.android.activity.advert.view;

import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;

/**
 * 画启动页广告（由启动页设置）
 */
public interface showLaunchAdv {
    void showLaunchAdv(GetAdvInfoResponse.BodyBean bean);
}
