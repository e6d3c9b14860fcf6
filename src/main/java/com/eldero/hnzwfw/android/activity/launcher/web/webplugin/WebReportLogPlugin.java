/*
 * Turns a reportLog request from a web page into an analytics event and records it through the
 * Countly service from ServiceFactory. The param JSON must carry an event name in event and may
 * carry an attribute object in data; the page's callback is not answered.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.util.HashMap;
import java.util.Map;

public class WebReportLogPlugin extends WebSimplePlugin {
    public static String h5Even = "reportLog";

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        UMmaidian(GSONUtil.json2Object(param, JSONObject.class));
    }

    /**
     * Attributes start as an empty map and are replaced only when data is a non-empty object, so a
     * missing or empty data still sends the event with no custom attributes.
     */
    private static void UMmaidian(final JSONObject eventJSON) {

        String eventId = eventJSON.getString("event");

        Map<String, Object> eventAttributes = new HashMap<>();
        JSONObject eventAttributesJSON = eventJSON.getJSONObject("data");
        if (eventAttributesJSON != null && eventAttributesJSON.size() > 0) {
            eventAttributes = JSON.parseObject(eventAttributesJSON.toJSONString(), new TypeReference<Map<String, Object>>() {
            });
        }

        // Without a registered login service the user id stays the empty string.
        String userId = "";
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService != null) {
            userId = userLogInService.userId();
        }

        // Base params add the app version name, the platform string ANDROID and the user id; page
        // title and code are read from BaseConfig's static values at the moment of the call.
        AppEvent event = new AppEvent.EventBuilder(eventId)
                .reSetEventAttribute(eventAttributes)
                .addBaseParams(String.valueOf(LauncherUtils.getVersionName(Utils.getApplication())), "ANDROID", userId)
                .addParams("pageTitle", BaseConfig.PAGETITLE)
                .addParams("pageCode", BaseConfig.PAGECODE)
                .build();

        ServiceFactory.getInstance().getCountlyService().onRecordEvent(event);

    }
}
