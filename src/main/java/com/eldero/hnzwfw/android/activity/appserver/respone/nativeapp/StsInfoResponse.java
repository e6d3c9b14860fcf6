/*
 * Typed response whose body carries temporary storage credentials: key id, key secret and session
 * token, an expiration string, and the bucket and endpoint they apply to.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * OSS临时凭证
 */
public class StsInfoResponse extends MsbsBaseResponse<StsInfoResponse.Body> {

    public static class Body {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;
        public String bucket;
        public String endpoint;
    }
}
