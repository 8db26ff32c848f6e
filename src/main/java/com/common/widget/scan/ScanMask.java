/*
 * A view that dims its whole area with a translucent layer and cuts a transparent scan window into
 * it. The window is outlined either with four square corner brackets or with a rounded border that
 * can carry a red square and tip text. build() takes a Build config, fits the window to the
 * measured view size, places the red square, measures the tips and invalidates. onDraw paints
 * everything into an offscreen bitmap and then copies it to the screen, so the CLEAR paint erases
 * only the dim layer. build needs the view to be measured first, because otherwise the window
 * stays empty and onDraw draws nothing.
 */
package com.common.widget.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.business.core.libs.clutils.utils.DipUtils;

public class ScanMask extends View {
    /**
     * Faint white outline, used only in square-corner mode.
     */
    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills with the CLEAR mode, which erases the dim layer inside the window down to full
     * transparency.
     */
    private Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineWidth = DipUtils.dip2px(1.5f);
    private int lineWidth2 = DipUtils.dip2px(2f);
    /**
     * Length in pixels of each arm of a corner bracket (16dp), not a rectangle height.
     */
    private int rectH = DipUtils.dip2px(16);
    /**
     * The scan window in view pixels; it stays empty until resetRect manages to fit it.
     */
    private RectF rectF = new RectF();
    private RectF rectR = new RectF();
    /**
     * Set by build so the corner paths are rebuilt for the new window on the next draw.
     */
    private boolean resetPath = true;
    /**
     * Corner radii for the rounded mode; both zero selects square-corner mode.
     */
    private float corner_x, corner_y;
    /**
     * Offscreen layer created once, at the size measured on the first draw, and reused on every
     * later draw.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;
    /**
     * Bounds of tips, used to center both tips and bottomTips horizontally.
     */
    private Rect markStrRect;
    private CharSequence tips, bottomTips;
    private int width;
    private int height;
    private boolean needR = false;
    private Path leftTop = new Path();
    private Path rightTop = new Path();
    private Path leftBottom = new Path();
    private Path rightBottom = new Path();

    public ScanMask(Context context) {
        this(context, null);
    }

