/*
 * Reads favorite info items from FavoriteModel and forwards them to the view, and passes add and
 * remove requests straight to the same model. queryList subscribes until the activity's DESTROY
 * event. A non-empty result is converted with SCInfoBean.getList before showList, while a null or
 * empty result calls showEmptyView.
 */
package com.eldero.android.product.component.favorite.presenter;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.favorite.SCInfoBean;
import com.eldero.android.product.component.favorite.contract.FavoriteContract;
import com.eldero.android.product.component.infolist.InfoBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class FavoritePresenter extends BasePresenter<FavoriteContract.View, ActivityEvent>
    implements FavoriteContract.Presenter {
  private FavoriteModel mFavoriteModel;

  public FavoritePresenter() {
    this.mFavoriteModel = new FavoriteModel();
  }

  @SuppressLint("CheckResult") @Override public void queryList() {
    mFavoriteModel.queryInfoList()
        .compose(getLifecycle().bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(infoBeans -> {
          // Null and zero-size results both count as empty, so queryList never hands an empty list
          // to showList.
          if (infoBeans != null && infoBeans.size() > 0) {
            if (getView() != null) {
              getView().showList(SCInfoBean.getList(infoBeans));
            }
          } else {
            if (getView() != null) {
              getView().showEmptyView();
            }
          }
        });
  }

  @Override public void collectInfo(InfoBean infoBean) {
    mFavoriteModel.insertCollection(infoBean);
  }

  @Override public void cancleCollection(String id) {
    mFavoriteModel.deleteCollection(id);
  }
}
