/*
 * Binds the three views of a search result row into a SeachInfoAdapter.TitleHolder by id, and
 * clears them again on unbind.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class SeachInfoAdapter$TitleHolder_ViewBinding implements Unbinder {
  private SeachInfoAdapter.TitleHolder target;

  @UiThread
  public SeachInfoAdapter$TitleHolder_ViewBinding(SeachInfoAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachInfoAdapter.TitleHolder target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.item_image = null;
    target.titleTv = null;
  }
}
