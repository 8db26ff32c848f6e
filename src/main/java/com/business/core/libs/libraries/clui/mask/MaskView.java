/*
 * Draws a mask over the view with one oval or rectangular hole cut out of it, plus an outline
 * around the hole that can be blurred. Settings come from the ClMask XML attributes in the
 * constructor. The build method can later override them from a Build object and then calls
 * invalidate. onDraw fills an offscreen ARGB bitmap with the mask color, strokes the outline,
 * erases the hole's inside with a CLEAR-mode paint, and copies the bitmap onto the view canvas.
 */
package com.business.core.libs.libraries.clui.mask;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.common.assistant.R;

/**
 * 在离屏位图上挖洞实现的遮罩
 */
public class MaskView extends View {

    /**
     * Uses the CLEAR transfer mode set in the constructor, so whatever this paint fills becomes
     * fully transparent in the offscreen bitmap; that is what opens the hole.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline paint with a stroke twice lineWidth; the stroke is centred on the hole edge and its
     * inner half is then erased by paint, leaving lineWidth visible outside the hole.
     */
    private Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hole bounds in view pixels; a right or bottom of zero or less is resolved against the view
     * size in onDraw and written back here.
     */
    private RectF rectF;
    /**
     * Corner radii for the rectangle shape; when both are zero a sharp rectangle is drawn,
     * otherwise a rounded one.
     */
    private float corner_x, corner_y;
    private int maskColor;

    /**
     * Any value other than Type.RECT is drawn as an oval in onDraw.
     */
    private int type; //挖洞类型  0 圆形  1 矩形

    /**
     * Offscreen canvas and bitmap are created on the first onDraw at the measured size, then
     * reused on every later draw.
     */
    private Canvas mCanvas;
    private Bitmap mBitmap;

    private float lineWidth;


    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fallbacks when an attribute is absent: mask and line color 0, line width 2 pixels, blur
        // 0, shape Type.OVAL, all edges and radii 0.
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ClMask, defStyleAttr, 0);

        maskColor = typeArray.getColor(R.styleable.ClMask_clm_maskColor, 0);//遮罩颜色
        int lineColor = typeArray.getColor(R.styleable.ClMask_clm_lineColor, 0);//边框颜色
        lineWidth = typeArray.getDimension(R.styleable.ClMask_clm_lineWidth, 2);//边框粗细
        int blur = typeArray.getInteger(R.styleable.ClMask_clm_blur, 0);//边框模糊半径

        type = typeArray.getInteger(R.styleable.ClMask_clm_type, Type.OVAL);//挖洞类型

        float left = typeArray.getDimension(R.styleable.ClMask_clm_left, 0);
        float top = typeArray.getDimension(R.styleable.ClMask_clm_top, 0);
        float right = typeArray.getDimension(R.styleable.ClMask_clm_right, 0);
        float bottom = typeArray.getDimension(R.styleable.ClMask_clm_bottom, 0);
        float paddingLeft = typeArray.getDimension(R.styleable.ClMask_clm_paddingLeft, 0);
        float paddingTop = typeArray.getDimension(R.styleable.ClMask_clm_paddingTop, 0);
        corner_x = typeArray.getDimension(R.styleable.ClMask_clm_corner_x, 0);
        corner_y = typeArray.getDimension(R.styleable.ClMask_clm_corner_y, 0);
        typeArray.recycle();

        // Right and bottom are pulled in by paddingLeft and paddingTop. Example: right 0 and
        // paddingLeft 10 give -10, which onDraw turns into width - lineWidth - 10.
        rectF = new RectF(left, top, right - paddingLeft, bottom - paddingTop);

        rectPaint.setStrokeWidth(lineWidth * 2);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(lineColor);
        // A blur radius of 0 or less keeps the outline sharp.
        if (blur > 0) {
            rectPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }

        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }


    /**
     * Only fields the Build has set are applied; its starting values (negative, zero or an empty
     * rect) leave the current setting in place.
     */
    public void build(Build build) {

        if (build.type > 0) {
            this.type = build.type;
        }
        if (build.rectF != null && !build.rectF.isEmpty()) {
            // The Build's RectF is kept by reference, and onDraw may rewrite its right and bottom.
            this.rectF = build.rectF;
        }
        if (build.cx >= 0) {
            this.corner_x = build.cx;
        }
        if (build.cy >= 0) {
            this.corner_y = build.cy;
        }
        if (build.maskColor >= 0) {
            this.maskColor = build.maskColor;
        }
        if (build.lineWidth > 0) {
            rectPaint.setStrokeWidth(build.lineWidth * 2);
        }
        if (build.lineColor >= 0) {
            rectPaint.setColor(build.lineColor);
        }
        if (build.blur > 0) {
            rectPaint.setMaskFilter(new BlurMaskFilter(build.blur, BlurMaskFilter.Blur.NORMAL));
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); //调用super

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (mBitmap == null) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }

        // SRC mode overwrites every pixel, including the hole cleared on the previous draw, so
        // each frame starts fully masked.
        mCanvas.drawColor(maskColor, PorterDuff.Mode.SRC);

        // A non-positive right is an offset back from width - lineWidth, falling back to that
        // value if still non-positive. Example: width 1080, lineWidth 2, right -40 gives 1038;
        // right 0 gives 1078. Since the result is stored, this runs once.
        if (rectF.right <= 0) {
            rectF.right = rectF.right + (width - lineWidth);
            if (rectF.right <= 0) {
                rectF.right = (width - lineWidth);
            }
        }
        if (rectF.bottom <= 0) {
            rectF.bottom = rectF.bottom + (height - lineWidth);
            if (rectF.bottom <= 0) {
                rectF.bottom = (height - lineWidth);
            }
        }

        // The outline is drawn before the hole is cleared so the clear erases its inner half.
        if (type != Type.RECT) {
            mCanvas.drawOval(rectF, rectPaint);
            mCanvas.drawOval(rectF, paint);
        } else {
            if (corner_x == 0 && corner_y == 0) {
                mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, rectPaint);
                mCanvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
            } else {
                mCanvas.drawRoundRect(rectF, corner_x, corner_y, rectPaint);
                mCanvas.drawRoundRect(rectF, corner_x, corner_y, paint);
            }
        }
        // Where the hole is, the bitmap's transparent pixels let the content under this view show
        // through.
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }


    public static class Type {
        public static final int OVAL = 0;
        public static final int RECT = 1;
    }

    /**
     * Fields start at values that build treats as unset.
     */
    public static class Build {

        int type = -1;
        RectF rectF;
        float cx = -1, cy = -1;
        float blur = 0;

        int maskColor = -1;
        int lineColor = -1;
        float lineWidth = 0;

        /**
         * Copies the integer rectangle into a new RectF.
         */
        public Build point(Rect hole) {
            rectF = new RectF(hole);
            return this;
        }

        public Build type(int type) {
            this.type = type;
            return this;
        }

        public Build cx(float cx) {
            this.cx = cx;
            return this;
        }

        public Build cy(float cy) {
            this.cy = cy;
            return this;
        }

        public Build maskColor(@ColorInt int maskColor) {
            this.maskColor = maskColor;
            return this;
        }

        public Build lineColor(@ColorInt int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Build lineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Build blur(float blur) {
            this.blur = blur;
            return this;
        }
    }
}
