package com.alipay.mobile.nebula.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.nebula.refresh.H5PullContainer;

/**
 * Stand-in for the mPaaS H5 web content view a view provider may supply.
 */
public interface H5WebContentView {

    View getContentView();

    boolean isCustomBackground();

    H5LoadingView getH5LoadingView();

    H5Progress getProgress();

    void setBackgroundImage(Bitmap originBitmap);

    void setBackgroundImageColor(int color);

    void hideBackgroundImage();

    TextView getH5ProviderDomain();

    LinearLayout getProviderLayout();

    View getHdivider();

    void setProviderText(String s);

    void setProviderLogo(Drawable drawable);

    void setProviderUc(String s);

    H5PullContainer getPullContainer();

    void swicthDefaultContentBg(Drawable drawable, boolean b);

    void switchCustomContentBg(int i, Drawable drawable, boolean b);

    void showProviderVisibility(boolean b);
}
