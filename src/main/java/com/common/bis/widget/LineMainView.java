/*
 * LinearLayout that claims horizontal drags from its children. onInterceptTouchEvent asks
 * InterceptUtil with the horizontal flag. Once a move goes more than 50 px sideways and further
 * sideways than vertically, later events go to this layout instead of the child.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 用于左右滑动事件拦截
 */
public class LineMainView extends LinearLayout {

    private static final String TAG = "LineMainView";

    public LineMainView(Context context) {
        super(context);
    }

    public LineMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return InterceptUtil.intercept(ev,true);
    }
}
