/*
 * Clips the image to a path that updatePath rebuilds from the view size on each draw: an oval, or
 * a rectangle with mCornerRadius corners. With mutateBackground and rounding, draw() clips the
 * whole super.draw pass, background included, and then strokes the border. Otherwise, when
 * rounded, onDraw clips only the image content. Every setter calls invalidate so the change shows
 * on the next frame.
 */
package com.common.bis.widget.roundimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to rounded corners or to an oval, with an optional border. With
 * mutateBackground(true) the background is clipped the same way.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mCornerRadius = 0f;
    private float mBorderWidth = 0f;
    private int mBorderColor = Color.BLACK;
    private boolean mOval = false;
    private boolean mMutateBackground = false;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return mOval;
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        mMutateBackground = mutate;
        invalidate();
    }

    private boolean isRounded() {
        return mOval || mCornerRadius > 0f;
    }

    private void updatePath() {
        // The path is inset by half the border width, so a stroke centred on it stays inside the
        // view: a 4 px border on a 100 x 100 view gives the rect 2,2 to 98,98.
        float inset = mBorderWidth / 2f;
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // onDraw runs inside this clip through super.draw and skips its own border here, so the
        // border is drawn once, after the clip is restored.
        if (mMutateBackground && isRounded()) {
            updatePath();
            int save = canvas.save();
            canvas.clipPath(mClipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
            drawBorder(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Content is drawn unclipped when mutateBackground is set or nothing is rounded; the
        // border is drawn here unless draw() will draw it, which is when mutateBackground and
        // rounding both hold.
        if (mMutateBackground || !isRounded()) {
            super.onDraw(canvas);
            if (!mMutateBackground || !isRounded()) {
                drawBorder(canvas);
            }
            return;
        }
        updatePath();
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        // A zero or negative width draws no border.
        if (mBorderWidth <= 0f) {
            return;
        }
        updatePath();
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        canvas.drawPath(mClipPath, mBorderPaint);
    }
}
