package com.common.bis.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and small text helpers.
 */
public class StringUtils {

    private static final Pattern URL_PATTERN =
            Pattern.compile("(https?://|www\\.)[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Also treats blank text and the literal "null" (any case) as empty.
     */
    public static boolean isEmptyNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Extension of the last path segment, without the dot and without query or fragment
     * ("mp3" for ".../a.mp3?x=1"); "" when there is none.
     */
    public static String getExtensionFromURL(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1);
    }

    /**
     * First http(s) or www link found in the text, or null.
     */
    public static String getUrlFromString(String text) {
        if (isEmpty(text)) {
            return null;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Price text with at most two decimals and no trailing zeros (12.5, 3, 0.99).
     */
    public static String formatP(double price) {
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * Length in Chinese characters: a non-ASCII character counts as one, two ASCII characters
     * count as one (rounded up).
     */
    public static int cLength(String str) {
        if (str == null) {
            return 0;
        }
        int halves = 0;
        for (int i = 0; i < str.length(); i++) {
            halves += str.charAt(i) < 128 ? 1 : 2;
        }
        return (halves + 1) / 2;
    }
}
