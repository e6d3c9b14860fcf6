/*
 * Returns the user's tags to the web page: handleEvent looks up the UserTagService and asks it to
 * fetch tags, and only when the fetch completes does it serialize the service's current tag
 * collection as the reply.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.UserTagService;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;

public class WebGetUserTagsPlugin extends WebSimplePlugin {
    public static final String h5Even = "getUserTags";

    @Override
    public void handleEvent(Activity context, String event, CallBackFunction mCallBackFunction) {

        UserTagService service = ObjectionModule.getInstance(UserTagService.class);
        // Without a registered service the page receives no reply at all.
        if (service != null) {
            service.fetchUserTagsWithRefresh(false, new Completion() {
                @Override
                public void completion() {
                    mCallBackFunction.onCallBack(service.getUserTags().toJSONString(), false);
                }
            });

        }
    }
}
