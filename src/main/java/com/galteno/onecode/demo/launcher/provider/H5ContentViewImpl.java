/*
 * Implements the Nebula H5WebContentView interface with no behavior: each getter returns null,
 * isCustomBackground returns false, and each setter or switch method ignores its arguments. The
 * class has no fields, so no call changes what a later call returns.
 */
package com.galteno.onecode.demo.launcher.provider;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.refresh.H5PullContainer;
import com.alipay.mobile.nebula.view.H5LoadingView;
import com.alipay.mobile.nebula.view.H5Progress;
import com.alipay.mobile.nebula.view.H5WebContentView;

/**
 * Desc：H5ContentView实现类
 */
public class H5ContentViewImpl implements H5WebContentView {

    /**
     * Returns null rather than a view, whatever was set before.
     */
    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public boolean isCustomBackground() {
        return false;
    }

    @Override
    public H5LoadingView getH5LoadingView() {
        return null;
    }

    @Override
    public H5Progress getProgress() {
        return null;
    }

    /**
     * The bitmap is neither stored nor drawn.
     */
    @Override
    public void setBackgroundImage(Bitmap originBitmap) {

    }

    @Override
    public void setBackgroundImageColor(int color) {

    }

    @Override
    public void hideBackgroundImage() {

    }

    @Override
    public TextView getH5ProviderDomain() {
        return null;
    }

    @Override
    public LinearLayout getProviderLayout() {
        return null;
    }

    @Override
    public View getHdivider() {
        return null;
    }

    @Override
    public void setProviderText(String s) {

    }

    @Override
    public void setProviderLogo(Drawable drawable) {

    }

    @Override
    public void setProviderUc(String s) {

    }

    @Override
    public H5PullContainer getPullContainer() {
        return null;
    }

    /**
     * Both the drawable and the flag are ignored.
     */
    @Override
    public void swicthDefaultContentBg(Drawable drawable, boolean b) {

    }

    @Override
    public void switchCustomContentBg(int i, Drawable drawable, boolean b) {

    }

    /**
     * The requested visibility is ignored and no view is affected.
     */
    @Override
    public void showProviderVisibility(boolean b) {

    }

}
