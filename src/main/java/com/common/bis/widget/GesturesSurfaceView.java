/*
 * Surface view that reports every finger-down to a listener and detects double taps by comparing
 * two consecutive down events of the same kind by position and wall-clock time. lastEventTime and
 * lastAction filter repeated or mixed events, while lastX, lastY and time hold the pending first
 * tap. Every path still passes the event to SurfaceView, and the constructor makes the view
 * clickable so it keeps receiving the later events of a gesture.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class GesturesSurfaceView extends SurfaceView {


    private OnTouchListener listener;

    /**
     * Wall-clock time of the pending first tap; it is reset to 0 after a double tap is reported.
     */
    long time = 0;
    long lastEventTime = -1;
    int lastAction = -1;
    /**
     * Position of the pending first tap. Both values at 0 mean no tap is pending, so a first tap
     * exactly at (0,0) never starts one.
     */
    int lastX, lastY;


    public GesturesSurfaceView(Context context) {
        this(context, null);
    }

    public GesturesSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GesturesSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int curX, curY;
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN) {
            // 双击检测
            if (listener != null)
                listener.onTouchDown(event);
            // The very first down only seeds the kind and time of the last event; no tap is
            // recorded yet.
            if (lastEventTime == -1 || lastAction == -1) {
                lastEventTime = event.getEventTime();
                lastAction = event.getAction();
                return super.onTouchEvent(event);
            }
            // Switching between ACTION_DOWN and ACTION_POINTER_DOWN resets the stored kind and
            // skips detection for this event.
            if ((lastAction & MotionEvent.ACTION_MASK) != action) {
                lastEventTime = event.getEventTime();
                lastAction = event.getAction();
                return super.onTouchEvent(event);
            }
            if (lastEventTime == event.getEventTime()) {
                // 直接跳过
                return super.onTouchEvent(event);
            }
            lastEventTime = event.getEventTime();
            lastAction = event.getAction();

            // With two or more pointers, the position of pointer index 1 is used instead of the
            // first pointer.
            if (event.getPointerCount() >= 2) {
                curX = (int) event.getX(1);
                curY = (int) event.getY(1);
            } else {
                curX = (int) event.getX();
                curY = (int) event.getY();
            }

            if (lastX > 0 || lastY > 0) {
                // 双击检测存在误差
                // 不仅要检测前后的点的位置，同时要检测前后的时间
                if ((Math.abs(lastX - curX) > 30 || Math.abs(lastY - curY) > 30)
                        || (System.currentTimeMillis() - time) > 500) {
                    lastX = curX;
                    lastY = curY;
                    time = System.currentTimeMillis();
                    return super.onTouchEvent(event);
                }
                // 双击事件的回调
                if (listener != null)
                    listener.onDoubleTap();
                // Clearing the pending tap means a third quick tap starts a new pair rather than
                // firing again.
                time = 0;
                lastX = 0;
                lastY = 0;
            } else {
                lastX = curX;
                lastY = curY;
                time = System.currentTimeMillis();
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * 对外的公共接口
     */
    interface OnTouchListener {
        void onDoubleTap();

        void onTouchDown(MotionEvent event);
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.listener = listener;
    }

}
