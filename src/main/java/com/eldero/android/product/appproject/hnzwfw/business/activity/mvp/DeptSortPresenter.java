/*
 * Loads departments for a type through BusinessModel and pushes the parsed list to the attached
 * view. requestDeptByType starts the request; the success callback parses the raw response string,
 * passing the same type along, and a failure shows the view's empty state and then a toast.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusDeptEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class DeptSortPresenter extends BasePresenter<DeptSortConstract.View,ActivityEvent> implements DeptSortConstract.Presenter {

    /**
     * Created once per presenter and used both to build the request and to parse its response.
     */
    private BusinessModel businessModel;

    public DeptSortPresenter() {
        businessModel = new BusinessModel();
    }

    @Override
    public void requestDeptByType(final String type) {
        // The request is tied to this presenter's lifecycle up to ActivityEvent.DESTROY; type is
        // final so the callback can hand it on to the parser.
        businessModel
                .requestDeptSorts(type)
                .execute(this.getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A response that arrives while getView() returns null is dropped without
                        // parsing.
                        if(getView()!=null){
                            List<BusDeptEntity> deptEntities = businessModel.parserBusDetps(response,type);
                            getView().showDeptList(deptEntities);
                        }
                    }
                    @Override
                    public void onFail(int errorCode, String msg) {
                        if(getView()!=null){
                            getView().showEmptyView();
                            getView().toastMessage("服务器错误，请稍后再试！");
                        }
                    }
                });
    }
}
