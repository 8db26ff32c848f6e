/*
 * AppBarLayout behavior that keeps an app bar fling and a RecyclerView fling from fighting each
 * other. A new touch or nested scroll cancels the app bar's own fling by reaching HeaderBehavior's
 * private flingRunnable and scroller fields through reflection. A fling-type nested pre-scroll
 * sets isFlinging; the next intercepted touch copies it into shouldBlockNestedScroll, which makes
 * later nested pre-scroll and scroll calls skip the superclass until onStopNestedScroll clears
 * both flags.
 */
package com.business.core.libs.module.base.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * @desc 处理AppBarLayout与RecyclerView之间的fling冲突
 */
public class RecyclerViewFlingBehavior extends AppBarLayout.Behavior {
    private boolean shouldBlockNestedScroll;
    private boolean isFlinging;
    /**
     * Matches ViewCompat.TYPE_NON_TOUCH, the nested scroll type used for flings.
     */
    private static final int TYPE_FLING = 1;

    public RecyclerViewFlingBehavior() {
    }

    public RecyclerViewFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Taken before the down check, so a touch arriving during a fling blocks nested scrolling
        // until that fling stops.
        this.shouldBlockNestedScroll = this.isFlinging;
        // A fresh touch halts any app bar fling still in progress.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.stopAppbarLayoutFling(child);
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // 通过反射停止HeaderBehavior中正在进行的fling
    private void stopAppbarLayoutFling(AppBarLayout appBarLayout) {
        try {
            Class clazz = this.getParentClass(this.getClass());
            // Field names must match those in the material library's HeaderBehavior; if one is
            // absent, NoSuchFieldException is printed and nothing is stopped.
            Field flingRunnableField = clazz.getDeclaredField("flingRunnable");
            Field overScrollerFiled = clazz.getDeclaredField("scroller");
            flingRunnableField.setAccessible(true);
            overScrollerFiled.setAccessible(true);
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) overScrollerFiled.get(this);
            if (flingRunnable != null) {
                appBarLayout.removeCallbacks(flingRunnable);
                // Cleared after removal so the field no longer refers to the cancelled runnable.
                flingRunnableField.set(this, null);
            }

            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recurses up from this class's superclass until the one named HeaderBehavior is reached and
     * returns it.
     */
    private Class<?> getParentClass(Class<?> clazz) {
        Class<?> superClass = clazz.getSuperclass();
        if (superClass.getName().equals("com.google.android.material.appbar.HeaderBehavior")) {
            return superClass;
        } else {
            return this.getParentClass(superClass);
        }
    }

    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Halting the app bar fling first means a new nested scroll never competes with a leftover
        // fling.
        this.stopAppbarLayoutFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == TYPE_FLING) {
            this.isFlinging = true;
            // Runs before the block check, so the RecyclerView can still be stopped while the app
            // bar ignores the scroll.
            this.stopRecyclerView(target, child, dy);
        }

        if (!this.shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }

    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!this.shouldBlockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Resetting here ends the block started by a touch during a fling.
        this.isFlinging = false;
        this.shouldBlockNestedScroll = false;
    }

    private void stopRecyclerView(View target, AppBarLayout child, int dy) {
        if (target instanceof RecyclerView && dy > 0) {
            RecyclerView recyclerViewChild = (RecyclerView) target;
            // Stops only a RecyclerView still settling downward that cannot scroll further down
            // once the app bar is fully collapsed: with a scroll range of 300, the offset must be
            // -300 or lower.
            if (recyclerViewChild.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && !recyclerViewChild.canScrollVertically(1) && child.getTotalScrollRange() <= -this.getTopAndBottomOffset()) {

                recyclerViewChild.stopScroll();
            }
        }

    }
}
