/*
 * The contract for a paged info search list. The presenter issues refresh and load-more requests
 * with the keyword, resource id and page all as strings. The view gets a matching success and
 * error callback for each, and every success carries both info items and light-app items taken
 * from one response.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class MoreInfoListContract {

    public interface Presenter {

        void requestRefresh(String keyword, String resourceId, String page);

        void requestMore(String keyword, String resourceId, String page);
    }

    public interface View extends IView {

        void showRefreshList(List<InfoBean> infoBeanList, List<LightAppBean> lightAppBeanList);
        void showRefreshError();

        void showMoreInfoList(List<InfoBean> infoBeanList, List<LightAppBean> lightAppBeanList);
        void showMoreError();
    }

}
