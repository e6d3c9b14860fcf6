package com.alipay.mobile.nebula.refresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the mPaaS pull-to-refresh container of an H5 page.
 */
public class H5PullContainer extends FrameLayout {

    public H5PullContainer(Context context) {
        super(context);
    }
}
