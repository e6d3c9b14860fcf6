/*
 * Loads the light-app list for an activity. The request from ServiceAreaModel.requestApps is tied
 * to the activity lifecycle until DESTROY, and the reply is parsed by parserApps with the same
 * cateid, so each app bean carries that id.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class ServiceSubListPresenter extends BasePresenter<ServiceSubListConstract.View, ActivityEvent> implements ServiceSubListConstract.Presenter {
    private ServiceAreaModel serviceAreaModel;

    public ServiceSubListPresenter() {
        serviceAreaModel = new ServiceAreaModel();
    }

    @Override
    public void requestAppsById(String cateid) {
        serviceAreaModel.requestApps(cateid).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                // The getView() check skips UI work once the view is gone; parserApps gives an
                // empty list rather than null, so showApps can receive an empty list.
                if (getView() != null) {
                    List<LightAppBean> lightAppBeans = serviceAreaModel.parserApps(res, cateid);
                    getView().showApps(lightAppBeans);
                }
            }

            @Override
            public void onFail(int code, String failMessage) {
                // A failed request shows the empty view and a server-error toast.
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage("服务器错误，请稍后再试！");
                }
            }
        });
    }
}
