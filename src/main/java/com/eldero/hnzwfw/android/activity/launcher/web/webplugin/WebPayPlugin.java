/*
 * Handles "requestPay": reads payment fields from the page's JSON, asks the app server to create
 * an order and, if it succeeds, starts the payment for payChannel. "ALIPAY" goes through
 * UnifyPayPlugin, whose listener answers the page; "UAC_PAY" launches UPPayAssistEx when the
 * com.unionpay package is installed, and its outcome comes back later through onGetResult as an
 * activity result. onCreat registers the plugin with WebActivityResultManager and onRelease
 * removes it, and handleEvent stores the activity and callback that onGetResult checks. Results
 * are sent as {"result": text}.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.galteno.baselib.Log.LoggerFactory;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.web.config.OnWebActivityResult;
import com.galteno.web.config.WebActivityResultManager;
import com.galteno.web.config.WebActivityResultManagerHelper;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.Pay;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.PayOrderReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.PayOrderResponse;
import com.galteno.baselib.utils.ResourceUtil;
import com.unionpay.UPPayAssistEx;

import java.util.List;

public class WebPayPlugin extends WebSimplePlugin implements OnWebActivityResult {

    /**
     * Compared in onGetResult with the activity held by WebActivityResultManagerHelper, so only
     * the plugin of the activity that started the payment answers.
     */
    private Activity mActivity;
    public static String h5Even = "requestPay";
    private CallBackFunction mCallBackFunction;

    @Override
    public void handleEvent(Activity activity, String paramStr, CallBackFunction function) {
        this.mActivity = activity;
        this.mCallBackFunction = function;
        // Set before startPay so the helper already holds this activity when a payment result
        // returns.
        WebActivityResultManagerHelper.init(activity, function);
        startPay(activity, paramStr);
    }

    private void startPay(final Activity activity, String param) {
        JSONObject params = GSONUtil.json2Object(param, JSONObject.class);
        final String payChannel = params.getString("payChannel");
        // Without payChannel nothing is requested and the page gets no callback.
        if (payChannel == null || TextUtils.isEmpty(payChannel)) {
            return;
        }
        String channel = params.getString("channel");
        String scene = params.getString("scene");
        String orderId = params.getString("orderId");
        String payOrderId = params.getString("payOrderId");
        // A missing or non-numeric amount makes parseDouble throw here, before any request is
        // built.
        Double amount = Double.parseDouble(params.getString("amount"));

        PayOrderReq payOrderReq = new PayOrderReq();
        payOrderReq.payChannel = payChannel;
        payOrderReq.channel = channel;
        payOrderReq.scene = scene;
        payOrderReq.orderId = orderId;
        payOrderReq.payOrderId = payOrderId;
        payOrderReq.amount = amount;

        new Pay().chinaumsOrder(payOrderReq, new GetAppServerByStringData() {
            @Override
            public void success(String data) {
                final PayOrderResponse payOrderResponse = JSON.parseObject(data, PayOrderResponse.class);
                // When the order fails, a non-empty message is only toasted; in that case, and
                // when there is no message, the page's callback is not invoked.
                if (payOrderResponse.success) {
                    final UnifyPayRequest mUnifyPayRequest = new UnifyPayRequest();
                    // The channel string must match a case exactly; any other value starts no
                    // payment and sends no result.
                    switch (payChannel) {
                        case "UAC_PAY":
                            mUnifyPayRequest.payChannel = "03";
                            // The order's appPayRequest is passed as text; payCloudQuickPay reads
                            // its "tn" field.
                            payCloudQuickPay(activity, payOrderResponse.getBody().appPayRequest.toString());
                            break;
                        case "ALIPAY":
                            mUnifyPayRequest.payChannel = "02"; //ali pay
                            mUnifyPayRequest.payData = payOrderResponse.getBody().appPayRequest.toString();
                            final UnifyPayPlugin mUnifyPayPlugin = UnifyPayPlugin.getInstance(activity);
                            mUnifyPayPlugin.setListener(new UnifyPayListener() {
                                @Override
                                public void onResult(String resultCode, String resultDesc) {
                                    JSONObject jsonObject = new JSONObject();
                                    // "0000" is treated as success and toasts the fixed success
                                    // text; any other code toasts resultDesc. In both cases the
                                    // page receives only resultDesc as "result".
                                    if (resultCode.equals("0000")) {
                                        Toast.makeText(activity, ResourceUtil.getString(R.string.pay_succeed), Toast.LENGTH_SHORT).show();
                                        jsonObject.put("result", resultDesc);
                                        sendBridgeResult(mCallBackFunction, jsonObject);
                                    } else {
                                        jsonObject.put("result", resultDesc);
                                        sendBridgeResult(mCallBackFunction, jsonObject);
                                        Toast.makeText(activity, resultDesc, Toast.LENGTH_SHORT).show();
                                    }
                                    LoggerFactory.getTraceLogger().debug("payResult", resultCode);
                                    LoggerFactory.getTraceLogger().debug("payResult1", resultDesc);
                                }
                            });
                            mUnifyPayPlugin.sendPayRequest(mUnifyPayRequest);
                            break;
                        case "WX_UNIFIED_PAY":
                            mUnifyPayRequest.payChannel = "01"; //we chat pay

                            break;
                        default:
                            break;
                    }
                } else if (payOrderResponse.message != null && !TextUtils.isEmpty(payOrderResponse.message)) {
                    Toast.makeText(activity, payOrderResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(String message) {
                // A server error forwards its message to the page as "result".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("result", message);
                sendBridgeResult(mCallBackFunction, jsonObject);

            }
        });
    }


    /**
     * method desc：appIsInstalled 判断app是否安装
     *
     * @param context
     * @param appPackageName
     * @return boolean have installed return true, else return false
     */
    public boolean appIsInstalled(Context context, String appPackageName) {
        // Scans every package from getInstalledPackages(0) and compares names exactly, stopping at
        // the first match; a null list counts as not installed.
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> list = pm.getInstalledPackages(0);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).packageName.equals(appPackageName)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * method desc：云闪付支付
     */
    private void payCloudQuickPay(final Context context, final String param) {
        // If param is not valid JSON the exception is printed and tn stays empty; the payment is
        // still started if the app is installed.
        String tn = "";
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            tn = jsonObject.getString("tn");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断是否安装支付控件
        if (appIsInstalled(context, "com.unionpay")) {
            // The outcome arrives later as an activity result handled by onGetResult, not here.
            UPPayAssistEx.startPay(context, null, null, tn, "00");
            String patResult = "云闪付支付 tn = " + tn;
        } else {
            // If the package is missing, only a toast is shown and the page's callback is never
            // invoked.
            ToastUtils.showShort("未安装云闪付，请安装后再重试");
        }
    }


    /**
     * Calls the callback on the current thread.
     */
    private void sendBridgeResult(CallBackFunction function, JSONObject jsonObject) {
        function.onCallBack(jsonObject.toString(), false);
    }

    @Override
    public void onGetResult(int requestCode, int resultCode, Intent data) {
        // Each guard returns silently: no stored activity, a different activity than the helper's,
        // no intent, no callback, or an empty "pay_result".
        if (mActivity == null) {
            return;
        }
        if (!mActivity.toString().equals(WebActivityResultManagerHelper.get().getActivity().toString())) {
            return;
        }
        if (data == null) {
            return;
        }
        // getExtras is used without a null check, so an intent without extras throws here.
        String payResult = data.getExtras().getString("pay_result");
        if (mCallBackFunction == null || TextUtils.isEmpty(payResult)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // "success", "fail" and "cancel" match case-insensitively, each sending a fixed message;
        // any other value sends nothing.
        if (payResult.equalsIgnoreCase("success")) {
            jsonObject.put("result", "云闪付支付成功");
            sendBridgeResult(mCallBackFunction, jsonObject);
        } else if (payResult.equalsIgnoreCase("fail")) {
            jsonObject.put("result", "云闪付支付失败！");
            sendBridgeResult(mCallBackFunction, jsonObject);
        } else if (payResult.equalsIgnoreCase("cancel")) {
            jsonObject.put("result", "用户取消了云闪付支付");
            sendBridgeResult(mCallBackFunction, jsonObject);
        }
    }

    /**
     * Registering here lets WebActivityResultManager forward activity results to onGetResult;
     * onRelease removes the plugin again.
     */
    @Override
    public void onCreat() {
        super.onCreat();
        WebActivityResultManager.getInstance().put(this);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        WebActivityResultManager.getInstance().remove(this);
    }
}
