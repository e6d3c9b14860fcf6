/*
 * Presents search results, hot keywords and saved search history to the search view. A search
 * request goes through SearchModel. SearchParser then parses the response twice, once into an info
 * list and once into an app list. The page number decides whether the view replaces or appends its
 * list. History lives in a local table reached through DbUtils, keyed by keyword and ordered by
 * time, and every view call is skipped once getView() is null.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.SearchHistoryBeanDao;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类名：SearchPresenter
 */
public class SearchPresenter extends BasePresenter<SearchContract.View, ActivityEvent> implements SearchContract.Presenter {

  private SearchModel mSearchModel = new SearchModel();
  @Override
  public void requestRefresh(String keyword,String resourceid,String num,int page) {
    // The callback is tied to the activity lifecycle until DESTROY; page 1 means a fresh search
    // and any other page means a load-more.
    mSearchModel.requestInfoList(keyword,resourceid,num,page)
        .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
      @Override
      public void onSuccess(String response) {
        ArrayList<InfoBean> infoList = new SearchParser().parserInfo(response);
        ArrayList<LightAppBean> appList = new SearchParser().parserApps(response);

        if(getView() != null) {
          if(page == 1){
            getView().showRefreshList(infoList,appList);
          }else{
            getView().showMoreList(infoList,appList);
          }
        }
      }

      @Override
      public void onFail(int code, String failMsg) {
        if(getView() != null) {
          if(page == 1){
            // On failure the view receives null lists rather than empty ones, so showRefreshList
            // and showMoreList must accept null.
            getView().showRefreshList(null,null);
          }else{
            getView().showMoreList(null,null);
          }
        }
      }
    });
  }

  @Override
  public void queryHotKeys() {
    // Hot keys are a fixed list built in memory, each with id 0 and the current time; they are
    // never read from or written to the database.
    List<SearchHistoryBean> hotData = new ArrayList<>();
    hotData.add(new SearchHistoryBean(0l,"企业开办",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"婚姻登记",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"资格证书",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"社会保险",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"开办企业",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"网上查询",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"学历证书",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"我的",new Date().getTime()));
    hotData.add(new SearchHistoryBean(0l,"最多五个字最多五个字",new Date().getTime()));
    if(getView() != null){
      getView().showHotKeys(hotData);
    }
  }

  @Override
  public void saveHistory(String keyword) {
    // Saving an existing keyword only refreshes its time, so a repeated search moves it to the top
    // of queryHistory's newest-first order instead of adding a row.
    SearchHistoryBean saved = DbUtils.getInstance().searchHistory().queryBuilder()
        .where(SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).build().unique();
    if(saved == null){
      SearchHistoryBean history = new SearchHistoryBean();
      history.setKeyword(keyword);
      history.setTime(System.currentTimeMillis());
      DbUtils.getInstance().searchHistory().insert(history);
    }else{
      saved.setTime(System.currentTimeMillis());
      DbUtils.getInstance().searchHistory().update(saved);
    }
  }

  @Override
  public void queryHistory() {
    List<SearchHistoryBean> historyData = DbUtils.getInstance().searchHistory().queryBuilder()
        .orderDesc(SearchHistoryBeanDao.Properties.Time).build().list();
    if(getView() != null){
      getView().showHistory(historyData);
    }
  }

  @Override
  public void deleteAllHistory() {
    // The view is refreshed only when deleteAll reports success.
    if(DbUtils.getInstance().searchHistory().deleteAll()){
      queryHistory();
    }
  }
}
