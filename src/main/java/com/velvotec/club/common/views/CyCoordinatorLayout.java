/*
 * CoordinatorLayout that lets one listener observe every touch event passed to its intercept step.
 * The listener cannot change whether the event is intercepted, and setting null removes it.
 */
package com.velvotec.club.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CyCoordinatorLayout extends CoordinatorLayout {
    public interface OnInterceptTouchListener {
        void onIntercept(MotionEvent ev);
    }

    private OnInterceptTouchListener mListener;

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    public CyCoordinatorLayout(Context context) {
        super(context);
    }

    public CyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener sees the event before the default intercept logic runs, and the return
        // value still comes only from super.
        if (null != mListener) {
            mListener.onIntercept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
