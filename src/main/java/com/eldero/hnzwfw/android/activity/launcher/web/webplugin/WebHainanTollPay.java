/*
 * Runs a toll payment requested by the web page and logs it. handleEvent parses the event JSON
 * into a HainanTollPay, picks one of three pay-service methods by its type value and passes it
 * orderSdkParam. Each pay result is logged through App.hnTollPayLog with the order id and then
 * answered to the page. The parsed request itself is logged as well.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.ccbnetpayModule.HybCcbPayResultListener;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appserver.client.App;

import java.util.Map;

public class WebHainanTollPay extends WebSimplePlugin {
    public static final String h5Even = "hainanTollPay";
    private CallBackFunction callBackFunction;
    private Activity mContext;


    /**
     * Request body parsed from the event JSON, also reused as the log payload. orderSdkParam is
     * what the pay service consumes, while orderResult is only set for result logs.
     */
    public class HainanTollPay extends BaseParams {
        public String orderAmount;
        public String type;//alipay  ccbpay  wechat
        public String orderDes;
        public String orderSdkParam;
        public String orderId;
        public String orderResult;
    }


    /**
     * Logs a pay outcome by building a fresh payload that carries only orderId and orderResult,
     * leaving amount, type and description null, and sends it with a new App instance.
     */
    private void callbackWithOrderId(String orderId, String orderResult) {
        HainanTollPay p = new HainanTollPay();
        p.orderId = orderId;
        p.orderResult = orderResult;
        App app = new App();
        app.hnTollPayLog(p);
    }

    /**
     * Logs the complete request as parsed, with orderResult as it came from the page.
     */
    private void uploadLogWithParam(HainanTollPay param) {
        App app = new App();
        app.hnTollPayLog(param);
    }


    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {
        this.mContext = context;
        this.callBackFunction = mCallBackFunction;
        // A parse failure or a missing type ends the call with no pay attempt, no log and no reply
        // to the page.
        final HainanTollPay hainanTollPay = GSONUtil.json2Object(event, HainanTollPay.class);
        if (hainanTollPay == null)
            return;
        if (hainanTollPay.type == null)
            return;
        // Matching is exact and case-sensitive. A type that matches no branch starts no payment
        // and sends no reply, though the request is still logged below.
        if (hainanTollPay.type.equals("alipay")) {
            ServiceFactory.getInstance().getCcbNetPayService().aliPay(mContext, hainanTollPay.orderSdkParam, new HybCcbPayResultListener() {
                @Override
                public void onFailed(String message) {
                    // On failure the log records the message as orderResult, then the page
                    // receives a JSON object whose single key error holds the same message.
                    callbackWithOrderId(hainanTollPay.orderId, message);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("error", message);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }

                @Override
                public void onSuccess(Map<String, String> success) {
                    // On success the map is logged as JSON with null values kept as explicit nulls
                    // instead of dropped, and the page receives the map nested under the key map.
                    callbackWithOrderId(hainanTollPay.orderId, JSON.toJSONString(success, SerializerFeature.WriteMapNullValue));
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("map", success);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }
            });
        } else if (hainanTollPay.type.equals("ccbpay")) {
            ServiceFactory.getInstance().getCcbNetPayService().ccbPay(mContext, hainanTollPay.orderSdkParam, new HybCcbPayResultListener() {
                @Override
                public void onFailed(String message) {
                    callbackWithOrderId(hainanTollPay.orderId, message);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("error", message);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }

                @Override
                public void onSuccess(Map<String, String> success) {
                    callbackWithOrderId(hainanTollPay.orderId, JSON.toJSONString(success, SerializerFeature.WriteMapNullValue));
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("map", success);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }
            });
        } else if (hainanTollPay.type.equals("wechat")) {
            ServiceFactory.getInstance().getCcbNetPayService().weChatPay(mContext, hainanTollPay.orderSdkParam, new HybCcbPayResultListener() {
                @Override
                public void onFailed(String message) {
                    callbackWithOrderId(hainanTollPay.orderId, message);
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("error", message);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }

                @Override
                public void onSuccess(Map<String, String> success) {
                    callbackWithOrderId(hainanTollPay.orderId, JSON.toJSONString(success, SerializerFeature.WriteMapNullValue));
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("map", success);
                    mCallBackFunction.onCallBack(jsonObj.toString(), false);
                }
            });
        }
        // Runs as soon as the chosen pay call returns, whatever its outcome, so one request
        // produces this log in addition to the result log written by the listener.
        uploadLogWithParam(hainanTollPay);
    }
}
