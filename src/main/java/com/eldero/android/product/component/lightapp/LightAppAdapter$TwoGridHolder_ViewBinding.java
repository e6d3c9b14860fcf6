/*
 * Binds a LightAppAdapter.TwoGridHolder's icon, title and three divider views from its item view
 * and nulls all five in unbind. Besides the icon and title that FourGridHolder's binding also
 * reads, it takes top, bottom and right line views.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ImageView;
import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of LightAppAdapter.TwoGridHolder: finds the views of its @BindView fields.
 */
public class LightAppAdapter$TwoGridHolder_ViewBinding implements Unbinder {
  private LightAppAdapter.TwoGridHolder target;

  @UiThread
  public LightAppAdapter$TwoGridHolder_ViewBinding(LightAppAdapter.TwoGridHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    // The three lines use findRequiredView without a class, so any View is accepted, and only a
    // missing id makes construction throw.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppAdapter.TwoGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws because this line already ran.
    this.target = null;

    target.mImageView = null;
    target.titleTv = null;
    target.topLine = null;
    target.bottomLine = null;
    target.rightLine = null;
  }
}
