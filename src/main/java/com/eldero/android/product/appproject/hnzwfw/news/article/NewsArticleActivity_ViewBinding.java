/*
 * Looks up each widget of the article screen by resource id under a root view and assigns it to
 * the matching field of the activity, then nulls all those fields again on unbind. Construction
 * has to happen on the UI thread after the activity's layout is set, because every lookup is
 * required. Unbind works once per binding.
 */
package com.eldero.android.product.appproject.hnzwfw.news.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

/**
 * Holds the bound activity until unbind; a null target marks the binding as already cleared.
 */
public class NewsArticleActivity_ViewBinding implements Unbinder {
  private NewsArticleActivity target;

  @UiThread
  public NewsArticleActivity_ViewBinding(NewsArticleActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsArticleActivity_ViewBinding(NewsArticleActivity target, View source) {
    // The target is stored first so that unbind later clears exactly the activity that was filled
    // here.
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; a missing id or a view of
    // another type stops binding with an exception whose message names the field from the quoted
    // description.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", JmTopBar.class);
    target.voice_btn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voice_btn'", LinearLayout.class);
    target.bg_btn = Utils.findRequiredViewAsType(source, R.id.bg_btn, "field 'bg_btn'", LinearLayout.class);
    target.setFontBtn = Utils.findRequiredViewAsType(source, R.id.font_set, "field 'setFontBtn'", LinearLayout.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.content_comment, "field 'commentBtn'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.content_share, "field 'shareBtn'", LinearLayout.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.content_collect, "field 'collectBtn'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
    // This one uses the untyped lookup because the field only needs a plain View, so no cast is
    // checked.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ll_color = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'll_color'", LinearLayout.class);
    target.color01 = Utils.findRequiredViewAsType(source, R.id.color01, "field 'color01'", RelativeLayout.class);
    target.color02 = Utils.findRequiredViewAsType(source, R.id.color02, "field 'color02'", RelativeLayout.class);
    target.color03 = Utils.findRequiredViewAsType(source, R.id.color03, "field 'color03'", RelativeLayout.class);
    target.color04 = Utils.findRequiredViewAsType(source, R.id.color04, "field 'color04'", RelativeLayout.class);
    target.color05 = Utils.findRequiredViewAsType(source, R.id.color05, "field 'color05'", RelativeLayout.class);
    target.ll_text_size = Utils.findRequiredViewAsType(source, R.id.ll_text_size, "field 'll_text_size'", LinearLayout.class);
    target.size01 = Utils.findRequiredViewAsType(source, R.id.size01, "field 'size01'", TextView.class);
    target.size02 = Utils.findRequiredViewAsType(source, R.id.size02, "field 'size02'", TextView.class);
    target.size03 = Utils.findRequiredViewAsType(source, R.id.size03, "field 'size03'", TextView.class);
    target.size04 = Utils.findRequiredViewAsType(source, R.id.size04, "field 'size04'", TextView.class);
    target.size05 = Utils.findRequiredViewAsType(source, R.id.size05, "field 'size05'", TextView.class);
    target.size06 = Utils.findRequiredViewAsType(source, R.id.size06, "field 'size06'", TextView.class);
    target.nodataTv = Utils.findRequiredViewAsType(source, R.id.nodata_tv, "field 'nodataTv'", TextView.class);
    target.content_progressbar = Utils.findRequiredViewAsType(source, R.id.content_progressbarloading, "field 'content_progressbar'", ProgressBar.class);
  }

  /**
   * Subclasses that override this must call through to it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsArticleActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind throw and stops this binding from
    // keeping the activity reachable.
    this.target = null;

    // Nulling every bound field means the activity no longer refers to any of these views after
    // unbind.
    target.top_toolbar = null;
    target.voice_btn = null;
    target.bg_btn = null;
    target.setFontBtn = null;
    target.commentBtn = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.mLinearLayout = null;
    target.view = null;
    target.ll_color = null;
    target.color01 = null;
    target.color02 = null;
    target.color03 = null;
    target.color04 = null;
    target.color05 = null;
    target.ll_text_size = null;
    target.size01 = null;
    target.size02 = null;
    target.size03 = null;
    target.size04 = null;
    target.size05 = null;
    target.size06 = null;
    target.nodataTv = null;
    target.content_progressbar = null;
  }
}
