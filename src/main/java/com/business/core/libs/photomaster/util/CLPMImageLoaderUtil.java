/*
 * Turns a local path into a file URL for image loading, passing empty and web URLs through.
 */
package com.business.core.libs.photomaster.util;

import android.text.TextUtils;

public class CLPMImageLoaderUtil {

    public static String assembleLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (isHttpUrl(url)) {
            return url;
        }

        if (url.startsWith("/")) {
            return "file://" + url;
        }

        return "file:///" + url;
    }

    public static boolean isHttpUrl(String url) {

        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }
}
