/*
 * Binds the three views of CityChangeActivity by id, searching the window's decor view unless
 * another root view is passed, and clears them again on unbind.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class CityChangeActivity_ViewBinding implements Unbinder {
  private CityChangeActivity target;

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target, View source) {
    this.target = target;

    target.top_back_rl = Utils.findRequiredViewAsType(source, R.id.top_back_rl, "field 'top_back_rl'", RelativeLayout.class);
    target.city_change_list1 = Utils.findRequiredViewAsType(source, R.id.city_change_list1, "field 'city_change_list1'", ListView.class);
    target.city_change_list2 = Utils.findRequiredViewAsType(source, R.id.city_change_list2, "field 'city_change_list2'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChangeActivity target = this.target;
    // unbind works only once: a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_back_rl = null;
    target.city_change_list1 = null;
    target.city_change_list2 = null;
  }
}
