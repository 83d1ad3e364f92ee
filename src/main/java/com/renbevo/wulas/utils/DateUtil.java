/*
 * Parses and formats dates for display. StringToString chains StringToDate with formatting and
 * returns null when no DateStyle matches. The Calendar helpers give month bounds, days in a month,
 * day offsets and the protection-period countdown. Each call creates its own SimpleDateFormat, so
 * no formatter is shared between calls.
 */
package com.renbevo.wulas.utils;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。解析时依次尝试 DateStyle 中的各个格式，整串匹配才算成功。
 */
public class DateUtil {

    /**
     * 日期格式；CN 为中文年月日，EN 为斜杠分隔。
     */
    public enum DateStyle {
        YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm"),
        YYYY_MM_DD_CN("yyyy年MM月dd日"),
        /**
         * Patterns without a year leave it at SimpleDateFormat's epoch default, so a Date parsed
         * from them is not in the current year.
         */
        MM_DD_HH_MM("MM-dd HH:mm"),
        MM_DD_HH_MM_EN("MM/dd HH:mm");

        private final String value;

        DateStyle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Milliseconds in a 24-hour day, the divisor for the day count.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 按 pattern 严格解析整个字符串，失败返回 null
     */
    private static Date parse(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling into the
        // next year.
        sdf.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date result = sdf.parse(date, pos);
        // parse stops at the first character it cannot use. Requiring the index to reach the end
        // rejects trailing text, such as a time part after "yyyy-MM-dd".
        if (result == null || pos.getIndex() != date.length()) {
            return null;
        }
        return result;
    }

    /**
     * 字符串转日期，格式为 DateStyle 中任意一种；为空或无法识别时返回 null
     */
    public static Date StringToDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Trimmed so surrounding spaces do not break the whole-string check.
        date = date.trim();
        for (DateStyle style : DateStyle.values()) {
            Date result = parse(date, style.getValue());
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 日期转字符串；date 为 null 时返回 null
     */
    public static String DateToString(Date date, DateStyle style) {
        return DateToString(date, style.getValue());
    }

    private static String DateToString(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 把任意已知格式的日期字符串转成 style 格式；无法识别时返回 null
     */
    public static String StringToString(String date, DateStyle style) {
        // Parsed with whichever DateStyle matches and then formatted with style, so a value with
        // seconds can be shown without them.
        return DateToString(StringToDate(date), style.getValue());
    }

    /**
     * 把任意已知格式的日期字符串转成 pattern 格式（如 "yyyy.MM.dd"）；无法识别时返回 null
     */
    public static String StringToString(String date, String pattern) {
        return DateToString(StringToDate(date), pattern);
    }

    /**
     * 日期加减天数
     */
    public static Date addDay(Date date, int dayAmount) {
        Calendar calendar = Calendar.getInstance();
        // date must not be null. add handles month and year boundaries, and a negative amount goes
        // backwards.
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, dayAmount);
        return calendar.getTime();
    }

    /**
     * 按 pattern 比较两个日期：date1 晚于 date2 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compareDate(String date1, String date2, String pattern) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        Date d1 = parse(date1.trim(), pattern);
        Date d2 = parse(date2.trim(), pattern);
        if (d1 == null || d2 == null) {
            return 0;
        }
        // signum turns the result of Date.compareTo into exactly -1, 0 or 1.
        return Integer.signum(d1.compareTo(d2));
    }

    /**
     * 本月第一天，yyyy-MM-dd
     */
    public static String getFirstDayOfThisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD);
    }

    /**
     * 本月最后一天，yyyy-MM-dd
     */
    public static String getMaxDayOfThisMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateToString(calendar.getTime(), DateStyle.YYYY_MM_DD);
    }

    /**
     * 某年某月（month 从 1 开始）的天数
     */
    public static int getMaxDayForMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the day to 1. Without it, setting February while the calendar sits on the
        // 31st would roll into March before the maximum is read. February of a leap year gives 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 从 fromDate 到 date 相隔的天数，用于保护期倒计时（date 为保护期截止日，fromDate 为现在）：
     * 不足一天按一天算，date 已过去时为 0 或负数。任一日期为 null 时返回 0。
     */
    public static int getIntervalHouseDays(Date date, Date fromDate) {
        if (date == null || fromDate == null) {
            return 0;
        }
        long diff = date.getTime() - fromDate.getTime();
        // The ceiling counts a part day as a whole one: 1.5 days left gives 2 and 0.2 gives 1. A
        // past date gives −0.5 → 0 and −1.5 → −1.
        return (int) Math.ceil((double) diff / DAY_MILLIS);
    }
}
