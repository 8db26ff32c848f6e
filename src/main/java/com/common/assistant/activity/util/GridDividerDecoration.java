/*
 * Gives every RecyclerView child equal spacing on each side and paints that spacing in one color,
 * so items look separated by colored gaps. getItemOffsets reserves the space, and onDraw fills it
 * for the children currently attached.
 */
package com.common.assistant.activity.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    public GridDividerDecoration(int mHorizontalSpacing, int mVerticalSpacing,@ColorInt int color) {
        this.mHorizontalSpacing = mHorizontalSpacing;
        this.mVerticalSpacing = mVerticalSpacing;
        this.mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the full spacing, so neighbours are separated by twice the value: with a
        // horizontal spacing of 4, adjacent items sit 8 pixels apart.
        outRect.left = mHorizontalSpacing;
        outRect.right = mHorizontalSpacing;
        outRect.top = mVerticalSpacing;
        outRect.bottom = mVerticalSpacing;
    }

    /**
     * These strips fill the offset gaps around each child's own bounds, and onDraw runs before the
     * children are drawn. They show between items regardless of each child's background.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount=parent.getChildCount();
        for (int i=0;i<childCount;i++){
            View view=parent.getChildAt(i);
            //绘制上下左右的分割线
            c.drawRect(view.getLeft(),view.getTop()-mVerticalSpacing,view.getRight(),view.getTop(),mPaint);
            c.drawRect(view.getLeft(),view.getBottom(),view.getRight(),view.getBottom()+mVerticalSpacing,mPaint);
            c.drawRect(view.getLeft()-mHorizontalSpacing,view.getTop()-mVerticalSpacing,view.getLeft(),view.getBottom()+mVerticalSpacing,mPaint);
            c.drawRect(view.getRight(),view.getTop()-mVerticalSpacing,view.getRight()+mHorizontalSpacing,view.getBottom()+mVerticalSpacing,mPaint);
        }
    }
}
