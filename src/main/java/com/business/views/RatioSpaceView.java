/*
 * Empty view whose height follows its measured width through a width-to-height ratio, used to
 * reserve space of a fixed shape. The ratio (rv_whRatio, default 1) and whether resizing happens
 * (rv_resizeEnable, default true) come from XML and can be changed by setters.
 */
package com.business.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.common.assistant.R;

/**
 * Desc 比例缩放
 */
public class RatioSpaceView extends View {

    /**
     * 宽高比例 (w:h)
     */
    protected float mWHRatio = 1;

    /**
     * 是否支持等比缩放
     */
    protected boolean resizeEnable;

    public RatioSpaceView(Context context) {
        this(context, null);
    }

    public RatioSpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioSpaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        // 属性 0：宽高比例，属性 1：是否支持缩放
        mWHRatio = ta.getFloat(R.styleable.RatioView_rv_whRatio, 1F);
        resizeEnable = ta.getBoolean(R.styleable.RatioView_rv_resizeEnable, true);
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resizeEnable) {
            int width = getMeasuredWidth();
            // Measures once normally, then sets the height exactly to width divided by the ratio;
            // for example, a measured width of 300 with a ratio of 1.5 gives a height of 200. The
            // int cast drops any fraction.
            int height = (int) (width / mWHRatio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * @return 返回缩放比例
     */
    public float getWHRatio() {
        return mWHRatio;
    }


    /**
     * 设置缩放比例
     */
    public void setWHRatio(float mWHRatio) {
        // The new ratio is used at the next measure pass; this setter does not request one itself.
        this.mWHRatio = mWHRatio;
    }

    /**
     * @return 返回是否支持缩放
     */
    public boolean isResizeEnable() {
        return resizeEnable;
    }

    /**
     * 支持自适应缩放
     *
     * @param resizeEnable 比例缩放
     */
    public void setResizeEnable(boolean resizeEnable) {
        this.resizeEnable = resizeEnable;
    }
}
