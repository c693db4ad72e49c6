// Stand-in for the calendar library's day value: written for this project.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;
import android.os.Build;

import java.util.GregorianCalendar;

public class Calendar {
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    private int year;
    private int month;
    private int day;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** 1-12 */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * The Chinese lunar date: the month name on its first day (e.g. "正月", "闰四月"), else the day
     * (e.g. "初五", "廿三"). Empty before Android 7.0, which has no Chinese calendar.
     */
    public String getLunar() {
        if (Build.VERSION.SDK_INT < 24) {
            return "";
        }
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
            return leap + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        if (lunarDay <= 10) {
            return "初" + DIGITS[lunarDay - 1];
        }
        if (lunarDay < 20) {
            return "十" + DIGITS[lunarDay - 11];
        }
        if (lunarDay == 20) {
            return "二十";
        }
        if (lunarDay < 30) {
            return "廿" + DIGITS[lunarDay - 21];
        }
        return "三十";
    }

    /** The date as yyyyMMdd, e.g. "20240305". */
    @Override
    public String toString() {
        return String.valueOf(year) + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
