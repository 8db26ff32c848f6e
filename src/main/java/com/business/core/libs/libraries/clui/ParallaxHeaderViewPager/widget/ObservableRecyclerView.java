package com.business.core.libs.libraries.clui.ParallaxHeaderViewPager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports how far its content is scrolled vertically, in pixels from the top.
 */
public class ObservableRecyclerView extends RecyclerView {

    public ObservableRecyclerView(Context context) {
        super(context);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 0 at the top; grows as the list is scrolled up.
     */
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }
}
