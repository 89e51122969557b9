/*
 * Formats message timestamps for display relative to the current date: time of day for today,
 * month and day for this year, full date otherwise. The three shared formatters are rebuilt when
 * the default locale changes, and the calendar helpers compare era, year and day of year.
 */
package com.alibaba.global.message.kit.monitor;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MsgKitTimeUtil {
    /**
     * Locale the formatters were last built with; formatTime compares it to the current default to
     * detect a change.
     */
    public static Locale locale = Locale.getDefault();
    public static SimpleDateFormat daySimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static SimpleDateFormat monthSimpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    public static SimpleDateFormat yearSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    /**
     * 格式化时间
     */
    public static String formatTime(long timeMillis) {
        if (locale != null && !locale.equals(Locale.getDefault())) {
            locale = Locale.getDefault();
            daySimpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            monthSimpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            yearSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }

        // Both calendars use the default time zone, so same day means same local day.
        Calendar nowTimeCal = Calendar.getInstance();
        Calendar messageTimeCal = Calendar.getInstance();
        messageTimeCal.setTimeInMillis(timeMillis);

        if (isSameDay(nowTimeCal, messageTimeCal)) {
            return daySimpleDateFormat.format(new Date(timeMillis));
        } else if (isSameYear(nowTimeCal, messageTimeCal)) {
            return monthSimpleDateFormat.format(new Date(timeMillis));
        } else {
            return yearSimpleDateFormat.format(new Date(timeMillis));
        }
    }
    /**
     * 获取当前时间戳,采用的是系统启动以来经过的时间
     */
    public static long getCurrentTimeStamp() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * 是否同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Null on either side counts as not the same day. Era and year are compared because day of
        // year alone would match the same date in different years.
        if (cal1 == null || cal2 == null) return false;
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否同一年
     */
    public static boolean isSameYear(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) return false;
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }
}
