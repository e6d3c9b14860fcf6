/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served): the calls the portal makes, applied to the
 * activity's window with the platform API.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = -1;
    private int navigationBarColor = -1;
    private boolean transparentStatusBar;
    private boolean darkFont;
    private boolean darkNavIcon;
    private boolean fitsSystemWindows;
    private int keyboardMode = -1;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** @param statusBarColor colour resource id */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.statusBarColor = activity.getResources().getColor(statusBarColor);
        return this;
    }

    /** @param navigationBarColor colour resource id */
    public ImmersionBar navigationBarColor(int navigationBarColor) {
        this.navigationBarColor = activity.getResources().getColor(navigationBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar navigationBarDarkIcon(boolean darkNavIcon) {
        this.darkNavIcon = darkNavIcon;
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparentStatusBar) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (statusBarColor != -1) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != -1) window.setNavigationBarColor(navigationBarColor);
        if (darkFont) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (darkNavIcon) ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        switch (barHide) {
            case FLAG_HIDE_STATUS_BAR:
                ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                break;
            case FLAG_HIDE_BAR:
                ui |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                break;
            default:
                break;
        }
        window.getDecorView().setSystemUiVisibility(ui);
        if (keyboardMode != -1) window.setSoftInputMode(keyboardMode);
        if (fitsSystemWindows) {
            View content = window.getDecorView().findViewById(android.R.id.content);
            if (content != null) content.setFitsSystemWindows(true);
        }
    }

    /**
     * This stub has an empty body and releases nothing, whereas ImmersionBar's destroy drops the
     * state it kept for the activity.
     */
    public void destroy() {
    }
}
