package com.business.core.libs.libraries.clui.indicator;

/**
 * Keeps the navigator's page count, current index and scroll state, and tells the listener which
 * item became selected and which one lost the selection.
 */
public class NavigatorHelper {
    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ScrollState.SCROLL_STATE_IDLE;
    private OnNavigatorScrollListener mNavigatorScrollListener;

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, the selection follows the page covering most of the screen.
        if (mScrollState == ScrollState.SCROLL_STATE_DRAGGING && mTotalCount > 0) {
            int index = positionOffset > 0.5f ? position + 1 : position;
            if (index >= mTotalCount) {
                index = mTotalCount - 1;
            }
            select(index);
        }
    }

    public void onPageSelected(int position) {
        select(position);
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    private void select(int index) {
        if (index == mCurrentIndex || index < 0 || index >= mTotalCount) {
            return;
        }
        int last = mCurrentIndex;
        mCurrentIndex = index;
        if (mNavigatorScrollListener != null) {
            if (last >= 0 && last < mTotalCount) {
                mNavigatorScrollListener.onDeselected(last, mTotalCount);
            }
            mNavigatorScrollListener.onSelected(index, mTotalCount);
        }
    }

    public void setNavigatorScrollListener(OnNavigatorScrollListener navigatorScrollListener) {
        mNavigatorScrollListener = navigatorScrollListener;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    /**
     * A new count keeps the current index when it still fits, otherwise goes back to 0.
     */
    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        if (mCurrentIndex >= totalCount) {
            mCurrentIndex = 0;
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public int getScrollState() {
        return mScrollState;
    }
}
