package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.sdk.app.PayTask;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

import java.util.Map;

/**
 * Handles "alipay": pays the signed order string "orderStr" with the Alipay SDK (off the UI thread,
 * as the SDK requires) and answers its result map (resultStatus "9000" = paid).
 */
public class H5PayPlugin extends H5SimplePlugin {
    public static String h5even = LauncherUtils.mergeH5Event("alipay");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("alipay");
    }

    @Override
    public boolean handleEvent(H5Event event, final H5BridgeContext context) {
        final String orderStr = event.getParam().getString("orderStr");
        if (TextUtils.isEmpty(orderStr)) {
            context.sendBridgeResult("resultStatus", "4000");
            return true;
        }
        final Activity activity = event.getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.sendBridgeResult(new JSONObject(new java.util.HashMap<String, Object>(result)));
                    }
                });
            }
        }).start();
        return true;
    }
}
