/*
 * Binds the fragment's web view container, loading progress bar and no-data text from the view it
 * is given, and nulls them on unbind. There is no one-argument constructor, so the fragment must
 * supply its inflated root as source.
 */
package com.eldero.android.product.component.singleinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of SingleInfoFragment: finds the views of its @BindView fields.
 */
public class SingleInfoFragment_ViewBinding implements Unbinder {
  private SingleInfoFragment target;

  @UiThread
  public SingleInfoFragment_ViewBinding(SingleInfoFragment target, View source) {
    this.target = target;

    // The id webview_linearlayout must be a LinearLayout here; the cast fails if the layout
    // declares another type.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
    target.content_progressbar = Utils.findRequiredViewAsType(source, R.id.content_progressbarloading, "field 'content_progressbar'", ProgressBar.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInfoFragment target = this.target;
    // Unbind is single-use; the repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.content_progressbar = null;
    target.nodataTv = null;
  }
}
