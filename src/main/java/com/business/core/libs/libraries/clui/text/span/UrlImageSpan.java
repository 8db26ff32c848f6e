/*
 * Text half of a link pair. It colors the label, shows a background only while pressed, and passes
 * each click to a listener along with the stored link. Touch events also set the press status of a
 * PPImageSpan attached through setSpan, so both halves change look together.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;

public class UrlImageSpan extends PPTextSpan {
    private int textColor;
    private int bgColor;

    public UrlImageSpan(String link) {
        // Default text and background colors, used when only the link is given.
        this(0xff718fba, 0x7e3babde, link);
    }

    public UrlImageSpan(int textColor, int bgColor, String link) {
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.link = link;
    }

    /**
     * Paired image span. While it is null, touches go only to super.
     */
    private PPImageSpan span;

    public void setSpan(PPImageSpan span) {
        this.span = span;
    }

    /**
     * Only DOWN sets the paired image span to STATUS_PRESSED. UP and CANCEL set it back to
     * STATUS_NORMAL, so the image and the text show pressed together. The event is still passed to super either way.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event, TextView widget) {
        if (span != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    span.setStatus(PPImageSpan.STATUS_PRESSED);
                    break;
                case MotionEvent.ACTION_UP:
                    span.setStatus(PPImageSpan.STATUS_NORMAL);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    span.setStatus(PPImageSpan.STATUS_NORMAL);
                    break;
            }
        }

        return super.onTouchEvent(event, widget);
    }

    // 点击回调
    private String link;
    private SpanClickListener listener;

    public void setOnClickListener(SpanClickListener listener) {
        this.listener = listener;
    }

    /**
     * 文本点击回调
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The link given to the constructor is passed, not the text under the span. With no
            // listener set, a click does nothing.
            listener.onClick(v, link);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // pressed comes from the superclass. While it is false the background is fully
        // transparent, and no underline is drawn in either state.
        ds.bgColor = pressed ? bgColor : 0x00000000;
        ds.setUnderlineText(false);
    }
}
