package com.obvorio.framework.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss", in the device's time zone), and
 * countdowns between two of them.
 */
public class DateUtils {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(long millis) {
        return format(millis, PATTERN);
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time in milliseconds; 0 when the text is no date of PATTERN.
     */
    public static long parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseTime(String date) {
        return parse(date);
    }

    /**
     * The server time in milliseconds; the device's clock while no server time is known yet.
     */
    public static long toServerTime(String serverTime) {
        return TextUtils.isEmpty(serverTime) ? System.currentTimeMillis() : parse(serverTime);
    }

    /**
     * A date told relative to now (both server date texts): "刚刚" within a minute, then "N分钟前",
     * "N小时前", "N天前" up to a week, and "yyyy-MM-dd" beyond that.
     */
    public static String format(String date, String now) {
        long time = parse(date);
        long current = toServerTime(now);
        long passed = current - time;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        } else if (passed < 7 * DAY) {
            return passed / DAY + "天前";
        }
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDate(String date, String now) {
        return format(date, now);
    }

    /**
     * True when the time falls on the device's current day.
     */
    public static boolean isToday(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * True when later is at most days days after earlier. A later before earlier counts too: the
     * app's ticking copy of the server clock lags the server (by up to a second at best), and a
     * parcel received just now was refused after-sales on the detail screen that reloads at once.
     */
    public static boolean isWithinDays(long earlier, long later, int days) {
        long passed = later - earlier;
        return passed <= days * DAY;
    }

    /**
     * True when the date lies at or before now (both server date texts).
     */
    public static boolean hasPassed(String date, String now) {
        return parse(date) <= toServerTime(now);
    }

    /**
     * True when the deadline lies after now (both server date texts).
     */
    public static boolean hasTimeLeft(String now, String deadline) {
        return parse(deadline) > toServerTime(now);
    }

    /**
     * The time from now to target as {days, hours, minutes, seconds} (Longs); all 0 once it has
     * passed.
     */
    public static Object[] getCountdownParts(String target, String now) {
        return split(parse(target) - toServerTime(now));
    }

    /**
     * The time from now to deadline as {days, hours, minutes, seconds} (Longs); all 0 once it has
     * passed.
     */
    public static Object[] getDistanceTimes(String now, String deadline) {
        return split(parse(deadline) - toServerTime(now));
    }

    private static Object[] split(long millis) {
        long left = Math.max(0, millis);
        return new Object[]{left / DAY, left % DAY / HOUR, left % HOUR / MINUTE, left % MINUTE / SECOND};
    }

    /**
     * A length of time written with a date pattern, e.g. 125000 ms with "mm分ss秒" gives
     * "02分05秒".
     */
    public static String formatDuration(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
