package com.business.views.carouselview.carousellayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Carousel: all items have the size of the first one and are stacked around the centre of the
 * view, each next item shifted by a fraction of the item size. A {@link PostLayoutListener}
 * (e.g. {@link CarouselZoomPostLayoutListener}) then scales/rotates each item by its distance from
 * the centre. The scroll offset is kept in pixels; the centre item is the one nearest to it.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    /** Distance between neighbouring items as a fraction of the item size. */
    private static final float ITEM_SPACING = 0.6f;

    private final int mOrientation;
    private int mScrollOffset;
    private int mItemWidth;
    private int mItemHeight;
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private PostLayoutListener mPostLayoutListener;

    public CarouselLayoutManager(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setPostLayoutListener(@Nullable PostLayoutListener postLayoutListener) {
        mPostLayoutListener = postLayoutListener;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return childCountOrItems() && mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return childCountOrItems() && mOrientation == VERTICAL;
    }

    private boolean childCountOrItems() {
        return getItemCount() > 0;
    }

    /** Pixels scrolled per item. */
    private int getScrollItemSize() {
        int size = mOrientation == HORIZONTAL ? mItemWidth : mItemHeight;
        return Math.max(1, (int) (size * ITEM_SPACING));
    }

    private int getMaxScrollOffset() {
        return getScrollItemSize() * Math.max(0, getItemCount() - 1);
    }

    /** The item position at the centre, as a float (between two items while scrolling). */
    private float getCurrentScrollPosition() {
        return mScrollOffset / (float) getScrollItemSize();
    }

    public int getCenterItemPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return Math.max(0, Math.min(getItemCount() - 1, Math.round(getCurrentScrollPosition())));
    }

    /**
     * Signed pixels to scroll so the centre item sits exactly in the centre.
     */
    public int getOffsetCenterView() {
        if (getItemCount() == 0) {
            return 0;
        }
        return getCenterItemPosition() * getScrollItemSize() - mScrollOffset;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("position can't be less than 0. position is : " + position);
        }
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return mOrientation == HORIZONTAL ? -offsetTo(getPosition(view)) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return mOrientation == VERTICAL ? -offsetTo(getPosition(view)) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private int offsetTo(int position) {
        return position * getScrollItemSize() - mScrollOffset;
    }

    @Nullable
    @Override
    public android.graphics.PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) {
            return null;
        }
        float direction = Math.signum(offsetTo(targetPosition));
        return mOrientation == HORIZONTAL
                ? new android.graphics.PointF(direction, 0)
                : new android.graphics.PointF(0, direction);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int diff, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || diff == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(getMaxScrollOffset(), mScrollOffset + diff));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (mItemWidth == 0 || mItemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            mItemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mScrollOffset = Math.min(mPendingPosition, state.getItemCount() - 1) * getScrollItemSize();
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mScrollOffset = Math.max(0, Math.min(getMaxScrollOffset(), mScrollOffset));
        fill(recycler, state);
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        float center = getCurrentScrollPosition();
        int step = getScrollItemSize();
        int mainSize = mOrientation == HORIZONTAL ? getWidth() : getHeight();
        int itemMain = mOrientation == HORIZONTAL ? mItemWidth : mItemHeight;
        // Items further than half the view (plus one item) from the centre are not laid out.
        int reach = (int) Math.ceil((mainSize / 2f + itemMain) / step) + 1;
        int first = Math.max(0, (int) Math.floor(center) - reach);
        int last = Math.min(itemCount - 1, (int) Math.ceil(center) + reach);
        int left = (getWidth() - mItemWidth) / 2;
        int top = (getHeight() - mItemHeight) / 2;
        // Lay out from the edges to the centre so the centre item is drawn last, on top.
        int centerIndex = Math.round(center);
        for (int i = first; i < centerIndex && i <= last; i++) {
            layoutItem(recycler, i, center, step, left, top);
        }
        for (int i = last; i >= Math.max(first, centerIndex); i--) {
            layoutItem(recycler, i, center, step, left, top);
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void layoutItem(RecyclerView.Recycler recycler, int position, float center, int step, int left, int top) {
        View child = recycler.getViewForPosition(position);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        float diff = position - center;
        int shift = Math.round(diff * step);
        int l = mOrientation == HORIZONTAL ? left + shift : left;
        int t = mOrientation == VERTICAL ? top + shift : top;
        layoutDecoratedWithMargins(child, l, t, l + mItemWidth, t + mItemHeight);
        if (mPostLayoutListener != null) {
            ItemTransformation transformation = mPostLayoutListener.transformChild(child, diff, mOrientation);
            child.setScaleX(transformation.mScaleX);
            child.setScaleY(transformation.mScaleY);
            child.setTranslationX(transformation.mTranslationX);
            child.setTranslationY(transformation.mTranslationY);
            child.setRotationY(transformation.mRotationY);
            child.setAlpha(transformation.mAlpha);
        }
    }

    /**
     * Transforms each laid-out child by its distance from the centre, in item positions (0 is the
     * centre item, negative before it).
     */
    public abstract static class PostLayoutListener {
        public abstract ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation);
    }
}
