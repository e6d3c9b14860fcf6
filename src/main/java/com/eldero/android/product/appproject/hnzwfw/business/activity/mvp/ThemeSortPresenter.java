/*
 * Loads theme categories for a type through BusinessModel and hands the parsed BusThemeEntity list
 * to the attached view. requestSortByTheme sends the request; on success the response is parsed
 * with the same type, and on failure the view shows its empty state and a toast.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusThemeEntity;
import com.eldero.android.product.appproject.hnzwfw.business.fragment.mvp.BusinessModel;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public class ThemeSortPresenter extends BasePresenter<ThemeSortConstract.View, ActivityEvent> implements ThemeSortConstract.Presenter {


    private BusinessModel businessModel;

    public ThemeSortPresenter() {
        businessModel = new BusinessModel();
    }

    @Override
    public void requestSortByTheme(final String type) {
        // The request is tied to the presenter's lifecycle up to ActivityEvent.DESTROY; type is
        // final because the callback passes it to parserBusThemes.
        businessModel
                .requestThemeSorts(type)
                .execute(this.getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if(getView()!=null){
                            List<BusThemeEntity> themeEntities = businessModel.parserBusThemes(response,type);
                            getView().showSortList(themeEntities);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        // The empty view is shown first, then the toast; nothing happens if no
                        // view is attached.
                        if(getView()!=null){
                            getView().showEmptyView();
                            getView().toastMessage("服务器错误，请稍后再试！");
                        }
                    }
                });
    }
}
