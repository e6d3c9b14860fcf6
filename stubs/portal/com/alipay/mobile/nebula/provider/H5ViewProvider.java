package com.alipay.mobile.nebula.provider;

import android.content.Context;

import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;

/**
 * Stand-in for the mPaaS custom view provider of H5 pages (title bar, web content view).
 */
public interface H5ViewProvider {

    H5TitleView createTitleView(Context context);

    H5WebContentView createWebContentView(Context context);
}
