package com.business.core.libs.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Small helpers for the values CLSignInterceptor and DataHelper send with requests.
 */
public class Utils {

    /**
     * App code sent as the "app" parameter, the same code the PinDou requests carry.
     */
    private static final String APP_CODE = "ciya";

    public static String getApp(Context context) {
        return APP_CODE;
    }

    /**
     * Base64 of the UTF-8 bytes, on one line; null or empty input gives "".
     */
    public static String base64Encode2String(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
