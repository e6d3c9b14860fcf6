/*
 * Caches the logged-in user's tags as a JSON string in a named preferences file.
 * fetchUserTagsWithRefresh writes that cache from a POST through serviceManager, and getUserTags
 * reads it back. Both calls first run the same login check: when logged out, the fetch overwrites
 * the cache with an empty array and reads return empty. The completion runs once on every branch
 * of the fetch, including request failure, so callers can chain on it without checking the
 * outcome.
 */
package com.galteno.hyb.waterbearservice.tags;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.service.UserTagService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.appinfo.AppInfoAdapter;
import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * 用户标签：登录用户的画像标签（用于楼层按人群渲染），从 AppInfoAdapter.userTagUrl 拉取并缓存；
 * 未登录时为空数组
 */
public class userTagsManager implements UserTagService {
    private static final String SP_NAME = "userTags";
    private static final String KEY_TAGS = "tags";

    private APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(ContextHolder.getContext(), SP_NAME);
    }

    /**
     * Counts as logged in when the login service reports either isLogin or isLegalLogin; with no
     * login service registered, the user is treated as logged out.
     */
    private boolean isLogin() {
        UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
        return service != null && (service.isLogin() || service.isLegalLogin());
    }

    /**
     * Never returns null: logout, an empty cache, unparsable text or a null parse result each
     * yield a new empty array.
     */
    @Override
    public JSONArray getUserTags() {
        if (!isLogin()) {
            return new JSONArray();
        }
        String text = sp().getString(KEY_TAGS, "");
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            JSONArray tags = JSON.parseArray(text);
            return tags == null ? new JSONArray() : tags;
        } catch (RuntimeException e) {
            return new JSONArray();
        }
    }

    /**
     * @param refresh false 时已有缓存就不再请求
     */
    @Override
    public void fetchUserTagsWithRefresh(boolean refresh, final Completion completion) {
        if (!isLogin()) {
            save(new JSONArray());
            done(completion);
            return;
        }
        // refresh is only consulted when a non-empty cache string exists; with no cache, the
        // request runs either way.
        if (!refresh && !TextUtils.isEmpty(sp().getString(KEY_TAGS, ""))) {
            done(completion);
            return;
        }
        // The class object is used as the OkHttp request tag; the body sent is an empty JSON
        // object.
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl(AppInfoAdapter.userTagUrl), new JSONObject(), userTagsManager.class, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                // Either a bare array or an object carrying a tags array is stored. Any other
                // shape, like a request failure, leaves the previous cache in place while still
                // completing.
                if (responseObject instanceof JSONArray) {
                    save((JSONArray) responseObject);
                } else if (responseObject instanceof JSONObject && ((JSONObject) responseObject).getJSONArray("tags") != null) {
                    save(((JSONObject) responseObject).getJSONArray("tags"));
                }
                done(completion);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                done(completion);
            }
        });
    }

    /**
     * apply() writes asynchronously, but the in-memory preferences are updated at once, so an
     * immediate getUserTags already sees the new value.
     */
    private void save(JSONArray tags) {
        APSharedPreferences sp = sp();
        sp.putString(KEY_TAGS, tags.toJSONString());
        sp.apply();
    }

    private static void done(Completion completion) {
        if (completion != null) {
            completion.completion();
        }
    }
}