    public ScanMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rectPaint.setStrokeWidth(lineWidth);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.parseColor("#44ffffff"));

        cornerPaint.setColor(Color.parseColor("#FFF564"));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(lineWidth);

        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStrokeWidth(lineWidth);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        redPaint.setStrokeWidth(lineWidth2);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setColor(Color.parseColor("#FF6666"));

        textPaint.setColor(Color.parseColor("#88000000"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Returns a zero-size Rect when tips is empty, so centering then uses the window width alone.
     */
    private Rect measureText() {
        Rect rectF = new Rect();
        if (!TextUtils.isEmpty(tips)) {
            textPaint.getTextBounds(tips.toString(), 0, tips.length(), rectF);
        }
        return rectF;
    }

    public RectF getRectF() {
        return rectF;
    }


    /**
     * Order matters: rectF is emptied first because resetRect returns early on a non-empty window,
     * and setRectR runs after resetRect because it reads the new window.
     */
    public void build(Build build) {
        width = build.width;
        height = build.height;
        rectF.setEmpty();
        resetRect(width, height);
        needR = build.needR;
        setRectR();
        tips = build.tips;
        bottomTips = build.bottomTips;
        markStrRect = measureText();
        corner_x = build.cornerX;
        corner_y = build.cornerY;
        resetPath = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        // SRC mode replaces every pixel, which wipes the previous frame's window and outlines
        // before they are redrawn.
        mCanvas.drawColor(Color.parseColor("#66000000"), PorterDuff.Mode.SRC);
        // With no window, the method returns before the bitmap is copied, so nothing appears on
        // screen.
        if (rectF.isEmpty()) {
            return;
        }
        if (corner_x == 0 && corner_y == 0) {
            cornerPaint.setStrokeWidth(lineWidth);
            drawRectangle();
        } else {
            cornerPaint.setStrokeWidth(lineWidth2);
            drawRoundRect();
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    /**
     * Erases the rounded window and then strokes its border. The red square and the tips are drawn
     * only in this mode, not in square-corner mode.
     */
    private void drawRoundRect() {
        mCanvas.drawRoundRect(rectF, corner_x, corner_y, clearPaint);
        mCanvas.drawRoundRect(rectF, corner_x, corner_y, cornerPaint);
        if (!rectR.isEmpty()) {
            mCanvas.drawRect(rectR.left, rectR.top, rectR.right, rectR.bottom, redPaint);
        }
        if (!TextUtils.isEmpty(tips)) {
            mCanvas.save();

            // Shifts x so the text is centered on the window. The tips baseline sits 15dp plus
            // half the text height below the window's top edge, inside the window.
            mCanvas.translate(rectF.left + (rectF.width() - markStrRect.width()) / 2f, 0);

            if (tips instanceof Spannable) {
                drawSpan(tips, rectF.top);
            } else {
                mCanvas.drawText(tips.toString(), 0, rectF.top + DipUtils.dip2px(15) + markStrRect.height() / 2f, textPaint);
            }

            mCanvas.restore();
        }
        if (!TextUtils.isEmpty(bottomTips)) {
            mCanvas.save();
            mCanvas.translate(rectF.left + (rectF.width() - markStrRect.width()) / 2f, 0);
            if (bottomTips instanceof Spannable) {
                drawSpan(bottomTips, rectF.bottom);
            } else {
                // bottomTips uses the same offsets from the bottom edge, so it sits just below the
                // window.
                mCanvas.drawText(bottomTips.toString(), 0, rectF.bottom + DipUtils.dip2px(15) + markStrRect.height() / 2f, textPaint);
            }
            mCanvas.restore();
        }
    }

    /**
     * Splits the text into runs at each CharacterStyle span boundary and draws the runs one after
     * another, advancing x by each run's measured width. A run covered by a ForegroundColorSpan
     * uses the first such span's color; other styles only split the runs.
     */
    private void drawSpan(CharSequence tips, float offset) {
        float w = 0;
        for (int i = 0; i < tips.length(); ) {
            int e = ((Spannable) tips).nextSpanTransition(i, tips.length(), CharacterStyle.class);
            float subW = textPaint.measureText(tips, i, e);
            ForegroundColorSpan[] foregroundColorSpans = ((Spannable) tips).getSpans(i, e, ForegroundColorSpan.class);
            if (foregroundColorSpans.length > 0) {
                int stroke = textPaint.getColor();
                textPaint.setColor(foregroundColorSpans[0].getForegroundColor());
                mCanvas.drawText(tips, i, e, w, offset + DipUtils.dip2px(15) + markStrRect.height() / 2f, textPaint);
                // Restores the default color so later runs and plain text are not tinted.
                textPaint.setColor(stroke);
            } else {
                mCanvas.drawText(tips, i, e, w, offset + DipUtils.dip2px(15) + markStrRect.height() / 2f, textPaint);
            }
            i = e;
            w += subW;
        }
    }

    private void drawRectangle() {
        mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, clearPaint);
        mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, rectPaint);
        drawCorners(mCanvas, rectF, cornerPaint);
    }

    /**
     * Fits a requested rectW x rectH window into the measured view. If it fits strictly in both
     * directions it is centered. Otherwise it is rescaled with its aspect ratio kept, leaving a
     * 30dp margin on the side that overflows, and the method recurses. Example at 3x density (30dp
     * = 90px): a 1080x1920 view and a 1200x800 request give img_w = 900 and h = 600. The recursion
     * then fits and sets left 90, top 660.
     */
    private void resetRect(int rectW, int rectH) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The non-empty check also stops the recursion once a level has set the window.
        if (width == 0 || height == 0 || rectW == 0 || rectH == 0 || !rectF.isEmpty()) {
            return;
        }
        if (width > rectW) {
            if (height > rectH) {
                float left = (width - rectW) / 2f;
                float top = (height - rectH) / 2f;
                rectF.set(left, top, left + rectW, top + rectH);
            } else {
                int img_h = height - DipUtils.dip2px(30) * 2;
                resetRect((int) ((rectW * (1.f * img_h / rectH))), img_h);
            }
        } else {
            if (height > rectH) {
                int img_w = width - DipUtils.dip2px(30) * 2;
                resetRect(img_w, (int) (rectH * (1.f * img_w / rectW)));
            } else {
                // When both sides overflow, the longer requested side decides which dimension gets
                // the margin.
                int w, h;
                if (rectW > rectH) {
                    w = width - DipUtils.dip2px(30) * 2;
                    h = (int) (rectH * (1.f * w / rectW));
                } else {
                    h = height - DipUtils.dip2px(30) * 2;
                    w = (int) (rectW * (1.f * h / rectH));
                }

                resetRect(w, h);
            }

        }

    }

    /**
     * Places a square near the window's bottom-left corner, scaled by f = window width / requested
     * width. Its side is 50dp*f, it sits 17dp*f in from the left edge, and its bottom is 15dp*f
     * above the window bottom. Example: a 1200px request fitted to 900px gives f = 0.75.
     */
    private void setRectR() {
        if (needR) {
            float f = rectF.width() / width;
            int l = (int) (rectF.left + DipUtils.dip2px(17) * f);
            int t = (int) (rectF.bottom - DipUtils.dip2px(15) * f - DipUtils.dip2px(50) * f);
            int r = (int) (l + DipUtils.dip2px(50) * f);
            int b = (int) (t + DipUtils.dip2px(50) * f);
            rectR.set(l, t, r, b);
        } else {
            rectR.setEmpty();
        }
    }

    /**
     * The paths are cached and rebuilt only after build, not on every frame.
     */
    private void drawCorners(Canvas canvas, RectF clipRect, Paint paint) {
        if (resetPath) {
            initPath(clipRect);
            resetPath = false;
        }

        // 画四个直角
        canvas.drawPath(leftTop, paint);
        canvas.drawPath(rightTop, paint);
        canvas.drawPath(leftBottom, paint);
        canvas.drawPath(rightBottom, paint);
    }

    /**
     * Each path is an L whose two arms run rectH pixels along the two edges that meet at that
     * corner.
     */
    private void initPath(RectF clipRect) {
        // 左上角
        leftTop.reset();
        leftTop.moveTo(clipRect.left, clipRect.top + rectH);
        leftTop.lineTo(clipRect.left, clipRect.top);
        leftTop.lineTo(clipRect.left + rectH, clipRect.top);
        // 右上角
        rightTop.reset();
        rightTop.moveTo(clipRect.right - rectH, clipRect.top);
        rightTop.lineTo(clipRect.right, clipRect.top);
        rightTop.lineTo(clipRect.right, clipRect.top + rectH);
        // 左下角
        leftBottom.reset();
        leftBottom.moveTo(clipRect.left, clipRect.bottom - rectH);
        leftBottom.lineTo(clipRect.left, clipRect.bottom);
        leftBottom.lineTo(clipRect.left + rectH, clipRect.bottom);
        // 右下角
        rightBottom.reset();
        rightBottom.moveTo(clipRect.right - rectH, clipRect.bottom);
        rightBottom.lineTo(clipRect.right, clipRect.bottom);
        rightBottom.lineTo(clipRect.right, clipRect.bottom - rectH);
    }


    /**
     * Builder for build(). Unset fields stay 0, false or null. A zero width or height from wh
     * leaves the window empty, and leaving cx and cy at 0 gives square-corner mode.
     */
    static class Build {

        private int width;
        private int height;
        private boolean needR;
        private CharSequence tips, bottomTips;
        private float cornerX;
        private float cornerY;

        /**
         * Requested window size in pixels; resetRect compares it directly with the measured view
         * size.
         */
        Build wh(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        Build needR(boolean needR) {
            this.needR = needR;
            return this;
        }

        Build tips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        Build bottomTips(CharSequence tips) {
            this.bottomTips = tips;
            return this;
        }

        Build cx(float cornerX) {
            this.cornerX = cornerX;
            return this;
        }

        Build cy(float cornerY) {
            this.cornerY = cornerY;
            return this;
        }
    }

}
