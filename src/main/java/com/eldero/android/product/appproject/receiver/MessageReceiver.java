/*
 * Handles callbacks from the push SDK's base receiver. An unregister result is posted on the RxBus
 * "push" topic as true for error code 0 and false otherwise. The text and shown callbacks only
 * keep the context, and only when the "issetting_pushopen" preference is on. A tapped notification
 * with action type 0 has its custom JSON read for an id and a url, opens the url in
 * WebviewActivity, then reports a receipt for that id with a device id and the logged-in user's
 * login name. The register and tag callbacks do nothing.
 */
package com.eldero.android.product.appproject.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.PhoneUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.utils.RxBus;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Written by the text, shown and clicked callbacks, but only the click handler reads it, to
     * build and start the intent.
     */
    Context mContext;
    /**
     * Re-read from preferences on each text and shown callback, and true when the key has never
     * been set; it is a Boolean object that is auto-unboxed in the if.
     */
    private Boolean ispushopen;
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // 注册结果

    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // 反注册结果
        if(context == null){
            return ;
        }
        JLog.v("===onUnregisterResult===" + errorCode);
        if (errorCode == 0){
            RxBus.getInstace().post("push", true);
        }else {
            RxBus.getInstace().post("push", false);
        }
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // 透传消息
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen",true);
        if(ispushopen){
            this.mContext = context;
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        // 通知在通知栏显示之后的回调

        ispushopen = SPUtils.init().getBoolean("issetting_pushopen",true);
        if(ispushopen){
            this.mContext = context;
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // Stored for every action type, but only action type 0 goes on to open a page.
        mContext = context;
        long actionType = message.getActionType();
        if (actionType == 0) {
            String customContentString = message.getCustomContent();
            JLog.v("==" + customContentString);
            try {
                // Malformed custom content throws JSONException, which is caught below, so no page
                // opens and no receipt is sent. A missing "id" or "url" key becomes an empty
                // string through optString.
                JSONObject customContent = new JSONObject(customContentString);
                String infoId = customContent.optString("id", "");
                String infoUrl = customContent.optString("url", "");

                Intent intent = new Intent();
                intent.putExtra("URL", infoUrl);
                intent.putExtra("TITLE", "");
                intent.putExtra("ISGOBACK", "0");
                intent.putExtra("TOP_TYOE", "0");
                intent.setClass(mContext, WebviewActivity.class);
                // The context comes from a receiver callback, not an activity, and NEW_TASK is
                // what lets such a context start an activity. CLEAR_TOP removes anything stacked
                // above an existing WebviewActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                // The receipt is sent right after startActivity returns, whether or not the page
                // ever loads.
                requestReceipt(infoId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //上报服务器
    @SuppressLint("HardwareIds")
    public void requestReceipt(String infoid){
        // The IMEI is the device id when available, and ANDROID_ID is read from Settings.Secure
        // only when the IMEI comes back empty.
        String uuid = PhoneUtils.getPhoneIMEI();
        if (StringUtils.isEmpty(uuid)){
            uuid = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        HNUserInfoBean userInfoBean = new HNUserModel().getUserInfo();
        // With no stored user info, nothing is reported for this tap.
        if (userInfoBean == null){
            return;
        }
        // Posts client_type 1 and state 1 with the user, device id and info id as form fields.
        // Both callbacks are empty, so a failed report leaves no trace.
        HttpUtils.post("https://portal.example/jmportal/interfaces/info/receipt.do")
                .upForms("client_type", "1")
                .upForms("uname", userInfoBean.getLoginname()) //当前用户
                .upForms("state", "1")
                .upForms("uuid", uuid) //设备号
                .upForms("infoid", infoid)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                    }
                });
    }

}
