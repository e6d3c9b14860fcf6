/*
 * Defines the contract for an information list. The Presenter loads a column's cached rows,
 * refreshes them or fetches further pages. It reports back through the View callbacks for lists,
 * errors, a top message and banner data.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class InfoListContract {

    public interface View extends IView {
        //本地缓存列表
        void showLocalList(List<InfoBean> infoBeans);

        //刷新后的列表
        void showRefreshList(List<InfoBean> infoBeans);

        //加载更多
        void showMoreInfoList(List<InfoBean> infoBeans);

        void showRefreshError();

        void showMoreError();

        //列表顶部提示，如“有3条数据更新”
        void showTopMessage(String message);

        //本地缓存的轮播图
        void showLocalBanner(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles);

        //网络获取的轮播图
        void showBannerList(List<InfoBean> infoBeans, List<String> imageUrls, List<String> bannerTitles);
    }

    public interface Presenter {
        void queryInfoList(String resourceId, int num, boolean isBanner);

        void requestRefresh(String resourceId, int num, boolean isBanner);

        /**
         * The parameter names match InfoListModel.requestInfoList, where channelids, infoids and
         * flag carry the previous page's last top number, order number and time.
         */
        void requestMore(String resourceId, String channelids, String infoids, String flag, int num, int page);
    }
}
