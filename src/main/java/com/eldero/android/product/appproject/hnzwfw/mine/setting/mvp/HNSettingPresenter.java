/*
 * Connects the settings view to HNSettingModel. Each contract method starts model work and passes
 * a Callback that implements only the method relevant to it. After a clear, the size is recomputed
 * so the view shows the new value.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.setting.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class HNSettingPresenter extends BasePresenter<HNSettingContract.View, FragmentEvent> implements HNSettingContract.Presenter {

    private HNSettingModel mTljSettingModel = new HNSettingModel();



    @Override
    public void computeCacheSize() {
        mTljSettingModel.computeCacheSize(new HNSettingContract.Callback() {
            @Override
            public void computeSuccess(String size) {
                // The view may detach while the task runs, so the size is dropped when getView()
                // is null.
                if (getView() != null) {
                    getView().showCacheSize(size);
                }
            }

            @Override
            public void clearSuccess() {

            }
        });
    }

    @Override
    public void clearCache() {
        mTljSettingModel.clearCache(new HNSettingContract.Callback() {
            @Override
            public void clearSuccess() {
                // Starts a fresh size computation whose result reaches the view later; the toast
                // shows at once.
                computeCacheSize();
                ToastUtils.showShort(R.string.navigation_clearcache_success);
            }

            @Override
            public void computeSuccess(String size) {

            }
        });
    }

}
