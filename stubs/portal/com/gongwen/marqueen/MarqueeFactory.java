// Stand-in for the marquee library (com.gongwen.marqueen, not served by any registry): builds one item view per
// data entry for a MarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    protected Context mContext;
    protected List<T> mViews;
    protected List<E> datas;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        if (datas == null) {
            return;
        }
        this.datas = datas;
        mViews = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            mViews.add(generateMarqueeItemView(datas.get(i)));
        }
        if (mMarqueeView != null) {
            mMarqueeView.refresh();
        }
    }

    public List<T> getMarqueeViews() {
        return mViews != null ? mViews : new ArrayList<T>();
    }

    public List<E> getData() {
        return datas;
    }

    void attach(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
