/*
 * Loads the service-area column list for a fragment. requestSAColUrl builds the category request
 * through ServiceAreaModel, runs it bound to the fragment lifecycle until DESTROY, and on success
 * parses the reply in category mode for the view.
 */
package com.eldero.android.product.appproject.hnzwfw.business.service.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.component.column.ResourceBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class ServiceAreaPresenter extends BasePresenter<ServiceAreaConstract.View, FragmentEvent> implements ServiceAreaConstract.Presenter {
    private ServiceAreaModel serviceAreaModel;

    public ServiceAreaPresenter() {
        serviceAreaModel = new ServiceAreaModel();
    }

    @Override
    public void requestSAColUrl(String id) {
        // The flag is always "-1" here. Both callbacks check getView() so that nothing touches a
        // detached view; on failure the view shows its empty state and a server-error toast.
        serviceAreaModel.requestSACates(id, "-1").execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                if (getView() != null) {
                    List<ResourceBean> resourceEntitiesList = serviceAreaModel.parseSAResEntities(res, id, false);
                    getView().showSAColList(resourceEntitiesList);
                }
            }

            @Override
            public void onFail(int code, String failMessage) {
                if (getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage("服务器错误，请稍后再试！");
                }
            }
        });
    }
}
