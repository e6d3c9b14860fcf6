/*
 * Callback contract for drawing a page pop-up advert from a fetched advert body.
 */
package com.eldero.hnzwfw.android.activity.advert.view;

import com.eldero.hnzwfw.android.activity.appserver.respone.adv.GetAdvInfoResponse;

/**
 * 画页面弹窗广告（由楼层页面设置）
 */
public interface showPageAdv {
    void showPageAdv(GetAdvInfoResponse.BodyBean bean);
}
