/*
 * Serializable so it can travel as an intent extra to the consent screen.
 */
package com.galteno.hyb.common.moduleimp.face.request;

import java.io.Serializable;

/**
 * 第三方人脸核验授权请求：渠道、业务场景与业务编号
 */
public class AuthThirdPartyFaceReq implements Serializable {
    public String channel;
    public String scene;
    public String bizId;
}
