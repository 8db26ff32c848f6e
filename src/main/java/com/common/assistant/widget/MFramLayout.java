/*
 * FrameLayout whose vertical scroll check defers to a first child that is an
 * ObservableRecyclerView. A parent then treats it as scrollable only while that list is scrolled
 * away from its top. Any other first child, or no child, falls back to FrameLayout's own check.
 */
package com.common.assistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.business.core.libs.libraries.clui.ParallaxHeaderViewPager.widget.ObservableRecyclerView;

public class MFramLayout extends FrameLayout {

    public MFramLayout(Context context) {
        super(context);
    }

    public MFramLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFramLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MFramLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (this.getChildCount() > 0) {
            View mChild = this.getChildAt(0);
            if (mChild != null && mChild instanceof ObservableRecyclerView) {
                ObservableRecyclerView mList = (ObservableRecyclerView) mChild;
                // The direction is not looked at: while scrollY is above 0 both directions report
                // true. At the top, or when the list has no children, both report false.
                return ((mList.getChildCount() > 0) && (mList.getCurrentScrollY() > 0));
            }
        }
        return super.canScrollVertically(direction);
    }
}
