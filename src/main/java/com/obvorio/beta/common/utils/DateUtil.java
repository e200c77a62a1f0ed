package com.obvorio.beta.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss", the server's clock and the start/end of
 * sales) and countdowns between them.
 */
public class DateUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds of a server time; 0 when the text is not a time in that form.
     */
    public static long getLongTime(String time) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getStringTime(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(time);
    }

    /**
     * True when time is not after now (it has come or passed).
     */
    public static boolean isExpire(String time, String now) {
        return getLongTime(time) <= getLongTime(now);
    }

    /**
     * The time from now until time as {days, hours, minutes, seconds} (longs, none negative).
     */
    public static Object[] getDistanceTimes(String time, String now) {
        long diff = Math.max(0, getLongTime(time) - getLongTime(now)) / 1000;
        long day = diff / (24 * 60 * 60);
        long hour = diff / (60 * 60) % 24;
        long min = diff / 60 % 60;
        long sec = diff % 60;
        return new Object[]{day, hour, min, sec};
    }
}
