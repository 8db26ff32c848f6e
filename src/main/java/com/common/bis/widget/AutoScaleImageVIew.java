package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that keeps the picture's aspect ratio and sizes itself to it (adjustViewBounds); the
 * size limits come from setMaxWidth/setMaxHeight/setMinimumWidth, usually set by subclasses in
 * onMeasure.
 */
public class AutoScaleImageVIew extends AppCompatImageView {

    public AutoScaleImageVIew(Context context) {
        this(context, null);
    }

    public AutoScaleImageVIew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScaleImageVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
