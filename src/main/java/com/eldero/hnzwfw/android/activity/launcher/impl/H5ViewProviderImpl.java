package com.eldero.hnzwfw.android.activity.launcher.impl;

import android.content.Context;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.eldero.hnzwfw.android.activity.launcher.provider.H5TitleViewImpl;
import com.galteno.onecode.demo.launcher.provider.H5ContentViewImpl;

/**
 * H5页面自定义视图：标题栏与内容视图
 */
public class H5ViewProviderImpl implements H5ViewProvider {

    @Override
    public H5TitleView createTitleView(Context context) {
        return new H5TitleViewImpl(context);
    }

    @Override
    public H5WebContentView createWebContentView(Context context) {
        return new H5ContentViewImpl();
    }
}
