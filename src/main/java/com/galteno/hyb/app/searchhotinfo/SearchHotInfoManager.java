/*
 * Supplies the search hot-word list, cached as a JSON string in shared preferences along with the
 * time it was saved. getHotInfo returns the cached list when present. Otherwise it fetches from
 * the search/combination endpoint, stores the result and its time, and hands the result on.
 * checkOverdue empties the cache once it is more than twelve hours old, and getHotInfo does not
 * check the time itself, so checkOverdue must run first for expiry to take effect.
 */
package com.galteno.hyb.app.searchhotinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

/**
 * Holds no state of its own; all of its state lives in the preferences.
 */
public class SearchHotInfoManager {

    public static SearchHotInfoManager getInstance() {
        return SingleHolder.mInstance;
    }

    private SearchHotInfoManager(){

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    static class SingleHolder {
        static final SearchHotInfoManager mInstance = new SearchHotInfoManager();
    }

    public void getHotInfo(final CompletionWithOne completionWithOne) {
        String hotInfoStr = ApSharePreferenceManager.getSearchHotInfoV2();
        if(hotInfoStr == null || hotInfoStr.equals("")){
            // This callback runs when the network response arrives. A null or empty array is
            // neither cached nor passed on, so the caller receives nothing in that case.
            this.fetchHotCombinationData(new CompletionWithOne(){
                public void completion(Object o) {
                    JSONArray jsonArray = (JSONArray) o;
                    if(jsonArray == null || jsonArray.size() == 0){
                        return;
                    }
                    ApSharePreferenceManager.setSearchHotInfoV2(jsonArray.toJSONString());
                    ApSharePreferenceManager.setSearchHotInfoTimeStamp(System.currentTimeMillis());
                    completionWithOne.completion(jsonArray);
                }
            });
        } else {
            // A cached value is parsed and delivered synchronously, before getHotInfo returns.
            JSONArray jsonArray = JSONUtil.json2Bean(hotInfoStr, JSONArray.class);
            completionWithOne.completion(jsonArray);
        }
    }

    public void checkOverdue(){
        long time = ApSharePreferenceManager.getSearchHotInfoTimeStamp();
        long delta = System.currentTimeMillis() - time;
        // Twelve hours is 43,200,000 ms. For example, a timestamp saved 13 hours ago gives a delta
        // of 46,800,000, so the cache is emptied and the next getHotInfo refetches. Only the
        // string is cleared; the old timestamp stays until a new fetch saves one.
        if(delta > 1000*60*60*12){
            ApSharePreferenceManager.setSearchHotInfoV2("");
        }
    }

    private void fetchHotData(final CompletionWithOne completionWithOne){
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("search/everyone-search"), null, this.getClass(), new serviceManager.callback() {
            public void onSuccess(Object result) {
                JSONObject resultJson = (JSONObject) result;
                JSONArray everyoneSearchList = resultJson.getJSONArray("everyoneSearchList");
                JSONArray hotData = new JSONArray();
                for (int i = 0; i < everyoneSearchList.size(); ++i) {
                    JSONObject hotObj = new JSONObject();
                    hotObj.put("hot", everyoneSearchList.getJSONObject(i).getString("title"));
                    hotData.add(hotObj);
                }
                completionWithOne.completion(hotData);
            }

            public void onFailed(String errorCode, String errorMsg) {

            }
        });
    }

    private void fetchHotCombinationData(final CompletionWithOne completionWithOne){
        JSONObject params = new JSONObject();
        params.put("channel", "app");
        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("search/combination"), params, this.getClass(), new serviceManager.callback() {
            public void onSuccess(Object result) {
                // The response is an array of plain strings, each wrapped in an object with a hot
                // key: for example, ["a","b"] becomes [{"hot":"a"},{"hot":"b"}].
                JSONArray hotDataList = (JSONArray) result;
                JSONArray hotArray = new JSONArray();
                for (int i = 0; i < hotDataList.size(); ++i) {
                    JSONObject hotObj = new JSONObject();
                    hotObj.put("hot", hotDataList.getString(i));
                    hotArray.add(hotObj);
                }
                completionWithOne.completion(hotArray);
            }

            // On failure the completion is not called, so getHotInfo's caller gets no callback and
            // nothing is cached.
            public void onFailed(String errorCode, String errorMsg) {

            }
        });
    }


    private void fetchCfgHotData(final CompletionWithOne completionWithOne){
        JSONObject params = new JSONObject();
        params.put("serviceModuleTitle", "底纹词");
        params.put("servicePageCode", "xbVkgGtk");
        params.put("channel", "app");
        serviceManager.getWithUrl(serviceHost.waterBearBuildUrl("waterbear/servicePage/v3/app/search"), params, this.getClass(), new serviceManager.callback() {
            public void onSuccess(Object result) {
                JSONArray hotDataList = (JSONArray) result;
                JSONArray hotArray = new JSONArray();
                for (int i = 0; i < hotDataList.size(); ++i) {
                    JSONObject hotObj = new JSONObject();
                    hotObj.put("hot", hotDataList.getJSONObject(i).getString("displayName"));
                    hotArray.add(hotObj);
                }
                completionWithOne.completion(hotArray);
            }

            public void onFailed(String errorCode, String errorMsg) {
                completionWithOne.completion(null);
            }
        });
    }

}
