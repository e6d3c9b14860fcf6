/*
 * Binds four TextView fields of a list item holder, for message, collect, feedback and help, from
 * the given item view, and nulls them again on unbind. All four are required: a missing id or a
 * non-TextView in the item layout makes the constructor throw IllegalStateException.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of MineSingleLayoutAdapter.MyHolder: finds the views of its @BindView fields.
 */
public class MineSingleLayoutAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineSingleLayoutAdapter.MyHolder target;

  @UiThread
  public MineSingleLayoutAdapter$MyHolder_ViewBinding(MineSingleLayoutAdapter.MyHolder target, View source) {
    this.target = target;

    // The string argument only feeds the error message; the field itself is assigned directly.
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.itme_message_tv, "field 'messageTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.itme_collect_tv, "field 'collectTv'", TextView.class);
    target.feedbackTv = Utils.findRequiredViewAsType(source, R.id.item_feedback_tv, "field 'feedbackTv'", TextView.class);
    target.helpTv = Utils.findRequiredViewAsType(source, R.id.item_help_tv, "field 'helpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSingleLayoutAdapter.MyHolder target = this.target;
    // Unbind may run once per binding; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.collectTv = null;
    target.feedbackTv = null;
    target.helpTv = null;
  }
}
