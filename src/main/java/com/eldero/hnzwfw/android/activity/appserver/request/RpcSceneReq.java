/*
 * OSS credential request naming only the scene.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * OSS凭证场景
 */
public class RpcSceneReq extends BaseParams {
    public String scene;
}
