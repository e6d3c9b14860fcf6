/*
 * Typed response for a version check, whose body gives a version number, a download URL, a
 * forced-update flag and a description.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

/**
 * 版本检查
 */
public class UpdateResponse extends MsbsBaseResponse<UpdateResponse.Body> {

    public static class Body {
        public String versionNo;
        public String downloadUrl;
        public boolean forceUpdate;
        public String desc;
    }
}
