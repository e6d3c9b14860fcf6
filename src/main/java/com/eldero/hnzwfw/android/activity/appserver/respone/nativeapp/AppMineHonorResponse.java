/*
 * Response whose generic body is a list of honors, each pairing a display name with an icon URL
 * string.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

import java.util.List;

/**
 * 我的模块的荣誉类
 *
 */
public class AppMineHonorResponse extends MsbsBaseResponse<List<AppMineHonorResponse.HonorBody>> {


    public static class HonorBody {

        public String honorName;
        public String iconUrl;

    }
}
