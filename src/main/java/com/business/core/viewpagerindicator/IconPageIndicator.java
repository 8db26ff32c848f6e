/*
 * Shows a ViewPager's pages as a horizontally scrolling row of ImageViews and keeps the selection
 * in step both ways. setViewPager registers this view as a page listener and builds the icons.
 * From then on, onPageSelected marks the matching icon and centres it with a posted Runnable. The
 * one listener set through setOnPageChangeListener receives every pager event from here.
 * notifyDataSetChanged must be called again after the adapter's page count changes.
 */
package com.business.core.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of icons, one per page of a ViewPager whose adapter implements {@link IconPagerAdapter}.
 * The icon of the current page is selected, so a state-list drawable shows it highlighted.
 */
public class IconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * The pending centring scroll. It is kept so a newer selection or a detach can cancel it, and
     * so it can be reposted after reattaching.
     */
    private Runnable mIconSelector;
    /**
     * The last selected page, kept across notifyDataSetChanged rebuilds.
     */
    private int mSelectedIndex;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        // Wrap-content width lets the row grow wider than the view so it can scroll; CENTER
        // gravity centres it when it is narrower.
        addView(mIconsLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void animateToIcon(final int position) {
        final View iconView = mIconsLayout.getChildAt(position);
        if (iconView == null) {
            return;
        }
        if (mIconSelector != null) {
            // Only the latest selection should scroll, so an earlier pending runnable is dropped.
            removeCallbacks(mIconSelector);
        }
        mIconSelector = () -> {
            // The offset that centres the icon: with icon left 300, icon width 100 and view width
            // 500, scrollPos is 300 - (500 - 100) / 2 = 100.
            final int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
            smoothScrollTo(scrollPos, 0);
            mIconSelector = null;
        };
        // Posted rather than run at once, so layout has set the icon's left and width and this
        // view's width first.
        post(mIconSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIconSelector != null) {
            // A scroll cancelled by a detach is reposted when the view is attached again.
            post(mIconSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The icon selection is applied before the outside listener hears of the page change.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    public void setViewPager(@NonNull ViewPager view) {
        // Passing the same pager again does nothing, so the icons are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        // A pager without an adapter fails this check too, because null is never an instance of
        // IconPagerAdapter.
        if (!(view.getAdapter() instanceof IconPagerAdapter)) {
            throw new IllegalStateException("ViewPager adapter must implement IconPagerAdapter.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the icons from the adapter.
     */
    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (!(adapter instanceof IconPagerAdapter)) {
            return;
        }
        IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
        int count = iconAdapter.getCount();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(iconAdapter.getIconResId(i));
            mIconsLayout.addView(view);
        }
        // Clamps the kept index to the new page count: with 5 pages and index 7 it becomes 4, and
        // with 0 pages it becomes 0.
        if (mSelectedIndex >= count) {
            mSelectedIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    private void setCurrentItem(int item) {
        if (mViewPager == null) {
            return;
        }
        mSelectedIndex = item;
        // This guard ends the round trip: pager.setCurrentItem fires onPageSelected, which calls
        // back here with an item that now matches.
        if (mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        int tabCount = mIconsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mIconsLayout.getChildAt(i);
            boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                // The selected icon is scrolled to the centre of the row.
                animateToIcon(item);
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier listener; null stops the forwarding.
        mListener = listener;
    }
}
