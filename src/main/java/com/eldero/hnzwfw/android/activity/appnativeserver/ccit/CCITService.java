/*
 * Implements the certificate service over the app server: each method fills a BaseParams request
 * and posts it to a fixed API constant. getCertByUserId converts the JSON reply into
 * getCertByUserIdData only when its success flag is true and a body is present. Every other
 * outcome, including transport errors, is reported as onSuccess(null), so callers can tell failure
 * only by the null. logCertWithUserId posts its request and ignores the reply.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.ccit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerData;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.common.ccitModule.getCertByUserIdData;
import com.galteno.common.ccitModule.getCertByUserIdResult;

/**
 * CA证书服务（经app服务端）：取证书失败或应答不成功时交回null
 */
public class CCITService implements ICCITService {
    /**
     * One AppServer per service instance, shared by both requests.
     */
    private final AppServer appServer = new AppServer();

    /**
     * Request body for the certificate lookup; its public fields are filled one by one before
     * posting.
     */
    public static class CertReq extends BaseParams {
        public String certNo;
        public String certType;
        public String name;
        public String scene;
    }

    /**
     * Request body for logging the outcome of a certificate action; code and msg carry that
     * outcome.
     */
    public static class CertLogReq extends BaseParams {
        public String certNo;
        public String certType;
        public int code;
        public String msg;
        public String action;
    }

    @Override
    public void getCertByUserId(String certNo, String certType, String name, String scene, final getCertByUserIdResult result) {
        CertReq req = new CertReq();
        req.certNo = certNo;
        req.certType = certType;
        req.name = name;
        req.scene = scene;
        appServer.postRestData(getClass(), req, ConstantApi.OkGetCertByUserId, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // The reply is read as JSON from successObj.toString().
                JSONObject response = JSON.parseObject(successObj.toString());
                if (response.getBooleanValue("success") && response.getJSONObject("body") != null) {
                    result.onSuccess(response.getJSONObject("body").toJavaObject(getCertByUserIdData.class));
                } else {
                    result.onSuccess(null);
                }
            }

            @Override
            public void error(String errorMsg) {
                // Errors also go through onSuccess, so onSuccess is the only callback method this
                // class invokes.
                result.onSuccess(null);
            }
        });
    }

    @Override
    public void logCertWithUserId(String certNo, String certType, int code, String msg, String action) {
        CertLogReq req = new CertLogReq();
        req.certNo = certNo;
        req.certType = certType;
        req.code = code;
        req.msg = msg;
        req.action = action;
        // Fire-and-forget: both callbacks are empty, so the caller never learns whether the log
        // was stored.
        appServer.postRestData(getClass(), req, ConstantApi.OkLogCert, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }
}
