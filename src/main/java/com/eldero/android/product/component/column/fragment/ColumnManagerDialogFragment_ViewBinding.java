/*
 * Binds the column manager dialog's close icon, edit button, hint text and two RecyclerViews,
 * mine_channel_rv and more_rv, from its inflated root, and nulls all five on unbind. Each lookup
 * is required, so the layout must contain every one of these ids.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of ColumnManagerDialogFragment: finds the views of its @BindView fields.
 */
public class ColumnManagerDialogFragment_ViewBinding implements Unbinder {
  private ColumnManagerDialogFragment target;

  @UiThread
  public ColumnManagerDialogFragment_ViewBinding(ColumnManagerDialogFragment target, View source) {
    this.target = target;

    // closeIv reads R.id.manager_close_iv, the same id the drag dialog binding uses for its close
    // icon, so both layouts share that id.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.manager_close_iv, "field 'closeIv'", ImageView.class);
    // editTv is typed as JmRoundTextView, so the view under edit_tv must be that widget or the
    // type check throws at bind time.
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'editTv'", JmRoundTextView.class);
    target.columnHintTv = Utils.findRequiredViewAsType(source, R.id.my_column_hint_tv, "field 'columnHintTv'", TextView.class);
    target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_channel_rv, "field 'mineRv'", RecyclerView.class);
    target.moreRv = Utils.findRequiredViewAsType(source, R.id.more_rv, "field 'moreRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnManagerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.editTv = null;
    target.columnHintTv = null;
    target.mineRv = null;
    target.moreRv = null;
  }
}
