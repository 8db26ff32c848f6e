package com.business.core.libs.clutils.utils;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for objects, strings, collections, maps and arrays.
 */
public class CheckUtils {

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * False for null; for a CharSequence, Collection, Map or array also false when it has no
     * content. Any other object counts as not empty.
     */
    public static boolean isNotEmpty(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() > 0;
        }
        if (o instanceof Collection) {
            return !((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return !((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(o) > 0;
        }
        return true;
    }
}
