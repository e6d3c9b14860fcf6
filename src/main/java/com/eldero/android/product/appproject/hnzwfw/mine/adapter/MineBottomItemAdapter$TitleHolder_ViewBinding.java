/*
 * Looks up the eight views of a TitleHolder row by id inside the given row view and stores them in
 * the holder's fields; unbind() later clears those fields again. The constructor must run before
 * the holder touches any of these fields, and unbind() may be called only once per binding.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineBottomItemAdapter$TitleHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind() sets it to null so that a second call can be detected.
     */
    private MineBottomItemAdapter.TitleHolder target;

    @UiThread
    public MineBottomItemAdapter$TitleHolder_ViewBinding(MineBottomItemAdapter.TitleHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the row
        // layout or if the view has a different type.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.mine_banjian_tv = Utils.findRequiredViewAsType(source, R.id.mine_banjian_tv, "field 'mine_banjian_tv'", TextView.class);
        target.mine_yuyue_tv = Utils.findRequiredViewAsType(source, R.id.mine_yuyue_tv, "field 'mine_yuyue_tv'", TextView.class);
        target.mine_zixun_tv = Utils.findRequiredViewAsType(source, R.id.mine_zixun_tv, "field 'mine_zixun_tv'", TextView.class);
        target.mine_tousu_tv = Utils.findRequiredViewAsType(source, R.id.mine_tousu_tv, "field 'mine_tousu_tv'", TextView.class);
        target.mine_pingjia_tv = Utils.findRequiredViewAsType(source, R.id.mine_pingjia_tv, "field 'mine_pingjia_tv'", TextView.class);
        target.mine_myfavor_tv = Utils.findRequiredViewAsType(source, R.id.mine_myfavor_tv, "field 'mine_myfavor_tv'", TextView.class);
        target.mine_zuji_tv = Utils.findRequiredViewAsType(source, R.id.mine_zuji_tv, "field 'mine_zuji_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineBottomItemAdapter.TitleHolder target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.mine_banjian_tv = null;
        target.mine_yuyue_tv = null;
        target.mine_zixun_tv = null;
        target.mine_tousu_tv = null;
        target.mine_pingjia_tv = null;
        target.mine_myfavor_tv = null;
        target.mine_zuji_tv = null;
    }
}
