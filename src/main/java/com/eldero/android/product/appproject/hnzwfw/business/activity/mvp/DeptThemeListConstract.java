package com.eldero.android.product.appproject.hnzwfw.business.activity.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.appproject.hnzwfw.business.entity.BusinessEntity;

import java.util.List;

/**
 * Contract for the screen that lists business items under one department or one theme.
 */
public class DeptThemeListConstract {
    public interface View extends IView{
        /**
         * Both the department request and the theme request deliver their results here.
         */
        void showDeptThemeList(List<BusinessEntity> businessEntities);
    }

    public interface Presenter {
        /**
         * The middle argument is the department's credit code or the theme's topic type.
         */
        void requestDeptList(String serverType, String creditCode, int pageNum);
        void requestThemeList(String serverType, String topicType, int pageNum);
    }
}
