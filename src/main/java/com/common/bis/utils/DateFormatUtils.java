/*
 * Date helpers that compare calendar days, format second-based timestamps, test millisecond
 * timestamps for today or yesterday in the default time zone, and map zero-based month numbers to
 * Chinese month names.
 */
package com.common.bis.utils;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    public static boolean compareDate(Calendar a) {
        if (a == null) {
            return false;
        }

        // Compared against the current time in the default zone; a null argument gives false.
        Calendar b = Calendar.getInstance();
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean compareDate(Calendar a, Calendar b) {
        // Null on either side gives false. Each field is read in that Calendar's own zone.
        return a != null && b != null
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 格式化日期（value 为秒级时间戳）
     */
    public static String formatDate(long value, String format) {
        // Uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // Seconds are turned into milliseconds; for example, value 60 becomes Date(60000).
        return formatter.format(new Date(value * 1000));
    }

    /**
     * 判断给定毫秒时间戳是否是今天
     */
    public static boolean isToday(long date) {
        Time time = new Time();
        // Time.set(long) takes milliseconds in the default zone. The fields are copied before the
        // same Time object is reused for the current time.
        time.set(date);
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        return (thenYear == time.year)
                && (thenMonth == time.month)
                && (thenMonthDay == time.monthDay);

    }

    /**
     * 判断给定毫秒时间戳是否是昨天
     */
    public static boolean isYesterday(long date) {
        Time t = new Time();
        t.set(date);
        int thenYear = t.year;
        int thenMonth = t.month;
        int thenMonthDay = t.monthDay;

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year borders, so on the first day of a month the
        // previous month's last day counts as yesterday. Time.month is zero-based like
        // Calendar.MONTH, and monthDay matches Calendar.DATE.
        calendar.add(Calendar.DATE, -1);
        return (thenYear == calendar.get(Calendar.YEAR))
                && (thenMonth == calendar.get(Calendar.MONTH))
                && (thenMonthDay == calendar.get(Calendar.DATE));
    }

    /**
     *  将月份序号（0-11）转换成x月的样式，其他值返回 null
     *  1月  2月  3月  4月  5月 6月 7月  8月 9月 10月 11月  12月
     */
    public static String getFriendlyMonth (int month) {
        // Stays null for any value outside 0 to 11, such as 12 or -1. That matches the zero-based
        // range of Calendar.MONTH.
        String result = null;
        switch (month){
            case 0:
                result = "一月";
                break;
            case 1:
                result = "二月";
                break;
            case 2:
                result = "三月";
                break;
            case 3:
                result = "四月";
                break;
            case 4:
                result = "五月";
                break;
            case 5:
                result = "六月";
                break;
            case 6:
                result = "七月";
                break;
            case 7:
                result = "八月";
                break;
            case 8:
                result = "九月";
                break;
            case 9:
                result = "十月";
                break;
            case 10:
                result = "十一月";
                break;
            case 11:
                result = "十二月";
                break;
            default:
                break;
        }
        return result;
    }
}
