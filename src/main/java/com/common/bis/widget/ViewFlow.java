/*
 * Extends ViewPager with two observers. A page-change listener registered in the constructor
 * reports each selected page, with the child found for it, to the ViewSwitchListener and the
 * FlowIndicator. onScrollChanged passes every scroll step to the indicator. setFlowIndicator also
 * gives the indicator a reference back to this view through setViewFlow.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Horizontally paging view. It reports the page it settles on to a ViewSwitchListener and scroll
 * offsets plus page switches to an attached FlowIndicator.
 */
public class ViewFlow extends ViewPager {

    /**
     * Called when the flow has switched to another page.
     */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private ViewSwitchListener mViewSwitchListener;
    private FlowIndicator mIndicator;
    /**
     * The l of the previous onScrollChanged call, sent to the indicator as the old horizontal
     * offset.
     */
    private int mLastScrollX;

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With no children, the view passed on is null. findCurrentChild can also return
                // null when no child matches.
                View current = getChildCount() > 0 ? findCurrentChild() : null;
                if (mViewSwitchListener != null) {
                    mViewSwitchListener.onSwitched(current, position);
                }
                if (mIndicator != null) {
                    mIndicator.onSwitched(current, position);
                }
            }
        });
    }

    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        mViewSwitchListener = listener;
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mIndicator != null) {
            // The previous l stored here is passed as the old horizontal value instead of oldl.
            mIndicator.onScrolled(l, t, mLastScrollX, oldt);
        }
        mLastScrollX = l;
    }

    /**
     * The child whose left edge is at the current page offset.
     */
    private View findCurrentChild() {
        // Page n begins at n times (width + page margin). With width 1080, margin 20 and item 2,
        // that is 2200. A child matches when its left edge equals this offset, with or without the
        // left padding added.
        int pageLeft = getCurrentItem() * (getWidth() + getPageMargin());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() == pageLeft + getPaddingLeft() || child.getLeft() == pageLeft) {
                return child;
            }
        }
        return null;
    }
}
