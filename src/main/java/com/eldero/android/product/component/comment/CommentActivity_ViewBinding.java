/*
 * Binds CommentActivity's top bar, progress bar, comment list and no-data view, either from the
 * window's decor view or from a given root, and nulls them on unbind.
 */
package com.eldero.android.product.component.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.widget.ProgressBar;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

/**
 * ButterKnife binding of CommentActivity: finds the views of its @BindView fields.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // The one-argument form searches the whole window, so it works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.commentPb = Utils.findRequiredViewAsType(source, R.id.comment_progressbar, "field 'commentPb'", ProgressBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'listView'", SingleLayoutListView.class);
    // nodateView is fetched as a plain View, so any widget type may sit under comment_nodata.
    target.nodateView = Utils.findRequiredView(source, R.id.comment_nodata, "field 'nodateView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind fails at the null check.
    this.target = null;

    target.mTopToolBar = null;
    target.commentPb = null;
    target.listView = null;
    target.nodateView = null;
  }
}
