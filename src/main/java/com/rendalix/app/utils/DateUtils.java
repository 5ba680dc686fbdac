/*
 * Date helpers: month strings from a shared yyyy-MM formatter, and today's date cut to midnight in
 * the device's default time zone.
 */
package com.rendalix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Locale.US keeps the digits and separators fixed whatever the device language is set to.
     */
    public static final SimpleDateFormat DATE_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private static final SimpleDateFormat DATE_YM = new SimpleDateFormat("yyyy-MM", Locale.US);

    /**
     * Month string sent with the calendar request, e.g. "2024-05".
     */
    public static String getDateMonthFormat(Date date) {
        return DATE_YM.format(date);
    }

    public static String getTodayMonthFormat() {
        return getDateMonthFormat(new Date());
    }

    /**
     * Today at 00:00:00.000, the same instant DATE_YMD.parse gives for today's date.
     */
    public static Date getTodayInMidnight() {
        // Only the time-of-day fields are zeroed, so a call at 14:35:12.250 returns the same day
        // at 00:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
