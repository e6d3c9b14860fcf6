/*
 * Finds the icon ImageView and title TextView of a LightAppAdapter.FourGridHolder in its item view
 * and clears both in unbind. They use the lightapp_item_image and lightapp_item_title ids, which
 * TwoGridHolder's binding also reads.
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
 * ButterKnife binding of LightAppAdapter.FourGridHolder: finds the views of its @BindView fields.
 */
public class LightAppAdapter$FourGridHolder_ViewBinding implements Unbinder {
  private LightAppAdapter.FourGridHolder target;

  @UiThread
  public LightAppAdapter$FourGridHolder_ViewBinding(LightAppAdapter.FourGridHolder target, View source) {
    this.target = target;

    // Construction throws if either id is missing or holds a view of another class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppAdapter.FourGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first lets only one unbind through.
    this.target = null;

    target.mImageView = null;
    target.titleTv = null;
  }
}
