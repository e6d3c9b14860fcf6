/*
 * Binds twelve views of the photo browser from the activity window: the ViewPager, the top
 * toolbar, four Buttons, four TextViews and two RelativeLayouts, then nulls them all on unbind.
 * The one-argument constructor passes the decor view as the search root, so every id must exist in
 * the activity's layout once its content view is set. The toolbar here is the product's
 * TopToolBar, not the JmTopBar that MineCardActivity binds.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopToolBar;

/**
 * ButterKnife binding of PhotoBrowseActivity: finds the views of its @BindView fields.
 */
public class PhotoBrowseActivity_ViewBinding implements Unbinder {
  private PhotoBrowseActivity target;

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target) {
    // Uses the decor view so the lookup covers the whole window, including the content set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.picture_viewPager, "field 'viewPager'", ViewPager.class);
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.picture_comment = Utils.findRequiredViewAsType(source, R.id.picture_comment, "field 'picture_comment'", Button.class);
    target.picture_down = Utils.findRequiredViewAsType(source, R.id.picture_down, "field 'picture_down'", Button.class);
    target.picture_collect = Utils.findRequiredViewAsType(source, R.id.picture_collect, "field 'picture_collect'", Button.class);
    target.picture_share = Utils.findRequiredViewAsType(source, R.id.picture_share, "field 'picture_share'", Button.class);
    target.picture_count = Utils.findRequiredViewAsType(source, R.id.picture_count, "field 'picture_count'", TextView.class);
    target.picture_title = Utils.findRequiredViewAsType(source, R.id.picture_title, "field 'picture_title'", TextView.class);
    target.picture_text = Utils.findRequiredViewAsType(source, R.id.picture_text, "field 'picture_text'", TextView.class);
    // The field picbuttom takes the view with id picture_bottom; field and id names differ, so
    // search by the id when tracing it in the layout.
    target.picbuttom = Utils.findRequiredViewAsType(source, R.id.picture_bottom, "field 'picbuttom'", RelativeLayout.class);
    target.commentr1 = Utils.findRequiredViewAsType(source, R.id.commentr1, "field 'commentr1'", RelativeLayout.class);
    target.commentNumTxt = Utils.findRequiredViewAsType(source, R.id.comment_num_txt, "field 'commentNumTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound; any later access from the activity gets
    // null.
    target.viewPager = null;
    target.mTopToolBar = null;
    target.picture_comment = null;
    target.picture_down = null;
    target.picture_collect = null;
    target.picture_share = null;
    target.picture_count = null;
    target.picture_title = null;
    target.picture_text = null;
    target.picbuttom = null;
    target.commentr1 = null;
    target.commentNumTxt = null;
  }
}
