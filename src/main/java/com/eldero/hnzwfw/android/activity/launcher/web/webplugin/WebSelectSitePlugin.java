/*
 * Handles a web page's request to pick a city and later reports the chosen site back to that page.
 * handleEvent keeps the activity and bridge callback in fields, reads the requested serialNo, and
 * starts HybCitySelectActivity with request code 404. When an Event with code 1537 arrives on the
 * main thread, the subscriber reads the current most detailed city from cityManager and sends its
 * area code, serial number and short name through the stored callback. handleEvent must run before
 * that event arrives, because the reply uses the callback it stored.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appnativeserver.cityManager.cityManager;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.HybCitySelectActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打开城市切换
 */
public class WebSelectSitePlugin extends WebSimplePlugin {
    public static String h5Even = "selectSite";
    private Activity mActivity;
    private CallBackFunction mCallBackFunction;
    private String selectSite = "";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        mActivity = activity;
        mCallBackFunction = callBackFunction;

        JSONObject jo = GSONUtil.json2Object(data, JSONObject.class);
        selectSite = jo.getString("serialNo");

        Sites lastCity = cityManager.getInstance().getMostDetailedCityInfo();
        Intent intent = new Intent(mActivity, HybCitySelectActivity.class);
        // The last city goes to the picker only when it is not the default and no specific site
        // was requested; for example, an empty serialNo with a non-default city sends both
        // lastCity and an empty selectOneSite.
        if (!lastCity.isDefault && TextUtils.isEmpty(selectSite)) {
            intent.putExtra("lastCity", lastCity);
        }

        intent.putExtra("selectOneSite", selectSite);

        mActivity.startActivityForResult(intent, 404);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThirdPartyPayResp(Event event) {
        // Unregistering comes before the null check, so any delivered event, even a null one or
        // one with another code, removes this subscriber.
        EventBusUtil.unregister(this);
        if (event == null) {
            return;
        }

        // Only code 1537 produces a reply; its values are read again from cityManager at that
        // moment rather than taken from the event.
        if (event.getCode() == 1537) {
            Sites lastCity = cityManager.getInstance().getMostDetailedCityInfo();
            sendBridgeResult(mCallBackFunction, true, lastCity.areaCode, lastCity.serialNo, lastCity.shortName, ResourceUtil.getString(R.string.success));
        }
    }

    /**
     * The reply JSON has the keys success, areaCode, serialNo, name and message, and false is
     * passed as the second callback argument.
     */
    private void sendBridgeResult(CallBackFunction callBackFunction, boolean success, String areaCode, String selectSite, String siteName, String message) {
        JSONObject js = new JSONObject();
        js.put("success", success);
        js.put("areaCode", areaCode);
        js.put("serialNo", selectSite);
        js.put("name", siteName);
        js.put("message", message);
        callBackFunction.onCallBack(js.toString(), false);
    }
}
