/*
 * Reports whether the device has an active network that is connected, using the application
 * context from Utils.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service comes back null, the device is treated as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which is also reported as false.
        return info != null && info.isConnected();
    }
}
