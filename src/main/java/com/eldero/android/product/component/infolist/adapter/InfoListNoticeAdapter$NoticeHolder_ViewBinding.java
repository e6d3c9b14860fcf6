/*
 * Connects the two title TextViews of an InfoListNoticeAdapter.NoticeHolder to its item view and
 * releases them in unbind. Unlike the InfoListNewAdapter holders, it uses the item_title_one_tv
 * and item_title_two_tv ids.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.TextView;
import com.eldero.android.product.R;

/**
 * ButterKnife binding of InfoListNoticeAdapter.NoticeHolder: finds the views of its @BindView fields.
 */
public class InfoListNoticeAdapter$NoticeHolder_ViewBinding implements Unbinder {
  private InfoListNoticeAdapter.NoticeHolder target;

  @UiThread
  public InfoListNoticeAdapter$NoticeHolder_ViewBinding(InfoListNoticeAdapter.NoticeHolder target, View source) {
    this.target = target;

    // Both ids are required, so construction throws if either is absent or is not a TextView.
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.item_title_one_tv, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.item_title_two_tv, "field 'twoTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoListNoticeAdapter.NoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so only one unbind per binding succeeds.
    this.target = null;

    target.oneTv = null;
    target.twoTv = null;
  }
}
