package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mPaaS H5 container adapter: keeps the view and UA providers the stand-in page
 * uses, records preset offline packages, and opens URLs in the stand-in page. The stand-in host has
 * no app center, so an update finds nothing new.
 */
public class MPNebula {

    private static H5ViewProvider viewProvider;
    private static H5UaProvider uaProvider;
    private static final Map<String, MPNebulaOfflineInfo> OFFLINE = new ConcurrentHashMap<>();

    public static void setCustomViewProvider(H5ViewProvider provider) {
        viewProvider = provider;
    }

    public static H5ViewProvider getCustomViewProvider() {
        return viewProvider;
    }

    public static void setUa(H5UaProvider provider) {
        uaProvider = provider;
    }

    public static H5UaProvider getUaProvider() {
        return uaProvider;
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(true, false);
        }
    }

    public static boolean loadOfflineNebula(String config, MPNebulaOfflineInfo... infos) {
        for (MPNebulaOfflineInfo info : infos) {
            if (info != null) {
                OFFLINE.put(info.appId, info);
            }
        }
        return true;
    }

    public static void startUrl(String url, Bundle params) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("url", url);
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        H5Service service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        service.startPage(null, h5Bundle);
    }
}
