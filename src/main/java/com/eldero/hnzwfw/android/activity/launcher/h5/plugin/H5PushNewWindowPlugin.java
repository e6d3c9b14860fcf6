package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.mpaas.nebula.adapter.api.MPNebula;

/**
 * Handles "pushNewWindow": opens the page's "url" in a new H5 window, with its "title" if given.
 */
public class H5PushNewWindowPlugin extends H5SimplePlugin {
    public static final String h5Even = LauncherUtils.mergeH5Event("pushNewWindow");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("pushNewWindow");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String url = event.getParam().getString("url");
        if (TextUtils.isEmpty(url)) {
            context.sendBridgeResult("success", false);
            return true;
        }
        Bundle bundle = new Bundle();
        String title = event.getParam().getString("title");
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        MPNebula.startUrl(url, bundle);
        context.sendBridgeResult("success", true);
        return true;
    }
}
