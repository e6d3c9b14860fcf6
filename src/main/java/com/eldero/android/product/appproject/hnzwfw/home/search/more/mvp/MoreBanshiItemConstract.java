/*
 * The contract between a paged business search screen and its presenter: the presenter takes a
 * keyword and a page number, and the view receives the parsed entity list.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;

import java.util.List;

public class MoreBanshiItemConstract {

    public interface Presenter {

        void requestMatterInfos(String keyword, int pageNum);
    }

    public interface View extends IView {

        void showMatterList(List<BusinessEntity> businessEntityList);

    }
}
