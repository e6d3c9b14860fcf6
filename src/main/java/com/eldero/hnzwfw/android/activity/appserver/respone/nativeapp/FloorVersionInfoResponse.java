/*
 * Response whose generic body reports a floor's code, last update time, status and version, all
 * behind private accessors.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 楼层版本信息返回数据
 */
public class FloorVersionInfoResponse extends MsbsBaseResponse<FloorVersionInfoResponse.BodyBean> {


    /**
     * requestId is declared here; success, used by the accessors below, is inherited from
     * MsbsBaseResponse.
     */
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Reads and writes the inherited success field directly.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class BodyBean {
        private String code;
        /**
         * A long, so values beyond the int range fit; it defaults to 0 when never assigned.
         */
        private long lastUpdateTime;
        /**
         * status and version are ints that default to 0 when never assigned.
         */
        private int status;
        private int version;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getLastUpdateTime() {
            return lastUpdateTime;
        }

        public void setLastUpdateTime(long lastUpdateTime) {
            this.lastUpdateTime = lastUpdateTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
