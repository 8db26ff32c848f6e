/*
 * Scrolls a row of views horizontally and reports scroll changes to a single listener only when a
 * fling ends. fling sets mIsFling. onScrollChanged then forwards the first change that passes its
 * vertical test and clears the flag, so each fling produces at most one callback. Scrolls that are
 * not flings never reach the listener.
 */
package com.business.core.libs.libraries.clui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private View ll_content;
    private View rightImage;
    private View leftImage;
    private ScrollViewListener scrollViewListener = null;
    private boolean mIsFling;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    // 定义接口
    public interface ScrollViewListener {
        /**
         * Gets the current and previous scroll positions of the view that scrolled.
         */
        void onScrollChanged(ColumnHorizontalScrollView scrollView, int x, int y,
                             int oldx, int oldy);
    }

    /**
     * Passing null stops all callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        mIsFling = true;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // A callback needs a pending fling plus one of three vertical conditions: a step under
            // 2px, a y at or beyond the measured height, or a y of 0.
            if (mIsFling && (Math.abs(y - oldy) < 2 || y >= (getMeasuredHeight() ) || y == 0)) {
                scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
                mIsFling = false;
            }
        }
    }
}
