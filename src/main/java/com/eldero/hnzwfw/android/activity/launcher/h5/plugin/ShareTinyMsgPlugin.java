package com.eldero.hnzwfw.android.activity.launcher.h5.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;

/**
 * Handles "shareTinyMsg": shares the page's title, description and link through the system share
 * sheet. Without a url nothing is shared and the page gets success false.
 */
public class ShareTinyMsgPlugin extends H5SimplePlugin {
    public static String h5even = LauncherUtils.mergeH5Event("shareTinyMsg");

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("shareTinyMsg");
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        JSONObject param = event.getParam();
        String url = param.getString("url");
        JSONObject result = new JSONObject();
        if (TextUtils.isEmpty(url)) {
            result.put("success", false);
            context.sendBridgeResult(result);
            return true;
        }
        String title = param.getString("title");
        String desc = param.getString("desc");
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append('\n');
        }
        if (!TextUtils.isEmpty(desc)) {
            text.append(desc).append('\n');
        }
        text.append(url);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        event.getActivity().startActivity(Intent.createChooser(send, "分享"));
        result.put("success", true);
        context.sendBridgeResult(result);
        return true;
    }
}
