package com.alipay.mobile.nebula.view;

import android.view.View;

/**
 * Stand-in for the mPaaS H5 title bar a view provider supplies.
 */
public interface H5TitleView {

    View getContentView();

    void setTitle(String title);
}
