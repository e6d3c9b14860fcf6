/*
 * Binds the four views of a news list row into a NewsItemHolder and later clears them. The
 * constructor looks up each view by id inside the row's source view and casts it to the field's
 * type, and ButterKnife throws if a view is missing. unbind sets those fields to null and releases
 * the holder, so it can run only once per binding.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class NewsItemAdapter$NewsItemHolder_ViewBinding implements Unbinder {
    private NewsItemAdapter.NewsItemHolder target;

    @UiThread
    public NewsItemAdapter$NewsItemHolder_ViewBinding(NewsItemAdapter.NewsItemHolder target, View source) {
        this.target = target;

        target.item_rl = Utils.findRequiredViewAsType(source, R.id.item_rl, "field 'item_rl'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.infolist_item_title, "field 'tv_title'", TextView.class);
        target.tv_source = Utils.findRequiredViewAsType(source, R.id.infolist_item_source, "field 'tv_source'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.infolist_item_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsItemAdapter.NewsItemHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_rl = null;
        target.tv_title = null;
        target.tv_source = null;
        target.tv_time = null;
    }
}
