/*
 * Response whose body carries one enterprise info auth code, held in private fields behind
 * accessors.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 获取法人token返回值
 */
public class GetLegalAuthTokenResponse extends MsbsBaseResponse<GetLegalAuthTokenResponse.BodyBean> {


    /**
     * These private fields hide the inherited body and success. getBody, setBody, isSuccess and
     * setSuccess work only on the copies declared here, so base-class code reading its own fields
     * won't see these values.
     */
    private BodyBean body;
    private String requestId;
    private boolean success;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class BodyBean {

        private String enterpriseInfoAuthCode;

        public String getEnterpriseInfoAuthCode() {
            return enterpriseInfoAuthCode;
        }

        public void setEnterpriseInfoAuthCode(String enterpriseInfoAuthCode) {
            this.enterpriseInfoAuthCode = enterpriseInfoAuthCode;
        }
    }
}
