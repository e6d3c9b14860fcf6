/*
 * Drives the combined search activity. It turns view requests into model calls, parses each
 * response and forwards the result to the matching view method. Network calls run against the
 * activity lifecycle up to DESTROY, while history operations run directly on the local store in
 * the calling thread. Hot words are parsed here into KeyWordsBean entries tagged with the same
 * mark string used for history.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessModel;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.search.SearchParser;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BanshiLightAppSearchPresenter extends BasePresenter<BanShiLightAppSearchConstract.View, ActivityEvent> implements BanShiLightAppSearchConstract.Presenter {

    /**
     * The model has no fields, so the presenter holds no request state between calls.
     */
    private BanshiLightAppSearchModel banshiLightAppSearchModel = new BanshiLightAppSearchModel();

    @Override
    public void requestMatterInfos(String keyword) {

        // Page 1 is hard-coded, so only the first page of business results is fetched here.
        banshiLightAppSearchModel.requestBusinessList(keyword, 1).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                List<BusinessEntity> businessEntityList = new BusinessModel().parserBusiness(response);
                if (getView() != null) {
                    getView().showMatterList(businessEntityList);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    // Unlike the paged business presenter, this shows the server's message as it
                    // was received.
                    getView().toastMessage(message);
                }
            }
        });
    }


    @Override
    public void requestHotWords(String cateId) {
        banshiLightAppSearchModel.getHotWorsList(cateId).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Both a null result and an empty list lead to the same toast.
                List<KeyWordsBean> keyWords = parseKeyWordsFromCol(response);
                if (keyWords != null && keyWords.size() > 0) getView().showKeyWords(keyWords);
                else getView().toastMessage("暂无热门搜索词");
            }

            @Override
            public void onFail(int code, String message) {
                // Any failure is reported with the same text as an empty result.
                getView().toastMessage("暂无热门搜索词");
            }
        });
    }

    @Override
    public void requestRefresh(String keyword, String resourceId) {
        // Page "1" is fixed, so this loads only the first page of info results.
        banshiLightAppSearchModel.requestInfoList(keyword, resourceId, "1").execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ArrayList<InfoBean> infoBeanList = new SearchParser().parserInfo(response);
                ArrayList<LightAppBean> lightAppBeanList = new SearchParser().parserApps(response);
                if (getView() != null) {
                    getView().showRefreshList(infoBeanList, lightAppBeanList);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });
    }

    @Override
    public void queryHistoryWords(String mark) {
        // The query runs synchronously against the local database on the calling thread.
        List<KeyWordsBean> keyWords = banshiLightAppSearchModel.queryKeyWords(mark);
        // An empty or null history produces a toast instead of a call to showHistoryWords.
        if (getView() != null && keyWords != null && keyWords.size() > 0) getView().showHistoryWords(keyWords);
        else  if (getView() != null) getView().toastMessage("暂无搜索历史词");
    }

    @Override
    public void insertHistoryWord(KeyWordsBean bean) {
        // The list is reloaded only when a new row was stored; a keyword already saved under that
        // mark leaves the view as it was.
        if (banshiLightAppSearchModel.insertKeyWord(bean)) {
            queryHistoryWords(bean.getMark());
        }
    }

    @Override
    public void deleteHistoryWordsByType(String mark) {
        // Deletes only the rows with this mark, then reports the now-empty history with a toast
        // instead of calling showHistoryWords.
        banshiLightAppSearchModel.deleteAllKeyWordsByType(mark);
        getView().toastMessage("暂无搜索历史词");
    }

    /**
     * Expects a JSON object holding a resource array; each element's resourcename becomes one
     * keyword stamped with the current time and the mark HN_SEARCH_TYPE. It returns null when
     * resource is missing. If a parse error happens partway, the entries built so far are kept,
     * e.g. if the third element lacks resourcename, the first two are returned.
     */
    public List<KeyWordsBean> parseKeyWordsFromCol(String response) {
        List<KeyWordsBean> keyWordList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray words = jsonObject.optJSONArray("resource");
            if (words == null || words.length() < 0) return null;
            for (int i = 0; i < words.length(); i++) {
                KeyWordsBean wordsBean = new KeyWordsBean();
                wordsBean.setKeyword(words.getJSONObject(i).getString("resourcename"));
                wordsBean.setTime(System.currentTimeMillis());
                wordsBean.setMark("HN_SEARCH_TYPE");
                keyWordList.add(wordsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyWordList;
    }

    /**
     * Works like parseKeyWordsFromCol but reads a bare JSON array of strings. A non-string element
     * makes the cast throw ClassCastException, which the JSONException handler does not catch.
     */
    public List<KeyWordsBean> parseKeyWords(String json) {
        List<KeyWordsBean> keyWordList = new ArrayList<>();
        try {
            JSONArray words = new JSONArray(json);
            if (words.length() < 0) return null;
            for (int i = 0; i < words.length(); i++) {
                KeyWordsBean wordsBean = new KeyWordsBean();
                // Entries from one call can get slightly different times, because
                // System.currentTimeMillis() is read once for each element.
                wordsBean.setKeyword((String) words.get(i));
                wordsBean.setTime(System.currentTimeMillis());
                wordsBean.setMark("HN_SEARCH_TYPE");
                keyWordList.add(wordsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyWordList;
    }

    //轻应用解析
    private List<LightAppBean> parserApps(String result) {
        // Reads light apps from a data array, mapping iid, name and url onto each bean, with empty
        // strings for missing fields. It returns null for an empty object or a missing or empty
        // data array, and unparsable text gives an empty list.
        List<LightAppBean> lightAppList = new ArrayList<>();
        try {
            JSONObject appsObject = new JSONObject(result);
            if (appsObject.length() <= 0) return null;
            JSONArray applist = appsObject.optJSONArray("data");
            if (applist == null || applist.length() <= 0) return null;
            for (int i = 0; i < applist.length(); i++) {
                // The cast expects every element of data to be a JSON object; get(i) only throws
                // JSONException for an index out of range.
                JSONObject listjson = (JSONObject) applist.get(i);
                LightAppBean lightAppBean = new LightAppBean();
                lightAppBean.setAppid(listjson.optString("iid", ""));
                lightAppBean.setAppname(listjson.optString("name", ""));
                lightAppBean.setUrl(listjson.optString("url", ""));
                lightAppList.add(lightAppBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lightAppList;
    }

}
