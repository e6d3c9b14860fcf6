/*
 * Binds the home page fragment's refresh layout, list, top bar, search, QR code, city, weather and
 * temperature views to fields on the fragment, and clears them again. The constructor looks up
 * each view in the given root by resource id and writes it straight into the fragment's field.
 * unbind nulls those same fields and drops the stored fragment. Each binding can therefore be
 * unbound only once, and only after construction.
 */
package com.eldero.android.product.appproject.hnzwfw.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field description goes into the error Butter Knife
    // raises when the id is absent from the layout or the view has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.top_rl_home, "field 'rl_top'", RelativeLayout.class);
    target.search_rl=Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'search_rl'", RelativeLayout.class);
    target.qrcode_rl=Utils.findRequiredViewAsType(source, R.id.qrcode_rl, "field 'qrcode_rl'", RelativeLayout.class);
    target.citychange_rl=Utils.findRequiredViewAsType(source, R.id.citychange_rl, "field 'citychange_rl'", RelativeLayout.class);
    target.weather_rl=Utils.findRequiredViewAsType(source, R.id.weather_rl, "field 'weather_rl'", RelativeLayout.class);
    target.tv_city=Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.iv_weather=Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    target.tv_tempture=Utils.findRequiredViewAsType(source, R.id.tv_tempture, "field 'tv_tempture'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // The fragment reference is cleared just below, so a second unbind on the same binding fails
    // here instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the views of this layout.
    target.refreshLayout=null;
    target.homeRv=null;
    target.rl_top = null;
    target.search_rl=null;
    target.qrcode_rl=null;
    target.citychange_rl=null;
    target.weather_rl=null;
    target.tv_city=null;
    target.iv_weather=null;
    target.tv_tempture=null;

  }
}
