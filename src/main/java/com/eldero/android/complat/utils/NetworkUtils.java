/*
 * Reports whether the active network is connected and finds a local IP address. It walks network
 * interfaces that are up and not loopback, and returns the first non-loopback address of the
 * requested family.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络工具
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** 是否有可用网络连接 */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) UtilsInit.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as no connection.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null info, which also counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 取本机IP地址
     *
     * @param useIPv4 true取IPv4，false取IPv6
     * @return 地址，取不到时为空串
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis != null && nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                // Skips interfaces that are down and the loopback interface.
                if (!ni.isUp() || ni.isLoopback()) continue;
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    // Address loopback is checked too, since other interfaces can still carry
                    // loopback addresses.
                    if (inetAddress.isLoopbackAddress()) continue;
                    if (useIPv4 && inetAddress instanceof Inet4Address) {
                        // Returns the first match in enumeration order, so with several interfaces
                        // the result depends on the order the system lists them.
                        return inetAddress.getHostAddress();
                    }
                    if (!useIPv4 && inetAddress instanceof Inet6Address) {
                        String host = inetAddress.getHostAddress();
                        int index = host.indexOf('%');
                        // Drops the scope suffix and upper-cases the address: "fe80::1%wlan0"
                        // becomes "FE80::1".
                        return index < 0 ? host.toUpperCase() : host.substring(0, index).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no address matches or enumeration throws; the result is always a string,
        // never null.
        return "";
    }
}
