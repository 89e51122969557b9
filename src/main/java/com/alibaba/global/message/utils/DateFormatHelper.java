/*
 * Turns message timestamps into display text through a swappable convertor held by a lazily
 * created singleton. The default convertor checks, in order: a full date-time for future times, "x
 * minutes ago" under an hour, a 12-hour clock with AM/PM for earlier today, a localized
 * "yesterday", and a plain date otherwise. It shares the helper's formatters, which use the
 * device's default locale.
 */
package com.alibaba.global.message.utils;

import com.taobao.message.kit.util.TimeStamp;
import com.taobao.tmoversea.android.R;

import app.platform.PlatformInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatHelper {
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_HOUR =  60 * 60 * 1000;
    public static final long ONE_MINUS =  60 * 1000;
    public static final long ONE_WEEK =  7 * 24 * 60 * 60 * 1000;
    /**
     * The L suffix keeps the product in long; 365 days is 31,536,000,000 ms, beyond int range,
     * while the other products above stay under it.
     */
    public static final long ONE_YEAR =  365L * 24 * 60 * 60 * 1000;

    public SimpleDateFormat mDateFormat1 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    public SimpleDateFormat mDateFormat2 = new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
    public SimpleDateFormat mDateFormat3 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public SimpleDateFormat mDateFormat4 = new SimpleDateFormat("hh:mm", Locale.getDefault());
    public SimpleDateFormat mDateFormat5 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    public DateFormatConvertor mConvertor;

    /**
     * The holder class is initialized on first access, so the instance is built on the first
     * getInstance call.
     */
    public static class SingletonHolder  {
        public static DateFormatHelper instance = new DateFormatHelper();
    }

    public static DateFormatHelper getInstance() {
        return SingletonHolder.instance;
    }

    public DateFormatHelper() {
        mConvertor = new DefaultConvertor();
    }

    public interface DateFormatConvertor {
        String convert(long timestamp);
    }

    public DateFormatConvertor getConvertor() {
        return mConvertor;
    }

    /**
     * Replaces the convertor for every caller of the shared instance.
     */
    public void setDateFormatCovertor(DateFormatConvertor convertor) {
        this.mConvertor = convertor;
    }


    /**
     * An inner class, so it can use the enclosing helper's formatters.
     */
    public class DefaultConvertor implements DateFormatConvertor{

        @Override
        public String convert(long timestamp) {
            // Zero means no time; callers get null instead of text.
            if (timestamp == 0) {
                return null;
            }
            // The extra second lets times up to one second ahead still count as past; diffTime is
            // at most 0 only when timestamp is a second or more ahead of now.
            long currentTimeStamp = TimeStamp.getCurrentTimeStamp() + 1000;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            long diffTime = (currentTimeStamp - timestamp);
            //未来的时间显示完整日期
            if (diffTime <= 0) {
                return mDateFormat1.format(calendar.getTime());
            }
            TimeZone defaultTimeZone = TimeZone.getDefault();
            // 今天零点的时间戳
            int offset = defaultTimeZone.getOffset(currentTimeStamp);
            // Local midnight: with a +8h offset and a local time of 10:00, (now + offset) %
            // ONE_DAY is 36,000,000 ms, and subtracting that lands on 00:00 local.
            long todayTimeStamp = currentTimeStamp - ((currentTimeStamp + offset) % ONE_DAY);
            //如果是一小时以内的就显示。 x分钟前
            if (diffTime < ONE_HOUR) {
                int minutes = (int) (diffTime / ONE_MINUS);
                // Under a minute, for example 30,000 ms, divides to 0 and is shown as 1 minute.
                if (minutes <= 0) {
                    minutes = 1;
                }
                return String.format(PlatformInfo.getContext().getResources().getString(R.string.message_laz_msg_sendTime_x_minutes_ago), minutes);
            }
            //如果是今天的数据，就显示hh:mm AM/PM
            if ((timestamp - todayTimeStamp) >= 0) {
                // Calendar.AM_PM is 0 for AM and 1 for PM; the hh:mm pattern gives a 12-hour clock
                // without its own marker.
                String am = calendar.get(Calendar.AM_PM) == 0 ? " AM" : " PM";
                return mDateFormat4.format(calendar.getTime()) + am;
            }
            //昨天
            if ((todayTimeStamp - timestamp) < ONE_DAY) {
                return PlatformInfo.getApplication().getResources().getString(R.string.lazada_im_yesterday);
            }
            return mDateFormat5.format(calendar.getTime());
        }
    }
}
