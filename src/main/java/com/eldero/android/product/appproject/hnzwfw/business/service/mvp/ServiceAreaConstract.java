/*
 * MVP contract for the service-area column screen: the presenter takes a column id and the view
 * receives the parsed column resources.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

public class ServiceAreaConstract {

    public interface View extends IView {
        void showSAColList(List<ResourceBean> list);
    }

    public interface Presenter {
        void requestSAColUrl(String id);
    }
}
