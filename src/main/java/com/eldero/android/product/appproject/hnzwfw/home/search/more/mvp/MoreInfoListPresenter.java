/*
 * Drives the info search list for a fragment. Both entry points send the same request through
 * MoreInfoListModel and differ only in which view callbacks receive the outcome. A successful
 * response is parsed twice by SearchParser, once for info items and once for light-app items, and
 * both lists are passed on together. The page string comes from the caller, so choosing which page
 * to load is left to it.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.search.SearchParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class MoreInfoListPresenter extends BasePresenter<MoreInfoListContract.View, FragmentEvent> implements MoreInfoListContract.Presenter {

    /**
     * The model has no fields, so every request built through it is independent.
     */
    private MoreInfoListModel mInfoListModel = new MoreInfoListModel();

    @Override
    public void requestRefresh(String keyword, String resourceId, String page) {
        // Only the lifecycle is passed here, with no end event, unlike the activity presenters
        // that pass ActivityEvent.DESTROY.
        mInfoListModel.requestInfoList(keyword, resourceId, page).execute(getLifecycle(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Two separate SearchParser instances read the same response text, so the info
                // list and the app list do not depend on each other.
                ArrayList<InfoBean> infoBeanList = new SearchParser().parserInfo(response);
                ArrayList<LightAppBean> lightAppBeanList = new SearchParser().parserApps(response);
                // This check is needed because the fragment's view may already be gone when the
                // callback runs.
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
    public void requestMore(String keyword, String resourceId, String page) {
        // It sends the same request as requestRefresh; only the success and error targets on the
        // view differ.
        mInfoListModel.requestInfoList(keyword, resourceId, page).execute(getLifecycle(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ArrayList<InfoBean> infoBeanList = new SearchParser().parserInfo(response);
                ArrayList<LightAppBean> lightAppBeanList = new SearchParser().parserApps(response);
                if (getView() != null) {
                    getView().showMoreInfoList(infoBeanList, lightAppBeanList);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // The failure code and message are dropped, so the view only learns that loading
                // more failed.
                if (getView() != null) {
                    getView().showMoreError();
                }
            }
        });
    }

}
