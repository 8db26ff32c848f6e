package com.business.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the legacy schedule models.
 */
public class Tools {

    /**
     * Values below 10^11 are taken as seconds (server timestamps), larger ones as milliseconds.
     */
    public static String formatDate(String pattern, long time) {
        long millis = time < 100_000_000_000L ? time * 1000L : time;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
