package com.common.bis.utils;

import android.text.TextUtils;

/**
 * Turns an image location into something the image loaders accept: a bare local path becomes a
 * file:// URI, URLs and URIs pass through.
 */
public class UrlUtils {

    public static String assembleImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("/")) {
            return "file://" + url;
        }
        return url;
    }
}
