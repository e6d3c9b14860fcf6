/*
 * Caches the flagship list in two places, the field mFlagshipList and a JSON string in
 * preferences, and keeps the selected flagship only as a JSON string there. initData always
 * fetches from the server, and once a list is at hand it selects the first flagship if nothing is
 * selected yet. getFlagshipList answers from cache when it can and fetches otherwise. The lookup
 * methods search only the cached list, so they return null until a fetch succeeds or a saved list
 * exists.
 */
package com.galteno.hyb.app.flagship;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;

/**
 * 旗舰店（市县专区）：专区列表与当前选中的专区。
 * 列表为一级（市）数组，每项 {areaCode, name, qjdList: [{areaCode, currentAreaCode, currentAreaName, shortName, pageCode, picture, icon}]}；
 * 选中的专区保存在 SharedPreferences "flagship" 中。
 */
public class FlagshipManager {
    //专区列表接口
    public static final String ROUTE_LIST = "flagship/qjd/list";
    //未选专区时城市页使用的页面编码
    public static final String DEFAULT_PAGE_CODE = "app-个人-城市-海易办4";

    /**
     * Both the list and the selection are stored as JSON text under these keys in one preferences
     * file.
     */
    private static final String SP_NAME = "flagship";
    private static final String KEY_LAST = "lastFlagShip";
    private static final String KEY_LIST = "flagshipList";

    /**
     * The in-memory copy of the list, filled from preferences on first need. A fetch replaces it
     * only with a non-empty list.
     */
    private JSONArray mFlagshipList;

    private FlagshipManager() {
    }

    private static class Holder {
        private static final FlagshipManager sInstance = new FlagshipManager();
    }

    public static FlagshipManager getInstance() {
        return Holder.sInstance;
    }

    private APSharedPreferences sp() {
        return SharedPreferencesManager.getInstance(ContextHolder.getContext(), SP_NAME);
    }

    /**
     * 启动时拉取专区列表；还没有选中的专区时选中第一个
     */
    public void initData() {
        fetchList(new CompletionWithOne() {
            @Override
            public void completion(Object object) {
                // object is non-null when the fetch succeeded or fell back to a cached list, and
                // an existing selection is never overwritten. If no entry has any flagship,
                // setLastFlagShip(null) stores "" and nothing is selected.
                if (object != null && getLastFlagShip() == null) {
                    setLastFlagShip(getFirstValidFlagShip());
                }
            }
        });
    }

    /**
     * 专区列表（JSONArray），取不到时为 null
     */
    public void getFlagshipList(final CompletionWithOne completion) {
        JSONArray cached = cachedList();
        // An empty cached array counts as missing and triggers a fetch. On a cache hit the
        // callback runs before this method returns; otherwise it runs from the request callback.
        if (cached != null && cached.size() > 0) {
            completion.completion(cached);
            return;
        }
        fetchList(completion);
    }

    private void fetchList(final CompletionWithOne completion) {
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl(ROUTE_LIST), new JSONObject(), FlagshipManager.class, new serviceManager.callback() {
            @Override
            public void onSuccess(Object responseObject) {
                // An empty or non-array response leaves the cache as it is, and the caller gets
                // whatever cachedList holds, possibly null.
                JSONArray list = responseObject instanceof JSONArray ? (JSONArray) responseObject : null;
                if (list == null || list.isEmpty()) {
                    completion.completion(cachedList());
                    return;
                }
                // Both copies are updated, so cachedList finds the new list now and after a
                // restart.
                mFlagshipList = list;
                APSharedPreferences sp = sp();
                sp.putString(KEY_LIST, list.toJSONString());
                sp.apply();
                completion.completion(list);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // A failed request is not passed on as an error: the caller gets the cached list,
                // or null if there is none.
                completion.completion(cachedList());
            }
        });
    }

    private JSONArray cachedList() {
        // Preferences are read only while the field is null. Unreadable stored text leaves it
        // null, so the next call parses again.
        if (mFlagshipList == null) {
            String text = sp().getString(KEY_LIST, "");
            if (!TextUtils.isEmpty(text)) {
                try {
                    mFlagshipList = JSON.parseArray(text);
                } catch (RuntimeException e) {
                    mFlagshipList = null;
                }
            }
        }
        return mFlagshipList;
    }

    public JSONObject getLastFlagShip() {
        // Read from preferences on every call, with no in-memory copy. An empty string, which
        // setLastFlagShip writes for null, means no selection, and corrupt text gives null as
        // well.
        String text = sp().getString(KEY_LAST, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 保存选中的专区，null 清除
     */
    public void setLastFlagShip(JSONObject flagShip) {
        APSharedPreferences sp = sp();
        sp.putString(KEY_LAST, flagShip == null ? "" : flagShip.toJSONString());
        sp.apply();
    }

    /**
     * 按市（level2）与区县（level3）编码找专区：先找区县一致的，再找该市的第一个
     */
    public JSONObject getFlagShipByLevel2AreaCode(String level2AreaCode, String level3AreaCode) {
        JSONArray list = cachedList();
        if (list == null) {
            return null;
        }
        // Example: one city entry {areaCode:"A", qjdList:[{currentAreaCode:"X"},
        // {currentAreaCode:"Y"}]}. With ("A", "Y") the first item is kept as firstOfCity and the
        // second is returned on its exact match. With ("A", "Z") the first item is returned. A
        // null level2 code matches nothing and gives null.
        JSONObject firstOfCity = null;
        for (int i = 0; i < list.size(); i++) {
            JSONObject level1 = list.getJSONObject(i);
            JSONArray qjdList = level1 == null ? null : level1.getJSONArray("qjdList");
            if (qjdList == null) {
                continue;
            }
            for (int j = 0; j < qjdList.size(); j++) {
                JSONObject qjd = qjdList.getJSONObject(j);
                // An item belongs to the city either through its own areaCode or through its
                // parent entry's areaCode.
                boolean sameCity = level2AreaCode != null && (level2AreaCode.equals(qjd.getString("areaCode")) || level2AreaCode.equals(level1.getString("areaCode")));
                if (!sameCity) {
                    continue;
                }
                // An exact district match wins over any firstOfCity found before it.
                if (level3AreaCode != null && level3AreaCode.equals(qjd.getString("currentAreaCode"))) {
                    return qjd;
                }
                if (firstOfCity == null) {
                    firstOfCity = qjd;
                }
            }
        }
        return firstOfCity;
    }

    /**
     * 列表中的第一个专区
     */
    public JSONObject getFirstValidFlagShip() {
        JSONArray list = cachedList();
        if (list == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject level1 = list.getJSONObject(i);
            JSONArray qjdList = level1 == null ? null : level1.getJSONArray("qjdList");
            // Entries whose qjdList is missing or empty are skipped; null means no entry has any
            // item.
            if (qjdList != null && !qjdList.isEmpty()) {
                return qjdList.getJSONObject(0);
            }
        }
        return null;
    }

    /**
     * 城市页的页面编码：选中专区的 pageCode，否则为默认编码
     */
    public String getFlagShipPageCode() {
        JSONObject last = getLastFlagShip();
        String pageCode = last == null ? null : last.getString("pageCode");
        // A selection with a missing or empty pageCode also falls back to DEFAULT_PAGE_CODE.
        return TextUtils.isEmpty(pageCode) ? DEFAULT_PAGE_CODE : pageCode;
    }
}
