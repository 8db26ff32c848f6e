package com.business.core.libs.clutils.utils.img;

import android.content.Context;
import android.text.TextUtils;

/**
 * Image address helpers. Addresses are used as the server sends them: no resize parameters are
 * appended, since the image server's resize syntax is not known here.
 */
public class ImgSizeUtil {

    /**
     * Avatar address for a size in px; "" when avatar is not an http(s) URL.
     */
    public static String getAvatarUrl(Context context, String avatar, int size) {
        if (TextUtils.isEmpty(avatar) || !avatar.startsWith("http")) {
            return "";
        }
        return avatar;
    }
}
