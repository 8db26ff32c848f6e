/*
 * Draws a dot-style pager indicator. A row of tinted dot images sits in a horizontal scroll view,
 * with a LinePagerIndicator bar beneath it that slides between dot positions. The adapter's count
 * goes into NavigatorHelper, and init inflates the layout and builds the dots and the bar. After
 * each layout, the dot bounds become PositionData entries shared with the bar, and the current
 * index is re-applied when scrolling is idle. Page callbacks fold the position modulo the total
 * count, forward it to the helper and the bar, and scroll so the current dot is centered. The
 * child views exist only after init, which runs from onAttachToMagicIndicator,
 * notifyDataSetChanged or setAdapter(null).
 */
package com.business.core.libs.libraries.clui.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.business.core.libs.clutils.utils.DipUtils;
import com.velvotec.club.R;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator, OnNavigatorScrollListener {
    /**
     * A fraction of the scroll view width; 0.5 centers the current dot.
     */
    private float mScrollPivotX = 0.5f;
    private LinearLayout mTitleContainer;
    private LinearLayout mIndicatorContainer;
    private LinePagerIndicator mIndicator;
    private HorizontalScrollView mScrollView;
    private CLPagerAdapter mAdapter;
    private DataSetObserver mObserver;
    private NavigatorHelper mNavigatorHelper;

    /**
     * Passed by reference to the bar through onPositionDataProvide. It is cleared and refilled in
     * place, so the bar sees new positions on the next scroll call.
     */
    private List<PositionData> mPositionDataList = new ArrayList<>();

    private int selectedIndicatorColor = Color.WHITE;
    /**
     * Tint for the dots; selectedIndicatorColor colors the sliding bar.
     */
    private int indicatorColor;
    private final Drawable indicatorDrawable;


    public CommonNavigator(Context context) {
        super(context);

        indicatorColor = ContextCompat.getColor(getContext(), R.color.clSeparatorColor);

        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {

            }

            @Override
            public void onInvalidated() {

            }
        };

        mNavigatorHelper = new NavigatorHelper();
        mNavigatorHelper.setNavigatorScrollListener(this);
        indicatorDrawable = ContextCompat.getDrawable(context, R.drawable.ui_indicator_circle);

    }

    @SuppressWarnings("unused")
    public void setSelectedIndicatorColor(int selectedIndicatorColor) {
        // Stored so that bars created later by init get it, and pushed to the current bar if there
        // is one.
        this.selectedIndicatorColor = selectedIndicatorColor;
        if (mIndicator != null) {
            mIndicator.setIndicatorColor(selectedIndicatorColor);
        }
    }


    @SuppressWarnings("unused")
    public int getSelectedIndicatorColor() {
        // Prefers the live bar's color once a bar exists.
        if (mIndicator != null) {
            return mIndicator.getIndicatorColor();
        }
        return selectedIndicatorColor;
    }

    @SuppressWarnings("unused")
    public void setIndicatorColor(int indicatorColor) {
        // Does nothing when the color is unchanged. The cast below relies on
        // initTitlesAndIndicator adding only ImageViews to the title container, and mutate() keeps
        // each dot's tint on its own drawable instance.
        if (this.indicatorColor != indicatorColor) {
            this.indicatorColor = indicatorColor;
            DrawableCompat.setTint(indicatorDrawable, indicatorColor);
            if (mTitleContainer != null) {
                for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                    ImageView dot = (ImageView) mTitleContainer.getChildAt(i);
                    DrawableCompat.setTint(dot.getDrawable().mutate(), indicatorColor);
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public int getIndicatorColor() {
        return indicatorColor;
    }


    @Override
    public void notifyDataSetChanged() {
        // Needs a non-null adapter. It refreshes the count and rebuilds all child views.
        mNavigatorHelper.setTotalCount(mAdapter.getIndicatorCount());
        init();
    }


    public void setAdapter(CLPagerAdapter adapter) {
        // Setting the same adapter again does nothing. A null adapter zeroes the count and
        // rebuilds, which leaves no dots and no bar.
        if (mAdapter == adapter) {
            return;
        }

        mAdapter = adapter;
        if (mAdapter != null) {
            mNavigatorHelper.setTotalCount(mAdapter.getIndicatorCount());
        } else {
            mNavigatorHelper.setTotalCount(0);
            init();
        }
    }

    private void init() {
        // Old children are removed before inflating into this view, so repeated calls do not stack
        // layouts. The container fields are then rebound to the new views.
        removeAllViews();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.tgui_pager_navigator_layout, this);
        mScrollView = root.findViewById(R.id.scroll_view);
        mTitleContainer = root.findViewById(R.id.title_container);
        mIndicatorContainer = root.findViewById(R.id.indicator_container);

        initTitlesAndIndicator();
    }

    private void initTitlesAndIndicator() {

        if (mNavigatorHelper.getTotalCount() > 1) {
            // Dots are built only for two or more pages, and one more dot than the page count is
            // added. For example, 3 pages give 4 dots, each 6 x 4 dp with a 4 dp right margin.
            int count = mNavigatorHelper.getTotalCount() + 1;


            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setImageResource(R.drawable.ui_indicator_circle);
                DrawableCompat.setTint(dot.getDrawable().mutate(), indicatorColor);
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(DipUtils.dip2px(6), DipUtils.dip2px(4));
                dotLp.rightMargin = DipUtils.dip2px(4);

                mTitleContainer.addView(dot, dotLp);

            }
            // 初始化指示器
            if (mAdapter != null) {
                // The bar is 16 dp wide, 4 dp high and has 2 dp corners. It fills the indicator
                // container's width and takes the selected color.
                mIndicator = new LinePagerIndicator(getContext());
                mIndicator.setLineHeight(DipUtils.dip2px(4));
                mIndicator.setLineWidth(DipUtils.dip2px(16));
                mIndicator.setRoundRadius(DipUtils.dip2px(2));

                mIndicator.setIndicatorColor(selectedIndicatorColor);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DipUtils.dip2px(4));
                mIndicatorContainer.addView(mIndicator, lp);
            }
        } else {
            mTitleContainer.removeAllViews();
            mIndicatorContainer.removeAllViews();
        }

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mAdapter != null) {
            // Dot bounds are read only after super.onLayout, because they are valid only once the
            // children are laid out.
            preparePositionData();

            if (mIndicator != null) {
                mIndicator.onPositionDataProvide(mPositionDataList);
            }

            // When not mid-scroll, the current index is re-applied with a zero offset, so the bar
            // and the scroll position snap to the current dot after a relayout.
            if (mNavigatorHelper.getScrollState() == ScrollState.SCROLL_STATE_IDLE) {
                onPageSelected(mNavigatorHelper.getCurrentIndex());
                onPageScrolled(mNavigatorHelper.getCurrentIndex(), 0.0f, 0);
            }
        }

    }

    private void preparePositionData() {
        mPositionDataList.clear();
        int totalCount = mNavigatorHelper.getTotalCount();
        // Makes one entry per page from the first totalCount dots, which leaves the extra dot out.
        // Left and right edges are shifted by 4.5 dp. A missing child gives an entry whose bounds
        // are never set.
        for (int i = 0; i < totalCount; i++) {
            PositionData data = new PositionData();

            View v = mTitleContainer.getChildAt(i);
            if (v != null) {
                data.setMLeft(v.getLeft() + DipUtils.dip2px(4.5f));
                data.setMTop(v.getTop());
                data.setMRight(v.getRight() + DipUtils.dip2px(4.5f));
                data.setMBottom(v.getBottom());
                data.setMContentLeft(v.getLeft() + DipUtils.dip2px(4.5f));
                data.setMContentTop(v.getTop());
                data.setMContentRight(v.getRight() + DipUtils.dip2px(4.5f));
                data.setMContentBottom(v.getBottom());


            }
            mPositionDataList.add(data);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter != null) {

            // Folds the pager position into the dot range. For example, with 3 pages, position 7
            // becomes 1. A zero count maps every position to 0.
            int currentIndex = mNavigatorHelper.getTotalCount() == 0 ? 0 : position % mNavigatorHelper.getTotalCount();

            mNavigatorHelper.onPageScrolled(currentIndex, positionOffset, positionOffsetPixels);
            if (mIndicator != null) {
                mIndicator.onPageScrolled(currentIndex, positionOffset, positionOffsetPixels);
            }
            if (mScrollView != null
                    && mPositionDataList.size() > 0
                    && currentIndex >= 0
                    && currentIndex < mPositionDataList.size()) {
                int currentPosition = Math.min(mPositionDataList.size() - 1, currentIndex);
                // The next dot is clamped to the last entry, so the final page does not read past
                // the list.
                int nextPosition = Math.min(mPositionDataList.size() - 1, currentIndex + 1);
                PositionData current = mPositionDataList.get(currentPosition);
                PositionData next = mPositionDataList.get(nextPosition);
                // Each target scroll is the dot center minus half the scroll view width, and the
                // result is blended by the page offset. For example, with centers 40 and 60, a
                // width of 200 and an offset of 0.25, the targets are -60 and -40, giving -60 + 20
                // * 0.25 = -55.
                float scrollTo = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
                float nextScrollTo = next.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
                mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter != null) {

            int currentIndex = mNavigatorHelper.getTotalCount() == 0 ? 0 : position % mNavigatorHelper.getTotalCount();

            mNavigatorHelper.onPageSelected(currentIndex);
            if (mIndicator != null) {
                mIndicator.onPageSelected(currentIndex);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mAdapter != null) {
            mNavigatorHelper.onPageScrollStateChanged(state);
            if (mIndicator != null) {
                mIndicator.onPageScrollStateChanged(state);
            }
        }

    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // nothing
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Returns early because the containers exist only after init has run.
        if (mTitleContainer == null) {
            return;
        }
        if (mScrollView != null
                && mPositionDataList.size() > 0) {
            // The index is clamped to the last entry, and the view scrolls smoothly so that dot is
            // centered.
            int currentPosition = Math.min(mPositionDataList.size() - 1, index);
            PositionData current = mPositionDataList.get(currentPosition);
            float scrollTo = current.horizontalCenter() - mScrollView.getWidth() * mScrollPivotX;
            mScrollView.smoothScrollTo((int) scrollTo, 0);
        }
    }


    @Override
    public void onDeselected(int index, int totalCount) {
        // nothing
    }

}
