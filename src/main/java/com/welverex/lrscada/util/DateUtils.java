/*
 * Converts between Date and text, by default as yyyy-MM-dd HH:mm:ss in the default locale. Server
 * timestamps in ISO form are normalised by convertIsoDate before parsing. Every call makes a new
 * SimpleDateFormat, so the static methods share no formatter state. The class also computes time
 * differences, formats durations and opens a picker whose fields follow a pattern.
 */
package com.welverex.lrscada.util;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final DateUtils INSTANCE = new DateUtils();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static DateUtils getInstance(Context context) {
        return INSTANCE;
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate(date, DEFAULT_PATTERN);
    }

    /**
     * 服务器的时间文本（ISO 或 yyyy-MM-dd HH:mm:ss）转为 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate(String isoDate) {
        Date date = convertIsoDate(isoDate);
        // Unparseable input, including null, is returned unchanged.
        return date == null ? isoDate : formatDate(date);
    }

    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * 解析 ISO 8601 时间（2024-01-02T03:04:05，可带毫秒和时区）或 yyyy-MM-dd HH:mm:ss
     */
    public static Date convertIsoDate(String text) {
        if (text == null) {
            return null;
        }
        // For example, "2024-01-02T03:04:05.123+08:00" becomes "2024-01-02 03:04:05". Without a
        // fraction, "2024-01-02T03:04:05+08:00" is cut to its first 19 characters. Either way the
        // zone is dropped and the time is read as local.
        String value = text.trim().replace('T', ' ');
        int dot = value.indexOf('.');
        if (dot > 0) {
            value = value.substring(0, dot);
        } else if (value.length() > 19) {
            value = value.substring(0, 19);
        }
        return parseDate(value, DEFAULT_PATTERN);
    }

    /**
     * 两个时间相差多少：unit 为 sec、min、hour 或 day
     */
    public static long diffTime(Date start, Date end, String unit) {
        // Integer division truncates, so 119 seconds gives 1 for "min". The result is negative
        // when end is before start, and an unknown unit falls back to seconds.
        long millis = end.getTime() - start.getTime();
        switch (unit) {
            case "min":
                return millis / 60000;
            case "hour":
                return millis / 3600000;
            case "day":
                return millis / 86400000;
            default:
                return millis / 1000;
        }
    }

    /**
     * 秒数显示为 时:分:秒
     */
    public static String formatHours(Integer seconds) {
        int total = seconds == null ? 0 : seconds;
        // For example, 3725 gives 01:02:05. Hours are not capped, so 90000 gives 25:00:00.
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60);
    }

    /**
     * 去掉毫秒，与 yyyy-MM-dd HH:mm:ss 的文本同精度
     */
    public static Date toDefaultDate(Date date) {
        // Formatting and then parsing drops the milliseconds; for example, 12:00:00.789 becomes
        // 12:00:00.000.
        return parseDate(formatDate(date), DEFAULT_PATTERN);
    }

    /**
     * 弹出日期选择框，只提供 pattern 里有的字段（y 年 M 月 d 日 H 时 m 分 s 秒），选好后交给 listener
     */
    public static void showDatePicker(Activity activity, String pattern, OnTimeSelectListener listener) {
        // Case matters: "M" is month and "m" is minute. For example, "yyyy-MM-dd" gives {true,
        // true, true, false, false, false}, so only year, month and day are shown.
        boolean[] type = {pattern.contains("y"), pattern.contains("M"), pattern.contains("d"),
                pattern.contains("H"), pattern.contains("m"), pattern.contains("s")};
        new TimePickerBuilder(activity, listener).setType(type).build().show();
    }
}
