/*
 * Binds the five views of the navigation page into NavigationFragment's fields and later clears
 * them. The constructor finds each view by id in the inflated layout and casts it to its declared
 * type, and ButterKnife throws if one is missing. unbind sets the fields to null and releases the
 * fragment, and a second call throws IllegalStateException.
 */
package com.eldero.android.product.appproject.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class NavigationFragment_ViewBinding implements Unbinder {
    private NavigationFragment target;

    @UiThread
    public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
        this.target = target;

        target.clearRl = Utils.findRequiredViewAsType(source, R.id.clear_cache_rl, "field 'clearRl'", RelativeLayout.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'sizeTv'", TextView.class);
        target.aboutusTv = Utils.findRequiredViewAsType(source, R.id.navigation_aboutus, "field 'aboutusTv'", TextView.class);
        target.guideTv = Utils.findRequiredViewAsType(source, R.id.navigation_guide, "field 'guideTv'", TextView.class);
        target.updataTv = Utils.findRequiredViewAsType(source, R.id.navigation_updata, "field 'updataTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a later unbind fail fast instead of setting the
        // fields to null twice.
        this.target = null;

        target.clearRl = null;
        target.sizeTv = null;
        target.aboutusTv = null;
        target.guideTv = null;
        target.updataTv = null;
    }
}
