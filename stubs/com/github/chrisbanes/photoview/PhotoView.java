// Stand-in for com.github.chrisbanes.photoview.PhotoView of PhotoView 2.x (JitPack only, not
// served by the registry). Written from the app's call sites.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image into the view and lets the user zoom it (pinch or double tap, up
 * to the maximum scale) and pan the zoomed image.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Double tap here zooms straight to this factor (capped at the maximum) or goes back to the
     * fitted size, whereas PhotoView itself steps through its medium and maximum scales.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();

    private float maxScale = 3f;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    /**
     * This stub has only a Context constructor, whereas PhotoView also has constructors that take
     * an AttributeSet, so this stub cannot be inflated from a layout.
     */
    public PhotoView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (currentScale() > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (currentScale() > 1f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    zoomBy(Math.min(DOUBLE_TAP_SCALE, maxScale), e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Largest zoom factor relative to the fitted image. */
    public void setMaximumScale(float maximumScale) {
        // This stub raises a value below 1 to 1, whereas PhotoView throws IllegalArgumentException
        // when the maximum is not above its medium scale.
        maxScale = Math.max(1f, maximumScale);
        if (currentScale() > maxScale) {
            zoomMatrix.reset();
            apply();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix == null) {
            return; // called from the super constructor, before the fields exist
        }
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && baseMatrix != null) {
            fit();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Keep a parent pager from stealing the gesture while the image is zoomed.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    private float currentScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = currentScale() * factor;
        if (target > maxScale) {
            factor = maxScale / currentScale();
        } else if (target < 1f) {
            factor = 1f / currentScale();
        }
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Centres the drawable inside the view at the largest size that fits. */
    private void fit() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            apply();
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, vw, vh);
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Combines fit and zoom, keeps the zoomed image covering the view edges, and draws it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                zoomMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }
}
