/*
 * Converts between an expected due date in epoch milliseconds and the current pregnancy age,
 * counting a pregnancy as 280 days.
 */
package com.selbetor.luckymom.utils;

public class WeekAndDayUtils {
    private final static long ONE_DAY = 1000 * 3600 * 24;

    public static String weekdayFromExpectedDate(long time) {
        // Counting from 280 days before the due date, 100 elapsed days give 14 weeks and 2 days,
        // "14周2天".
        long pregnancyStart = time - 280l * ONE_DAY;
        int days = (int) ((System.currentTimeMillis() - pregnancyStart) / ONE_DAY);
        int weeks = days / 7;
        days = days % 7;
        return weeks + "周" + days + "天";
    }

    public static long expectedDateFromWeekAndDay(int weeks, int days) {
        // Inverse of the above: now, minus the elapsed weeks and days, plus 280 days.
        return System.currentTimeMillis() - (weeks * 7 + days) * ONE_DAY + 280l * ONE_DAY;
    }
}
