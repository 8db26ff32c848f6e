/*
 * Maps CJK punctuation (comma, full stop, brackets, question and exclamation marks, parentheses,
 * curly quotes) to ASCII. For example, "你好，世界！" becomes "你好,世界!". Null or empty input yields "".
 */
package com.common.assistant.utils.text;

import android.text.TextUtils;

public class TextConvert {

    public static String replacePunctuation(final String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input
                .replace('，', ',')
                .replace('。', '.')
                .replace('【', '[')
                .replace('】', ']')
                .replace('？', '?')
                .replace('！', '!')
                .replace('（', '(')
                .replace('）', ')')
                .replace('“', '"')
                .replace('”', '"');
    }

}
