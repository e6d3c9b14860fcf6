/*
 * Fetches one page of business items either by department or by theme, and shows both kinds in the
 * same list view. Both request methods go through one shared BusinessModel, parse the response
 * with parserBusiness and hand the result to showDeptThemeList. On failure both show the empty
 * view and then a toast. Only the model call that builds the request differs between the two
 * paths.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class DeptThemePresenter extends BasePresenter<DeptThemeListConstract.View, ActivityEvent> implements DeptThemeListConstract.Presenter {
    /**
     * Shared by both request paths, for building requests and for parsing responses.
     */
    private BusinessModel businessModel;
    public DeptThemePresenter() {
        businessModel = new BusinessModel();
    }

    @Override
    public void requestDeptList(String serverType, String creditCode, int pageNum) {
        // serverType, creditCode and pageNum go to the model unchanged, and the request is tied to
        // the presenter's lifecycle up to ActivityEvent.DESTROY.
        businessModel
                .requestDeptList(serverType,creditCode,pageNum)
                .execute(this.getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Responses that arrive while getView() returns null are dropped.
                        if(getView()!=null){
                            List<BusinessEntity> businessEntities = businessModel.parserBusiness(response);
                            getView().showDeptThemeList(businessEntities);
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

    @Override
    public void requestThemeList(String serverType, String topicType, int pageNum) {
        // Same flow as requestDeptList, except that the model is queried by topic type instead of
        // credit code; the result goes through the same parser and view method.
        businessModel
                .requestThemeList(serverType,topicType,pageNum)
                .execute(this.getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if(getView()!=null){
                            List<BusinessEntity> businessEntities = businessModel.parserBusiness(response);
                            getView().showDeptThemeList(businessEntities);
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
