/*
 * Generic subclass of MZBannerView that adds no behaviour of its own. Both constructors only pass
 * the context, and the layout attributes when inflated from XML, on to the superclass.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.eldero.android.product.widget.mzbanner.MZBannerView;

/**
 * “我的”页证照卡片轮播，即两侧露出相邻卡片的 MZBannerView。
 */
public class MZCardBannerView<T> extends MZBannerView<T> {

    public MZCardBannerView(Context context) {
        super(context);
    }

    public MZCardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
