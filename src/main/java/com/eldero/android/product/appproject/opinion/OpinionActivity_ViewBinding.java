/*
 * Connects OpinionActivity's view fields to views in its layout and later clears them.
 * Construction looks up each view by id and throws if one is missing or of the wrong type.
 * unbind() nulls those same five fields and can succeed only once per binding.
 */
package com.eldero.android.product.appproject.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.EditText;
import android.widget.TextView;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * ButterKnife binding of OpinionActivity: finds the views of its @BindView fields.
 */
public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target) {
    // With no explicit source view, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpinionActivity_ViewBinding(OpinionActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that is used in the error message when the id is
    // absent or the type differs. The et_number field is bound to the et_contact id.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.opinionlistview = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'opinionlistview'", SingleLayoutListView.class);
    target.et_opinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'et_opinion'", EditText.class);
    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'et_number'", EditText.class);
    target.tv_opinionsize = Utils.findRequiredViewAsType(source, R.id.tv_opinionsize, "field 'tv_opinionsize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpinionActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.opinionlistview = null;
    target.et_opinion = null;
    target.et_number = null;
    target.tv_opinionsize = null;
  }
}
