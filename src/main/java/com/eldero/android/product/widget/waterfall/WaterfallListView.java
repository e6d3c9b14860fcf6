/*
 * Adds no behaviour of its own: both constructors pass straight to SingleLayoutListView, so
 * refresh and load-more work exactly as there.
 */
package com.eldero.android.product.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;

import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * 图文（瀑布流）列表：与 SingleLayoutListView 相同的刷新/加载更多接口，条目单列排布。
 */
public class WaterfallListView extends SingleLayoutListView {

    public WaterfallListView(Context context) {
        super(context);
    }

    public WaterfallListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
