/*
 * Wires the four views of MineCardAdapter.CardHolder. The constructor finds each view by id in the
 * row view, requires it to exist with the stated type, and stores it on the holder. unbind nulls
 * all four fields and throws IllegalStateException if it is called a second time on the same
 * binding.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.adapter.MZCardBannerView;

public class MineCardAdapter$CardHolder_ViewBinding implements Unbinder {
  private MineCardAdapter.CardHolder target;

  @UiThread
  public MineCardAdapter$CardHolder_ViewBinding(MineCardAdapter.CardHolder target, View source) {
    this.target = target;

    // Ids and field names differ here: item_card fills banner, and card_indicator_container fills
    // indicatorLl. The quoted string is used only to label the error when a view is missing.
    target.banner = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'banner'", MZCardBannerView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.card_indicator_container, "field 'indicatorLl'", LinearLayout.class);
    target.more_arraw_iv = Utils.findRequiredViewAsType(source, R.id.more_arraw_iv, "field 'more_arraw_iv'", TextView.class);
    target.tv_my_card = Utils.findRequiredViewAsType(source, R.id.tv_my_card, "field 'tv_my_card'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardAdapter.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicatorLl = null;
    target.more_arraw_iv = null;
    target.tv_my_card = null;
  }
}
