/*
 * Lays out a RadioGroup's children in a grid three columns wide, in index order, instead of
 * RadioGroup's linear layout, while RadioGroup still handles the single-selection logic. onMeasure
 * gives each child an exact width of one third of the inner width minus its left margin, and sets
 * the group height to one measured row height times the number of rows. onLayout places child i in
 * row i / 3 and column i % 3, offsetting each cell by its margins.
 */
package com.business.core.libs.tools.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class ToggleButtonGroupTableLayout extends RadioGroup {

    private static final int COLUMN = 3;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        // An empty group measures as 0 by 0, which is what ScanView leaves after removing all tabs
        // in single-mode use.
        if (childCount <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        int totalHeight = 0;
        // Each child gets one third of the width inside the padding, less its own left margin.
        int eachWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMN;
        for (int index = 0; index < childCount; index++) {
            View v = getChildAt(index);
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            // 测量每个条目的宽高
            v.measure(
                    // 条目的宽
                    MeasureSpec.makeMeasureSpec(Math.max(0, eachWidth - ((LayoutParams) v.getLayoutParams()).leftMargin), MeasureSpec.EXACTLY),
                    heightMeasureSpec);
            // 获取条目的布局参数
            LayoutParams layoutParams = (LayoutParams) v.getLayoutParams();
            // 拿到测量出来的条目的高
            int measuredHeight = v.getMeasuredHeight();
            int childHeight = measuredHeight + layoutParams.topMargin;
            // Each visible child overwrites this value, so the row height comes from the last
            // visible child's height plus its top margin.
            totalHeight = childHeight;
        }
        // 当前的布局的高 = 行数 × 条目的高
        int blockHeight = childCount > COLUMN ? childCount / COLUMN + (childCount % COLUMN == 0 ? 0 : 1) : 1;
        // Rows are counted over all children, GONE ones included: 5 children give 5 / 3 + 1 = 2
        // rows, and 3 or fewer give 1.
        setMeasuredDimension(width, totalHeight * blockHeight);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Slots come from the raw index, so a GONE child still occupies its cell; for example,
            // index 4 lands in row 1, column 1 with left = paddingLeft + leftMargin + 1 ×
            // (leftMargin + width).
            int row = index / COLUMN;
            int col = index % COLUMN;
            int left = getPaddingLeft() + lp.leftMargin + col * (lp.leftMargin + child.getMeasuredWidth());
            int top = getPaddingTop() + lp.topMargin + row * (lp.topMargin + child.getMeasuredHeight());
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }
}
