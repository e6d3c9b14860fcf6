/*
 * Runnable that registers preset offline H5 packages listed in the bundled h5_json.json asset. The
 * asset's "data" array lists entries with app_id and version. Each entry becomes offline info for
 * a file named appId_version.amr, and the whole array is handed to MPNebula together with the
 * asset name. An empty or unparsable asset loads nothing.
 */
package com.eldero.hnzwfw.android.activity.launcher.pipeline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.galteno.baselib.utils.FileUtil;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;

/**
 * h5预置加载
 *
 */
public class PresetAmrPipeline implements Runnable {
    private static final String TAG = "H5NebulaLoadOffLine";
    @Override
    public void run() {
        // 预置加载离线包
        LoggerFactory.getTraceLogger().info("appStart", "预置加载离线包");
        String string = FileUtil.getStringFromAssets("h5_json.json", LauncherApplicationAgent.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(string)) {
            JSONObject temp = null;
            try {
                 // A parse failure is only logged; temp stays null, so the load below is skipped.
                 temp = JSONObject.parseObject(string);
            } catch (Exception exception) {
                LoggerFactory.getTraceLogger().print(TAG, exception.fillInStackTrace());
            }
            if (temp != null && temp.get("data") != null) {

                JSONArray data = temp.getJSONArray("data");
                if (data != null && data.size() > 0) {
                    // 预置多个amr
                    MPNebulaOfflineInfo[] ams = new MPNebulaOfflineInfo[data.size()];
                    for (int i = 0, j = data.size(); i < j; i++) {
                        String version = data.getJSONObject(i).getString("version");
                        String appId = data.getJSONObject(i).getString("app_id");
                        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(appId)) {
                            ams[i] = new MPNebulaOfflineInfo(appId + "_" + version + ".amr", appId, version);
                           LoggerFactory.getTraceLogger().info(TAG, ams[i].offLineFileName + " " + ams[i].appId + " " + ams[i].version);
                        }
                    }
                    MPNebula.loadOfflineNebula("h5_json.json", ams);
                }
            }
        }
    }
}
