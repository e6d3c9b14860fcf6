/*
 * Binds the news floor by accepting only items whose class is exactly AppHomeNewsBean and
 * supplying the floor_custom_news layout. bindDataToView casts the item but sets no view content,
 * so the layout shows as inflated.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;

import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeNewsBean;

public class AppHomeNewsBinder extends LifeCycleQUIRecyclerViewIBinder {

    @Override
    public boolean accept(int i, Object o) {
        return o.getClass() == AppHomeNewsBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder quiAdapterHolder, int i, Object o, ItemEvent itemEvent) {
        AppHomeNewsBean appHomeNewsBean = (AppHomeNewsBean) o;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_news;
    }


}
