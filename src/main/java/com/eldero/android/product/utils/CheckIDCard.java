/*
 * checkIsIdCard trims and upper-cases the input, then checks the length, the digits and the
 * embedded birth date through validDate. For 18 characters it also checks the weighted check
 * character.
 */
package com.eldero.android.product.utils;

/**
 * 居民身份证号码检查：18 位（前 17 位数字，出生日期有效，末位校验码按 GB 11643 计算）或 15 位（全数字，出生日期有效）。
 */
public class CheckIDCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean checkIsIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase();
        if (id.length() == 15) {
            // The 15-digit form stores the birth date as yyMMdd, so 19 is prefixed; e.g. 650315
            // becomes 19650315.
            return id.matches("\\d{15}") && validDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}") || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits times its weight is summed; e.g. a sum of 189 gives 189 % 11
        // = 2, so the last character must be X, and a lower-case x passes after upper-casing.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // 1900 is not a leap year and 2000 is, so 19000229 fails and 20000229 passes.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        return day <= (month == 2 && leap ? 29 : days[month - 1]);
    }
}
