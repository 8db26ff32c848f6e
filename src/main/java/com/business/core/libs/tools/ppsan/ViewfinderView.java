/*
 * Draws a barcode-scanning overlay above a CameraPreview: a darkened mask around the preview's
 * framing rectangle, four filled L-shaped corner marks, and, while the preview runs, a line
 * drawable that sweeps down inside that rectangle. Nothing is drawn until setCameraPreview
 * supplies a preview with a framing rect. Its listener redraws when the preview is sized and sets
 * the over flag that starts or stops the sweep. Each onDraw caches the rect, rebuilds the corner
 * paths only when it changes, advances the sweep offset and schedules the next partial redraw.
 */
package com.business.core.libs.tools.ppsan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.common.assistant.R;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    protected static final String TAG = "ViewfinderView";
    /**
     * Alpha steps indexed by scannerAlpha, which wraps round the eight entries, advancing one step
     * per drawn frame.
     */
    protected static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Time budget in milliseconds that onDraw divides by the number of sweep steps to get the
     * redraw delay.
     */
    protected static final long ANIMATION_TOTAL = 4000L;
    protected static final int CURRENT_POINT_OPACITY = 160;
    /**
     * addPossibleResultPoint trims the list once it holds more than this many points.
     */
    protected static final int MAX_RESULT_POINTS = 20;
    /**
     * Arm length in pixels of each corner mark built by initPath.
     */
    private static final int CORNER_WIDTH = 50;
    protected CameraPreview cameraPreview;
    protected final Paint paint;
    protected final int maskColor;
    protected final int resultColor;
    protected final int cornerColor;
    protected final int lineId;  // 扫描线资源
    /**
     * Stays null when no line drawable attribute is set; the sweep offset still advances but no
     * line is drawn.
     */
    Drawable lineDrawable;
    protected int scannerAlpha;
    protected List<ResultPoint> possibleResultPoints;
    protected List<ResultPoint> lastPossibleResultPoints;
    protected Bitmap bitmap;
    protected Bitmap resultBitmap;
    private Rect frame;
    /**
     * Vertical offset of the sweep line below the frame top; onDraw keeps it between 50 and the
     * frame height minus 50.
     */
    private int margin = 50;
    /**
     * True after previewStopped; onDraw then skips the sweep and schedules no further redraws.
     */
    private boolean over;
    /**
     * Set when the framing rect changes so drawCorners rebuilds the four paths on the next draw.
     */
    boolean refreshPath;
    Path leftTop;
    Path leftBottom;
    Path rightTop;
    Path rightBottom;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        // Each colour falls back to an app colour resource when the attribute is unset; the
        // TypedArray is recycled only after all reads.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_finder);
        lineId = ta.getResourceId(R.styleable.zxing_finder_zf_line_drawable, 0);
        maskColor = ta.getColor(R.styleable.zxing_finder_zf_mask_color,
                resources.getColor(com.velvotec.club.R.color.zxing_viewfinder_mask));
        resultColor = ta.getColor(R.styleable.zxing_finder_zf_result_color,
                resources.getColor(com.velvotec.club.R.color.zxing_result_view));
        cornerColor = ta.getColor(R.styleable.zxing_finder_zf_corner_color,
                resources.getColor(com.velvotec.club.R.color.zxing_possible_result_points));
        ta.recycle();
        // getResourceId returned 0 when the attribute is absent, which skips loading the drawable.
        if (lineId > 0) {
            lineDrawable = ContextCompat.getDrawable(getContext(), lineId);
            if (lineDrawable != null) {
                if (lineDrawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) lineDrawable;
                    bitmapDrawable.setDither(true);
                    bitmapDrawable.setFilterBitmap(true);
                    bitmapDrawable.setGravity(255);
                    bitmap = bitmapDrawable.getBitmap();
                } else if (lineDrawable instanceof ColorDrawable) {
                    ((ColorDrawable) lineDrawable).getColor();
                }
            }
        }
        scannerAlpha = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;
        ValueAnimator.ofInt();
    }

    public void setCameraPreview(CameraPreview view) {
        this.cameraPreview = view;
        // The listener ties redraws and the sweep state to the preview's lifecycle.
        view.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
                invalidate();
            }

            @Override
            public void previewStarted() {
                over = false;
            }

            @Override
            public void previewStopped() {
                over = true;
            }

            @Override
            public void cameraError(Exception error) {
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraPreview == null || cameraPreview.getFramingRect() == null) {
            // Cannot initialize the camera, so don't try to draw any further.
            return;
        }
        Rect frame = cameraPreview.getFramingRect();
        if (frame == null) {
            return;
        }
        // Rect.equals compares coordinates, so a new Rect with the same edges does not force the
        // paths to be rebuilt.
        if (this.frame == null || !this.frame.equals(frame)) {
            refreshPath = true;
            this.frame = frame;
        }
        // 画外边的四个框
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Example: frame (100,200,500,600) on a 600x1000 canvas gives bands rows 0–200, columns
        // 0–100, columns 501–600 and rows 601–1000; the +1 starts bands past the frame's right and
        // bottom edges.
        canvas.drawRect(0, 0, width, this.frame.top, paint);
        canvas.drawRect(0, this.frame.top, this.frame.left, this.frame.bottom + 1, paint);
        canvas.drawRect(this.frame.right + 1, this.frame.top, width, this.frame.bottom + 1, paint);
        canvas.drawRect(0, this.frame.bottom + 1, width, height, paint);
        int frameHeight = this.frame.bottom - this.frame.top;
        int frameWidth = this.frame.right - this.frame.left;
        // 画中间的扫描框
        drawCorners(canvas, this.frame, paint);
        // 画扫描线
        if (!over) {
            int intrinsicHeight = 5;
            if (lineDrawable != null) {
                int offsetX;
                int right;
                int intrinsicWidth;
                // Drawables without an intrinsic width, such as a colour, span the frame width
                // less 20 pixels.
                if (lineDrawable.getIntrinsicWidth() <= 0) {
                    intrinsicWidth = frameWidth - 20;
                } else {
                    intrinsicWidth = lineDrawable.getIntrinsicWidth();
                }
                if (lineDrawable.getIntrinsicHeight() > 0) {
                    intrinsicHeight = lineDrawable.getIntrinsicHeight();
                }
                // Centres the line: a 300-pixel drawable in a 400-pixel frame gives offsetX 100,
                // so it spans left+50 to left+350; a wider drawable gets offset 0 and is stretched
                // to frame.right.
                offsetX = frameWidth - intrinsicWidth;
                if (offsetX <= 0) {
                    offsetX = 0;
                }
                if (offsetX <= 0) {
                    right = this.frame.right;
                } else {
                    right = this.frame.left + offsetX / 2 + intrinsicWidth;
                }
                lineDrawable.setBounds(this.frame.left + offsetX / 2, this.frame.top + margin, right, this.frame.top + margin + intrinsicHeight);
                lineDrawable.draw(canvas);
            }
            // With a 5-pixel line the offset grows by 2 per frame (integer division); the modulo
            // and both checks reset it to 50 whenever it would leave the inner band.
            margin += intrinsicHeight / 2;
            margin = margin % (this.frame.bottom - this.frame.top);
            if (margin < 50) {
                margin = 50;
            }
            if (margin > this.frame.bottom - this.frame.top - 50) {
                margin = 50;
            }
            // Picks the current alpha step, then moves the index on, wrapping after the last
            // entry.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // Example: frameHeight 400 and a 5-pixel line give (300 / 5) * 2 = 120 steps and a 33
            // ms delay; only the frame's area inset 50 pixels top and bottom is invalidated.
            postInvalidateDelayed((int) (ANIMATION_TOTAL / ((frameHeight - 100) / intrinsicHeight * 2))
                    , this.frame.left, this.frame.top + 50, this.frame.right, this.frame.bottom - 50);
        }
    }

    private void drawCorners(Canvas canvas, Rect frame, Paint mPaint) {
        // 中间的扫描框
        mPaint.setColor(cornerColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Paths are built on the first draw and again after the framing rect changes.
        if (leftTop == null || refreshPath) {
            initPath(frame, 5);
            refreshPath = false;
        }
        canvas.drawPath(leftTop, mPaint);
        canvas.drawPath(rightTop, mPaint);
        canvas.drawPath(leftBottom, mPaint);
        canvas.drawPath(rightBottom, mPaint);
    }

    /**
     * Builds each corner as a closed L outline with arms CORNER_WIDTH long and Thickness wide,
     * lying on the frame's edges; leftTop for a frame at (100,200) with thickness 5 runs
     * (100,200), (150,200), (150,205), (105,205), (105,250), (100,250).
     */
    private void initPath(Rect frame, int Thickness) {
        // 初始化框的位置信息
        int length = CORNER_WIDTH;
        leftTop = new Path();
        leftTop.moveTo(frame.left, frame.top);
        leftTop.lineTo(frame.left + length, frame.top);
        leftTop.lineTo(frame.left + length, frame.top + Thickness);
        leftTop.lineTo(frame.left + Thickness, frame.top + Thickness);
        leftTop.lineTo(frame.left + Thickness, frame.top + length);
        leftTop.lineTo(frame.left, frame.top + length);
        leftTop.close();
        rightTop = new Path();
        rightTop.moveTo(frame.right, frame.top);
        rightTop.lineTo(frame.right, frame.top + length);
        rightTop.lineTo(frame.right - Thickness, frame.top + length);
        rightTop.lineTo(frame.right - Thickness, frame.top + Thickness);
        rightTop.lineTo(frame.right - length, frame.top + Thickness);
        rightTop.lineTo(frame.right - length, frame.top);
        rightTop.close();
        leftBottom = new Path();
        leftBottom.moveTo(frame.left, frame.bottom);
        leftBottom.lineTo(frame.left, frame.bottom - length);
        leftBottom.lineTo(frame.left + Thickness, frame.bottom - length);
        leftBottom.lineTo(frame.left + Thickness, frame.bottom - Thickness);
        leftBottom.lineTo(frame.left + length, frame.bottom - Thickness);
        leftBottom.lineTo(frame.left + length, frame.bottom);
        leftBottom.close();
        rightBottom = new Path();
        rightBottom.moveTo(frame.right, frame.bottom);
        rightBottom.lineTo(frame.right, frame.bottom - length);
        rightBottom.lineTo(frame.right - Thickness, frame.bottom - length);
        rightBottom.lineTo(frame.right - Thickness, frame.bottom - Thickness);
        rightBottom.lineTo(frame.right - length, frame.bottom - Thickness);
        rightBottom.lineTo(frame.right - length, frame.bottom);
        rightBottom.close();
    }

    /**
     * Takes the result bitmap out of the field before recycling it, so onDraw returns to
     * maskColor; callers must not use that bitmap afterwards.
     */
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * onDraw only checks this bitmap for null to choose resultColor for the mask; it does not draw
     * the bitmap itself.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        points.add(point);
        int size = points.size();
        // Example: at 21 points the first 11 are removed, keeping the newest 10.
        if (size > MAX_RESULT_POINTS) {
            // trim it
            points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
        }
    }
}
