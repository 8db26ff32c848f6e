/*
 * Draws a translucent dark overlay over the whole view with a transparent scan window cut out of
 * it. The window is outlined either as a faint rectangle with four corner brackets or as a rounded
 * rectangle, which can also carry a red square and a centered tip line. build(Build) fits the
 * requested size into the measured view to get the window, derives the red square and the text
 * bounds, and then invalidates. onDraw repaints an offscreen bitmap and copies it to the screen.
 * build needs a measured view: if the size is zero, no window is set and nothing is drawn.
 */
package com.business.core.libs.tools.scan;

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

/**
 * 扫描遮罩
 */
public class ScanMask extends View {

    //画笔
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //画笔-角
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //画笔-红
    private final Paint redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //画笔-提示
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //画笔-清除
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //线宽
    private final int lineWidth = (int) DipUtils.dip2pxF(getContext(), 1.5f);

    /**
     * Thicker stroke, used by the red square and by the corner paint in rounded mode.
     */
    private final int lineWidth2 = (int) DipUtils.dip2pxF(getContext(), 2);

    //直角线长
    private final int rectH = DipUtils.dip2px(getContext(), 16);

    /**
     * Draws into mBitmap; both are created once, on the first draw, at the size measured then.
     */
    private Canvas mCanvas;

    private Bitmap mBitmap;

    /**
     * The scan window in view pixels; it stays empty until build fits it, and it is returned by
     * getRectF.
     */
    private RectF rectF = new RectF();

    /**
     * The red square, kept empty when needR is false.
     */
    private RectF rectR = new RectF();

    /**
     * Set by build so that the corner paths are rebuilt for the new window on the next
     * rectangle-mode draw.
     */
    private boolean resetPath = true;

    /**
     * Corner radii; when both are zero, onDraw uses rectangle-with-brackets mode instead of a
     * rounded rectangle.
     */
    private float cornerX, cornerY;

    private boolean needR = false;

    /**
     * Bounds of tips under textPaint, used to center the line and to place its baseline; this is
     * an empty Rect when tips is empty.
     */
    private Rect markStrRect;

    /**
     * Size requested through Build; width is the base for the red square's scale factor.
     */
    private int width, height;

    private CharSequence tips;

