/*
 * Builds and parses yyyy-MM-dd date strings in the default time zone, with a fresh
 * SimpleDateFormat per call so that no formatter instance is shared between threads.
 */
package com.p.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMD_CN = "yyyy年MM月dd日";

    /**
     * 上个月第一天
     */
    public static String getLastMonth() {
        Calendar cal = Calendar.getInstance();
        // Stepping back a month clamps the day first, e.g. a 31st becomes the shorter month's last
        // day, and only then is day 1 set.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return format(cal.getTime(), dateFormatYMD);
    }

    /**
     * 下个月最后一天
     */
    public static String getNextMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, 1);
        // Example: from the 15th of January, day 1 then plus one month is February 1, and the
        // actual maximum gives the 28th or 29th.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(cal.getTime(), dateFormatYMD);
    }

    /**
     * 按 format 解析开头的日期，解析不了时为 null
     */
    public static Date getDateByFormat(String date, String format) {
        try {
            // Parsing is lenient by default, so an out-of-range month or day rolls over rather
            // than failing.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 服务器日期（yyyy-MM-dd 开头，如 "2020-03-01 12:30:00"）按 format 显示；解析不了时原样返回
     */
    public static String formatDateStr2Desc(String date, String format) {
        Date d = date == null ? null : getDateByFormat(date, dateFormatYMD);
        return d == null ? date : format(d, format);
    }

    private static String format(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
