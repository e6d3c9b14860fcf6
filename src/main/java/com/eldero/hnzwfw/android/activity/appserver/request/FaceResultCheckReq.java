/*
 * Face verification result check parameters: the certify id, certificate password and ID card auth
 * data, the picture and its controls version, and the business id, channel and scene.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 人脸结果核验
 */
public class FaceResultCheckReq extends BaseParams {
    public String certifyId;
    public String certPwdData;
    public String idCardAuthData;
    public String pictureControlsVersion;
    public String pictureFile;
    public String bizId;
    public String channel;
    public String scene;
    public String t2;
}
