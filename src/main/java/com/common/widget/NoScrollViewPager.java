/*
 * Turns off ViewPager swiping through setNoScroll: when it is set, the pager neither intercepts
 * nor handles touches. Otherwise dispatchTouchEvent blocks only rightward, mostly horizontal drags
 * while setPosition's value is 1.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    // true 不能滑动，false 可以滑动
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent means the pager never claims a drag, so pages
        // cannot change by swiping.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }


    /**
     * Set from an int, stored as a float and compared with 1.0.
     */
    private float position;

    public void setPosition(int position) {
        this.position = position;
    }

    private float firstX, firstY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * position 为 1 时，向右的水平滑动直接被消费，不再分发
         */
        if (noScroll) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    firstX = ev.getX();
                    firstY = ev.getY();
                    break;


                case MotionEvent.ACTION_MOVE:

                    // Example: down at (100, 50), then a move to (130, 60) gives disX 30 and disY
                    // 10, so the move is consumed; a move to (105, 80) gives disX 5 and disY 30,
                    // so it is dispatched. Equal distances count as horizontal.
                    float disX = ev.getX() - firstX;
                    float disY = Math.abs(ev.getY() - firstY);

                    // 向右滑动
                    if (disX > 0 && position == 1.0) {

                        if (disY > Math.abs(disX)) {
                            // 上下滑动，照常分发
                            return super.dispatchTouchEvent(ev);
                        } else {
                            // 左右滑动，直接消费
                            return true;
                        }
                    } else {
                        // Leftward moves, or any move when position is not 1, reset the anchor so
                        // that the next move is measured from here.
                        firstX = ev.getX();
                        firstY = ev.getY();
                    }
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
