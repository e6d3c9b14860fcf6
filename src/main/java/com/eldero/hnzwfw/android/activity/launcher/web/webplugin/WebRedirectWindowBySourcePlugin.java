/*
 * Handles the H5 "redirectWindowBySource" call. It reads sourceName, sourceType and an optional
 * query object, and turns each query entry into a URL parameter. It then finishes the top
 * activity, and once the next activity shows, it records a clickLink analytics event with the
 * redirectWindow stack action and opens the service located by that source. A missing name or type
 * ends the call before anything is finished.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @description:重定向，传入服务定位来源
 */
public class WebRedirectWindowBySourcePlugin extends WebSimplePlugin {
    /**
     * 内置webview操作uri参数
     * sourceName : 定位来源
     * sourceType : 定位来源Type
     * query : url地址参数
     */
    public static String h5Even = "redirectWindowBySource";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        JSONObject jsonObject = JSONUtil.json2Object(data, JSONObject.class);
        final String sourceName = jsonObject.getString("sourceName");
        final String sourceType = jsonObject.getString("sourceType");
        JSONObject query = jsonObject.getJSONObject("query");
        final List<FloorClickUtil.UrlParam> params = new ArrayList<>();
        if (query != null) {
            // Parameters follow the JSON object's key-set order. Values go through getString, so
            // {"id":5} yields the pair id/"5".
            Iterator<String> keys = query.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = query.getString(key);
                params.add(new FloorClickUtil.UrlParam(key, value));
            }
        }
        // This check runs after the parameters are built, but still before any activity is
        // finished, so an incomplete payload leaves the current screen open.
        if (TextUtils.isEmpty(sourceName) || TextUtils.isEmpty(sourceType)) {
            return;
        }

        // Navigation waits for OnNewActivityShow, so the service opens only after the top activity
        // has been finished.
        TopActivityManager.getInstance().finishTopActivity(new TopActivityManager.OnTopActivityFinished() {
            @Override
            public void OnNewActivityShow() {
                AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink).
                        addStackAction(EventId.StackAction.redirectWindow).build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
                FloorClickUtil.Click(sourceName, sourceType, params);
            }
        });

    }
}
