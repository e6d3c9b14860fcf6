package com.alipay.mobile.nebula.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the mPaaS H5 page progress bar.
 */
public class H5Progress extends ProgressBar {

    public H5Progress(Context context) {
        super(context);
    }
}
