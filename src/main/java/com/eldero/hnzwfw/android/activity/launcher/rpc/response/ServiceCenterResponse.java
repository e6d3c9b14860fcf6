package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * The app server's bean with the mPaaS gateway's success flag.
 */
public class ServiceCenterResponse extends com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ServiceCenterResponse {
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
