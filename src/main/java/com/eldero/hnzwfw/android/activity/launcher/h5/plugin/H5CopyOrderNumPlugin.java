/*
 * Copies an order number sent by an H5 page to the system clipboard and sends it back to the page.
 * handleEvent passes "copyOrderNum" to copy, which sets the clip, replies with clipContent and
 * shows a short toast.
 */
package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

public class H5CopyOrderNumPlugin extends H5SimplePlugin {


    public static String h5even = LauncherUtils.mergeH5Event(
            "copyOrderNum");

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("copyOrderNum");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (action.equalsIgnoreCase("copyOrderNum")) {
            copy(event,context);
        }
        // The event is reported as consumed whatever its action.
        return true;
    }

    private void copy(H5Event event, H5BridgeContext context) {
        String orderNum = event.getParam().getString("orderNum");
        ClipboardManager cm = (ClipboardManager)event.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text",orderNum);
        // If the clipboard service is unavailable the copy is skipped, but the reply and the
        // success toast still go out.
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
        JSONObject content = new JSONObject();
        // The reply carries orderNum as it was read, which is null when the page leaves it out.
        content.put("clipContent",orderNum);
        context.sendBridgeResult(content);

        Toast.makeText(event.getActivity(),"复制成功",Toast.LENGTH_SHORT).show();
    }

}
