package com.business.core.libs.libraries.clui.text.span;

import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clickable text span that shows a pressed state: DOWN presses it, UP clicks and releases it,
 * CANCEL only releases it. Subclasses draw the pressed look in updateDrawState.
 */
public abstract class PPTextSpan extends ClickableSpan implements TouchableSpan {
    protected boolean pressed;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, TextView widget) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                widget.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    widget.invalidate();
                    onClick(widget);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                widget.invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
