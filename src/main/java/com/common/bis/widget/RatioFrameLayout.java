/*
 * Makes its height depend on its width. onMeasure first measures normally. Then, when resizing is
 * on and the ratio is positive, it measures again with the measured width and width / ratio, both
 * EXACTLY, so the children are laid out in the derived size. The ratio and the flag come from the
 * RatioView attributes, and each setter requests a new layout.
 */
package com.common.bis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.assistant.R;

/**
 * FrameLayout whose height follows its width by a width/height ratio (RatioView attrs).
 */
public class RatioFrameLayout extends FrameLayout {
    protected float mWHRatio = 1.0f;
    protected boolean resizeEnable;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        mWHRatio = a.getFloat(R.styleable.RatioView_rv_whRatio, 1.0f);
        resizeEnable = a.getBoolean(R.styleable.RatioView_rv_resizeEnable, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 or below skips the resize instead of dividing by it.
        if (resizeEnable && mWHRatio > 0) {
            int width = getMeasuredWidth();
            // The cast truncates: width 300 with ratio 1.5 gives 200, and with ratio 0.7 it gives
            // 428.
            int height = (int) (width / mWHRatio);
            // Measuring again, rather than only setting the dimension, passes the derived height
            // down to the children.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public float getWHRatio() {
        return mWHRatio;
    }

    public void setWHRatio(float whRatio) {
        mWHRatio = whRatio;
        requestLayout();
    }

    public void setResizeEnable(boolean resizeEnable) {
        this.resizeEnable = resizeEnable;
        requestLayout();
    }
}
