/*
 * Binds the news list fragment's eight views from a root view into its fields and clears them
 * again in unbind. There is no one-argument constructor, so the caller must pass the inflated
 * fragment view as source.
 */
package com.eldero.android.product.appproject.hnzwfw.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HNInfoListNewFragment_ViewBinding implements Unbinder {
    private HNInfoListNewFragment target;

    @UiThread
    public HNInfoListNewFragment_ViewBinding(HNInfoListNewFragment target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing under source or has
        // another view type, so the layout must hold all eight ids.
        target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
        target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
        target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HNInfoListNewFragment target = this.target;
        // unbind is valid once per binding; a second call throws because target was already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view hierarchy without holding on to
        // those views.
        target.mHomeToolBar = null;
        target.refreshLayout = null;
        target.infoRv = null;
        target.searchRl = null;
        target.listtopmessage = null;
        target.infoPb = null;
        target.nodataTv = null;
        target.tv_title = null;
    }
}
