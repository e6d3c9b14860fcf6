package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

/**
 * Stand-in for the mPaaS base class of services a bundle offers to others through
 * MicroApplicationContext.findServiceByInterface.
 */
public abstract class ExternalService {

    protected void onCreate(Bundle params) {
    }

    protected void onDestroy(Bundle params) {
    }
}
