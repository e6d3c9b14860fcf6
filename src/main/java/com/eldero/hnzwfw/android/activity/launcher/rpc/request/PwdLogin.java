/*
 * Password login request: login number and password plus device, network and location details, all
 * plain strings left null until set.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.request;

import com.eldero.hnzwfw.android.activity.common.api.rpc.model.RpcReqBody;

/**
 * 密码登录请求
 */
public class PwdLogin extends RpcReqBody {
    //这里最好也将所有的参数写在这里，而不是加在后面
     public String loginNo;
     public String password;
     public String channel;
     public String carrier;
     public String deviceModel;
     public String deviceMac;
     public String deviceId;
     public String os;
     public String osVersion;
     public String deviceName;
     public String appVersion;
     public String ip;
     public String location;
     public String network;
     /**
      * Unlike CheckRegister, has no default, so the caller must fill it.
      */
     public String loginType;


}
