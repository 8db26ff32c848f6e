/*
 * Image span that acts as a pressable link icon, optionally paired through setTextSpan with a text
 * span. Touch events switch both spans between pressed and normal together: DOWN presses, CANCEL
 * releases, and UP releases and clicks only if the icon was still pressed, which sends link to the
 * listener. The icon's press state is its status, which sets the drawable's alpha; the paired span
 * keeps its own pressed flag.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.business.core.libs.libraries.clui.text.span.listener.SpanClickListener;

/**
 * Link icon placed before a "网页链接" label. Pressing it also presses the paired label span, and
 * a click reports the link.
 */
public class ImageUrlSpan extends PPImageSpan {
    private final String link;
    private SpanClickListener listener;
    private UrlImageSpan textSpan;

    public ImageUrlSpan(Drawable drawable, String link) {
        super(drawable);
        this.link = link;
    }

    public void setOnClickListener(SpanClickListener listener) {
        this.listener = listener;
    }

    public void setTextSpan(UrlImageSpan textSpan) {
        this.textSpan = textSpan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, TextView widget) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressedAll(true, widget);
                break;
            case MotionEvent.ACTION_UP:
                // Read before setPressedAll resets the status, so an UP that arrives with no DOWN
                // on this span releases without clicking.
                boolean wasPressed = getStatus() == STATUS_PRESSED;
                setPressedAll(false, widget);
                if (wasPressed) {
                    onClick(widget);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressedAll(false, widget);
                break;
            default:
                break;
        }
        // Every event counts as handled, including MOVE, which changes nothing here.
        return true;
    }

    private void setPressedAll(boolean pressed, TextView widget) {
        setStatus(pressed ? STATUS_PRESSED : STATUS_NORMAL);
        if (textSpan != null) {
            textSpan.setPressed(pressed);
        }
        // Redraws the whole TextView so the icon's alpha and the paired label's pressed look
        // change together.
        widget.invalidate();
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget, link);
        }
    }
}
