package com.alipay.mobile.h5container.api;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS H5 start parameters ("url", "title", ...).
 */
public class H5Bundle {

    private Bundle params = new Bundle();

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    public Bundle getParams() {
        return params;
    }
}
