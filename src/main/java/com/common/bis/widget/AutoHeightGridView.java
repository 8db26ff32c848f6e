package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of equal cells filled by an AutoHeightGridAdapter. Rows are added as needed, so the view is
 * always as tall as its rows (no scrolling).
 */
public class AutoHeightGridView extends ViewGroup {

    /**
     * Click on one cell of the grid.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private int mNumColumns = 4;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    /**
     * When true, the number of rows follows the child count; when false only the first row is
     * laid out.
     */
    private boolean mAutoRows = true;
    /**
     * When true, cells are square (height = cell width); otherwise a cell is as tall as its
     * measured child.
     */
    private boolean mSquareCells = true;

    public AutoHeightGridView(Context context) {
        this(context, null);
    }

    public AutoHeightGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoRows(boolean autoRows, boolean squareCells) {
        mAutoRows = autoRows;
        mSquareCells = squareCells;
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = Math.max(1, numColumns);
        requestLayout();
    }

    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    private int visibleRows() {
        int rows = (getChildCount() + mNumColumns - 1) / mNumColumns;
        return mAutoRows ? rows : Math.min(rows, 1);
    }

    private int cellWidth(int width) {
        int content = width - getPaddingLeft() - getPaddingRight() - mHorizontalSpacing * (mNumColumns - 1);
        return Math.max(0, content / mNumColumns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellW = cellWidth(width);
        int rows = visibleRows();
        int height = getPaddingTop() + getPaddingBottom();
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            for (int col = 0; col < mNumColumns; col++) {
                int index = row * mNumColumns + col;
                if (index >= getChildCount()) {
                    break;
                }
                View child = getChildAt(index);
                int childHeightSpec = mSquareCells
                        ? MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY), childHeightSpec);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            height += rowHeight;
            if (row > 0) {
                height += mVerticalSpacing;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = cellWidth(r - l);
        int rows = visibleRows();
        int top = getPaddingTop();
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            int left = getPaddingLeft();
            for (int col = 0; col < mNumColumns; col++) {
                int index = row * mNumColumns + col;
                if (index >= getChildCount()) {
                    break;
                }
                View child = getChildAt(index);
                child.layout(left, top, left + cellW, top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                left += cellW + mHorizontalSpacing;
            }
            top += rowHeight + mVerticalSpacing;
        }
        // Children past the visible rows are laid out empty so they draw nothing.
        for (int i = rows * mNumColumns; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }
}
