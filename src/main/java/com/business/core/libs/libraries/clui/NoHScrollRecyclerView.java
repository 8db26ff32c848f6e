/*
 * A RecyclerView that keeps its parent from stealing touches except during clearly vertical drags.
 * ACTION_DOWN records the start point and blocks parent interception. Each ACTION_MOVE measures
 * the offset from that point against the scaled touch slop and lets the parent intercept again
 * only for a vertical drag. Whether this view intercepts is still left to the superclass.
 */
package com.business.core.libs.libraries.clui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class NoHScrollRecyclerView extends RecyclerView {

    private int move_x;
    private int move_y;
    private int mTouchSlop;

    public NoHScrollRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public NoHScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:

                move_x = (int) e.getX();
                move_y = (int) e.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                int yMove = (int) e.getY();
                int xMove = (int) e.getX();
                // 明显的纵向滑动交给父控件处理，其余情况自己处理
                if (Math.abs(yMove - move_y) > mTouchSlop && Math.abs(xMove - move_x) < mTouchSlop * 2)
                    getParent().requestDisallowInterceptTouchEvent(false);
                else
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
