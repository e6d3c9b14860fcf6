package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the mPaaS H5 loading view.
 */
public class H5LoadingView extends FrameLayout {

    public H5LoadingView(Context context) {
        super(context);
    }
}
