/*
 * Builds the adapter used to display floor component lists. innerBinders makes a fresh set of
 * built-in view binders and hands the host's custom binders to the column and tabs binders.
 * containerAdapter registers those built-ins on a new QUIRecyclerAdapter, followed by the host's
 * own binders. Nothing is cached, so each adapter gets its own binder instances.
 */
package com.galteno.waterbearlib.floor.utils;

import android.content.Context;

import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.waterbearlib.floor.viewbinder.ColumnBinder;
import com.galteno.waterbearlib.floor.viewbinder.DividerBinder;
import com.galteno.waterbearlib.floor.viewbinder.DividerTitleBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageDoubleColumnTillingBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageSlideBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageSwipeBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextAreaBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextDetailBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextGridBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextGridHorizontalBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextHorizontalBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextHorizontalWaterfallFlowBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextMarQueeBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTextVerticalBinder;
import com.galteno.waterbearlib.floor.viewbinder.ImageTillingBinder;
import com.galteno.waterbearlib.floor.viewbinder.MainSubTitleBinder;
import com.galteno.waterbearlib.floor.viewbinder.SpaceBinder;
import com.galteno.waterbearlib.floor.viewbinder.TabsBinder;
import com.galteno.waterbearlib.floor.viewbinder.TextAreaBinder;
import com.galteno.waterbearlib.floor.viewbinder.TextListBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼层容器适配器：内置 20 种组件视图加宿主自定义视图，容器（column、tabs）内再用同一组视图
 */
public class FloorAdapterHelper {

    /**
     * Returns a new list of new binder instances on every call.
     */
    public static List<QUIAdapterBinder> innerBinders(List<QUIAdapterBinder> customViewBinders) {
        List<QUIAdapterBinder> binders = new ArrayList<>();
        // Only the two container binders receive the host's custom binder list, passed as is,
        // including null.
        binders.add(new ColumnBinder(customViewBinders));
        binders.add(new TabsBinder(customViewBinders));
        // The remaining binders are leaf components constructed with no arguments.
        binders.add(new SpaceBinder());
        binders.add(new DividerBinder());
        binders.add(new DividerTitleBinder());
        binders.add(new MainSubTitleBinder());
        binders.add(new ImageSlideBinder());
        binders.add(new ImageSwipeBinder());
        binders.add(new ImageTillingBinder());
        binders.add(new ImageDoubleColumnTillingBinder());
        binders.add(new ImageTextAreaBinder());
        binders.add(new ImageTextHorizontalWaterfallFlowBinder());
        binders.add(new ImageTextDetailBinder());
        binders.add(new ImageTextMarQueeBinder());
        binders.add(new ImageTextGridBinder());
        binders.add(new ImageTextGridHorizontalBinder());
        binders.add(new ImageTextVerticalBinder());
        binders.add(new ImageTextHorizontalBinder());
        binders.add(new TextAreaBinder());
        binders.add(new TextListBinder());
        return binders;
    }

    public static QUIRecyclerAdapter containerAdapter(Context context, List<QUIAdapterBinder> customViewBinders, ItemEvent itemEvent) {
        // itemEvent goes to the adapter itself; none of the binders receive it here.
        QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(context, itemEvent);
        // Built-in binders are registered first and the host's binders after them, each group in
        // list order.
        for (QUIAdapterBinder binder : innerBinders(customViewBinders)) {
            adapter.getAdapterAttacher().addBinder(binder);
        }
        // A null host list adds nothing here, though the container binders above still received
        // it.
        if (customViewBinders != null) {
            for (QUIAdapterBinder binder : customViewBinders) {
                adapter.getAdapterAttacher().addBinder(binder);
            }
        }
        return adapter;
    }
}
