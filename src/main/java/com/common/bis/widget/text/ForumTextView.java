package com.common.bis.widget.text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.common.bis.utils.DipUtils;
import com.common.bis.widget.text.spans.RadiusBackgroundSpan;

/**
 * TextView for forum text: emoji are shown as the app's emoji pictures, and a post can be marked
 * as featured with a chip in front of its text (addBestMark2, or addVipBestMark for VIP users).
 */
public class ForumTextView extends AppCompatTextView {

    public ForumTextView(Context context) {
        super(context);
    }

    public ForumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiconHandler.addEmojis(getContext(), builder, (int) (getTextSize() * 1.2f), 0, builder.length(), false);
        super.setText(builder, BufferType.SPANNABLE);
    }

    /**
     * Puts a "精" chip in front of the current text.
     */
    public void addBestMark2() {
        addMark("精", Color.parseColor("#ff6d3b"));
    }

    /**
     * Puts the VIP variant of the featured chip in front of the current text.
     */
    public void addVipBestMark() {
        addMark("VIP精", Color.parseColor("#d6a45b"));
    }

    private void addMark(String mark, int bgColor) {
        CharSequence current = getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(mark);
        builder.setSpan(new RadiusBackgroundSpan(DipUtils.dpToPx(3), Color.WHITE, getTextSize() * 0.75f, bgColor,
                        DipUtils.dpToPx(4), DipUtils.dpToPx(2)),
                0, mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(current == null ? "" : current);
        super.setText(builder, BufferType.SPANNABLE);
    }
}
