/*
 * Sets a component bean's width by dispatching on its code string. The codes "articleList",
 * "activityList", "universalCalendar" and "hybMSJXNotice" each cast the bean to its matching model
 * class and store the width returned by getWidth. Any other code leaves the bean's width as it
 * was.
 */
package com.galteno.hyb.waterbearservice.tmp;

import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.parser.waterBearTmp;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybActivityListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybArticleListBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMSJXNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybUniversalCalendarBean;

public class getWithManager implements waterBearTmp {
    /**
     * code is compared with equals, so it must be non-null. A bean whose code names one model but
     * whose class is another throws ClassCastException at the cast.
     */
    @Override
    public void setWidth(BaseComponentBean componentBean, int width) {
        //根据传入的参数具体的Bean类型，返回具体的width
        if (componentBean.code.equals("articleList")){
            componentBean.width = getWidth(width,(AppHybArticleListBean)componentBean);
        }
        if (componentBean.code.equals("activityList")){
            componentBean.width = getWidth(width,(AppHybActivityListBean)componentBean);
        }
        if (componentBean.code.equals("universalCalendar")){
            componentBean.width = getWidth(width,(AppHybUniversalCalendarBean)componentBean);
        }
        if (componentBean.code.equals("hybMSJXNotice")){
            componentBean.width = getWidth(width,(AppHybMSJXNoticeBean)componentBean);
        }
    }

    /**
     * 根据处理能处理的Bean类型，返回width
     * @param width
     * @param bean
     * @return
     */
    private int getWidth(int width,BaseComponentBean bean) {
        return width;
    }
}
