/*
 * Mutable holder of the inputs a caller hands to FaceVerify.verifyFace; every field is public and
 * set directly, and the nested enum lists the values identityType may take.
 */
package com.galteno.hyb.waterbearservice.service.face;

/**
 * 人脸核验参数
 */
public class FaceParameters {
    //渠道
    public String channel;
    //业务场景
    public String scene;
    //业务编号
    public String bizId;
    //是否注册（新采集）人脸
    public boolean isRegister;
    //是否用于登录
    public boolean isLogin;
    //指定的核验方式，为空时由服务端配置决定
    public IdentityType identityType;

    public enum IdentityType {
        tencent,
        alipay,
        gov,
        jzsq,
        ncidas
    }
}
