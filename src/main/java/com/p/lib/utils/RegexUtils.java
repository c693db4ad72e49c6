/*
 * Pattern checks for mobile numbers and 18-character ID numbers; the ID check also verifies the
 * final check character.
 */
package com.p.lib.utils;

public class RegexUtils {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean checkMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 18 位身份证号，校验末位校验码
     */
    public static boolean checkIdCard(String idCard) {
        if (!idCard.matches("[1-9]\\d{16}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The first 17 digits are weighted and summed, and the sum mod 11 indexes the check
        // string, e.g. remainder 2 requires X, compared case-insensitively.
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
