/*
 * GridView that measures tall enough for all its rows, so inside a scrolling parent it shows every
 * item instead of scrolling on its own.
 */
package com.common.assistant.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不会滚动的GridView
 *
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec) {
        // The huge AT_MOST bound is shifted right by 2 because the top two bits of a MeasureSpec
        // hold the mode, so the size must fit in the lower 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
