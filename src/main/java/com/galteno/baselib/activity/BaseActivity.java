/*
 * Template for activities: onCreate runs beforeSetContentView, then inflates the layout id from
 * getContentLayout, then calls init. Window setup belongs in the first hook and view lookup in
 * init.
 */
package com.galteno.baselib.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.galteno.baselib.base.BaseSupportDelegateActivity;

/**
 * 页面基类: beforeSetContentView -> setContentView(getContentLayout()) -> init
 */
public abstract class BaseActivity extends BaseSupportDelegateActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The one hook that runs before the content is set, for work that must come before
        // setContentView.
        beforeSetContentView();
        setContentView(getContentLayout());
        init();
    }

    /**
     * 在 setContentView 之前调用(如设置窗口属性)
     */
    protected void beforeSetContentView() {
    }

    protected abstract int getContentLayout();

    /**
     * Called after setContentView, so views from the layout can be found here.
     */
    protected abstract void init();
}
