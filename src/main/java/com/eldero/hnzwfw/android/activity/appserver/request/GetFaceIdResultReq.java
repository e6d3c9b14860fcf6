/*
 * Face result query carrying only the FaceIdToken value.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 人脸结果
 */
public class GetFaceIdResultReq extends BaseParams {
    public String FaceIdToken;
}
