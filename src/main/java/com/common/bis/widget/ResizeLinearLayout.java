/*
 * Reports every size change of this LinearLayout to one optional SoftChangeListener, passing the
 * new and old width and height unchanged, so a caller can compare the heights to tell when the
 * soft keyboard has resized the window. setSoftListener sets the listener and
 * unregisterSortListener clears it.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.business.app.CyApplication;
import com.common.bis.utils.DipUtils;

/**
 * 目的 : 软键盘监听
 */
public class ResizeLinearLayout extends LinearLayout {

    /**
     * 100 dp in pixels, computed once when the class is first loaded, using the context that
     * CyApplication.instance() returns.
     */
    public static final int SOFT_CHANGE_HEIGHT = DipUtils.dip2px(CyApplication.instance(), 100);    //软键盘显示

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (softListener != null) {
            softListener.onChange(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public interface SoftChangeListener {
        void onChange(int w, int h, int oldw, int oldh);
    }

    public SoftChangeListener softListener;

    public void setSoftListener(SoftChangeListener listener) {
        softListener = listener;
    }

    public void unregisterSortListener() {
        softListener = null;
    }


}
