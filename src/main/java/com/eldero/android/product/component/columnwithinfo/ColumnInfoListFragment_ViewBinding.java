/*
 * Binds ColumnInfoListFragment's toolbar, progress bar, no-data text and info list from its
 * inflated root, and nulls them on unbind. Because the toolbar lookup is required, the layout must
 * contain R.id.toolbar even when a subclass such as CardInfoListFragment turns the toolbar off.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ProgressBar;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * ButterKnife binding of ColumnInfoListFragment: finds the views of its @BindView fields.
 */
public class ColumnInfoListFragment_ViewBinding implements Unbinder {
  private ColumnInfoListFragment target;

  @UiThread
  public ColumnInfoListFragment_ViewBinding(ColumnInfoListFragment target, View source) {
    this.target = target;

    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.infoPb = Utils.findRequiredViewAsType(source, R.id.info_progressbar, "field 'infoPb'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.info_nodata_tv, "field 'nodataTv'", TextView.class);
    // The list is bound as SingleLayoutListView, so a plain ListView under infolist would fail the
    // type check.
    target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnInfoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws at the check above.
    this.target = null;

    target.mHomeToolBar = null;
    target.infoPb = null;
    target.nodataTv = null;
    target.infoLv = null;
  }
}
