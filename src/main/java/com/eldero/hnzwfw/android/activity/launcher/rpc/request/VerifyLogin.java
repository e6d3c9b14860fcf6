/*
 * Verification code login payload: phone and validCode plus device, network and location strings,
 * all null until set; VerifyLoginReq wraps it.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

public class VerifyLogin extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
    public String phone;
    public String validCode;
    public String channel;
    public String carrier;
    public String deviceModel;
    /**
     * A separate field from deviceMac below; each must be set on its own.
     */
    public String clientMac;
    public String deviceMac;
    public String deviceId;
    public String os;
    public String osVersion;
    public String deviceName;
    public String appVersion;
    public String ip;
    public String location;
    public String network;
}
