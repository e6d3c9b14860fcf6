package com.galteno.hyb.waterbearservice.service;

import com.alibaba.fastjson.JSONObject;

/**
 * 授权码服务：为 H5 应用申请当前登录身份的授权码
 */
public interface AuthCodeService {

    interface requestAuthCode {
        /**
         * @param result  成功时为 {参数名: 授权码}
         * @param message 失败原因，成功时为 null
         */
        void callBack(JSONObject result, String message);
    }

    /**
     * 按 ssoType 申请：legal / *-legal 为法人，system / *-person 为个人，其余按当前登录身份
     */
    void requestAuthCodeWithOssType(String ssoType, requestAuthCode callBack);

    void requestLegalAuthCodeCallBackBlock(requestAuthCode callBack);

    void requestAuthCodeCallBackBlock(requestAuthCode callBack);
}
