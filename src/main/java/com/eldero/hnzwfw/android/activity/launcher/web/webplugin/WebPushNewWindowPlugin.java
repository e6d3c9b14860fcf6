/*
 * Handles "pushNewWindow": parses the page's JSON into a LinkConfig, fills defaults for missing
 * fields, records a clickLink analytics event and opens the link through FloorClickUtil.Click. The
 * page's callback is never invoked.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * 新窗口打开web页面插件。
 */
public class WebPushNewWindowPlugin extends WebSimplePlugin {

    public static String h5Even = "pushNewWindow";

    @Override
    public void handleEvent(Activity activity, String param, CallBackFunction function) {
        LinkConfig linkConfig = GSONUtil.json2Object(param, LinkConfig.class);
        // Empty urlType becomes "online"; empty urlName and ssoType get fixed defaults below.
        if (TextUtils.isEmpty(linkConfig.urlType)) {
            linkConfig.urlType = "online";
        }
        // disable is always forced to 0, overriding any value from the page.
        linkConfig.disable = 0;
        if (TextUtils.isEmpty(linkConfig.urlName)) {
            linkConfig.urlName = "缺省服务";
        }
        if (TextUtils.isEmpty(linkConfig.ssoType)) {
            linkConfig.ssoType = "personOrLegal";
        }
        //打点统计
        AppEvent appEvent = new AppEvent
                .EventBuilder(EventId.PreDefinedEventId.clickLink)
                .addStackAction(EventId.StackAction.pushNewWindow)
                .build();
        // The event is recorded on every call, before the link is opened.
        ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);

        FloorClickUtil.Click(linkConfig);

    }

}
