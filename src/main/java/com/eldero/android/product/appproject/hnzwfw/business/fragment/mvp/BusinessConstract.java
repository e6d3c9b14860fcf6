/*
 * Pairs the view and presenter contracts for the business list screen: the presenter takes a
 * service type and page number, and the view receives the parsed list.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;

import java.util.List;

public class BusinessConstract {

    public interface View extends IView {
        void showBusinessList(List<BusinessEntity> businessEntityList);

    }

    public interface Presenter {
        void requestBusByType(String serverType, int pageNum);
    }

}
