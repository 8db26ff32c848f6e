package com.business.core.libs.libraries.clui.text.span;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public interface TouchableSpan {

    /**
     * 是否处理了触摸事件，返回true，标识已处理，
     * 否则交给父类处理
     *
     * @param event MotionEvent.
     * @param widget TextView.
     * @return true if handle touch event, otherwise false.
     */
    boolean onTouchEvent(MotionEvent event, TextView widget);

    /**
     * Click callback for the span, given the view that holds the text.
     */
    void onClick(View widget);
}
