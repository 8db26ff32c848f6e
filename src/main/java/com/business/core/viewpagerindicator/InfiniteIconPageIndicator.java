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
 * Icon row for an endless ViewPager whose adapter implements {@link InfinitePagerAdapter}: one
 * icon per real page, the icon of (current position % real page count) is selected.
 */
public class InfiniteIconPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public InfiniteIconPageIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        addView(mIconsLayout, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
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
        selectIcon(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    public void setViewPager(@NonNull ViewPager view) {
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (!(view.getAdapter() instanceof InfinitePagerAdapter)) {
            throw new IllegalStateException("ViewPager adapter must implement InfinitePagerAdapter.");
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the icons from the adapter's real page count.
     */
    public void notifyDataSetChanged() {
        mIconsLayout.removeAllViews();
        if (mViewPager == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (!(adapter instanceof InfinitePagerAdapter)) {
            return;
        }
        InfinitePagerAdapter iconAdapter = (InfinitePagerAdapter) adapter;
        int count = iconAdapter.getIndicatorCount();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setImageResource(iconAdapter.getIconResId(i));
            mIconsLayout.addView(view);
        }
        selectIcon(mViewPager.getCurrentItem());
        requestLayout();
    }

    private void selectIcon(int position) {
        int count = mIconsLayout.getChildCount();
        if (count == 0) {
            return;
        }
        int index = position % count;
        for (int i = 0; i < count; i++) {
            View child = mIconsLayout.getChildAt(i);
            child.setSelected(i == index);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }
}
