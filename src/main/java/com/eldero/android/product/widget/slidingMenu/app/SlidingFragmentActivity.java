/*
 * Makes a SlidingMenu the activity's root view. setContentView is redirected into its content
 * frame, setBehindContentView fills its menu frame, and toggle forwards to the menu.
 */
package com.eldero.android.product.widget.slidingMenu.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.eldero.android.product.widget.slidingMenu.SlidingMenu;

/**
 * 带侧滑菜单的 Activity：setContentView 放内容，setBehindContentView 放菜单。
 */
public class SlidingFragmentActivity extends AppCompatActivity {

    private SlidingMenu mSlidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlidingMenu = new SlidingMenu(this);
        // The superclass method is used so the SlidingMenu itself becomes the window content.
        super.setContentView(mSlidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Valid only after onCreate has created the menu; the inflated view fills the content
        // frame and replaces any earlier content.
        mSlidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, mSlidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        mSlidingMenu.setMenu(LayoutInflater.from(this).inflate(layoutResID, mSlidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    public void toggle() {
        mSlidingMenu.toggle();
    }
}
