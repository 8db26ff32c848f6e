/*
 * Converts server text fields leniently: numbers are trimmed before parsing, decimal text is cut
 * toward zero, and empty or unparsable text gives 0; formatVoiceTime rounds clip lengths to whole
 * seconds.
 */
package com.common.bis.utils;

import android.text.TextUtils;

/**
 * Lenient conversions of server text fields: bad or empty numbers become 0, null text becomes "".
 */
public class TextFormatUtil {

    public static int strToInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // This is the decimal fallback: "3.9" fails integer parsing, parses as the double 3.9,
            // and the cast truncates it to 3, while "-2.7" gives -2.
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long strToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * Voice length in whole seconds, rounded; a clip shorter than one second shows as 1.
     */
    public static int formatVoiceTime(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return 0;
        }
        try {
            return formatVoiceTime(Double.parseDouble(seconds.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int formatVoiceTime(double seconds) {
        // Zero and negative lengths give 0. For positive lengths, 0.3 rounds to 0 and is lifted to
        // 1, and 2.5 rounds to 3.
        if (seconds <= 0) {
            return 0;
        }
        return Math.max(1, (int) Math.round(seconds));
    }

    public static String strAvoidNull(String str) {
        return str == null ? "" : str;
    }
}
