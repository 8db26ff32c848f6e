/*
 * LinearLayout that can force its height to follow its measured width through a width-to-height
 * ratio. The ratio and the resize switch come from the RatioView styleable attributes, defaulting
 * to 1.0 and enabled, and can be changed later with the setters.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.common.assistant.R;

/**
 *  宽高比控制的自定义
 */
public class RatioLinearLayout extends LinearLayout {
    protected float mWHRatio = 1.0f;
    protected boolean resizeEnable;

    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        // Resizing is on by default.
        mWHRatio = a.getFloat(R.styleable.RatioView_rv_whRatio, 1.0f);
        resizeEnable = a.getBoolean(R.styleable.RatioView_rv_resizeEnable, true);
        a.recycle();
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在原先基础上修改为，首先按原方式测量
        // 成功后根据相关属性设定进行大小设定
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass only yields a width; the second re-measures children at exactly that
        // width and width / ratio, e.g. 300 px at 1.5 gives 200 px high. A ratio of 0 makes the
        // quotient infinite, which the int cast turns into Integer.MAX_VALUE.
        if (resizeEnable) {
            int width = getMeasuredWidth();
            int height = (int) (width / mWHRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public float getWHRatio() {
        return mWHRatio;
    }

    public void setWHRatio(float whRatio) {
        mWHRatio = whRatio;
    }

    public boolean isResizeEnable() {
        return resizeEnable;
    }

    public void setResizeEnable(boolean resizeEnable) {
        this.resizeEnable = resizeEnable;
    }
}
