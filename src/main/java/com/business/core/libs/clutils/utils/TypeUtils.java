/*
 * Parses strings into numbers without throwing, returning a fixed fallback on null or malformed
 * input, and rounds floating values to int.
 */
package com.business.core.libs.clutils.utils;

public class TypeUtils {

    public static int toInt(String str) {
        // Integer.MIN_VALUE marks failure, so it cannot be told apart from parsing "-2147483648".
        int i = Integer.MIN_VALUE;
        try {
            i = Integer.valueOf(str).intValue();
        } catch (Exception e) {
        }
        return i;
    }

    public static int toInt(String str, int def) {
        int r = def;
        try {
            r = Integer.valueOf(str).intValue();
        } catch (Exception e) {
        }
        return r;
    }

    public static long toLong(String str) {
        long l = Long.MIN_VALUE;
        try {
            l = Long.valueOf(str).longValue();
        } catch (Exception e) {
        }
        return l;
    }

    public static float toFloat(String str) {
        // Float.MIN_VALUE is the smallest positive float, not a negative value; the same holds for
        // Double.MIN_VALUE.
        float f = Float.MIN_VALUE;
        try {
            f = Float.valueOf(str).floatValue();
        } catch (Exception e) {
        }
        return f;
    }

    public static double toDouble(String str) {
        double d = Double.MIN_VALUE;
        try {
            d = Double.valueOf(str).doubleValue();
        } catch (Exception e) {
        }
        return d;
    }

    public static int float2Int(float f) {
        return Math.round(f);
    }

    public static int double2Int(double d) {
        // Math.round gives a long and intValue keeps its low 32 bits, so 3.0e9 becomes
        // -1294967296.
        return Long.valueOf(Math.round(d)).intValue();
    }

}
