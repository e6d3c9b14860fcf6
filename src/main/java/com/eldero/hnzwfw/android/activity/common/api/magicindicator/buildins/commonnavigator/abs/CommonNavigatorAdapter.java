/*
 * Supplies a navigator with its title count, one title view per index, one indicator and per-title
 * width weights. Observers registered here are told through the shared DataSetObservable whenever
 * notifyDataSetChanged runs, so the navigator can rebuild after the data changes.
 */
package com.eldero.hnzwfw.android.activity.common.api.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * CommonNavigator 的数据：标题个数、每个标题的 view、指示器、标题宽度权重（等分模式下用）
 */
public abstract class CommonNavigatorAdapter {
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * The default weight of 1 gives every title an equal share.
     */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        mDataSetObservable.notifyChanged();
    }
}
