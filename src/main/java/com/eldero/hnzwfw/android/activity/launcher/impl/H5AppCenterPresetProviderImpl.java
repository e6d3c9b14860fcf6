package com.eldero.hnzwfw.android.activity.launcher.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.galteno.baselib.utils.FileUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 预置H5应用：使用自己的默认数据，即 assets 中 h5_json.json 列出的应用
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {

    @Override
    public Set<String> getPresetAppIds() {
        Set<String> ids = new HashSet<>();
        String json = FileUtil.getStringFromAssets("h5_json.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        if (TextUtils.isEmpty(json)) {
            return ids;
        }
        JSONArray data = JSONObject.parseObject(json).getJSONArray("data");
        for (int i = 0; data != null && i < data.size(); i++) {
            String appId = data.getJSONObject(i).getString("app_id");
            if (!TextUtils.isEmpty(appId)) {
                ids.add(appId);
            }
        }
        return ids;
    }
}
