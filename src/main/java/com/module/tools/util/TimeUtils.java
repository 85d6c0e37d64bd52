package com.module.tools.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. Server times are "yyyy-MM-dd HH:mm:ss" strings; a text that does not parse is shown
 * as it is.
 */
public class TimeUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Chat rows show a time tip when more than this passed since the row before. */
    private static final long MESSAGE_TIME_GAP = 5 * 60 * 1000;

    public static String getCurDataTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String ChangeMinuteToTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "X天X小时X分", leading zero units left out, e.g. 90061 gives "1天1小时1分". */
    public static String second2Date3(long seconds) {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分");
        return sb.toString();
    }

    /** Feed times: 刚刚, N分钟前, N小时前, 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd. */
    public static String formatRelative(Context context, String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        }
        if (isSameDay(date, 0)) {
            return diff / (60 * 60 * 1000) + "小时前";
        }
        return formatDay(date);
    }

    /** Chat/notice times: HH:mm today, 昨天 HH:mm, MM-dd HH:mm this year, else yyyy-MM-dd. */
    public static String formatRelativeChat(Context context, String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        if (isSameDay(date, 0)) {
            return format(date, "HH:mm");
        }
        return formatDay(date);
    }

    /**
     * Tip shown above a chat message: its time (as formatRelativeChat) for the first row or when
     * more than five minutes passed since preTime, otherwise null (no tip).
     */
    public static String setMessageTime(String time, String preTime, int position) {
        Date date = parse(time);
        if (date == null) {
            return null;
        }
        Date pre = parse(preTime);
        if (position == 0 || pre == null || date.getTime() - pre.getTime() > MESSAGE_TIME_GAP) {
            return formatRelativeChat(null, time);
        }
        return null;
    }

    private static String formatDay(Date date) {
        if (isSameDay(date, -1)) {
            return "昨天 " + format(date, "HH:mm");
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    /** Whether date falls on today plus dayOffset days. */
    private static boolean isSameDay(Date date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return day.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(SERVER_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
