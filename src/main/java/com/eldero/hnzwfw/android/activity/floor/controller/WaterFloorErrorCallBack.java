/*
 * Adapts the stored-copy lookup made after a content download throws: a stored copy reaches the
 * caller as success, and a miss reports a new exception.
 */
package com.eldero.hnzwfw.android.activity.floor.controller;

import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.common.repository.WaterComponentRepository;

class WaterFloorErrorCallBack implements WaterComponentRepository.FloorInfoCallBack{
    private final WaterComponentController.CallBack callBack;
    private final Exception e;

    WaterFloorErrorCallBack(WaterComponentController.CallBack callBack, Exception e) {
        this.callBack = callBack;
        this.e = e;
    }

    @Override
    public void loadDataSucceed(FloorInfoResponse response) {
        if (callBack != null) {
            callBack.loadDataSucceed(response);
        }
    }

    @Override
    public void loadDataFailed() {
        if (callBack != null) {
            // Only the message of the original exception is kept; its type, cause and stack trace
            // are dropped.
            callBack.loadDataFailed(new Exception(e.getMessage()));
        }
    }
}
