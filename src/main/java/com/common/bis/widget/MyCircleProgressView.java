/*
 * Turns a 0..1 value into a two-color ring. setPercent clamps and stores the value,
 * setProcessColor replaces both colors, and each one calls invalidate(). onDraw then draws the
 * background circle and the progress arc, recoloring one 8 dp round-capped Paint between them.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.common.bis.utils.DipUtils;

/**
 * Ring that shows a fraction: the full ring in the low color, and from 12 o'clock clockwise the
 * filled part (percent 0..1) in the high color.
 */
public class MyCircleProgressView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mColorLow = Color.parseColor("#eeeeee");
    private int mColorHigh = Color.parseColor("#1cc463");
    private float mPercent;

    public MyCircleProgressView(Context context) {
        this(context, null);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DipUtils.dpToPx(8));
    }

    public void setProcessColor(int colorLow, int colorHigh) {
        mColorLow = colorLow;
        mColorHigh = colorHigh;
        invalidate();
    }

    /**
     * Values outside 0..1 (or NaN, e.g. from 0/0) are clamped.
     */
    public void setPercent(float percent) {
        if (Float.isNaN(percent)) {
            percent = 0f;
        }
        // For example, 1.3 becomes 1 and -0.2 becomes 0.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // The diameter is the smaller side minus one stroke, so the stroke centered on the oval
        // stays inside the view. A 100x80 view with a 16 px stroke gives size 64, left 18 and top
        // 8.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        mPaint.setColor(mColorLow);
        canvas.drawArc(mOval, 0f, 360f, false, mPaint);
        // At 0 only the background circle is drawn.
        if (mPercent > 0) {
            mPaint.setColor(mColorHigh);
            // Angles run clockwise from three o'clock, so -90 is the top. At 0.25 the arc sweeps
            // 90 degrees, from the top to three o'clock.
            canvas.drawArc(mOval, -90f, 360f * mPercent, false, mPaint);
        }
    }
}
