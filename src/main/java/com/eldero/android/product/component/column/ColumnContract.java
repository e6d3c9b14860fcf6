/*
 * Pairs the column screen's view with its presenter: the presenter reads cached columns or
 * refreshes them from the network and hands lists to showColumnList, noShowColumnList or
 * showNodataView. Besides these, the presenter calls toastMessage and showEmptyView, which the
 * view gets from IView.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.IView;

import java.util.List;

public class ColumnContract {

    public interface View extends IView {
        //显示的栏目
        void showColumnList(List<ResourceBean> list);

        //隐藏的栏目（栏目管理）
        void noShowColumnList(List<ResourceBean> list);

        /**
         * Called when the cached sub-column list for a parent comes back empty.
         */
        void showNodataView();
    }

    public interface Presenter {
        //频道下缓存的栏目，isShow 为 "1" 显示的、"0" 隐藏的、"" 全部
        void getAllcolInfo(String channelid, String isShow);

        //同 getAllcolInfo，结果交给 noShowColumnList
        void getAllcolInfoBack(String channelid, String isShow);

        //联网获取频道下的栏目（interfaces/chancates.do）
        void requestAllcolUrl(String channelid, String isShow);

        //缓存的二级栏目
        void getColInfo(String cateId, String parId);

        //联网获取二级栏目（interfaces/cates.do）
        void requestColUrl(String cateId);

        //栏目显示/隐藏
        void updateIsShow(ResourceBean resourceBean, String channelid);

        //栏目排序
        void updateOrderId(List<ResourceBean> list, String channelid);
    }
}
