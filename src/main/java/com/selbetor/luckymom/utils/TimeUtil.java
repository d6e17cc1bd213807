package com.selbetor.luckymom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone.
 */
public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static String convertTime(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String convertTime(String pattern, long millis) {
        return convertTime(pattern, new Date(millis));
    }

    public static String convertToTime(String pattern, long millis) {
        return convertTime(pattern, new Date(millis));
    }

    /**
     * Parses the text with the pattern; text that does not parse gives 0.
     */
    public static long covertToLong(String pattern, String time) {
        Date date = parse(pattern, time);
        return date == null ? 0 : date.getTime();
    }

    /**
     * The parsed time as a Calendar; text that does not parse gives the current time.
     */
    public static Calendar stringToCalendar(String pattern, String time) {
        Calendar calendar = Calendar.getInstance();
        Date date = parse(pattern, time);
        if (date != null) calendar.setTime(date);
        return calendar;
    }

    /**
     * Start value for a time picker: the current time moved back by the given number of hours.
     */
    public static Calendar headDate(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, -hours);
        return calendar;
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" shown without seconds. Other text is returned as it is,
     * null as "".
     */
    public static String conversionTimeFormat(String time) {
        Date date = parse("yyyy-MM-dd HH:mm:ss", time);
        if (date == null) return time == null ? "" : time;
        return convertTime("yyyy-MM-dd HH:mm", date);
    }

    /**
     * Axis label "MM-dd" for the day that lies dayOffset days from today (0 is today, -1
     * yesterday).
     */
    public static String beforeTheCurrentDateNumber(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return convertTime("MM-dd", calendar.getTime());
    }

    /**
     * Calendar days from today to the day of endMillis: positive while it lies ahead, negative
     * once it has passed.
     */
    public static int intervalAfterTimeDay(long endMillis) {
        // Rounding absorbs the hour lost or gained across a daylight-saving change.
        return (int) Math.round((startOfDay(endMillis) - startOfDay(System.currentTimeMillis())) / (double) DAY);
    }

    /**
     * A duration as minutes and seconds, e.g. 1205000 ms gives "20:05".
     */
    public static String millisecondToSecond(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Midnight at the start of the day of millis.
     */
    public static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static Date parse(String pattern, String time) {
        if (StringUtil.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
