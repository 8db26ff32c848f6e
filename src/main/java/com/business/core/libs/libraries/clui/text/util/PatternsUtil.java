package com.business.core.libs.libraries.clui.text.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Regex patterns for finding links in text.
 */
public final class PatternsUtil {

    /**
     * Web addresses (with or without scheme), as recognised by the platform.
     */
    public static final Pattern AUTOLINK_WEB_URL = Patterns.WEB_URL;

    private PatternsUtil() {
    }
}
