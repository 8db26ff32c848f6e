package com.business.core.libs.libraries.clui.text.emoji;

import android.content.Context;
import android.text.Spannable;

import com.business.core.libs.libraries.clui.text.span.EmojiconSpan;

/**
 * Replaces emoji in text with image spans taken from the emoji directory (see EmojiDownloader).
 * Emoji without an image, or all emoji when the system default is asked for, stay as text.
 */
public final class EmojiconHandler {
    private static final int ZWJ = 0x200D;
    private static final int VARIATION_SELECTOR = 0xFE0F;

    private EmojiconHandler() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, boolean useSystemDefault) {
        addEmojis(context, text, emojiSize, 0, -1, useSystemDefault);
    }

    /**
     * Handles the range [start, start + length); a length of -1 means up to the end of the text.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int start, int length, boolean useSystemDefault) {
        if (useSystemDefault || text == null || text.length() == 0) {
            return;
        }
        int textLength = text.length();
        int index = Math.max(0, start);
        int end = (length < 0 || index + length > textLength) ? textLength : index + length;

        // Spans from an earlier pass over the range are removed first.
        EmojiconSpan[] oldSpans = text.getSpans(index, end, EmojiconSpan.class);
        for (EmojiconSpan oldSpan : oldSpans) {
            text.removeSpan(oldSpan);
        }

        while (index < end) {
            int codePoint = Character.codePointAt(text, index);
            int charCount = Character.charCount(codePoint);
            if (!isEmojiCandidate(codePoint)) {
                index += charCount;
                continue;
            }
            // Collects a sequence joined by ZWJ or followed by a variation selector.
            StringBuilder name = new StringBuilder(Integer.toHexString(codePoint));
            int seqEnd = index + charCount;
            while (seqEnd < end) {
                int next = Character.codePointAt(text, seqEnd);
                if (next == VARIATION_SELECTOR) {
                    seqEnd += Character.charCount(next);
                } else if (next == ZWJ && seqEnd + 1 < end) {
                    int joined = Character.codePointAt(text, seqEnd + 1);
                    name.append('_').append(Integer.toHexString(joined));
                    seqEnd += 1 + Character.charCount(joined);
                } else {
                    break;
                }
            }
            String fileName = name + ".png";
            if (EmojiDownloader.hasEmoji(fileName)) {
                text.setSpan(new EmojiconSpan(fileName, emojiSize), index, seqEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = seqEnd;
            } else {
                index += charCount;
            }
        }
    }

    /**
     * Substring by code point indexes, so an emoji made of a surrogate pair is never split.
     */
    public static String subString(String text, int start, int end) {
        int count = text.codePointCount(0, text.length());
        int from = Math.max(0, Math.min(start, count));
        int to = Math.max(from, Math.min(end, count));
        return text.substring(text.offsetByCodePoints(0, from), text.offsetByCodePoints(0, to));
    }

    private static boolean isEmojiCandidate(int codePoint) {
        if (Character.isSupplementaryCodePoint(codePoint)) {
            return true;
        }
        int type = Character.getType(codePoint);
        return type == Character.OTHER_SYMBOL;
    }
}
