/*
 * Pairs the view and presenter of a column page with info lists. The presenter loads cached data
 * by category id or refreshes it from the network. The view receives sub-columns, a banner list or
 * a hidden banner, and the info list, each in a local and a refreshed form.
 */
package com.eldero.android.product.component.columnwithinfo;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class ColumnInfoListContract {

    public interface View extends IView {
        //子栏目
        void setColumnList(List<ResourceBean> columnList);

        void showLocalBanner(List<InfoBean> bannerList);

        void showBannerList(List<InfoBean> bannerList);

        void hideBannerView();

        void showLocalList(List<InfoBean> allInfoList);

        void showRefreshList(List<InfoBean> allInfoList);

        void showRefreshError();
    }

    public interface Presenter {
        //本地缓存
        void queryLocal(String cateId);

        //联网刷新
        void requestRefresh(String cataId);
    }
}
