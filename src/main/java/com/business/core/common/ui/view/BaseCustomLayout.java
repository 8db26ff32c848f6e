package com.business.core.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Compound view built from one layout. On construction the styleable from getStyleId() (if any)
 * is read and handed to onTypedArrayCreated, then getLayoutId() is inflated into this view and
 * onFinishAddView() runs.
 */
public abstract class BaseCustomLayout extends FrameLayout {

    public BaseCustomLayout(Context context) {
        this(context, null);
    }

    public BaseCustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] styleId = getStyleId();
        if (attrs != null && styleId != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, styleId, defStyleAttr, 0);
            try {
                onTypedArrayCreated(ta);
            } finally {
                ta.recycle();
            }
        }
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        onFinishAddView();
    }

    protected abstract int getLayoutId();

    /**
     * Styleable read from the XML attributes; null for none.
     */
    protected int[] getStyleId() {
        return null;
    }

    protected void onTypedArrayCreated(TypedArray ta) {
    }

    /**
     * The layout is inflated; look up child views here.
     */
    protected void onFinishAddView() {
    }
}
