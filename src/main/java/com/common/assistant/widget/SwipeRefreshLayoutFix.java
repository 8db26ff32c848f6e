/*
 * SwipeRefreshLayout that stops intercepting a gesture once it turns mainly horizontal, so
 * sideways-scrolling children keep the touch and no refresh starts. The down event records the
 * start point and clears the flag. Move events set the flag, and up or cancel clears it again.
 */
package com.common.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshLayoutFix extends SwipeRefreshLayout {

    public SwipeRefreshLayoutFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled system touch slop in pixels. The horizontal distance must exceed it before a
        // gesture counts as sideways.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float startX;
    private float startY;
    private final int mTouchSlop;
    private boolean mIsVpDragger;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once marked sideways, a gesture stays so until the next down, even if it later
                // turns vertical.
                if (mIsVpDragger) {
                    return false;
                }

                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a slop of 24: from (100,100) to (130,110), dx is 30, which is above
                // 24 and above dy of 10, so the gesture is left to the children.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }

        // handle touch
        return super.onInterceptTouchEvent(event);
    }
}
