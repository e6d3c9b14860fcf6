/*
 * Fetches one page of business items for a service type and hands the parsed list to the view; on
 * failure it shows the empty view and a server-error toast. The request is bound to the fragment
 * lifecycle up to DESTROY, and each callback does nothing once getView() is null.
 */
package com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class BusinessPresenter extends BasePresenter<BusinessConstract.View,FragmentEvent> implements BusinessConstract.Presenter {
    private BusinessModel businessModel = new BusinessModel();

    @Override
    public void requestBusByType(String serverType, int pageNum) {
        businessModel.requestBusinessByType(serverType,pageNum).execute(getLifecycle(), FragmentEvent.DESTROY,new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if(getView() != null) {
                    // The parsed list can be null when the response is empty or unparseable; it is
                    // passed to the view as is.
                    List<BusinessEntity> businessEntityList = businessModel.parserBusiness(result);
                    getView().showBusinessList(businessEntityList);
                }
            }

            @Override
            public void onFail(int errorCode, String message) {
                if(getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage("服务器错误，请稍后再试！");
                }
            }
        });
    }
}
