/*
 * Validates form input with regular expressions: a six-digit code, a 6–20 character
 * letters-and-digits password, and Android's Patterns.PHONE for phone numbers.
 */
package com.common.utils;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 界面参数输入校验管理器
 */

public class InputMsgCheckManager {

    public static boolean checkVerificationCode(String text) {
        if (text == null) {
            return false;
        }

        // matches() requires the whole string to fit, so "1234567" and " 123456" both fail.
        Pattern pattern = Pattern.compile("[0-9]{6}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static boolean checkPassWd(String text) {
        if (text == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[A-Za-z0-9]{6,20}");
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static boolean checkPhoneNum(String text) {
        Pattern pattern = Patterns.PHONE;
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }
}
