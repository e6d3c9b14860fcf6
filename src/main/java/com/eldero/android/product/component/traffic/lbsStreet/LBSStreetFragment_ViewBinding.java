/*
 * Binds LBSStreetFragment.mPanoramaView to the view with id street_view inside source, and throws
 * if that view is missing or is not a StreetViewPanoramaView. unbind nulls the field and drops the
 * fragment; calling it a second time throws IllegalStateException.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

/**
 * ButterKnife binding of LBSStreetFragment: finds the views of its @BindView fields.
 */
public class LBSStreetFragment_ViewBinding implements Unbinder {
  private LBSStreetFragment target;

  @UiThread
  public LBSStreetFragment_ViewBinding(LBSStreetFragment target, View source) {
    this.target = target;

    target.mPanoramaView = Utils.findRequiredViewAsType(source, R.id.street_view, "field 'mPanoramaView'", StreetViewPanoramaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSStreetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanoramaView = null;
  }
}
