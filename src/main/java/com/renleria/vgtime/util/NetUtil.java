/*
 * Reads network state through the system connectivity service and finds a device address by
 * walking the network interfaces. isNetConnected needs a context from the caller, while isWifiOpen
 * gets the service from the application instance. No state is kept between calls.
 */
package com.renleria.vgtime.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renleria.vgtime.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state helpers.
 */
public class NetUtil {

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when the active connection is Wi-Fi.
     */
    public static boolean isWifiOpen() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only when the active network is both connected and of the Wi-Fi type; mobile data
        // or any other type gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, or "127.0.0.1".
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte raw address is IPv4, while IPv6 ones are sixteen bytes and
                    // skipped, so a device with only IPv6 addresses falls through to the loopback
                    // text.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces also ends in the loopback fallback below.
            e.printStackTrace();
        }
        return "127.0.0.1";
    }
}
