package com.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.common.bis.utils.DipUtils;

/**
 * TextView drawn on a rounded shape whose fill and stroke colors can be changed from code (used
 * for tags and buttons).
 */
public class SuperTextView extends AppCompatTextView {

    private final GradientDrawable mShape = new GradientDrawable();
    private int mStrokeWidth = DipUtils.dpToPx(1) / 2 + 1;
    private int mStrokeColor = Color.TRANSPARENT;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShape.setCornerRadius(DipUtils.dpToPx(4));
        mShape.setColor(Color.TRANSPARENT);
        // A background from XML is kept; the shape is used only when there is none.
        if (getBackground() == null) {
            setBackground(mShape);
        }
    }

    public void setShapeCornersRadius(float radiusPx) {
        mShape.setCornerRadius(radiusPx);
        useShape();
    }

    /**
     * Fill color from a color resource.
     */
    public void setShapeSolidColor(@ColorRes int colorRes) {
        setShapeSolidColor2(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Fill color as a color value.
     */
    public void setShapeSolidColor2(@ColorInt int color) {
        mShape.setColor(color);
        useShape();
    }

    public void setShapeStrokeColor(@ColorInt int color) {
        mStrokeColor = color;
        mShape.setStroke(mStrokeWidth, mStrokeColor);
        useShape();
    }

    public void setShapeStrokeWidth(int widthPx) {
        mStrokeWidth = widthPx;
        mShape.setStroke(mStrokeWidth, mStrokeColor);
        useShape();
    }

    private void useShape() {
        if (getBackground() != mShape) {
            setBackground(mShape);
        } else {
            invalidate();
        }
    }
}
