/*
 * Draws a short text label over a rectangular background, either rounded with 3dp corners or
 * square, filled or outlined. The constructor measures the text once at a 10dp size, and both the
 * intrinsic size and the background rectangle come from those bounds plus 5dp horizontal and 3dp
 * vertical padding. draw paints the background first and then the text, centered horizontally.
 * Alpha and color filter changes go to both paints.
 */
package com.business.core.libs.libraries.clui.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.business.core.libs.clutils.utils.DipUtils;

public class TextDrawable extends Drawable {

    /**
     * Text
     */
    private String text;

    private Paint mPaint;

    private Rect rect;
    private Paint.FontMetricsInt fontMetrics;

    /**
     * Background Paint
     */
    private Paint roundPaint;

    /**
     * Background display area
     */
    private RectF rectF;

    // if draw round rect
    private boolean needRound = true;

    /**
     *
     * @param text      Text
     * @param textColor String of text font color
     * @param color     Backgroud Color
     * @param fill      if draw solid
     */
    public TextDrawable(String text, String textColor, String color, boolean fill) {

        this.text = text;

        mPaint = new Paint();
        mPaint.setAntiAlias(true); // Anti aliasing
        mPaint.setTextSize(DipUtils.dip2pxF(10));
        mPaint.setColor(Color.parseColor(textColor));
        mPaint.setTextAlign(Paint.Align.CENTER);

        rect = new Rect();
        // Measured before the background rectangle is set, because getIntrinsicWidth and
        // getIntrinsicHeight read these bounds.
        mPaint.getTextBounds(text, 0, text.length(), rect);

        fontMetrics = mPaint.getFontMetricsInt();

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(Color.parseColor(color));
        // A stroked background draws only the outline, one pixel wide unless setStrokeWidth
        // changes it.
        roundPaint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        roundPaint.setStrokeWidth(1);

        rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = getIntrinsicWidth();
        rectF.bottom = getIntrinsicHeight();
    }

    public TextDrawable(String text) {
        this(text, "#ff9a9a9a", "#ff9a9a9a", false);
    }

    @Override
    public void draw (Canvas canvas){

        if (needRound) {
            // The background goes first so the text is painted over it.
            canvas.drawRoundRect(rectF, DipUtils.dip2px(3), DipUtils.dip2px(3), roundPaint);
        } else {
            canvas.drawRect(rectF, roundPaint);
        }

        // fontMetrics.top is negative, so subtracting it adds the ascent; for bounds height 20,
        // top -22 and bottom 6 the baseline is (20 - 6 + 22) / 2 = 18, plus the 3dp top padding.
        int baseline = (rect.height() - fontMetrics.bottom - fontMetrics.top) / 2 + DipUtils.dip2px(3);
        // With CENTER alignment the x coordinate is the middle of the text, so the text lands on
        // the background's center.
        canvas.drawText(text, rectF.centerX(), baseline, mPaint);
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
        roundPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        roundPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return rect.height() + DipUtils.dip2px(3) * 2;
    }

    @Override
    public int getIntrinsicWidth() {
        return rect.width() + DipUtils.dip2px(5) * 2;
    }

    /**
     * Set text font size
     * @param size
     */
    public void setTextSize(float size) {
        mPaint.setTextSize(size);
    }

    /**
     * if draw background strokes, Set thickness of strokes
     * @param width
     */
    public void setStrokeWidth(float width) {
        roundPaint.setStrokeWidth(width);
    }

    /**
     * if draw round rect
     * @param needRound
     */
    public void setNeedRound(boolean needRound) {
        this.needRound = needRound;
    }
}
