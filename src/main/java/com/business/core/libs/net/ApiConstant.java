/*
 * Holds the parameter names that the sign interceptor uses to add app and device details to query
 * strings, POST form bodies and the map returned by getSystemParams.
 */
package com.business.core.libs.net;

public class ApiConstant {
    /**
     * eg:com.xxx.android
     */
    public static final String API_PACKAGE = "package";
    public static final String API_APP = "app";
    public static final String API_OS = "os";
    public static final String API_OS_VERSION = "osVersion";
    public static final String API_DEVICE_ID = "deviceId";
    public static final String API_DEVICE_MODEL = "deviceModel";
    public static final String API_APP_VERSION = "appVersion";
    public static final String API_CHANNEL = "channel";
    public static final String API_DEVICE_BRAND = "deviceBrand";
    public static final String API_OAID = "oaid";
    public static final String API_ANDROID_ID = "androidId";
}
