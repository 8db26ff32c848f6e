/*
 * Validates identity numbers of 15 or 18 characters. A 15-character value must be fourteen digits
 * plus a digit or X and then pass only a date check; an 18-character value must end with the check
 * character getVerify computes from its first 17 digits. Any other length fails.
 */
package com.business.core.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonUtil {
    final static int[] checksumWeights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};
    /**
     * Indexed by the weighted sum modulo 11. Index 2 is never read, because getVerify returns "x"
     * for it directly and the caller compares ignoring case.
     */
    final static int[] checkCodes = {1, 0, 'X', 9, 8, 7, 6, 5, 4, 3, 2};
    /**
     * Scratch buffer for the parsed digits, shared by every caller and overwritten on each
     * getVerify call.
     */
    private static int[] Number = new int[18];


    /**
     * 验证身份证号是否合法
     */
    public static boolean checkIdCardNo(String idCardNo) {
        if(StringUtils.isEmpty(idCardNo)){
            return false;
        }
        if(idCardNo.length() == 15){
            if(!isValidIdNo(idCardNo)){
                return false;
            }
        }
        // A 15-character value that passed the pattern is checked here only for its date.
        return (isValidIDCard(idCardNo) != 0);
    }

    public static int isValidIDCard(String idCard) {
        int iResult = 0;
        if (null == idCard) {
            return 0;
        }
        if (idCard.length() == 15) {
            // Characters 6 to 11 hold a two-digit year, month and day. For example, "800230"
            // becomes "19800230", which fails because February 1980 has 29 days.
            if (isDateRight("19" + idCard.substring(6, 12))) {
                iResult = 1;
            }
        } else if (idCard.length() == 18) {
            String verify = getVerify(idCard);
            // 检查校验身份证号
            if (idCard.substring(17, 18).equalsIgnoreCase(verify)) {
                iResult = 1;
            }
        }
        return iResult;
    }

    /**
     * Drops the last of 18 characters and returns the expected check character. A non-digit among
     * the first 17 returns "", which never matches.
     */
    private static String getVerify(String eightcardid) {
        int remaining = 0;
        if (eightcardid.length() == 18) {
            eightcardid = eightcardid.substring(0, 17);
        }
        if (eightcardid.length() == 17) {
            for (int i = 0; i < 17; i++) {
                String k = eightcardid.substring(i, i + 1);
                if (toInt(k) == -1) {
                    return "";
                }
                Number[i] = toInt(k);
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += checksumWeights[i] * Number[i];
            }
            // Example: a weighted sum of 134 leaves 134 % 11 = 2, giving "x"; a sum of 100 leaves
            // 1, giving "0".
            remaining = sum % 11;
        }
        return (remaining >= 0 ? remaining == 2 ? "x" : String
                .valueOf(checkCodes[remaining]) : "");
    }

    private static boolean isValidIdNo(String idNo) {
        String regex = "[0-9]{14}[0-9X]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(idNo);
        return m.matches();
    }

    /**
     * Expects yyyyMMdd. Any other length, or a month outside 1 to 12, returns false.
     */
    public static boolean isDateRight(String birthday) {
        boolean result = false;
        int year = 0;
        int month = 0;
        int day = 0;
        if ((birthday.length()) == 8) {
            year = toInt(birthday.substring(0, 4));
            month = toInt(birthday.substring(4, 6));
            day = toInt(birthday.substring(6, 8));
            boolean rightDay = false;
            // Gregorian leap rule: "19000229" fails, while "20000229" passes.
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                rightDay = true;
            }
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    if (day > 31 || day < 1) {
                        result = false;
                    } else {
                        result = true;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    if (day > 30 || day < 1) {
                        result = false;
                    } else {
                        result = true;
                    }
                    break;
                case 2:
                    if (rightDay) {
                        if (day > 29 || day < 1) {
                            result = false;
                        } else {
                            result = true;
                        }
                        // Each February branch breaks on its own, so control never falls into
                        // default.
                        break;
                    } else {
                        if (day > 28 || day < 1) {
                            result = false;
                        } else {
                            result = true;
                        }
                        break;
                    }
                default:
                    result = false;
                    break;
            }
        }
        return result;
    }

    /**
     * Returns -1 for null or any text Integer.parseInt rejects, so callers read -1 as not a
     * number.
     */
    public static int toInt(String value) {
        int rst = -1;
        try {
            rst = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return rst;
    }
}
