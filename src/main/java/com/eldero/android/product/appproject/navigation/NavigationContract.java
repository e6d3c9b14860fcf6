/*
 * Defines the cache contract of the navigation page. The presenter computes or clears the cache,
 * the view displays the size, and Callback carries the model's asynchronous results back to the
 * presenter.
 */
package com.eldero.android.product.appproject.navigation;

import com.eldero.android.complat.base.IView;

public class NavigationContract {
    public interface View extends IView {

        /**
         * 显示缓存大小
         */
        void showCacheSize(String cacheSize);
    }


    public interface Presenter{
        /**
         * 获取缓存的大小
         */
        void computeCacheSize();


        /**
         * 清除缓存
         */
        void clearCache();
    }

    public interface Callback {

        /**
         * 获取缓存的大小
         */
        void computeSuccess(String cacheSize);

        /**
         * 清除缓存成功
         */
        void clearSuccess();
    }
}
