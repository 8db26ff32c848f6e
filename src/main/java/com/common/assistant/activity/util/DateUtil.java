/*
 * Converts between millisecond timestamps, Date objects and patterned strings. It also derives day
 * counts, durations and time-of-day range checks. Each method builds a fresh SimpleDateFormat or
 * Calendar in the default time zone, so no formatter is shared between threads. In getNow and
 * dateToString, a null or empty pattern falls back to yyyy-MM-dd HH:mm:ss.
 */
package com.common.assistant.activity.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

		public static final String FORMAT_Y_M_D = "yyyy-MM-dd";
		public static final String DEF_FORMAT = "yyyy-MM-dd HH:mm";
		public static final String FORMAT_Y_M_D_H = "yyyy.MM.dd HH:mm";

		private static final String PATTERN="yyyy-MM-dd HH:mm:ss";
		public static final long ONE_MINUTE = 60 * 1000;
		public static final long ONE_HOUR = 60 * ONE_MINUTE;

		/**
		 * 获取现在时间
		 */
		public static String getNow(String pattern) {
			if (pattern == null || "".equals(pattern)) {
				pattern = PATTERN;
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(new Date());
		}

		/**
		 * 把毫秒数转换成时间
		 */
		public static Date intToDate(long seconds) {
			// The value is treated as milliseconds since the epoch.
			return new Date(seconds);
		}

		/**
		 * 日期转换成字符格式
		 */
		public static String dateToString(Date date, String pattern) {
			if (pattern == null || "".equals(pattern)) {
				pattern = PATTERN;
			}
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(date);
		}

		/**
		 * 毫秒数转日期格式
		 * @param seconds 毫秒数
		 */
		public static String getDateStr(long seconds,String format){  
			// A zero timestamp yields an empty string instead of the epoch date.
			if(seconds == 0 ){
				return "";
			}

			return dateToString(intToDate(seconds), format);
		}

		/**
		 * 获取友好时间显示,如果是当年不显示年份
		 */
		public static String getFirendlyTime(long seconds) {
			// Times in the current year leave out the year, for example "03-05 14:20"; other times
			// use yyyy-MM-dd HH:mm.
			if (isTheSameYear(seconds)) {
				return getDateStr(seconds,"MM-dd HH:mm");
			} else {
				return getDateStr(seconds,DEF_FORMAT);
			}
		}

		private static boolean isTheSameYear(long seconds) {
			Calendar curCalendar = Calendar.getInstance();
			Calendar creatCalendar = Calendar.getInstance();

			creatCalendar.setTimeInMillis(seconds);

			return (curCalendar.get(Calendar.YEAR) == creatCalendar
					.get(Calendar.YEAR));
		}
		
		public static String getDurationSeconds(long seconds){
			if(seconds <= 0){
				return "00:00:00";
			}

			// The input is in seconds. For example, 90061 splits into 1 day, 1 hour, 1 minute and
			// 1 second and prints as "1天 01:01:01". Under one day the day part is dropped, so 3661
			// gives "01:01:01".
			long day = seconds / (60 * 60 * 24);

			long hour = (seconds - day * (60 * 60 * 24)) / (60 * 60);
			long minute = (seconds - day * (60 * 60 * 24) - hour * (60 * 60)) / 60;
			long second = (seconds - day * (60 * 60 * 24) - hour * (60 * 60) - minute * 60);

			String dayStr = day == 0 ? "" : day + "天 ";
			String hourStr = String.format("%02d", hour);
			String minuteStr = String.format("%02d", minute);
			String secondStr = String.format("%02d", second);
			return String.format("%1$s%2$s:%3$s:%4$s",dayStr, hourStr, minuteStr, secondStr);
		}

		/**
		 * 获取星期几
		 */
		@Deprecated
		public static String getWeekOfDate2(long seconds) {
			String[] weekDaysName = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };  
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(seconds);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
			// array starting at 周日.
			int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			return weekDaysName[intWeek];
		}

		/**
		 * 将字符串转为时间戳
		 */
		public static long getTime(String user_time,String format) {
			// Stays 0 when parsing fails.
			long l = 0;
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			Date date;
			try {
				date = sdf.parse(user_time);
				l = date.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return l;
		}
		//时间字符串转毫秒
		public static Long timeStrToSecond(String timeStr){
			SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
			try {
				 return dd.parse(timeStr).getTime();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns -1 on any failure, including a null string, because every exception is
			// caught.
			return -1l;
		}

	/**
	 * 将时间戳转为字符串
	 */
	public static String formatDate(long date_time, String f) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(f);
		return dateFormat.format(new Date(date_time));
	}
	/**
	 * 比较两个时间相差的天数
	 * @param current_time 大
	 * @param pre_time     小
	 */
	public static int compareFewDays(long current_time, long pre_time){
		String cur = formatDate(current_time, "yyyy-MM-dd");
		String pre = formatDate(pre_time, "yyyy-MM-dd");

		// Times on the same calendar date return 0 even if their clock times differ.
		if(cur.equals(pre)){
			return 0;
		}

		long cha = Math.abs(current_time - pre_time);
		int fewDay = (int) (cha/(1000*60*60*24));
		float sy = (cha * 1.0f) % (60*60*24*1000);

		// Any remainder rounds up to a whole day: times 25 hours apart on different dates give 1
		// full day plus a remainder, so 2.
		if(sy > 0){
			fewDay ++ ;
		}
		return fewDay;
	}

	/**
	 * 比较两个时间相差的天数 单位（秒）
	 * @param current_time 大
	 * @param pre_time     小
	 */
	public static int disDay(long current_time, long pre_time){
		// Inputs are in seconds; they are multiplied by 1000 only for the same-date check.
		String cur = formatDate(current_time * 1000, "yyyy-MM-dd");
		String pre = formatDate(pre_time * 1000, "yyyy-MM-dd");

		// 一天
		int aDay = 60*60*24;
		if(cur.equals(pre)){
			return 0;
		}
		boolean crease = false;
		long cha = 0;
		if (pre_time < current_time) {
			cha = current_time - pre_time;
		} else {
			cha = pre_time - current_time;
			crease = true;
		}
		int fewDay = (int) (cha/aDay);
		float sy = (cha * 1.0f) % (aDay);

		if(sy > 0){
			fewDay ++ ;
		}
		// The sign is negative when pre_time is earlier and positive when it is later. For
		// example, current 100000 and pre 0 give a gap of 100000 s, which rounds up to 2 days, so
		// the result is -2.
		return crease ? fewDay : fewDay * -1;
	}

	/**
	 * Only begin and end are moved onto today's year, month and day, keeping their parsed clock
	 * times; date is not moved. Both bounds are exclusive.
	 */
	public static boolean isInDate(Date date, String strDateBegin, String strDateEnd, String format) {

		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date dateBegin = null;
		Date dateEnd = null;
		try {
			dateBegin = sdf.parse(strDateBegin);
			dateEnd = sdf.parse(strDateEnd);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}

		// 设置当前时间
		Calendar curDate = Calendar.getInstance();
		curDate.setTime(date);
		// 设置开始时间
		Calendar beginDate = Calendar.getInstance();
		beginDate.setTime(dateBegin);
		// 设置结束时间
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(dateEnd);

		//这里处理跨天的问题
		Calendar today = Calendar.getInstance();
		beginDate.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH));
		endDate.set(today.get(Calendar.YEAR),today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH));
		if (endDate.after(beginDate)) {
			return curDate.before(endDate) && curDate.after(beginDate);
		}
		// A begin after end means the range wraps past midnight. It is split into begin to
		// 23:59:59 and 00:00:00 to end, and each part is checked by recursion. Both parts are
		// parsed with the same format, so a format that cannot read those strings makes this
		// branch false. Equal begin and end also return false.
		if (beginDate.after(endDate)) {
			if (isInDate(date, sdf.format(beginDate.getTime()), "23:59:59", format) ) {
				return true;
			}

			if (isInDate(date, "00:00:00", sdf.format(endDate.getTime()), format)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isTodayHoliday(){
		Calendar calendar = Calendar.getInstance();
		Date today = new Date();
		calendar.setTime(today);
		// Only Saturday and Sunday count.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			return true;
		}
		return false;
	}

	public static int calculateDaysBetween(long start, long end) {
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTimeInMillis(start);
		// Both times are cut to local midnight before subtracting, so 23:00 and 01:00 on the next
		// day count as 1 day.
		calendar1.set(Calendar.HOUR_OF_DAY, 0);
		calendar1.set(Calendar.MINUTE, 0);
		calendar1.set(Calendar.SECOND, 0);
		calendar1.set(Calendar.MILLISECOND, 0);

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(end);
		calendar2.set(Calendar.HOUR_OF_DAY, 0);
		calendar2.set(Calendar.MINUTE, 0);
		calendar2.set(Calendar.SECOND, 0);
		calendar2.set(Calendar.MILLISECOND, 0);

		long diff = calendar2.getTimeInMillis() - calendar1.getTimeInMillis();
		int days = (int) (diff / (1000L * 60 * 60 * 24));

		// The absolute value makes the order of the arguments irrelevant.
		return Math.abs(days);
	}
}
