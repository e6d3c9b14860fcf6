/*
 * Fills the title row holder's underline image, title text and "more" container fields from views
 * in the row layout, and nulls them on unbind. The stored holder acts as the "still bound" flag.
 * unbind clears it before touching the fields, so a second call throws.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class BMFuwuColumnAdapter$TitleHolder_ViewBinding implements Unbinder {
  private BMFuwuColumnAdapter.TitleHolder target;

  @UiThread
  public BMFuwuColumnAdapter$TitleHolder_ViewBinding(BMFuwuColumnAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // The field iv_underline is tied to id iv_top_column; the quoted text names the field for the
    // error raised if that view is absent or not an ImageView.
    target.iv_underline = Utils.findRequiredViewAsType(source, R.id.iv_top_column, "field 'iv_underline'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_top_column_title, "field 'titleTv'", TextView.class);
    target.cl_more = Utils.findRequiredViewAsType(source, R.id.cl_more, "field 'cl_more'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BMFuwuColumnAdapter.TitleHolder target = this.target;
    // A repeated unbind finds the holder already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_underline = null;
    target.titleTv = null;
    target.cl_more = null;
  }
}
