/*
 * Draws a fixed string inside a filled rounded rectangle in place of the spanned characters, and
 * ignores the characters themselves. getSize and draw share one text-bounds rectangle, which is
 * measured lazily from the span's own paint on whichever call comes first and then reused, since
 * the string never changes. getSize copies the host paint's font metrics so the line keeps the
 * height of the surrounding text. draw centers the box vertically in that height and centers the
 * string inside the box.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 带圆角背景的文字span
 */
@Deprecated
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final static float HEIGHT_PERCENT = 0.7f;
    //文字的背景色
    private int bgColor;
    //文字颜色
    private int textColor;
    //文字边框四个角的角度
    private float rounded;
    //矩形的内边距
    private float padding;
    //文字左右的间距
    private float textPadding;
    //绘制的文字
    private String title;
    /**
     * Cached bounds of title under textPaint. It stays an empty rectangle when title is null or
     * empty, so the span's width is then only the paddings.
     */
    private Rect markStrRect;
    /**
     * The label has its own paint, so its size does not follow the host text. Center alignment
     * makes the x passed to drawText the horizontal center of the box.
     */
    private Paint textPaint;

    /**
     * @param title      绘制的文字
     * @param bgColor    文字的背景色
     * @param textColor  文字颜色
     * @param textSize   文字大小
     * @param rounded    文字边框四个角的角度
     * @param padding    矩形的内边距1
     * @param textPadding 矩形的内边距2
     */
    public RoundedBackgroundSpan(String title, int bgColor, int textColor, float textSize, float rounded, float padding, float textPadding) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.rounded = rounded;
        this.padding = padding;
        this.textPadding = textPadding;
        this.title = title;
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param title      绘制的文字
     * @param bgColor    文字的背景色
     * @param textColor  文字颜色
     * @param textSize   文字大小
     * @param rounded    文字边框四个角的角度
     * @param padding    矩形的内边距，同时用作文字间距
     */
    public RoundedBackgroundSpan(String title, int bgColor, int textColor, float textSize, float rounded, float padding) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.rounded = rounded;
        this.padding = padding;
        this.textPadding = padding;
        this.title = title;
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured on first use by either getSize or draw; both read the same cached bounds
        // afterwards.
        if (markStrRect == null) {
            markStrRect = measureText(textPaint);
        }
        // fm is null when only the width is wanted. Filling it with the host paint's metrics keeps
        // this span from changing the line height.
        if (fm != null) {
            // 获取主绘笔的固定高度（固定）
            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            fm.ascent = fmInt.ascent;
            fm.descent = fmInt.descent;
            fm.top = fmInt.top;
            fm.bottom = fmInt.bottom;
        }
        // The width is a padding margin on the left, a box of text width plus textPadding on each
        // side, and a padding margin on the right. Example: text 40 wide, padding 2, textPadding 4
        // gives 40 + 4 + 8 = 52, truncated to int.
        return (int) (markStrRect.width() + 2 * padding + 2 * textPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (markStrRect == null) {
            markStrRect = measureText(textPaint);
        }
        float rectHeight = markStrRect.height() + 2 * textPadding;

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the box in the host line's ascent-to-descent height, measured from top. Example:
        // ascent -30, descent 8, text 16 high, textPadding 4 gives rectHeight 24 and boxTop = top
        // + (38 - 24) / 2 = top + 7.
        float boxTop = top + (metrics.descent - metrics.ascent - rectHeight) / 2;

        RectF rectF = new RectF(x + padding, boxTop, x + markStrRect.width() + padding + 2 * textPadding, boxTop + rectHeight);

        paint.setColor(bgColor);
        canvas.drawRoundRect(rectF, rounded, rounded, paint);

        //绘制文字内容
        float textY = boxTop + rectHeight / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        // The baseline computed just above puts the midpoint of the label's ascent and descent on
        // the box center. Example: ascent -18, descent 4 puts the baseline 7 below the center.
        textPaint.setColor(textColor);
        float textX = rectF.centerX();
        canvas.drawText(title, textX, textY, textPaint);

    }

    private Rect measureText(Paint paint) {
        Rect rect = new Rect();
        //比较文字content
        if (!TextUtils.isEmpty(title)) {
            // getTextBounds gives the tight ink bounds, so the width and height follow the drawn
            // glyphs rather than the advance width or the font height.
            paint.getTextBounds(title, 0, title.length(), rect);
        }
        return rect;
    }


}
