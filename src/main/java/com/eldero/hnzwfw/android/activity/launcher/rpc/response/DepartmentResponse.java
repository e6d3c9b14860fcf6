package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

/**
 * The department/subject list answer; the same bean as the app server's.
 */
public class DepartmentResponse extends com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DepartmentResponse {
}
