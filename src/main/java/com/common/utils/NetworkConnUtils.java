/*
 * Thin wrappers that pass the context to NetworkUtils to ask whether any network is connected, or
 * whether it is Wi-Fi.
 */
package com.common.utils;

import android.content.Context;

import com.business.core.libs.clutils.utils.NetworkUtils;

public class NetworkConnUtils {

    /**
     * 网络是否已连接，wifi或移动数据
     */
    public static boolean isNetworkConn(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * 是否为wifi网络
     */
    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }

}
