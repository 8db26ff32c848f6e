/*
 * Cuts text to a given number of lines and ends it with an ellipsis. The text is laid out in a
 * StaticLayout built from the TextView's paint, line spacing and font padding, plus an alignment
 * mapped from its text alignment and gravity, so line breaks match what the view would show at
 * maxWidth.
 */
package com.business.core.libs.libraries.clui.text.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 文本控件工具类
 */
public final class TextUtil {

    public static void setMultiLineEllipsizeEndText(
            CharSequence charSequence, TextView textView,
            int lineNum, int maxWidth
    ) {
        // The layout width is maxWidth rather than the view's width, so the caller must pass the
        // width available to the text.
        StaticLayout layout = new StaticLayout(
                charSequence,
                textView.getPaint(), maxWidth,
                getLayoutAlignment(textView),
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding()
        );
        if (layout.getLineCount() > lineNum) {
            // Start of the last allowed line. Everything from there on is ellipsized as one piece
            // to fit in maxWidth.
            int lineStart = layout.getLineStart(lineNum - 1);
            // A one-element array, because the lambda may only capture effectively final locals.
            final int[] startOffset = new int[]{0};
            TextUtils.ellipsize(
                    charSequence.subSequence(lineStart, charSequence.length()), textView.getPaint(), maxWidth,
                    TextUtils.TruncateAt.END, false,
                    (start, end) -> startOffset[0] = start
            );
            // Example: lineStart 30 and an ellipsis start of 18 keep characters 0 to 46, then add
            // "...". Joining with a String yields a plain String, so spans in the kept part are
            // not carried over.
            textView.setText(charSequence.subSequence(0, lineStart + startOffset[0] - 1) + "...");
        } else {
            // The text already fits in lineNum lines, so it is set unchanged with its spans.
            textView.setText(charSequence);
        }
    }

    private static Layout.Alignment getLayoutAlignment(TextView textView) {
        Layout.Alignment alignment;
        switch (textView.getTextAlignment()) {
            case View.TEXT_ALIGNMENT_GRAVITY:
                // The relative mask keeps the START and END flag, so START and END are told apart
                // from LEFT and RIGHT.
                switch (textView.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.START:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.END:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        alignment = Layout.Alignment.ALIGN_CENTER;
                        break;
                    // LEFT and RIGHT are mapped the same way as START and END.
                    case Gravity.LEFT:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                        break;
                    case Gravity.RIGHT:
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    default:
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                }
                break;
            case View.TEXT_ALIGNMENT_TEXT_START:
            case View.TEXT_ALIGNMENT_VIEW_START:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case View.TEXT_ALIGNMENT_TEXT_END:
            case View.TEXT_ALIGNMENT_VIEW_END:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case View.TEXT_ALIGNMENT_CENTER:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            // Any other value, such as TEXT_ALIGNMENT_INHERIT, falls back to ALIGN_NORMAL.
            default:
                alignment = Layout.Alignment.ALIGN_NORMAL;
        }

        return alignment;
    }
}
