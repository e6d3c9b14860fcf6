/*
 * Fills the light-app grid holder's row container, name text and icon image fields from views in
 * the item layout, and nulls them on unbind. Clearing the stored holder first means any second
 * unbind throws.
 */
package com.eldero.android.product.appproject.hnzwfw.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class HotLightAppItemAdapter$TopGridHolder_ViewBinding implements Unbinder {
  private HotLightAppItemAdapter.TopGridHolder target;

  @UiThread
  public HotLightAppItemAdapter$TopGridHolder_ViewBinding(HotLightAppItemAdapter.TopGridHolder target,
      View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'titleTv'", TextView.class);
    // The field mImageView is tied to id tv_icon; the quoted text names the field for the error
    // raised if that view is absent or not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotLightAppItemAdapter.TopGridHolder target = this.target;
    // A repeated unbind finds the holder already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.titleTv = null;
    target.mImageView = null;
  }
}
