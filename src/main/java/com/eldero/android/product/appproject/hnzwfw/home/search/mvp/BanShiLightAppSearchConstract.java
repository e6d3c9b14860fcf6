/*
 * The contract for the combined search screen. The presenter covers four jobs: the business
 * search, hot words by category, the first page of info results, and local search history grouped
 * by a mark string. The view receives each kind of result through its own method.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class BanShiLightAppSearchConstract {

    public interface Presenter {

        void requestMatterInfos(String keyword);

        void requestHotWords(String cateId);

        void requestRefresh(String keyword, String resourceId);

        /**
         * The mark picks which group of saved words is read; deleteHistoryWordsByType uses the
         * same value to pick which group is cleared.
         */
        void queryHistoryWords(String mark);

        void insertHistoryWord(KeyWordsBean bean);

        void deleteHistoryWordsByType(String mark);
    }

    public interface View extends IView {

        void showKeyWords(List<KeyWordsBean> keyWords);

        void showRefreshList(List<InfoBean> infoBeans, List<LightAppBean> lightAppBeans);

        void showRefreshError();

        void showHistoryWords(List<KeyWordsBean> keyWords);

        void showMatterList(List<BusinessEntity> businessEntityList);

    }
}
