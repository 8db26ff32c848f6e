package com.business.core.common.util;

import android.text.TextUtils;

/**
 * String checks used across the old code. "Empty null" also treats the literal text "null" as
 * empty, since server fields often arrive that way.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True for null, "" and the text "null" (any case, surrounding blanks ignored).
     */
    public static boolean isEmptyNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }
}
