/*
 * Adapts the stored-copy lookup made when downloaded page content is empty: a stored copy reaches
 * the caller as success, and a miss reports a fixed message.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;

class WaterFloorOssNullCallBack implements WaterComponentRepository.FloorInfoCallBack{
    private final WaterComponentController.CallBack callBack;

    WaterFloorOssNullCallBack(WaterComponentController.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void loadDataSucceed(FloorInfoResponse response) {
        // With a null caller callback both outcomes are dropped.
        if (callBack != null) {
            callBack.loadDataSucceed(response);
        }
    }

    @Override
    public void loadDataFailed() {
        if (callBack != null) {
            callBack.loadDataFailed(new Exception("OSS is null"));
        }
    }
}
