/*
 * ListView meant to sit inside a scrolling parent and measured to the height of its rows instead
 * of scrolling by itself.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ScrollWithListView extends ListView {

    public ScrollWithListView(Context context) {
        super(context);
    }

    public ScrollWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWithListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with unbounded height so the list expands fully inside a scrolling parent
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The shift by 2 keeps the size within the 30 bits that MeasureSpec leaves after its two
        // mode bits, and AT_MOST lets the list size itself to its content.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
