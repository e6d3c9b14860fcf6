/*
 * Binds the search bar, progress bar, no-data text, waterfall list and top prompt of an
 * InfoListStaggeredFragment to views under its root, and nulls them in unbind. Unbind must follow
 * construction and may run only once.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.product.widget.waterfall.WaterfallListView;

/**
 * ButterKnife binding of InfoListStaggeredFragment: finds the views of its @BindView fields.
 */
public class InfoListStaggeredFragment_ViewBinding implements Unbinder {
  private InfoListStaggeredFragment target;

  @UiThread
  public InfoListStaggeredFragment_ViewBinding(InfoListStaggeredFragment target, View source) {
    this.target = target;

    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
    // This list comes from waterfall_list and must be a WaterfallListView, although the field
    // keeps the infoLv name that the other list fragments use for a SingleLayoutListView.
    target.infoLv = Utils.findRequiredViewAsType(source, R.id.waterfall_list, "field 'infoLv'", WaterfallListView.class);
    target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListStaggeredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind meets the null check and throws.
    this.target = null;

    // All five fields set above are released.
    target.searchRl = null;
    target.infoPb = null;
    target.nodataTv = null;
    target.infoLv = null;
    target.listtopmessage = null;
  }
}
