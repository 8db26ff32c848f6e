package com.common.assistant.activity.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers for list items.
 */
public class StringUtil {

    /**
     * Colours the characters [start, end) of text; indices out of range are clamped.
     */
    public static SpannableString getSpannableString(String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        int s = Math.max(0, Math.min(start, length));
        int e = Math.max(s, Math.min(end, length));
        if (e > s) {
            spannable.setSpan(new ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
