/*
 * Draws its own string on a rounded background that is centered vertically on the host text's
 * ascent-to-descent band, with margins outside the box and paddings inside it. getSize measures
 * the string once, caches its bounds and stores the total width in size. draw reads size to place
 * the box's right edge, so it relies on getSize having run first. The host line's font metrics are
 * left untouched, so the line height comes from the surrounding text.
 */
package com.business.core.libs.libraries.clui.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

/**
 * 支持内容垂直居中的圆角背景文本，需要指定内容的边距和外部view的边距
 */
public class VerticalAlignedRoundedBackgroundSpan extends ReplacementSpan {


    private float verticalPadding;
    private float horizontalPadding;
    private float radius;
    private Paint backgroundPaint;
    private Paint textPaint;
    private String text;
    private Rect markStrRect;
    /**
     * Width last computed by getSize; it stays 0 until getSize runs.
     */
    private float size;
    /**
     * Reused by every draw call so no rectangle is allocated per frame.
     */
    private RectF rectF = new RectF();
    private float horizontalMargin;


    public VerticalAlignedRoundedBackgroundSpan(String text, int backgroundColor, int textColor, float textSize, float radius, float horizontalPadding, float verticalPadding) {
        // No horizontal margin by default.
        this(text, backgroundColor, textColor, textSize, radius, horizontalPadding, verticalPadding, 0);
    }

    public VerticalAlignedRoundedBackgroundSpan(String text, int backgroundColor, int textColor, float textSize, float radius, float horizontalPadding, float verticalPadding, float horizontalMargin) {
        super();
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.radius = radius;
        this.text = text;
        this.horizontalMargin = horizontalMargin;

        textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);


    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (markStrRect == null) {
            markStrRect = measureText(textPaint);
        }

        // Example: text bounds 40 wide, horizontalPadding 6 and horizontalMargin 2 give 40 + 12 +
        // 4 = 56.
        size = markStrRect.width() + horizontalPadding * 2 + horizontalMargin * 2;
        return (int) size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        //获取文本的高度
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;

        //获取背景的上下坐标
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The band spans the host paint's ascent to descent around the baseline y, not the line's
        // top and bottom.
        float backTop = y + fontMetrics.ascent;
        float backBottom = y + fontMetrics.descent;

        //设置背景的上下坐标
        float diff = ((backBottom - backTop) - (textHeight + verticalPadding * 2)) / 2;
        rectF.set(x + horizontalMargin, backTop + diff, size + x - horizontalMargin, backBottom - diff);

        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint);

        float xPos = rectF.centerX();
        float backCenter = rectF.centerY();
        // The baseline set below lies half the text height under the box center, less descent,
        // which centers the ascent-to-descent span. Example: ascent -16, descent 4 put the
        // baseline 6 below center, so the glyph span runs from 10 above to 10 below.
        float textCenter = (metrics.descent - metrics.ascent) / 2;
        //baseline 添加的高度 +文字高度之半
        float yPos = backCenter + textCenter - metrics.descent;

        // Draws the stored string, not the spanned characters passed in as text.
        canvas.drawText(this.text, xPos, yPos, textPaint);
    }

    private Rect measureText(Paint paint) {
        Rect rect = new Rect();
        //比较文字content
        if (!TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        return rect;
    }
}
