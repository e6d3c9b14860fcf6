/*
 * Syncs server-side dictionaries into local key-value storage and serves lookups from it.
 * fetchDataRequest fires three requests at once, for the setting, App and promotion_prefix types,
 * and each stores its name-to-cnName pairs in a preferences file named WaterBearDict plus the
 * type. A GroupNotify counting three finishes once every request has called its completion, which
 * each request does on both success and failure, and then runs the caller's completion. The
 * setting request also switches the grey theme based on grey_page_list, and the App request
 * forwards its full response to the listener field when one is set.
 */
package com.galteno.hyb.waterbearservice.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.ThemeService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.baselib.utils.GroupNotify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.application.WaterBearApp;
import com.galteno.waterbearlib.servicemanager.serviceHost;

public class ConfigCenter {

    /**
     * Optional listener, invoked only by the App dictionary fetch, and only after its values are
     * stored.
     */
    protected fetchConfigCenterDataDidSuccessWithData fetchConfigCenterDataDidSuccessWithData;

    public interface fetchConfigCenterDataDidSuccessWithData {
        void fetchConfigCenterDataDidSuccessWithData(JSONObject jsonObject);
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches SingleHolder.
     */
    static class SingleHolder {
        static final ConfigCenter mInstance = new ConfigCenter();
    }

    private void fetchDataByTypeRequest(final Completion completion) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "App");

        String buildUrl = serviceHost.waterBearBuildUrl("waterbear/dict/renderer/get-by-type");
        serviceManager.postWithUrl(buildUrl, jsonObject, ConfigCenter.this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                completion.completion();
            }

            @Override
            public void onSuccess(Object data) {
                JSONObject result = (JSONObject) data;
                JSONArray jsonArray = result.getJSONArray("dicts");
                APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "WaterBearDictApp");
                // A null dicts array stores nothing but still applies and completes. Duplicate
                // names keep the last cnName, and keys absent from this response keep their old
                // values, since the file is not cleared first.
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    sharedPreferences.putString(json.getString("name"), json.getString("cnName"));
                }
                // One apply commits the whole batch of puts.
                sharedPreferences.apply();

                // The listener runs before completion, so it sees the fresh values before the
                // group counts this request as done.
                if (fetchConfigCenterDataDidSuccessWithData != null) {
                    fetchConfigCenterDataDidSuccessWithData.fetchConfigCenterDataDidSuccessWithData(result);
                }
                completion.completion();
            }
        });
    }

    private void fetchSettingDataRequest(final Completion completion) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "setting");

        String buildUrl = serviceHost.waterBearBuildUrl("waterbear/dict/renderer/get-by-type");
        serviceManager.postWithUrl(buildUrl, jsonObject, ConfigCenter.this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                completion.completion();
            }

            @Override
            public void onSuccess(Object data) {
                JSONObject result = (JSONObject) data;
                JSONArray jsonArray = result.getJSONArray("dicts");
                APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "WaterBearDictsetting");
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    sharedPreferences.putString(json.getString("name"), json.getString("cnName"));
                }
                sharedPreferences.apply();  // 存储允许异步进行的问题

                // When no ThemeService is found, the grey flag is left as it is.
                ThemeService service = ObjectionModule.getInstance(ThemeService.class);
                if (service != null) {
                    // Reads back the grey_page_list just written; the theme goes grey only if the
                    // value parses as a non-empty JSON array, and an empty, missing or unparsable
                    // value turns grey off.
                    String value = stringValueForKeyInner("setting", "grey_page_list");
                    if (value != null && !"".equals(value)) {
                        try {
                            JSONArray array = JSON.parseArray(value);
                            if (array != null && !array.isEmpty()) {
                                service.setGreyTheme(true);
                            } else {
                                service.setGreyTheme(false);
                            }
                        } catch (Exception e) {
                            service.setGreyTheme(false);
                        }

                    } else {
                        service.setGreyTheme(false);
                    }
                }
                completion.completion();
            }
        });
    }

    /**
     * Returns the parsed grey_page_list array, which may be empty, or null when the stored value
     * is empty or does not parse.
     */
    public static JSONArray getGreyPageCodes() {
        String value = stringValueForKeyInner("setting", "grey_page_list");
        if (value != null && !"".equals(value)) {
            try {
                return JSON.parseArray(value);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private void fetchPromotionPrefixDataRequest(final Completion completion) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "promotion_prefix");

        String buildUrl = serviceHost.waterBearBuildUrl("waterbear/dict/renderer/get-by-type");
        serviceManager.postWithUrl(buildUrl, jsonObject, ConfigCenter.this.getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String code, String msg) {
                completion.completion();
            }

            @Override
            public void onSuccess(Object data) {
                JSONObject result = (JSONObject) data;
                JSONArray jsonArray = result.getJSONArray("dicts");
                APSharedPreferences sharedPreferences = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "WaterBearDictpromotion_prefix");
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    sharedPreferences.putString(json.getString("name"), json.getString("cnName"));
                }
                sharedPreferences.apply();

                completion.completion();
            }
        });
    }

    private void fetchDataRequest(final Completion completion) {

        // The count matches the three requests below; adding or removing a request without
        // changing it makes the final completion fire early or never.
        final GroupNotify groupNotify = new GroupNotify(3);
        fetchSettingDataRequest(new Completion() {
            @Override
            public void completion() {
                groupNotify.countDown();
            }
        });
        fetchDataByTypeRequest(new Completion() {
            @Override
            public void completion() {
                groupNotify.countDown();
            }
        });
        fetchPromotionPrefixDataRequest(new Completion() {
            @Override
            public void completion() {
                groupNotify.countDown();
            }
        });
        groupNotify.waitFinish(new Completion() {
            @Override
            public void completion() {
                completion.completion();
            }
        });
    }

    /**
     * Same full three-way fetch as startSyncDic.
     */
    public void refresh(Completion completion) {
        fetchDataRequest(completion);
    }


    public void startSyncDic(final Completion completion) {
        fetchDataRequest(completion);
    }

    public String stringValueForKey(String groupName, String key) {
        return stringValueForKeyInner(groupName, key);
    }

    /**
     * Reads from WaterBearDict plus groupName, the naming the fetches use, so groupName setting
     * reads WaterBearDictsetting. Missing or empty values come back as an empty string, never
     * null.
     */
    private static String stringValueForKeyInner(String groupName, String key) {
        APSharedPreferences sp = SharedPreferencesManager.getInstance(WaterBearApp.INSTANCE, "WaterBearDict" + groupName);
        if (sp != null) {
            String value = sp.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * One shared instance for all callers, so the listener field is shared too.
     */
    public static ConfigCenter getInstance() {
        return SingleHolder.mInstance;
    }

}
