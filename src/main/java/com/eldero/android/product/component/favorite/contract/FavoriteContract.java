/*
 * Defines the favorite-info screen. The presenter queries, adds and removes stored collections;
 * the view receives the list or is told to show its empty state.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.List;

public class FavoriteContract {


  public interface Presenter {
    void queryList();

    void collectInfo(InfoBean infoBean);

    void cancleCollection(String id);
  }


  public interface View extends IView {
    void showList(List<InfoBean> list);

    @Override
    void showEmptyView();
  }
}
