/*
 * Pairs the department-sort view, which displays a list of BusDeptEntity, with a presenter that
 * requests departments for a given type string.
 */
package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusDeptEntity;

import java.util.List;

public class DeptSortConstract {

    public interface View extends IView{
        void showDeptList(List<BusDeptEntity> deptEntities);
    }

    public interface Presenter {
        void requestDeptByType(String type);
    }
}
