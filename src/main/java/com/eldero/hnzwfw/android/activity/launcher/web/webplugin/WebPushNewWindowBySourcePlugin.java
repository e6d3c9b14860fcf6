/*
 * Handles "pushNewWindowBySource": reads sourceName, sourceType and an optional "query" object,
 * turns each query entry into a FloorClickUtil.UrlParam and, when both names are non-empty,
 * records a clickLink event with the pushNewWindow stack action and opens the target through
 * FloorClickUtil.Click. The page's callback is never invoked.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * WebPushNewWindowBySource 。
 */
public class WebPushNewWindowBySourcePlugin extends WebSimplePlugin {

    public static String h5Even = "pushNewWindowBySource";

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        //sourceName//sourceType//query{name1：value1}//
        JSONObject params = JSONUtil.json2Object(param, JSONObject.class);
        String sourceName = params.getString("sourceName");
        String sourceType = params.getString("sourceType");
        JSONObject query = params.getJSONObject("query");
        List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
        // A missing query leaves the parameter list empty rather than null.
        if (query != null) {
            Set<String> keySet = query.keySet();
            for (String key : keySet) {
                // getString turns non-string values to text; e.g. {"page":2} becomes the pair
                // "page" and "2".
                String value = query.getString(key);
                urlParams.add(new FloorClickUtil.UrlParam(key, value));
            }
        }


        // If either name is empty, neither the event is recorded nor anything opened.
        if (!TextUtils.isEmpty(sourceName) && !TextUtils.isEmpty(sourceType)) {
            AppEvent appEvent = new AppEvent
                    .EventBuilder(EventId.PreDefinedEventId.clickLink)
                    .addStackAction(EventId.StackAction.pushNewWindow)
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
            FloorClickUtil.Click(sourceName, sourceType, urlParams);
        }

    }

}
