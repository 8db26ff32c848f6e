/*
 * Detects emoji-like characters in a string, and separately strips characters outside a set of
 * allowed ranges. containsEmoji walks the UTF-16 chars. It joins a high surrogate with the
 * following char into a supplementary code point and tests that value. Any other char is tested
 * against BMP symbol ranges, single values and a following keycap mark. filterEmoji copies only
 * the chars that isEmojiCharacter accepts, so every surrogate half is dropped.
 */
package com.common.utils;

import com.business.core.libs.clutils.utils.StringUtils;

public class EmojiFilterUtils
{
    /**
     * 检测是否含有emoji表情
     */
    public static boolean containsEmoji(String source)
    {
        // source must be non-null; a null throws NullPointerException here.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if ((codePoint >= 0xD800) && (codePoint <= 0xDBFF)) {
                // 高位代理：与下一个字符组合成完整码点
                if (i + 1 < len) {
                    // Standard UTF-16 decoding: 0xD83D followed by 0xDE00 gives
                    // (0x3D*0x400)+0x200+0x10000 = 0x1F600, which is inside the tested range, so
                    // the method returns true. A high surrogate that is the last char is skipped.
                    int uc = ((codePoint - 0xD800) * 0x400) + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if ((uc >= 0x1D000) && (uc <= 0x1F77F)) {
                        return true;
                    }
                }
            } else {
                if ((codePoint >= 0x2100) && (codePoint <= 0x27FF) && (codePoint != 0x263B)) {
                    return true;
                }
                if ((codePoint >= 0x2B05) && (codePoint <= 0x2B07)) {
                    return true;
                }
                if ((codePoint >= 0x2934) && (codePoint <= 0x2935)) {
                    return true;
                }
                if ((codePoint >= 0x3297) && (codePoint <= 0x3299)) {
                    return true;
                }
                if (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x303D || codePoint == 0x3030
                        || codePoint == 0x2B55 || codePoint == 0x2B1C || codePoint == 0x2B1B || codePoint == 0x2B50
                        || codePoint == 0x231A) {
                    return true;
                }
                // 后跟组合用键帽符号
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20E3) {
                    // Reached when the next char is 0x20E3; the bounds test keeps charAt(i+1)
                    // inside the string, so for "1" followed by 0x20E3 the check fires at i = 0.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 过滤emoji
     */
    public static String filterEmoji(String source)
    {
        if (StringUtils.isBlank(source)) {
            return source;
        }

        int len = source.length();

        StringBuilder buf = null;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Only chars accepted by isEmojiCharacter are kept: NUL, tab, newline, carriage return
            // and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. A surrogate pair such as 0xD83D 0xDE00
            // is therefore removed, and "a" + pair + "b" becomes "ab".
            if (isEmojiCharacter(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        // If no chars were kept the result is an empty string; if every char was kept the original
        // instance is returned instead of a copy.
        if (buf == null) {
            return "";
        } else {
            if (buf.length() == len) {
                return source;
            } else {
                return buf.toString();
            }
        }
    }

    private static boolean isEmojiCharacter(char codePoint)
    {
        if ((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))) {
            return true;
        }

        return false;
    }
}
