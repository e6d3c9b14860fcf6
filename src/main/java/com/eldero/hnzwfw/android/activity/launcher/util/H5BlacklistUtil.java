/*
 * Looks up a URL in a blacklist of URL prefixes, stored as a JSON array under "H5BlackList" in the
 * "urlBlackList" preferences and parsed with fastjson using a Gson TypeToken for the list type.
 * Both methods re-read and re-parse the stored list on each call and stop at the first entry whose
 * prefix starts the URL.
 */
package com.eldero.hnzwfw.android.activity.launcher.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.common.waterbearModule.server.response.H5blacklist;
import com.google.gson.reflect.TypeToken;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * H5水熊组件预加载黑名单工具
 */
public class H5BlacklistUtil {

    /**
     * @param url
     * @return 返回预加载的提示语
     */
    public static String currentDes(String url) {
        String des = "";
        List<H5blacklist> list;
        String sp = SharedPreferencesManager.getInstance(Utils.getContext(), "urlBlackList").getString("H5BlackList","");
        // With nothing stored, the URL is treated as not listed and the hint is empty.
        if (!TextUtils.isEmpty(sp)) {
            Type listType = new TypeToken<List<H5blacklist>>() {
            }.getType();
            list = JSON.parseObject(sp, listType);
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    if (url.startsWith(list.get(j).urlPrefix)) {
                        // The first matching entry decides the result: if its tips are empty, the
                        // result stays "" even when a later entry also matches and has tips.
                        if (!TextUtils.isEmpty(list.get(j).tips))
                            des = list.get(j).tips;
                        break;
                    }
                }

            }
        }
        return des;
    }

    /**
     * @param url
     * @return url是否包含在黑名单中
     */
    public static boolean isContainsBlackList(String url) {
        boolean isContain = false;
        List<H5blacklist> list;

        String sp = SharedPreferencesManager.getInstance(Utils.getContext(), "urlBlackList").getString("H5BlackList", "");

        if (!TextUtils.isEmpty(sp)) {
            Type listType = new TypeToken<List<H5blacklist>>() {
            }.getType();
            list = JSON.parseObject(sp, listType);
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    if (url.startsWith(list.get(j).urlPrefix)) {
                        isContain = true;
                        break;
                    }
                }

            }
        }

        return isContain;
    }
}
