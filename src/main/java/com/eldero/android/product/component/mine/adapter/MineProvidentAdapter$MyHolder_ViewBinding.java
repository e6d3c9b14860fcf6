/*
 * Fills the holder's three LinearLayout rows and three TextView values from one item view, in
 * pairs: provident, social security and tax, each a layout and its text. Unbind nulls the same six
 * fields after marking the binding cleared, so the holder stops referring to those views.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of MineProvidentAdapter.MyHolder: finds the views of its @BindView fields.
 */
public class MineProvidentAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineProvidentAdapter.MyHolder target;

  @UiThread
  public MineProvidentAdapter$MyHolder_ViewBinding(MineProvidentAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException, naming the field, when the item layout lacks
    // that id or holds another view type.
    target.providentLl = Utils.findRequiredViewAsType(source, R.id.itme_provident_ll, "field 'providentLl'", LinearLayout.class);
    target.providentMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_provident_money_tv, "field 'providentMoneyTv'", TextView.class);
    target.socialSecurityLl = Utils.findRequiredViewAsType(source, R.id.itme_social_security_ll, "field 'socialSecurityLl'", LinearLayout.class);
    target.socialSecurityMouthTv = Utils.findRequiredViewAsType(source, R.id.item_social_security_mouth_tv, "field 'socialSecurityMouthTv'", TextView.class);
    target.taxLl = Utils.findRequiredViewAsType(source, R.id.itme_tax_ll, "field 'taxLl'", LinearLayout.class);
    target.taxMouthTv = Utils.findRequiredViewAsType(source, R.id.item_tax_mouth_tv, "field 'taxMouthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProvidentAdapter.MyHolder target = this.target;
    // A repeated unbind stops here; without the check the field writes below would dereference a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providentLl = null;
    target.providentMoneyTv = null;
    target.socialSecurityLl = null;
    target.socialSecurityMouthTv = null;
    target.taxLl = null;
    target.taxMouthTv = null;
  }
}
