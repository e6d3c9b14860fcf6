/*
 * Static validators for strings: phone numbers, email addresses, 15- or 18-character ID numbers,
 * integers, 15- or 18-character license codes and video file names. Most compile a regex on each
 * call; the match helper turns any exception into false. isIDCard combines a digit scan weighted
 * by POWER_LIST, a region prefix lookup in ZONENUM, year, month and day range checks, and a check
 * character from PARITYBIT. The tables are static and filled once at class initialization, so
 * calls share no changing state.
 */
package net.quamebex.android.datasdk.utils;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VerifyUtils {

    /**
     * Each carrier pattern accepts 11 digits starting with 1 and a listed next digit pair, or one
     * listed 170x prefix followed by seven digits.
     */
    private static final String CHINA_MOBILE_PATTERN =
            "(^1(3[4-9]|4[7]|5[0-27-9]|7[8]|8[2-478])\\d{8}$)|(^1705\\d{7}$)";
    private static final String CHINA_TELECOM_PATTERN =
            "(^1(33|53|77|73|99|8[019])\\d{8}$)|(^1700\\d{7}$)";
    private static final String CHINA_UNICOM_PATTERN =
            "(^1(3[0-2]|4[5]|5[56]|7[6]|8[56])\\d{8}$)|(^1709\\d{7}$)";
    /**
     * Two-digit region prefixes; isIDCard only checks that the first two characters form a key
     * here and never uses the names.
     */
    private static final Map<Integer, String> ZONENUM = new HashMap<>();

    static {
        ZONENUM.put(11, "北京");
        ZONENUM.put(12, "天津");
        ZONENUM.put(13, "河北");
        ZONENUM.put(14, "山西");
        ZONENUM.put(15, "内蒙古");
        ZONENUM.put(21, "辽宁");
        ZONENUM.put(22, "吉林");
        ZONENUM.put(23, "黑龙江");
        ZONENUM.put(31, "上海");
        ZONENUM.put(32, "江苏");
        ZONENUM.put(33, "浙江");
        ZONENUM.put(34, "安徽");
        ZONENUM.put(35, "福建");
        ZONENUM.put(36, "江西");
        ZONENUM.put(37, "山东");
        ZONENUM.put(41, "河南");
        ZONENUM.put(42, "湖北");
        ZONENUM.put(43, "湖南");
        ZONENUM.put(44, "广东");
        ZONENUM.put(45, "广西");
        ZONENUM.put(46, "海南");
        ZONENUM.put(50, "重庆");
        ZONENUM.put(51, "四川");
        ZONENUM.put(52, "贵州");
        ZONENUM.put(53, "云南");
        ZONENUM.put(54, "西藏");
        ZONENUM.put(61, "陕西");
        ZONENUM.put(62, "甘肃");
        ZONENUM.put(63, "青海");
        ZONENUM.put(64, "宁夏");
        ZONENUM.put(65, "新疆");
        ZONENUM.put(71, "台湾");
        ZONENUM.put(81, "香港");
        ZONENUM.put(82, "澳门");
        ZONENUM.put(91, "外国");
    }

    /**
     * PARITYBIT stores check characters as char codes indexed by weighted sum mod 11; POWER_LIST
     * gives one weight per position of the first 17 digits.
     */
    private static final int PARITYBIT[] = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int POWER_LIST[] = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private static int getCheckCode(int[] iArray) {
        if (null != iArray && iArray.length > 1) {
            int checkCode = 0;
            for (int i = 0; i < iArray.length; i++) {
                int q = iArray[i];
                int k = checkCode % 11;
                if (k == 0) {
                    k = 10;
                }
                int j = (k + q) % 10;
                if (j == 0) {
                    j = 10;
                }
                checkCode = 2 * j;
                if (i == (iArray.length - 1)) {
                    k = checkCode % 11;
                    if (k == 0) {
                        k = 10;
                    }
                    checkCode = k;
                    if (checkCode != 1) {
                        checkCode = 11 - checkCode;
                    } else {
                        checkCode = 1;
                    }
                    return checkCode;
                }
            }
        }
        return -1;
    }

    private static int getIdcardCalendar() {
        GregorianCalendar curDay = new GregorianCalendar();
        int curYear = curDay.get(Calendar.YEAR);
        return Integer.parseInt(String.valueOf(curYear).substring(2));
    }

    /**
     * Returns 1, 2 or 3 for the first of the mobile, unicom and telecom patterns that matches,
     * tried in that order, and 4 when none matches or the input is null or blank. The blank test
     * trims, but matching uses the untrimmed number, so surrounding spaces also give 4.
     */
    public static Integer isChinaMobilePhoneNum(String phoneNum) {
        if (phoneNum != null && !phoneNum.trim().equals("") ? match(CHINA_MOBILE_PATTERN, phoneNum)
                : false) {
            return 1;
        }
        if (phoneNum != null && !phoneNum.trim().equals("") ? match(CHINA_UNICOM_PATTERN, phoneNum)
                : false) {
            return 2;
        }
        if (phoneNum != null && !phoneNum.trim().equals("") ? match(CHINA_TELECOM_PATTERN, phoneNum)
                : false) {
            return 3;
        }
        return 4;
    }

    public static boolean isEmail(String email) {
        try {
            // The local part allows letters, digits, '_', '-' and '.'. The domain is a bracketed
            // three-octet prefix or dotted labels, ending in 2-4 letters or 1-3 digits and an
            // optional ']'. A null email throws inside the try and yields false.
            String pattern =
                    "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
            Pattern regex = Pattern.compile(pattern);
            Matcher matcher = regex.matcher(email);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIDCard(String idCard) {
        boolean check = false;
        // Only lengths 15 and 18 go on; a 15-character number is checked for digits, region and
        // date only, with no check character.
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18))
            check = false;
        else {
            char[] cs = idCard.toCharArray();
            int weightedSum = 0;
            int i = 0;
            // Every character must be a digit, except that an 'X' in the last place ends the scan;
            // a lowercase 'x' or any other character returns false. The last position is never
            // added to the sum, so an 18-character number sums positions 0-16.
            while (i < cs.length) {
                if (i == cs.length - 1 && cs[i] == 'X') break;
                if (cs[i] >= '0' && cs[i] <= '9') {
                    if (i < cs.length - 1)
                        weightedSum += (cs[i] - '0') * POWER_LIST[i];
                    i++;
                } else return false;
            }
            // 省份验证
            if (!ZONENUM.containsKey(Integer.valueOf(idCard.substring(0, 2)))) return false;
            int year;
            // A 15-character number carries a two-digit year at positions 6-7, read as 19xx; an
            // 18-character number has a four-digit year at 6-9. The year must lie from 1900 to the
            // current year.
            if (idCard.length() == 15) {
                year = Integer.parseInt("19" + idCard.substring(6, 8));
            } else {
                year = Integer.parseInt(idCard.substring(6, 10));
            }
            // 年份验证
            if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR)) return false;
            int month;
            if (idCard.length() == 15) {
                month = Integer.parseInt(idCard.substring(8, 10));
            } else {
                month = Integer.parseInt(idCard.substring(10, 12));
            }
            // 月份验证
            if (month < 1 || month > 12) return false;
            // The day is only bounded 1-31 and month length is not checked, so day 31 in month 02
            // passes.
            int day;
            if (idCard.length() == 15) {
                day = Integer.parseInt(idCard.substring(10, 12));
            } else {
                day = Integer.parseInt(idCard.substring(12, 14));
            }
            // 天数验证
            if (day < 1 || day > 31) return false;
            if (idCard.length() == 15) {
                check = true;
            } else {
                // If weightedSum % 11 is 2, PARITYBIT[2] is 'X', so the last character must be
                // 'X'. Comparing a char with the int entry works because the table holds char
                // codes.
                check =
                        cs[cs.length - 1] == PARITYBIT[(weightedSum % 11)];
            }
        }
        return check;
    }

    public static boolean isInteger(String str) {
        // Accepts an optional leading sign and then any run of digits. The run may be empty, so
        // "+" or "-" alone also match, and there is no range check, so values beyond int still
        // pass.
        if (TextUtils.isEmpty(str)) return false;
        String regex = "^[-\\+]?[\\d]*$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(str).matches();
    }

    public static boolean isLicense(String arg) {
        if (TextUtils.isEmpty(arg)) return false;
        // Dispatches on length only: 15 goes to isLicense15, 18 goes to isLicense18, and any other
        // length gives false.
        if (arg.length() == 15) {
            return isLicense15(arg);
        } else if (arg.length() == 18) {
            return isLicense18(arg);
        } else {
            return false;
        }
    }

    private static boolean isLicense15(String brn) {
        if (TextUtils.isEmpty(brn)) {
            return false;
        } else if (brn.length() != 15) {
            return false;
        }
        // The first character must be a letter or digit, followed by 14 word characters, which
        // also allows '_'.
        String match = "^[A-Za-z0-9]\\w{14}$";
        return match(match, brn);
    }

    private static boolean isLicense18(String usc) {
        if (TextUtils.isEmpty(usc)) {
            return false;
        } else {
            String regularExpression =
                    "^([159Y]{1})([1239]{1})([0-9ABCDEFGHJKLMNPQRTUWXY]{6})([0-9ABCDEFGHJKLMNPQRTUWXY]{9})([0-90-9ABCDEFGHJKLMNPQRTUWXY])$";
            // The pattern limits every character to the 31 in str below, so indexOf in the sum
            // never returns -1.
            if (!usc.matches(regularExpression)) {
                return false;
            } else {
                int[] weightedFactors = new int[]{1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
                String str = "0123456789ABCDEFGHJKLMNPQRTUWXY";
                String[] array = new String[]{usc.substring(0, usc.length() - 1), usc.substring(usc.length() - 1, usc.length())};
                int sum = 0;

                for (int i = 0; i < 17; ++i) {
                    sum += str.indexOf(array[0].charAt(i)) * weightedFactors[i];
                }

                // The check character index is 31 - sum % 31, with 31 wrapped to 0. A sum % 31 of
                // 0 gives '0', and 5 gives index 26, which is 'T'. The result must equal the 18th
                // character.
                int index = 31 - sum % 31;
                char checkCode = str.charAt(index == 31 ? 0 : index);
                return checkCode == array[1].charAt(0);
            }
        }
    }

    public static boolean isMobile(String number) throws PatternSyntaxException {
        // A null number makes matcher throw, and nothing here catches it.
        Pattern p = Pattern.compile("^[1][3,4,5,6,7,8,9][0-9]{9}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * More than 9 characters needs a leading 0, 2 or 3 more digits, a hyphen and 5-10 digits.
     * Otherwise it needs 6 to 9 digits, the first non-zero. The number must not be null.
     */
    public static boolean isPhone(String number) {
        Pattern pattern1 = Pattern.compile("^[0][0-9]{2,3}-[0-9]{5,10}$");
        Pattern pattern2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");
        if (number.length() > 9) {
            Matcher matcher = pattern1.matcher(number);
            if (matcher.matches())
                return true;
        } else {
            Matcher matcher = pattern2.matcher(number);
            if (matcher.matches())
                return true;
        }
        return false;
    }

    public static boolean isVideo(String fileName) {
        // The whole name must be word characters, a dot and one listed lower-case extension, so "a
        // b.mp4", "a.MP4" and "a.b.mp4" fail. A null name throws inside the try and returns false.
        String format = "\\w*\\.(mp4|rmvb|flv|mpeg|avi)";
        try {
            Pattern patt = Pattern.compile(format);
            Matcher matcher = patt.matcher(fileName);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shared by the carrier and 15-character license checks; the pattern is compiled on each call,
     * and any exception, including one from a null string, gives false.
     */
    private static boolean match(String pattern, String str) {
        try {
            Pattern patt = Pattern.compile(pattern);
            Matcher matcher = patt.matcher(str);
            return matcher.matches();
        } catch (Exception e) {
            return false;
        }
    }
}
