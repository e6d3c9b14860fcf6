package com.eldero.android.jssdklib;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider; Cordova's SystemWebViewClient asks ServiceWorkerController for one.
 * Tests that open a Cordova screen use this shadow (@Config(shadows = ShadowServiceWorkerController.class)).
 */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {

    @Implementation
    protected static ServiceWorkerController getInstance() {
        return new ServiceWorkerController() {
            @Override
            public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                return null;
            }

            @Override
            public void setServiceWorkerClient(ServiceWorkerClient client) {
            }
        };
    }
}
