/*
 * Shared DecimalFormat patterns with thousands grouping plus helpers that format numbers and parse
 * strings, returning zero instead of throwing on bad input.
 */
package com.solrazo.chh.utils;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    /**
     * The grouping size is taken from the last comma, so digits are grouped in threes, and the
     * trailing 0 keeps at least one integer digit: 0 formats as "0".
     */
    public static final DecimalFormat DF_NDP = new DecimalFormat(",###,##0"); // 无小数点
    public static final DecimalFormat DF_DP1 = new DecimalFormat(",###,##0.0"); // 只显示第一位小数
    /**
     * Two fixed decimals with DecimalFormat's default half-even rounding: 1234.5 gives "1,234.50"
     * and 0.125 gives "0.12".
     */
    public static final DecimalFormat DF_DP2 = new DecimalFormat(",###,##0.00"); // 只显示前两位小数

    /**
     * 按格式输出数字
     * 例:
     * formatNumber(1234567890, DF_NDP)="1,234,567,890"
     */
    public static String formatNumber(int number, DecimalFormat dp) {
        return dp.format(number);
    }

    public static String formatNumber(long number, DecimalFormat dp) {
        return dp.format(number);
    }

    public static String formatNumber(float number, DecimalFormat dp) {
        return dp.format(number);
    }

    public static String formatNumber(double number, DecimalFormat dp) {
        return dp.format(number);
    }

    /**
     * Any failure gives 0, so null, "abc" and "0" all return 0, and callers cannot tell them
     * apart.
     */
    public static int parseInt(String value) {
        int ret = 0;
        try {
            ret = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * The catch of Exception also covers the NullPointerException that Double.parseDouble throws
     * on null, giving 0.0.
     */
    public static double parseDouble(String value) {
        double ret = 0.0f;
        try {
            ret = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Rounds to two decimals through a multiply by 100: 3.14159 gives 314.159, rounds to 314, then
     * 3.14. Binary error can tip halves down: 2.675 times 100 is 267.49999999999997, so the result
     * is 2.67.
     */
    public static double formatDouble1(double value) {
        return Math.round(value * 100) / 100.0;  //四舍五入
    }

}
