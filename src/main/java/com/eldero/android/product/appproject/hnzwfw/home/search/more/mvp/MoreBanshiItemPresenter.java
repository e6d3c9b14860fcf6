/*
 * Runs one page of the business keyword search. It builds the request through the model and
 * executes it against the activity lifecycle. It then parses the response text with BusinessModel
 * and hands the list to the view, while a failure shows a fixed toast instead.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.more.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class MoreBanshiItemPresenter extends BasePresenter<MoreBanshiItemConstract.View, ActivityEvent> implements MoreBanshiItemConstract.Presenter {

    private MoreBanshiItemModel moreBanshiItemModel = new MoreBanshiItemModel();

    @Override
    public void requestMatterInfos(String keyword, int pageNum) {
        // Passing ActivityEvent.DESTROY together with getLifecycle() ties this call to the
        // activity's destroy event.
        moreBanshiItemModel.requestBusinessList(keyword, pageNum).execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                List<BusinessEntity> businessEntityList = new BusinessModel().parserBusiness(response);
                // The view may be detached by the time the response arrives, so each callback
                // checks getView() before using it.
                if (getView() != null) {
                    getView().showMatterList(businessEntityList);
                }
            }
            @Override
            public void onFail(int code, String message) {
                if (getView() != null) {
                    // The server's code and message are dropped, so the user sees the same fixed
                    // text for any failure.
                    getView().toastMessage("服务器出错，请稍后再试！");
                }
            }
        });
    }
}
