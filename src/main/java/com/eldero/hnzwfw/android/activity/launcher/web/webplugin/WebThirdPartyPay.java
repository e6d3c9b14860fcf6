/*
 * Creates a payment order on the app server for a web page and then pays through Alipay or WeChat.
 * handleEvent stores the activity and callback in fields, registers the plugin on EventBus, and
 * calls startPay. On success, startPay dispatches on payChannel. The Alipay path runs payV2 on a
 * worker thread and posts event 1281; onThirdPartyPayResp then maps the result status, reports it
 * to the server with updatePayResult, and answers the page. Order-creation failures unregister the
 * plugin and reply with status 0, while the WeChat path only sends the request and replies nothing
 * here.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.Pay;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyPayOrderReq;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyPayUpdateOrderReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ThirdPartyPayOrderResponse;
import com.eldero.hnzwfw.android.activity.launcher.bean.AliPayInfoBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.AliPayResultBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.WxPayInfoBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebThirdPartyPay extends WebSimplePlugin {


    /**
     * Both fields are overwritten by each handleEvent and read later by the callbacks, so a second
     * payment started before the first answers sends the first's replies to the second caller.
     */
    private Activity mContext;
    private CallBackFunction callBackFunction;
    public static final String h5Even = "thirdpartyPay";

    /**
     * Carries the Alipay result from the worker thread to the EventBus subscriber; payResult stays
     * -1 if parsing the result throws, and the page then receives status -1.
     */
    public class ThirdPartyPayResp {
        // 支付结果
        public int payResult = -1;

        public String paymentInfoId;
        public Map<String,String> alipayResult;

    }

    private void handleAlipay(Activity activity, String paymentInfoId, AliPayInfoBean payInfoBean) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread; the result is
        // posted as an event so it is handled on the main thread by the subscriber.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                ThirdPartyPayResp resp = new ThirdPartyPayResp();
                resp.alipayResult = alipay.payV2(payInfoBean.orderInfo, true);
                resp.paymentInfoId = paymentInfoId;
                EventBusUtil.post(Event.create(1281, resp));
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void handleWXPay(Activity activity, WxPayInfoBean payInfoBean) {
        // The app id is registered before the request is sent; nothing here posts an event or
        // replies, so the EventBus registration from handleEvent stays until onRelease.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
        msgApi.registerApp(payInfoBean.appId);
        PayReq request = new PayReq();
        request.appId = payInfoBean.appId;
        request.partnerId = payInfoBean.partnerId;
        request.prepayId = payInfoBean.prepayId;
        request.packageValue = payInfoBean.packageValue;
        request.nonceStr = payInfoBean.nonceStr;
        request.timeStamp = payInfoBean.timeStamp;
        request.sign = payInfoBean.sign;
        msgApi.sendReq(request);
    }

    private void sendBridgeResult(CallBackFunction register, JSONObject jsonObject) {
        register.onCallBack(jsonObject.toString(), false);
    }

    private void startPay(JSONObject obj, Activity context) {
        String channel = obj.getString("channel");
        String scene = obj.getString("scene");
        String orderId = obj.getString("orderId");
        final String payChannel = obj.getString("payChannel");
        JSONObject payInfo = obj.getJSONObject("payInfo");
        // "amount" must be a numeric string and "payInfo" must be present: Double.parseDouble
        // throws on null or non-numeric text, and payInfo.toJSONString on a missing object, before
        // any request goes out.
        Double amount = Double.parseDouble(obj.getString("amount"));
        ThirdPartyPayOrderReq req = new ThirdPartyPayOrderReq();
        req.payChannel = payChannel;
        req.channel = channel;
        req.scene = scene;
        req.orderId = orderId;
        req.payInfo = payInfo.toJSONString();
        req.amount = amount;

        Pay pay = new Pay();
        pay.createPayOrder(req, new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                ThirdPartyPayOrderResponse rsp = JSON.parseObject(result, ThirdPartyPayOrderResponse.class);
                if (rsp.success) {
                    // Only "ALIPAY" and "WECHAT" start a payment; any other channel on a
                    // successful order does nothing and sends no reply.
                    switch (payChannel) {
                        case "ALIPAY":
                            // The bean is built from the page's own payInfo, not from the
                            // response; only paymentInfoId comes from the response body.
                            String payInfoStr = payInfo.toJSONString();
                            AliPayInfoBean aliPayInfoBean = JSON.parseObject(payInfoStr, AliPayInfoBean.class);
                            handleAlipay(context, rsp.body.paymentInfoId, aliPayInfoBean);
                            break;
                        case "WECHAT":
                            String wxPayInfoStr = payInfo.toJSONString();
                            WxPayInfoBean wxPayInfoBean = JSON.parseObject(wxPayInfoStr, WxPayInfoBean.class);
                            handleWXPay(context, wxPayInfoBean);
                            break;
                    }
                } else {
                    if (rsp.message != null && !TextUtils.isEmpty(rsp.message)) {
                        Toast.makeText(context, rsp.message, Toast.LENGTH_SHORT).show();
                    }
                    // No payment event will follow a failed order, so the plugin leaves EventBus
                    // before replying with status 0 and the raw response.
                    EventBusUtil.unregister(WebThirdPartyPay.this);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", 0);
                    jsonObject.put("rsp", result);
                    sendBridgeResult(callBackFunction, jsonObject);
                }
            }

            @Override
            public void error(String msg) {
                EventBusUtil.unregister(WebThirdPartyPay.this);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", 0);
                jsonObject.put("rsp", msg);
                sendBridgeResult(callBackFunction, jsonObject);
            }
        });
    }

    private void updatePayResult(Activity context, ThirdPartyPayResp resp, String jsonResp) {
        ThirdPartyPayUpdateOrderReq req = new ThirdPartyPayUpdateOrderReq();
        req.paymentInfoId = resp.paymentInfoId;
        // Only payResult 1 counts as success for the server; 0, 2, 3 and -1 are all sent as false.
        req.success = resp.payResult == 1; // 成功才为true
        req.payResponse = jsonResp;
        Pay pay = new Pay();
        pay.updatePayStatus(req, new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                ThirdPartyPayOrderResponse rsp = JSON.parseObject(result, ThirdPartyPayOrderResponse.class);
                if (!rsp.success && rsp.message != null && !TextUtils.isEmpty(rsp.message)) {
                    Toast.makeText(context, rsp.message, Toast.LENGTH_SHORT).show();
                }
            }

            // Update failures are ignored; the page reply in onThirdPartyPayResp does not depend
            // on this call.
            @Override
            public void error(String msg) {

            }
        });
    }

    @Override
    public void handleEvent(Activity context, String json, CallBackFunction register) {
        mContext = context;
        callBackFunction = register;
        JSONObject reqObj = GSONUtil.json2Object(json, JSONObject.class);
        EventBusUtil.register(this);
        startPay(reqObj, context);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyPayResp(Event event) {
        // Guards against events arriving before handleEvent has stored an activity.
        if (mContext == null) return;

        if (event != null) {
            if (event.getCode() == 1281) {
                // Unregistering first means each payment handles at most one 1281 event.
                EventBusUtil.unregister(this);
                ThirdPartyPayResp resp = (ThirdPartyPayResp) event.getData();
                try {
                    AliPayResultBean aliPayResultBean = JSON.parseObject(JSON.toJSONString(resp.alipayResult),AliPayResultBean.class);
                    String info = aliPayResultBean.resultStatus;
                    // Maps resultStatus to the page status: "9000" gives 1, "6001" gives 2, "8000"
                    // gives 3, "4000" and any other value give 0; for example "6001" sends status
                    // 2 to the page and success false to the server.
                    if (TextUtils.equals(info, "9000")) {
                        resp.payResult = 1;
                    } else if (TextUtils.equals(info, "6001")) {
                        resp.payResult = 2;
                    } else if (TextUtils.equals(info, "8000")) {
                        resp.payResult = 3;
                    } else if (TextUtils.equals(info, "4000")) {
                        resp.payResult = 0;
                    } else {
                        resp.payResult = 0;
                    }
                } catch (Exception e) {
                }

                // The server update is started and the page is answered at once, without waiting
                // for the update to finish.
                updatePayResult(mContext, resp, JSON.toJSONString(resp.alipayResult));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status",resp.payResult);
                jsonObject.put("rsp",JSON.toJSONString(resp.alipayResult));
                sendBridgeResult(callBackFunction,jsonObject);
            }
        }
    }


}
