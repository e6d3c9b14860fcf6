/*
 * Parameterizes MsbsBaseResponse with BodyBean, whose five level and points fields are Strings
 * behind getters and setters. requestId is private to this class. The success field used by
 * isSuccess and setSuccess is not declared here, so it comes from the superclass.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 有礼币积分
 */
public class UserPointResponse extends MsbsBaseResponse<UserPointResponse.BodyBean> {

    /**
     * Reached only through getRequestId and setRequestId.
     */
    private String requestId;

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

    /**
     * Points stay as Strings, so any arithmetic needs parsing first: for example, parsing "200"
     * and "120" and subtracting gives 80, while a null or non-numeric value makes Integer.parseInt
     * throw.
     */
    public static class BodyBean {

        private String currentPoints;
        private String levelName;
        private String nextPoints;
        private String totalPoints;
        private String userLv;

        public String getCurrentPoints() {
            return currentPoints;
        }

        public void setCurrentPoints(String currentPoints) {
            this.currentPoints = currentPoints;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getNextPoints() {
            return nextPoints;
        }

        public void setNextPoints(String nextPoints) {
            this.nextPoints = nextPoints;
        }

        public String getTotalPoints() {
            return totalPoints;
        }

        public void setTotalPoints(String totalPoints) {
            this.totalPoints = totalPoints;
        }

        public String getUserLv() {
            return userLv;
        }

        public void setUserLv(String userLv) {
            this.userLv = userLv;
        }
    }
}