    private Path
            leftTop = new Path()
            , rightTop = new Path()
            , leftBottom = new Path()
            , rightBottom = new Path();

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
        // With the CLEAR mode, every pixel this paint touches in mBitmap becomes transparent,
        // which is what opens the window in the dark layer.
        clearPaint.setColor(0);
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
     * Returns a zero-size Rect when tips is null or empty, so later width and height math never
     * sees null.
     */
    private Rect measureText() {
        Rect r = new Rect();
        if (!TextUtils.isEmpty(tips))
            textPaint.getTextBounds(tips.toString(), 0, tips.length(), r);
        return r;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void build(Build b) {
        width = b.width;
        height = b.height;
        // Clearing first is required because resetRect returns early while rectF is non-empty.
        rectF.setEmpty();
        resetRect(width, height);

        this.needR = b.needR;
        // Runs after resetRect because the square is scaled from the fitted rectF.
        setRectR();

        this.tips = b.tips;
        markStrRect = measureText();

        cornerX = b.cx;
        cornerY = b.cy;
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
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        // SRC overwrites every pixel, which erases the previous frame's window before a new one is
        // cut.
        mCanvas.drawColor(Color.parseColor("#66000000"), PorterDuff.Mode.SRC);
        //绘制框
        if (rectF.isEmpty()) return;
        // Both radii at zero select the thin bracketed rectangle; any other value selects the
        // thicker rounded outline.
        if (cornerX == 0 && cornerY == 0) {
            cornerPaint.setStrokeWidth(lineWidth);
            drawRectangle();
        } else {
            cornerPaint.setStrokeWidth(lineWidth2);
            drawRoundRect();
        }

        //绘制canvas到view
        canvas.drawBitmap(mBitmap, 0f, 0f, null);
    }

    private void drawRoundRect() {
        // Fills the rounded window with transparency first, then strokes its outline on top.
        mCanvas.drawRoundRect(rectF, cornerX, cornerY, clearPaint);
        mCanvas.drawRoundRect(rectF, cornerX, cornerY, cornerPaint);
        if(!rectR.isEmpty())
            mCanvas.drawRect(rectR.left, rectR.top, rectR.right, rectR.bottom, redPaint);
        if (!TextUtils.isEmpty(tips)) {
            mCanvas.save();
            // Shifts x only, so the line is horizontally centered over the window: with left 100,
            // window width 600 and text width 200, drawing starts at x 300. The baseline sits 15dp
            // below the window top plus half the text height.
            mCanvas.translate(rectF.left + (rectF.width()-markStrRect.width())/2, 0);
            if(tips instanceof Spannable){
                drawSpan();
            }else mCanvas.drawText(tips.toString(), 0, DipUtils.dip2px(getContext(), 15) + rectF.top + (markStrRect.height()/2.0f), textPaint);
            mCanvas.restore();
        }
    }

    /**
     * Walks tips in runs that end at each CharacterStyle span transition. Each run is drawn at the
     * running x offset and then advanced by its width as measured by textPaint. A run that carries
     * a ForegroundColorSpan is drawn in the first span's color, and the paint color is restored
     * afterwards.
     */
    private void drawSpan(){
        float offset2 = 0;
        for(int i = 0 ; i < tips.length() ;){
            int span_e = ((Spannable)tips).nextSpanTransition(i, tips.length(), CharacterStyle.class);
            float wOffset = textPaint.measureText(tips, i, span_e);
            ForegroundColorSpan[] spans = ((Spannable)tips).getSpans(i, span_e, ForegroundColorSpan.class);
            if(spans.length > 0){
                int c = textPaint.getColor();
                textPaint.setColor(spans[0].getForegroundColor());
                mCanvas.drawText(tips, i, span_e, offset2, DipUtils.dip2px(getContext(), 15) + rectF.top + (markStrRect.height()/2.0f), textPaint);
                textPaint.setColor(c);
            }else mCanvas.drawText(tips, i, span_e, offset2, DipUtils.dip2px(getContext(), 15) + rectF.top + (markStrRect.height()/2.0f), textPaint);
            i = span_e;
            offset2 += wOffset;
        }
    }

    /**
     * Clears the window, then strokes a faint white border and the four brackets over it.
     */
    private void drawRectangle() {
        mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, clearPaint);
        mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, rectPaint);
        drawCorners(mCanvas, rectF, cornerPaint);
    }

    /**
     * Fits a w by h window inside the measured view, recursing until it fits. A window that fits
     * on both axes is centered. Otherwise it is scaled, keeping its aspect ratio, so that the side
     * that does not fit leaves a 30dp margin on each end. Example at 3 px/dp: view 1080x1920,
     * request 1200x800 gives 900x600, which is then centered at (90,660)-(990,1260).
     */
    private void resetRect(int w, int h) {
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        if (mWidth == 0 || mHeight == 0 || w == 0 || h == 0) return;
        if (!rectF.isEmpty()) return;
        if (mWidth > w) {
            if (mHeight > h) {
                float left = (mWidth - w) / 2f;
                float top = (mHeight - h) / 2f;
                rectF.set(left, top, w + left, h + top);
            } else {
                //按高比例缩放，以适应高度
                int nH = mHeight - DipUtils.dip2px(getContext(), 30)*2;
                int nW = w;
                resetRect((int) (nH * 1.0f / h * nW), nH);
            }
        } else {
            if (mHeight > h) {
                //按宽比例缩放，以适应宽度
                int nW = mWidth - DipUtils.dip2px(getContext(), 30)*2;
                int nH = h;
                resetRect(nW, (int) (nW * 1.0f / w * nH));
            } else {
                int nW, nH;
                // When both axes overflow, the longer side of the request, not the view's shape,
                // decides which side is shrunk.
                if (w > h) {
                    nW = mWidth - DipUtils.dip2px(getContext(), 30)*2;
                    nH = h;
                    nH = (int) (nW * 1.0f / w * nH);
                } else {
                    nH = mHeight - DipUtils.dip2px(getContext(), 30)*2;
                    nW = w;
                    nW = (int) (nH * 1.0f / h * nW);
                }
                resetRect(nW, nH);
            }
        }
    }

    /**
     * scale is the fitted width divided by the requested width. The square's side is 50dp times
     * scale, its left edge is 17dp times scale inside the window's left, and its bottom is 15dp
     * times scale above the window's bottom.
     */
    private void setRectR(){
        if(needR){
            float scale = rectF.width() / width;
            int left = (int) (rectF.left + DipUtils.dip2px(getContext(), 17)*scale);
            int top = (int) (rectF.bottom - DipUtils.dip2px(getContext(), 15)*scale - DipUtils.dip2px(getContext(), 50)* scale);
            rectR.set(left, top, (int)(DipUtils.dip2px(getContext(), 50)*scale + left), (int)(DipUtils.dip2px(getContext(), 50)*scale + top));
        }else rectR.setEmpty();
    }

    /**
     * Builds the paths only when resetPath is set, so later frames reuse them until the next
     * build.
     */
    private void drawCorners(Canvas canvas, RectF rect, Paint paint) {
        if (resetPath) {
            initPath(rect);
            resetPath = false;
        }
        //绘制四个角
        canvas.drawPath(leftTop, paint);
        canvas.drawPath(rightTop, paint);
        canvas.drawPath(leftBottom, paint);
        canvas.drawPath(rightBottom, paint);
    }

    /**
     * Each corner is an L of two rectH-long strokes that meet at that corner of rect.
     */
    private void initPath(RectF rect) {
        leftTop.reset();
        leftTop.moveTo(rect.left, rectH + rect.top);
        leftTop.lineTo(rect.left, rect.top);
        leftTop.lineTo(rect.left + rectH, rect.top);


        rightTop.reset();
        rightTop.moveTo(rect.right - rectH, rect.top);
        rightTop.lineTo(rect.right, rect.top);
        rightTop.lineTo(rect.right, rect.top + rectH);


        leftBottom.reset();
        leftBottom.moveTo(rect.left, rect.bottom - rectH);
        leftBottom.lineTo(rect.left, rect.bottom);
        leftBottom.lineTo(rect.left + rectH, rect.bottom);


        rightBottom.reset();
        rightBottom.moveTo(rect.right - rectH, rect.bottom);
        rightBottom.lineTo(rect.right, rect.bottom);
        rightBottom.lineTo(rect.right, rect.bottom - rectH);
    }

    /**
     * Fluent holder of the values that ScanMask.build reads. Unset cx and cy stay at zero, which
     * selects rectangle mode.
     */
    static class Build {
        private int width, height;
        private boolean needR;
        private float cx, cy;
        private CharSequence tips;

        Build wh(int w, int h) {
            this.width = w;
            this.height = h;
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

        Build cx(float cx) {
            this.cx = cx;
            return this;
        }

        Build cy(float cy) {
            this.cy = cy;
            return this;
        }
    }

}
