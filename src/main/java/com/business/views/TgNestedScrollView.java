/*
 * NestedScrollView that reports every scroll-offset change to one optional listener, passing
 * itself along with the new and old offsets.
 */
package com.business.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class TgNestedScrollView extends NestedScrollView {

    public TgNestedScrollView(Context context) {
        super(context);
    }

    public TgNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TgNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is held; setting a new one replaces the old one, and null stops the
     * callbacks.
     */
    private OnScrollChangedListener onScrollChangedListener = null;

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs before the listener, so the view's own scroll handling is done when the
        // callback gets the offsets (l, t) and the previous ones (oldl, oldt).
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null)
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(TgNestedScrollView currentScrollView, int l, int t, int oldl, int oldt);
    }
}
