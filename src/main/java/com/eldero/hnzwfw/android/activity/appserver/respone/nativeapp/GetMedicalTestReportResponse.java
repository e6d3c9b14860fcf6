/*
 * Response whose body is a single string, declared here so it hides the inherited body.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class GetMedicalTestReportResponse extends MsbsBaseResponse<String> {
    public String body;
    public String requestId;
    public boolean success;
}
