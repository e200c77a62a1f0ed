/*
 * Converts dates between compact digit strings, dashed dates, Date objects and the text of
 * Date.toString(), and counts the days between two dashed dates. Each formatter is created per
 * call and uses the device's default time zone. Unparsable text ends in an empty string, null or 0
 * rather than an exception.
 */
package com.obvorio.beta.common.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    /**
     * yyyyMMdd转成yyyy-MM-dd，HHmmss转成HH:mm:ss
     *
     * @param str ：20161202
     * @return ：2016-12-02
     */
    public static String backToDate(String str) {
        // Null or empty input returns 00:00:00, whatever format was expected.
        if (str == null || str.equals("")) {
            return "00:00:00";
        } else {
            int s = str.length();
            if (s == 6) {
                StringBuffer sb = new StringBuffer(str);
                for (int i = 0; i < (s / 2) - 1; i++) {
                    // Positions 2 and 5 allow for the colon already inserted: 235959 becomes
                    // 23:5959, then 23:59:59.
                    int t = ((i + 1) * 2) + i;
                    sb.insert(t, ":");
                }
                return sb.toString();
            } else if (s == 8) {
                StringBuffer sb = new StringBuffer(str);
                sb.insert(4, "-");
                // The second insert is at 7 because the first dash shifted the month: yyyyMMdd
                // becomes yyyy-MMdd, then yyyy-MM-dd.
                sb.insert(7, "-");
                return sb.toString();
            } else {
                // Any other length is returned unchanged.
                return str;
            }
        }
    }

    /**
     * 时间XXXX-XX-XX XX:XX:XX转成日期XXXX-XX-XX
     *
     * @param str
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String DateToDate(String str) {
        String rdate = "";
        try {
            // 字符串转为日期格式
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            // With a ParsePosition, a mismatch returns null instead of throwing. Formatting that
            // null then throws, and the catch returns an empty string. Any text after the seconds
            // is ignored.
            Date strtodate = formatter.parse(str, pos);
            // 日期再转为字符串
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            rdate = formatter2.format(strtodate);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return rdate;
    }

    /**
     * 格式化日期字符串
     */
    public static String formatDateToStr(Date date) {
        try {
            if (null == date)
                return "";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 带时分秒的
     */
    public static String formatDateToHMSStr(Date date) {
        try {
            if (null == date)
                return "";
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化日期字符串
     */
    public static Date formatStrToDate(String str) {
        try {
            // Matches the text of Date.toString(), and Locale.US lets English day and month names
            // parse under any device locale. Only ParseException is caught, and it returns null.
            SimpleDateFormat df = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
            Date date = df.parse(str);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getNowTime() {
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String date = df.format(new Date());
        return date;
    }

    public static int daysBetween(String smdate, String bdate) {
        int days = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(smdate);
            Date d2 = sdf.parse(bdate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            long time1 = cal.getTimeInMillis();
            cal.setTime(d2);
            long time2 = cal.getTimeInMillis();
            // A day is 86400000 ms, and the division truncates. A bdate before smdate gives a
            // negative count, for example -3 for three days earlier.
            long between_days = (time2 - time1) / (1000 * 3600 * 24);
            // Any parse failure leaves days at 0, the same result as equal dates.
            days = Integer.parseInt(String.valueOf(between_days));
        } catch (Exception e) {

        }
        return days;
    }

}
