/*
 * Connects the navigation view to NavigationModel, passing a one-off Callback on each call in
 * which only the relevant method does anything. After a clear it recomputes the size, so the view
 * updates its text and closes its progress dialog, and then it shows a success toast.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class NavigationPresenter extends BasePresenter<NavigationContract.View, FragmentEvent> implements NavigationContract.Presenter {
    private NavigationModel mNavigationModel = new NavigationModel();

    @Override
    public void computeCacheSize() {
        mNavigationModel.computeCacheSize(new NavigationContract.Callback() {
            @Override
            public void computeSuccess(String cacheSize) {
                // The task may finish after the view has detached, and the result is dropped in
                // that case.
                if (getView() != null) {
                    getView().showCacheSize(cacheSize);
                }
            }

            @Override
            public void clearSuccess() {

            }
        });
    }

    @Override
    public void clearCache() {
        mNavigationModel.clearCache(new NavigationContract.Callback() {
            @Override
            public void computeSuccess(String cacheSize) {

            }

            @Override
            public void clearSuccess() {
                computeCacheSize();
                ToastUtils.showShort(R.string.navigation_clearcache_success);
            }
        });
    }
}
