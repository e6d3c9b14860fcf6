/*
 * Handles the H5 "redirectWindow" call. The payload is mapped directly onto a LinkConfig and blank
 * fields are filled with defaults. The top activity is then finished, and once the next one shows,
 * a clickLink/redirectWindow analytics event is recorded and the link opens.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * @description:重定向
 */
public class WebRedirectWindowPlugin extends WebSimplePlugin {
    public static String h5Even = "redirectWindow";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callback) {
        final LinkConfig param = GSONUtil.json2Object(data, LinkConfig.class);

        // For example, {"url":"x"} becomes urlType "online", urlName "缺省服务" and ssoType
        // "personOrLegal". Any non-empty values given in the payload are kept.
        if (TextUtils.isEmpty(param.urlType)) {
            param.urlType = "online";
        }
        // disable is forced to 0 regardless of what the payload sent.
        param.disable = 0;
        if (TextUtils.isEmpty(param.urlName)) {
            param.urlName = "缺省服务";
        }
        if (TextUtils.isEmpty(param.ssoType)) {
            param.ssoType = "personOrLegal";
        }
        // Recording the event and opening the link both wait until the next activity is showing.
        TopActivityManager.getInstance().finishTopActivity(new TopActivityManager.OnTopActivityFinished() {
            @Override
            public void OnNewActivityShow() {
                AppEvent appEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.clickLink).
                        addStackAction(EventId.StackAction.redirectWindow).build();
                ServiceFactory.getInstance().getCountlyService().onRecordEvent(appEvent);
                FloorClickUtil.Click(param);
            }
        });

    }
}
