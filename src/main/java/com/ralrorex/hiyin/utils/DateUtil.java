package com.ralrorex.hiyin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and countdown formatting.
 */
public class DateUtil {

    /**
     * Formats date with a SimpleDateFormat pattern in the device time zone, e.g. "yyyy-MM-dd".
     */
    public static String getStringByFormat(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        return sdf.format(date);
    }

    /**
     * Formats a millisecond timestamp with a SimpleDateFormat pattern in the device time zone.
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return getStringByFormat(new Date(milliseconds), format);
    }

    /**
     * Formats a duration in milliseconds with a pattern such as "mm:ss" or "ss". The pattern is
     * applied in UTC so that no zone offset is added: 65000 with "mm:ss" gives "01:05".
     */
    public static String getStringByFormatHour2(long milliseconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(milliseconds));
    }

    /**
     * Same as getStringByFormatHour2.
     */
    public static String getStringByFormatHour4(long milliseconds, String format) {
        return getStringByFormatHour2(milliseconds, format);
    }

    /**
     * Countdown text for a duration in milliseconds: "mm:ss", or "HH:mm:ss" from one hour up.
     * 65000 gives "01:05".
     */
    public static String getTimeDescription2(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
