/*
 * Response whose body is an AppHealthCardBean.OriginPlace; the body field declared here hides the
 * inherited one of the same type.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHealthCardBean;

public class GetJianKangSearchResponse extends MsbsBaseResponse<AppHealthCardBean.OriginPlace> {
    public AppHealthCardBean.OriginPlace body;
    public String requestId;
    public boolean success;
}
