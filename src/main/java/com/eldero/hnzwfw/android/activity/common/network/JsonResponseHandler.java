package com.eldero.hnzwfw.android.activity.common.network;

import com.galteno.baselib.myokhttp.response.JsonSecurityResponseHandler;

/**
 * app 的json应答处理：响应头 AppSecurityJson 为 security/json 时先 SM2 解密，再回调 onSuccess(状态码, JSONObject)
 */
public class JsonResponseHandler extends JsonSecurityResponseHandler {
}
