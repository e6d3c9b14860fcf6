package com.eldero.hnzwfw.android.activity.appserver.request.header;

import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 注册请求header参数
 */
public class RegisterHeader extends BaseParams {

    /**
     * 签名
     */
    public String sign;
    /**
     * 公私钥证书
     */
    public String cert;
}
