package com.galteno.baselib.service.identityface;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 政务平台人脸核验服务
 */
public interface GovIdentityFaceService {

    class GovFaceParams implements Serializable {
        public String salt;
    }

    interface GovFaceResultListener {
        void onSuccess(String base64, String sdkCode, String finalHash);

        void onFail(int errorCode, String errorMsg);

        void onCancel();
    }

    void setGovFaceParams(JSONObject faceParams);

    void setMaxSizeOfGovFace(int size);

    void startFace(GovFaceParams govFaceParams, GovFaceResultListener govFaceResultListener);
}
