package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of banners and the time of day.
 */
public class DateUtils {

    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** text as "yyyy-MM-dd HH:mm:ss"; the epoch when it cannot be read. */
    public static Date parseDate(String text) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentHour() {
        return getHourOfDay();
    }
}
