/*
 * Connects BusinessMainFragment's five view fields to views found by ID under a given root. unbind
 * clears them again so the fragment stops holding those views. A binding can be unbound once only;
 * a second unbind throws IllegalStateException.
 */
package com.eldero.android.product.appproject.hnzwfw.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class BusinessMainFragment_ViewBinding implements Unbinder {
  private BusinessMainFragment target;

  @UiThread
  public BusinessMainFragment_ViewBinding(BusinessMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the ID is missing or the
    // view has another type.
    target.search_rl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'search_rl'", RelativeLayout.class);
    target.citychange_rl = Utils.findRequiredViewAsType(source, R.id.citychange_rl, "field 'citychange_rl'", RelativeLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.search_rl = null;
    target.citychange_rl = null;
    target.tv_city = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
