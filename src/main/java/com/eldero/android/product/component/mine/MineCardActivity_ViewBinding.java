/*
 * Looks up the activity's top bar and list view and stores them in its fields, then nulls those
 * fields on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content view is set.
 */
package com.eldero.android.product.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * ButterKnife binding of MineCardActivity: finds the views of its @BindView fields.
 */
public class MineCardActivity_ViewBinding implements Unbinder {
  private MineCardActivity target;

  @UiThread
  public MineCardActivity_ViewBinding(MineCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCardActivity_ViewBinding(MineCardActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is of another type.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'mListView'", SingleLayoutListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardActivity target = this.target;
    // A second unbind lands here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.mListView = null;
  }
}
