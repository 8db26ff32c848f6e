/*
 * A HorizontalScrollView that passes every scroll offset change to a single listener after the
 * base class has handled it. Setting a listener replaces the previous one.
 */
package com.common.bis.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ObservableScrollView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : HorizontalScrollView(ctx, attrs) {
    private var scrollViewListener: ScrollViewListener? = null


    fun setScrollViewListener(scrollViewListener: ScrollViewListener) {
        this.scrollViewListener = scrollViewListener
    }

    /**
     * Gives the listener the new left and top offsets followed by the old ones; with no listener
     * set, only the base behaviour runs.
     */
    protected override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollViewListener != null) {
            scrollViewListener!!.onScrollChanged(l, t, oldl, oldt)
        }
    }

    interface ScrollViewListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
