/*
 * Defines the two sides of the search feature: the calls the screens make on the presenter, and
 * the results the presenter hands back to a view. SearchActivity and SearchMoreActivity both
 * implement View and each ignores the callbacks it has no use for.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class SearchContract {

    public interface View extends IView {
        /*成功显示热门关键字*/
        void showHotKeys(List<SearchHistoryBean> keys);

        /*成功显示历史关键字*/
        void showHistory(List<SearchHistoryBean> keys);

        /*成功加载刷新接口*/
        void showRefreshList(List<InfoBean> infoList, List<LightAppBean> appList);

        /*成功加载更多*/
        void showMoreList(List<InfoBean> infoList, List<LightAppBean> appList);
    }

    public interface Presenter {
        /*查询历史数据*/
        void queryHistory();

        /*删除所有历史数据*/
        void deleteAllHistory();

        /*保存搜索关键字到数据库*/
        void saveHistory(String keyword);

        /*查询热门关键字接口*/
        void queryHotKeys();

        /*搜索刷新接口*/
        void requestRefresh(String keyword, String resourceid,String num, int page);
    }
}
