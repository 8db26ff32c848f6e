package com.common.bis.widget.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.business.app.CyApplication;

/**
 * Turns emoji characters into the app's emoji pictures. A picture is the drawable named
 * "emoji_" + the code point in lower-case hex (e.g. U+1F604 -> emoji_1f604); an emoji without
 * such a drawable stays plain text.
 */
public class EmojiconHandler {

    private EmojiconHandler() {
    }

    /**
     * The drawable of the first code point of emoji, or 0 when there is none.
     */
    public static int getEmojiResId(String emoji) {
        if (emoji == null || emoji.isEmpty()) {
            return 0;
        }
        Context context = CyApplication.instance();
        if (context == null) {
            return 0;
        }
        return getEmojiResId(context, emoji.codePointAt(0));
    }

    private static int getEmojiResId(Context context, int codePoint) {
        return context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint),
                "drawable", context.getPackageName());
    }

    /**
     * Puts emoji picture spans over the emoji in text[index, index + length). Earlier emoji spans
     * in that range are removed first. With useSystemDefault nothing is replaced.
     */
    public static void addEmojis(Context context, Spannable text, int emojiSize, int index, int length,
                                 boolean useSystemDefault) {
        if (useSystemDefault || text == null) {
            return;
        }
        int start = Math.max(0, index);
        int end = Math.min(text.length(), start + Math.max(0, length));
        EmojiconSpan[] old = text.getSpans(start, end, EmojiconSpan.class);
        for (EmojiconSpan span : old) {
            text.removeSpan(span);
        }
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            if (codePoint > 0xff) {
                int resId = getEmojiResId(context, codePoint);
                if (resId != 0) {
                    Drawable drawable = ContextCompat.getDrawable(context, resId);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, emojiSize, emojiSize);
                        text.setSpan(new EmojiconSpan(drawable), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            i += count;
        }
    }

    /**
     * Image span used for emoji, so that they can be told apart from other image spans.
     */
    public static class EmojiconSpan extends ImageSpan {
        public EmojiconSpan(Drawable drawable) {
            super(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
        }
    }
}
