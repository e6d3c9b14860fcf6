/*
 * Pairs a presenter that loads the collected-app list for a user id with a view that receives the
 * parsed LightAppBean list.
 */
package com.eldero.android.product.component.favorite.contract;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.List;

public class FavoriteAppContract {
    public interface Presenter {
        void requestCollectionList(String userid);
    }


    public interface View extends IView {
        void showCollectionList(List<LightAppBean> list);
    }
}
