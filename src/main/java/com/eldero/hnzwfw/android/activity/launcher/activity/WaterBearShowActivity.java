/*
 * Hosts a single floor page chosen by the "pageCode" extra. The screen finishes at once when that
 * extra is missing or empty. If a PageFragment already exists, for example after the activity is
 * recreated, it is reused rather than loaded a second time, and it is then shown. PageFragment
 * keeps the code in its arguments Bundle, and WaterBearFragment reads it back through getPageCode.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.galteno.baselib.fragmentation.ISupportFragment;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.fragment.WaterBearFragment;

/**
 * 楼层化页面（native://page?code=...）：按 pageCode 加载一个带标题栏和返回按钮的楼层页
 */
public class WaterBearShowActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_waterbear_layout;
    }

    @Override
    protected void init() {
        String pageCode = getIntent().getStringExtra("pageCode");
        if (TextUtils.isEmpty(pageCode)) {
            finish();
            return;
        }
        // findFragment can return a fragment restored by the fragment manager. Loading only when
        // it is null avoids stacking a duplicate root fragment.
        PageFragment fragment = findFragment(PageFragment.class);
        if (fragment == null) {
            fragment = PageFragment.newInstance(pageCode);
            loadMultipleRootFragment(R.id.frame_flagment, new ISupportFragment[]{fragment});
        }
        showHideFragment(fragment);
    }

    /**
     * 按参数 pageCode 显示的楼层页
     */
    public static class PageFragment extends WaterBearFragment {

        /**
         * Storing the code in arguments rather than a field lets it survive fragment recreation.
         */
        public static PageFragment newInstance(String pageCode) {
            PageFragment fragment = new PageFragment();
            Bundle arguments = new Bundle();
            arguments.putString("pageCode", pageCode);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        protected String getPageCode() {
            // Returns "" when there are no arguments or the key is absent, so callers never get
            // null.
            return getArguments() == null ? "" : getArguments().getString("pageCode", "");
        }

        @Override
        public String getWhichFragment() {
            return "";
        }

        @Override
        public int getFragmentPostion() {
            return -1;
        }

        @Override
        protected boolean isNeedEventBus() {
            return true;
        }
    }
}
