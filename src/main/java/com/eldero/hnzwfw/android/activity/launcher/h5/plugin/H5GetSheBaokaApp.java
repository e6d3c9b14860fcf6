/*
 * Opens a native screen when an H5 page calls the shebaokaStart bridge action. The filter
 * registers the action, and handleEvent writes debug logs and, on a match, starts
 * yl_yibaoka_ybk_Activity from the bridge context's activity. No result is sent back to the page.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.content.Intent;
import android.util.Log;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.eldero.hnzwfw.android.activity.yiliao.yl_yibaoka_ybk_Activity;

public class H5GetSheBaokaApp extends H5SimplePlugin{

    /**
     * Built by LauncherUtils from the action name; nothing in this file reads it.
     */
    public static final String h5Even = LauncherUtils.mergeH5Event("shebaokaStart");

    @Override
    public void onInitialize(H5CoreNode h5CoreNode){
        super.onInitialize(h5CoreNode);
    }

    @Override
    public void onPrepare(H5EventFilter filter){
        super.onPrepare(filter);
        filter.addAction("shebaokaStart");
    }

    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context){
        String action = event.getAction();
        Log.d("TAG","调取jsapi成功1");
        if(action.equals("shebaokaStart")){
            Log.d("TAG","调取jsapi成功3shebaokaStart");
            jumpToSheBaoKa(event, context);
        }
        Log.d("TAG","调取jsapi成功2");
        // Returns true for any action, once the logs are written.
        return true;
    }

    /**
     * Builds an explicit Intent with no extras; the event argument is not read here.
     */
    private void jumpToSheBaoKa(H5Event event, H5BridgeContext context) {
        Intent intent = new Intent();
        intent.setClass(context.getActivity(), yl_yibaoka_ybk_Activity.class);
        context.getActivity().startActivity(intent);
    }
}
