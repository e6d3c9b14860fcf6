/*
 * Pairs the theme-sort view, which displays BusThemeEntity items, with a presenter that requests
 * theme sorts for a given source type string.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusThemeEntity;

import java.util.List;

public class ThemeSortConstract {

    public interface View extends IView {
        void showSortList(List<BusThemeEntity> themeEntities);
    }

    public interface Presenter {
        void requestSortByTheme(String fromType);
    }

}
