/*
 * ViewPager whose swiping can be switched off and whose page changes animate over a fixed time.
 * setSwipeLocked flips one flag, and the touch, interception, horizontal-scroll and key overrides
 * all check it before delegating to ViewPager. The constructor uses reflection to swap ViewPager's
 * private scroller for a CustomSpeedScroller, so the scrolls ViewPager starts through it last 300
 * ms.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ShadowViewpager extends ViewPager {

    private boolean swipeLocked;
    public ShadowViewpager(Context context) {
        // The one-argument constructor chains to the two-argument one, so both install the
        // scroller.
        this(context, null);
    }

    public ShadowViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setReadEffect();
        setScrollerDuration();
    }

    public void setSwipeLocked(final boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from ViewPager's touch handling is swallowed and reported as an unhandled
        // event.
        try {
            return !swipeLocked && super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            return !swipeLocked && super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        // While locked, the pager reports that it cannot scroll in either direction, so anything
        // that asks before scrolling leaves it alone.
        return !swipeLocked && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean executeKeyEvent(final KeyEvent event) {
        return !swipeLocked && super.executeKeyEvent(event);
    }


    // Replace ViewPager's internal scroller to control the page switch duration
    private void setScrollerDuration() {
        try {
            // The field is looked up by name. If it is missing or cannot be set, the exception is
            // ignored and ViewPager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            final CustomSpeedScroller mScroller = new CustomSpeedScroller(getContext(), new DecelerateInterpolator());
            scroller.set(this, mScroller);
            // Overrides the 800 ms default of CustomSpeedScroller.
            mScroller.setDuration(300);
        } catch (Exception e) {

        }
    }


    public void setReadEffect() {
    }

    static class CustomPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            // Pages at a position in (0,1] are shifted back by their own offset. At position 0.5
            // with a 1080 px page, translationX is -540, so the incoming page stays still under
            // the one moving away. Pages outside [-1,1] keep whatever translation they had.
            if (position < -1) { // [-Infinity,-1) This page is way off-screen to the left.
            } else if (position <= 0) { // [-1,0]
                view.setTranslationX(0);
            } else if (position <= 1) { // (0,1]
                //设置右边页的左边x坐标
                view.setTranslationX(pageWidth * -position);
            } else { // (1,+Infinity] This page is way off-screen to the right.
            }
        }
    }


    static class CustomSpeedScroller extends Scroller {

        private int mDuration = 800; // 修改滑动速度

        public CustomSpeedScroller(Context context) {
            super(context);
        }

        public CustomSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Both overloads drop any duration passed in and use mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public int getCustomDuration() {
            return mDuration;
        }

    }


}
