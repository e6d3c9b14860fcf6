/*
 * Builds custom right-hand toolbar buttons in WebActivity from a page's item list and reports
 * clicks back to the page. handleEvent keeps the callback and parses the data.
 * setRightBarButtonItems turns each item into a FloorUrl, sets a click listener, shows the
 * buttons, and replies success at once. Every later click replies again through the stored
 * callback with the button position. Both kinds of reply run on the UI thread and pass true as the
 * second callback argument.
 */
package com.eldero.hnzwfw.android.activity.launcher.web.webplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.web.activtiy.BaseWebActivity;
import com.galteno.web.config.WebSimplePlugin;
import com.galteno.web.jsbridge.CallBackFunction;
import com.galteno.web.plugin.WebCallBackData;
import com.eldero.hnzwfw.android.activity.launcher.web.activtiy.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态创建右侧按钮
 */
public class WebSetRightBarButtonItems extends WebSimplePlugin {
    /**
     * The click listener reads this field when a button is pressed, so after a later handleEvent,
     * clicks reply to the newest callback.
     */
    private CallBackFunction callBackFunction;
    public static final String h5Even = "setRightBarButtonItems";

    @Override
    public void handleEvent(Activity activity, String data, CallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
        JSONObject jo = JSON.parseObject(data);
        setRightBarButtonItems(jo, activity);
    }

    public void setRightBarButtonItems(JSONObject jo, final Activity context) {
        JSONArray items = jo.getJSONArray("items");
        List<FloorUrl> mFloorUrlList = new ArrayList<>();
        // When "items" is missing the loop is skipped and an empty list is passed to
        // showCustomRightButtonGroups.
        for (int i = 0; items != null && i < items.size(); i++) {
            FloorUrl floorUrl = new FloorUrl();
            // Each element must be a JSON object, because the code casts it directly.
            JSONObject group = (JSONObject) items.get(i);
            floorUrl.type = group.getString("type");
            floorUrl.image = group.getString("image");
            floorUrl.title = group.getString("title");
            floorUrl.titleColor = group.getString("titleColor");
            JSONObject linkConfig = group.getJSONObject("linkConfig");
            if (null != linkConfig) {
                // When both sourceName and sourceType are non-empty, only they are copied and the
                // rest of linkConfig is ignored; otherwise the whole object is parsed as a
                // LinkConfig. For example, {"sourceName":"a"} alone takes the LinkConfig path.
                if(!TextUtils.isEmpty(linkConfig.getString("sourceName"))
                        && !TextUtils.isEmpty(linkConfig.getString("sourceType"))){
                    floorUrl.sourceName = linkConfig.getString("sourceName");
                    floorUrl.sourceType = linkConfig.getString("sourceType");
                }else{
                    LinkConfig config = JSON.parseObject(linkConfig.toJSONString(), LinkConfig.class);
                    if(config != null){
                        floorUrl.linkConfig = config;
                    }
                }
            }

            mFloorUrlList.add(floorUrl);
        }


        // The activity must be a WebActivity; any other type fails this cast.
        WebActivity activity = (WebActivity) context;
        activity.setOptionClickListener(new BaseWebActivity.optionOnClick() {
            @Override
            public void onClick(int position) {
                callBackH5(context, position, callBackFunction);
            }
        });
        activity.showCustomRightButtonGroups(mFloorUrlList);

        // This first reply confirms the buttons were set up and carries no position.
        callBackH5(context, callBackFunction);
    }

    private void callBackH5(final Activity mContext, final CallBackFunction callBackFunction) {
        final WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder()
                .add("success", true)
                .build();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), true);
            }
        });
    }

    /**
     * The position is the index the activity reports to its option listener, sent back with
     * success true.
     */
    private void callBackH5(final Activity mContext, int position, final CallBackFunction callBackFunction) {
        final WebCallBackData webCallBackData = new WebCallBackData.WebCallBackDataBuilder()
                .add("success", true)
                .add("position", position)
                .build();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBackFunction.onCallBack(webCallBackData.WebCallBackData2String(), true);
            }
        });
    }
}
