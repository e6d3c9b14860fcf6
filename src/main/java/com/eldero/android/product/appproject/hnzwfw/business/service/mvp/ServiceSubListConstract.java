/*
 * MVP contract for the service sub-list screen: the presenter takes a category id and the view
 * receives the light apps under it.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class ServiceSubListConstract {

    public interface View extends IView {
        void showApps(List<LightAppBean> list);
    }

    public interface Presenter {
        void requestAppsById(String cateid);
    }
}
