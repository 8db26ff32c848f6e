/*
 * Routes each touch gesture in a TextView to the TouchableSpan it started on. ACTION_DOWN finds
 * the span under the finger and remembers it; later events of that gesture go to that same span
 * until UP or CANCEL ends it, or until the finger moves off it, which sends the span a CANCEL
 * instead. The 1 or 0 result tells the caller whether a span took the event. getInstance hands out
 * one lazily created shared instance.
 */
package com.business.core.libs.libraries.clui.text.method;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.business.core.libs.libraries.clui.text.span.TouchableSpan;

/**
 * Movement method that hands touches to the {@link TouchableSpan} under the finger, so spans can
 * show a pressed state and click on release. Other clickable spans fall back to
 * LinkMovementMethod.
 */
public class InteractiveSpanMovementMethod extends LinkMovementMethod {
    private static InteractiveSpanMovementMethod sInstance;

    /**
     * Span under the finger since ACTION_DOWN, or null when no gesture is tracked; it is kept per
     * instance, so each instance follows one gesture at a time.
     */
    private TouchableSpan mPressedSpan;

    public static InteractiveSpanMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new InteractiveSpanMovementMethod();
        }
        return sInstance;
    }

    /**
     * Returns 1 when a touchable span took the event, 0 otherwise.
     */
    public int touchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.onTouchEvent(event, widget);
                return 1;
            }
            return 0;
        }
        // Events with no tracked span, such as a MOVE after a DOWN outside every span, are not
        // taken.
        if (mPressedSpan == null) {
            return 0;
        }
        TouchableSpan span = mPressedSpan;
        if (action == MotionEvent.ACTION_MOVE) {
            // Leaving the span while pressed cancels it.
            if (findSpan(widget, buffer, event) != span) {
                // A copy of the event with its action set to CANCEL, recycled after use, lets the
                // span drop its pressed state without clicking.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                span.onTouchEvent(cancel, widget);
                cancel.recycle();
                mPressedSpan = null;
            }
            return 1;
        }
        // UP and CANCEL end the gesture, so the span is forgotten; any other action still reaches
        // the span below.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPressedSpan = null;
        }
        span.onTouchEvent(event, widget);
        return 1;
    }

    private TouchableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Turns view coordinates into layout coordinates by removing the total padding and adding
        // the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch beside the text on a line matches no span, although getOffsetForHorizontal would
        // otherwise snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        // When several spans cover the offset, the first one returned is used.
        TouchableSpan[] spans = buffer.getSpans(off, off, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
