/*
 * Settings screen contract: the view shows a cache size, the presenter computes or clears the
 * cache, and model work reports back through Callback.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.setting.mvp;

import com.eldero.android.complat.base.IView;

public class HNSettingContract {

    public interface View extends IView {
        void showCacheSize(String size);
    }

    public interface Presenter {
        void computeCacheSize();

        void clearCache();
    }

    public interface Callback {
        void computeSuccess(String size);

        void clearSuccess();
    }
}
