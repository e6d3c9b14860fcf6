/*
 * Keeps the site hierarchy and the user's chosen site as a process-wide singleton. The site tree
 * is fetched from the app server, held in memory and cached as JSON in SharedPreferences. The
 * chosen province, city and district are cached the same way under separate keys, stored without
 * their child lists. getStorageCityInfo builds the selection once and memoizes it in current, so
 * initData should run first if the cached tree is to shape the default. Lookups by area code fetch
 * the tree when none is in memory, while location matching uses only the tree already held.
 */
package com.eldero.hnzwfw.android.activity.appnativeserver.cityManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.eldero.hnzwfw.android.activity.appserver.client.App;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.CitySiteResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.Sites;
import com.galteno.baselib.location.locationManager;
import com.galteno.baselib.location.locationResult;
import com.galteno.baselib.location.locationResultCallBack;
import com.galteno.baselib.location.locationStatus;
import com.galteno.baselib.service.CompletionWithThree;
import com.galteno.baselib.service.CompletionWithTwo;
import com.galteno.baselib.utils.ContextHolder;

/**
 * 站点（城市）管理：站点树取自服务端并缓存；当前选择的省/市/区县存在 SP "cityManager"；
 * 定位后与当前选择比较，不同时提示切换
 */
public class cityManager {
    /**
     * Preference file and keys; each value is a JSON-serialized Sites, and a missing or empty
     * value means none.
     */
    private static final String SP_NAME = "cityManager";
    private static final String KEY_TREE = "siteTree";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_DISTRICT = "district";
    //没有选择也没有站点树时的省级站点
    private static final String DEFAULT_PROVINCE_CODE = "460000";
    private static final String DEFAULT_PROVINCE_NAME = "海南省";
    private static final String DEFAULT_PROVINCE_SHORT_NAME = "海南";

