package com.common.utils;

/**
 * Color blending.
 */
public class ColorUtils {

    /**
     * ARGB color between start (fraction 0) and end (fraction 1), channel by channel. The
     * fraction is clamped to [0, 1].
     */
    public static int evaluate(float fraction, int startValue, int endValue) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;
        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;
        return ((startA + (int) (f * (endA - startA))) << 24)
                | ((startR + (int) (f * (endR - startR))) << 16)
                | ((startG + (int) (f * (endG - startG))) << 8)
                | (startB + (int) (f * (endB - startB)));
    }
}
