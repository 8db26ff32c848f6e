/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi, by
 * asking ConnectivityManager for the active NetworkInfo through one shared helper.
 */
package com.common.bis.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class TestNet {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isCurrentConnectionWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service lookup gives no manager, or there is no active network, the helper
        // returns null and both checks report false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
