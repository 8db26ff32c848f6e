package com.business.core.libs.clutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text parsing.
 */
public class DateUtils {

    /**
     * Parses date in the given pattern and returns its time in milliseconds; 0 when the text is
     * empty or does not match.
     */
    public static long getFormat(String date, String pattern) {
        if (date == null || date.length() == 0) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
