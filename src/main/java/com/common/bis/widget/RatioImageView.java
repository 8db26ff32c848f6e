/*
 * Keeps its height at its measured width divided by mWHRatio by replacing the dimension after the
 * normal ImageView measure. The ratio comes from the RatioView attributes, from setWHRatio, or
 * from a bitmap's own proportions through autoScale, which also turns resizing on. Each change
 * requests a new layout.
 */
package com.common.bis.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.assistant.R;

/**
 * ImageView whose height follows its width by a width/height ratio (RatioView attrs).
 */
public class RatioImageView extends AppCompatImageView {
    protected float mWHRatio = 1.0f;
    protected boolean resizeEnable;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        mWHRatio = a.getFloat(R.styleable.RatioView_rv_whRatio, 1.0f);
        resizeEnable = a.getBoolean(R.styleable.RatioView_rv_resizeEnable, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When resizing is off or the ratio is not positive, the size ImageView measured is kept.
        if (resizeEnable && mWHRatio > 0) {
            int width = getMeasuredWidth();
            int height = (int) (width / mWHRatio);
            // Only this view's own size is replaced. For example, a measured width of 300 with
            // ratio 0.5 gives height 600.
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Shows the bitmap and takes its width/height as the ratio, so the view keeps its shape.
     */
    public void autoScale(Bitmap bitmap) {
        // A null or empty bitmap keeps the old ratio and flag but is still set as the image.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // A 1200x600 bitmap gives 2.0, so a view 360 px wide becomes 180 px high.
            mWHRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            resizeEnable = true;
        }
        setImageBitmap(bitmap);
        requestLayout();
    }

    public float getWHRatio() {
        return mWHRatio;
    }

    public void setWHRatio(float whRatio) {
        mWHRatio = whRatio;
        requestLayout();
    }

    public boolean isResizeEnable() {
        return resizeEnable;
    }

    public void setResizeEnable(boolean resizeEnable) {
        this.resizeEnable = resizeEnable;
        requestLayout();
    }
}