    private static cityManager instance;
    /**
     * Root of the tree, used as the province level: its sites are cities, and their sites are
     * districts.
     */
    private Sites siteTree;
    /**
     * Memoized selection; null means the next read rebuilds it from preferences.
     */
    private city current;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized cityManager getInstance() {
        if (instance == null) {
            instance = new cityManager();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return ContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static Sites parseSites(String json) {
        // Null or empty JSON yields null, which callers read as "not chosen".
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, Sites.class);
    }

    /**
     * 启动时读出缓存的站点树与当前选择（站点树在选择城市、按区划码查找时从服务端刷新）
     */
    public void initData() {
        siteTree = parseSites(sp().getString(KEY_TREE, null));
        // Clearing current forces getStorageCityInfo to re-read preferences against the tree just
        // loaded.
        current = null;
        getStorageCityInfo();
    }

    /**
     * 取站点树：completion(true, 应答json) 或 completion(false, 错误信息)
     */
    public void fetchCityData(final CompletionWithTwo completion) {
        new App().getSits(new GetAppServerByStringData() {
            @Override
            public void success(String result) {
                CitySiteResponse response = null;
                try {
                    // A parse failure is treated like an unsuccessful reply.
                    response = JSON.parseObject(result, CitySiteResponse.class);
                } catch (Exception e) {
                    response = null;
                }
                if (response == null || !response.success || response.body == null) {
                    if (completion != null) {
                        // The message is an empty string when nothing could be parsed, otherwise
                        // the server's message.
                        completion.completion(false, response == null ? "" : response.message);
                    }
                    return;
                }
                siteTree = response.body;
                // apply writes the cache asynchronously, but the in-memory tree is already updated
                // for callers.
                sp().edit().putString(KEY_TREE, JSON.toJSONString(siteTree)).apply();
                if (completion != null) {
                    // Success passes the raw reply text, not the parsed tree; the tree itself is
                    // read from siteTree.
                    completion.completion(true, result);
                }
            }

            @Override
            public void error(String errorMsg) {
                if (completion != null) {
                    completion.completion(false, errorMsg);
                }
            }
        });
    }

    /**
     * 当前选择；从未选择过时为站点树的默认市（isDefault）所在省，没有站点树时为默认省
     */
    public city getStorageCityInfo() {
        if (current != null) {
            return current;
        }
        SharedPreferences sp = sp();
        city info = new city();
        info.provinceInfo = parseSites(sp.getString(KEY_PROVINCE, null));
        info.cityInfo = parseSites(sp.getString(KEY_CITY, null));
        info.districtInfo = parseSites(sp.getString(KEY_DISTRICT, null));
        // Only a missing province triggers a default; a stored province with no city is returned
        // as stored.
        if (info.provinceInfo == null) {
            if (siteTree != null) {
                // With a tree, the province is the root without children, and the city is the
                // first child marked isDefault, or null if none is marked.
                info.provinceInfo = withoutChildren(siteTree);
                info.cityInfo = null;
                if (siteTree.sites != null) {
                    for (Sites site : siteTree.sites) {
                        if (site.isDefault) {
                            info.cityInfo = withoutChildren(site);
                            break;
                        }
                    }
                }
            } else {
                // With no tree either, a hand-built level-1 site is used and city and district
                // stay null.
                Sites province = new Sites();
                province.areaCode = DEFAULT_PROVINCE_CODE;
                province.name = DEFAULT_PROVINCE_NAME;
                province.shortName = DEFAULT_PROVINCE_SHORT_NAME;
                province.level = 1;
                info.provinceInfo = province;
            }
        }
        // The default is memoized but not written to preferences, so it is recomputed after the
        // next initData if nothing was saved.
        current = info;
        return current;
    }

    /**
     * Alias of getStorageCityInfo.
     */
    public city city() {
        return getStorageCityInfo();
    }

    /**
     * 当前选择中最细的一级
     */
    public Sites getMostDetailedCityInfo() {
        // Returns district, else city, else province; every path of getStorageCityInfo sets the
        // province, so the result is not null.
        city info = getStorageCityInfo();
        if (info.districtInfo != null) {
            return info.districtInfo;
        }
        if (info.cityInfo != null) {
            return info.cityInfo;
        }
        return info.provinceInfo;
    }

    public String currentCityShortName() {
        Sites site = getMostDetailedCityInfo();
        // Short name when present, otherwise the full name.
        return TextUtils.isEmpty(site.shortName) ? site.name : site.shortName;
    }

    /**
     * Any level may be null; its key is then written as null, which removes it, so later reads see
     * that level as not chosen.
     */
    public void saveCurrentLocationWithProvinceInfo(Sites level1, Sites level2, Sites level3) {
        city info = new city();
        info.provinceInfo = withoutChildren(level1);
        info.cityInfo = withoutChildren(level2);
        info.districtInfo = withoutChildren(level3);
        sp().edit()
                .putString(KEY_PROVINCE, info.provinceInfo == null ? null : JSON.toJSONString(info.provinceInfo))
                .putString(KEY_CITY, info.cityInfo == null ? null : JSON.toJSONString(info.cityInfo))
                .putString(KEY_DISTRICT, info.districtInfo == null ? null : JSON.toJSONString(info.districtInfo))
                .apply();
        // Memoizes the new selection so reads need no re-parse.
        current = info;
    }

    /**
     * 按市级区划码找省、市，再在该市下按 currentAreaCode 找区县（找不到为null）
     */
    public void getCityInfoByLevel2AreaCode(final String areaCode, final String currentAreaCode, final CompletionWithThree completion) {
        // Fetches the tree only when none is in memory; a failed fetch answers (null, null, null).
        if (siteTree == null) {
            fetchCityData(new CompletionWithTwo() {
                @Override
                public void completion(Object success, Object message) {
                    if ((Boolean) success) {
                        findByLevel2AreaCode(areaCode, currentAreaCode, completion);
                    } else {
                        completion.completion(null, null, null);
                    }
                }
            });
            return;
        }
        findByLevel2AreaCode(areaCode, currentAreaCode, completion);
    }

    private void findByLevel2AreaCode(String areaCode, String currentAreaCode, CompletionWithThree completion) {
        Sites level2 = null;
        Sites level3 = null;
        if (siteTree.sites != null) {
            for (Sites site : siteTree.sites) {
                if (TextUtils.equals(site.areaCode, areaCode)) {
                    level2 = site;
                    break;
                }
            }
        }
        // The district is searched only when currentAreaCode differs from the city code; e.g. city
        // "A" with current "A" gives a null district, while current "A1" finds A1 among A's
        // children.
        if (level2 != null && level2.sites != null && !TextUtils.equals(areaCode, currentAreaCode)) {
            for (Sites site : level2.sites) {
                if (TextUtils.equals(site.areaCode, currentAreaCode)) {
                    level3 = site;
                    break;
                }
            }
        }
        // Answers with the tree as level 1 whenever it is reached, even when the city is not
        // found.
        completion.completion(siteTree, level2, level3);
    }

    /**
     * 定位，按定位地址在站点树中找市、区县；与当前选择的市相同时市交回null
     */
    public void startLocationAndDifferentCityRemind(final startLocationAndDifferentCityRemind remind) {
        locationManager.getInstance().locate(new locationResultCallBack() {
            @Override
            public void locationResult(locationStatus status, locationResult result) {
                // Any failure, or no tree in memory, reports the status with all sites null; the
                // tree is not fetched here.
                if (status != locationStatus.locationStatusSuccess || result == null || siteTree == null || siteTree.sites == null) {
                    remind.startLocationAndDifferentCityRemind(status, null, null, null);
                    return;
                }
                String address = result.totalLocationAddress == null ? "" : result.totalLocationAddress;
                // Matching is by name substring within the full address: the first city whose name
                // occurs is taken, then the first of its districts whose name occurs.
                Sites level2 = matchByName(siteTree.sites, address);
                Sites level3 = level2 == null ? null : matchByName(level2.sites, address);
                city info = getStorageCityInfo();
                // No match, or the same city as the current selection, gives the tree but a null
                // city and district, meaning no switch is suggested.
                if (level2 == null || (info.cityInfo != null && TextUtils.equals(info.cityInfo.areaCode, level2.areaCode))) {
                    remind.startLocationAndDifferentCityRemind(status, siteTree, null, null);
                } else {
                    remind.startLocationAndDifferentCityRemind(status, siteTree, level2, level3);
                }
            }
        });
    }

    /**
     * First site in list order whose non-empty name is contained in address; a null list or no hit
     * gives null.
     */
    private static Sites matchByName(java.util.List<Sites> sites, String address) {
        if (sites == null) {
            return null;
        }
        for (Sites site : sites) {
            if (!TextUtils.isEmpty(site.name) && address.contains(site.name)) {
                return site;
            }
        }
        return null;
    }

    /**
     * 保存时不带下级站点
     */
    private static Sites withoutChildren(Sites site) {
        if (site == null) {
            return null;
        }
        // Deep copy through a JSON round trip, so clearing sites on the copy leaves the tree
        // untouched.
        Sites copy = JSON.parseObject(JSON.toJSONString(site), Sites.class);
        copy.sites = null;
        return copy;
    }
}
