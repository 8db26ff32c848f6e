package com.business.core.libs.photomaster.crop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.business.core.libs.photomaster.crop.callback.BitmapCropCallback;
import com.business.core.libs.photomaster.crop.callback.CropBoundsChangeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Crop image view: the image is dragged, and (when enabled) pinched and rotated, under a crop
 * rectangle it always has to cover; cropAndSaveImage writes the covered part as a JPEG to the
 * output Uri.
 */
public class GestureCropImageView extends TransformImageView {
    private static final int MAX_OUTPUT_SIZE = 4096;
    private static final long SNAP_DURATION = 200;

    private final RectF mCropRect = new RectF();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private CropBoundsChangeListener mCropBoundsChangeListener;
    private ValueAnimator mSnapAnimator;
    private float mTargetAspectRatio;
    private float mMaxScaleMultiplier = 10f;
    private float mMinScale;
    private boolean mScaleEnabled;
    private boolean mRotateEnabled;
    private float mLastAngle = Float.NaN;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float max = mMinScale * mMaxScaleMultiplier;
                if (max > 0 && getCurrentScale() * factor > max) {
                    factor = max / getCurrentScale();
                }
                postScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /**
     * Largest zoom as a multiple of the zoom at which the image just covers the crop rectangle.
     */
    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier > 1 ? maxScaleMultiplier : 1;
    }

    /**
     * Width/height ratio of the crop rectangle; 0 takes the image's own ratio once loaded.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        float ratio = mTargetAspectRatio;
        if (ratio == 0 && mBitmap != null) {
            ratio = (float) mBitmap.getWidth() / mBitmap.getHeight();
        }
        if (mCropBoundsChangeListener != null && ratio > 0) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    /**
     * Drawable drawn inside the crop rectangle as a guide (0 for none).
     */
    public void setCropBoxResource(int resourceId) {
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropBoxResourceChanged(resourceId);
        }
    }

    /**
     * Called by the overlay whenever its crop rectangle changes.
     */
    public void setCropRect(RectF cropRect) {
        mCropRect.set(cropRect);
        if (mBitmap != null && mBitmapLaidOut) {
            fitImageToCropRect();
        }
    }

    @Override
    protected void onImageLaidOut() {
        if (mTargetAspectRatio == 0) {
            setTargetAspectRatio(0);
        }
        fitImageToCropRect();
        super.onImageLaidOut();
    }

    /**
     * Puts the image back at its starting place: centred, unrotated, just covering the crop rect.
     */
    public void reset() {
        cancelAllAnimations();
        if (mBitmap != null) {
            fitImageToCropRect();
        }
    }

    private void fitImageToCropRect() {
        if (mBitmap == null) {
            return;
        }
        RectF crop = mCropRect.isEmpty() ? new RectF(0, 0, getWidth(), getHeight()) : mCropRect;
        float scale = Math.max(crop.width() / mBitmap.getWidth(), crop.height() / mBitmap.getHeight());
        mMinScale = scale;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(crop.centerX() - mBitmap.getWidth() * scale / 2f, crop.centerY() - mBitmap.getHeight() * scale / 2f);
        setMatrix(matrix);
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
            mTransformImageListener.onRotate(getCurrentAngle());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        if (mRotateEnabled) {
            handleRotate(event);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            snapToCropRect();
        }
        return true;
    }

    private void handleRotate(MotionEvent event) {
        if (event.getPointerCount() < 2 || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            mLastAngle = Float.NaN;
            return;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        if (!Float.isNaN(mLastAngle)) {
            float px = (event.getX(0) + event.getX(1)) / 2f;
            float py = (event.getY(0) + event.getY(1)) / 2f;
            postRotate(angle - mLastAngle, px, py);
        }
        mLastAngle = angle;
    }

    /**
     * The matrix that moves (and if needed enlarges) the image as little as possible so that it
     * covers the crop rectangle again.
     */
    private Matrix computeCoveringMatrix() {
        Matrix target = new Matrix(mCurrentImageMatrix);
        if (mCropRect.isEmpty()) {
            return target;
        }
        RectF bounds = cropBoundsInImage(target);
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        if (bounds.width() > bw || bounds.height() > bh) {
            float s = Math.max(bounds.width() / bw, bounds.height() / bh);
            target.postScale(s, s, mCropRect.centerX(), mCropRect.centerY());
            bounds = cropBoundsInImage(target);
        }
        float tx = 0;
        float ty = 0;
        if (bounds.left < 0) {
            tx = bounds.left;
        } else if (bounds.right > bw) {
            tx = bounds.right - bw;
        }
        if (bounds.top < 0) {
            ty = bounds.top;
        } else if (bounds.bottom > bh) {
            ty = bounds.bottom - bh;
        }
        target.preTranslate(tx, ty);
        return target;
    }

    /**
     * Bounding box, in bitmap coordinates, of the crop rectangle's corners under the matrix.
     */
    private RectF cropBoundsInImage(Matrix matrix) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] corners = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
                mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        inverse.mapPoints(corners);
        RectF r = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            r.union(corners[i], corners[i + 1]);
        }
        return r;
    }

    private void snapToCropRect() {
        final float[] from = new float[9];
        final float[] to = new float[9];
        mCurrentImageMatrix.getValues(from);
        computeCoveringMatrix().getValues(to);
        final float[] now = new float[9];
        final Matrix m = new Matrix();
        mSnapAnimator = ValueAnimator.ofFloat(0f, 1f);
        mSnapAnimator.setDuration(SNAP_DURATION);
        mSnapAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) {
                now[i] = from[i] + (to[i] - from[i]) * f;
            }
            m.setValues(now);
            setMatrix(m);
        });
        mSnapAnimator.start();
    }

    public void cancelAllAnimations() {
        if (mSnapAnimator != null) {
            mSnapAnimator.cancel();
            mSnapAnimator = null;
        }
    }

    /**
     * Crops the covered part at the loaded image's resolution (at most 4096 px a side) and saves
     * it as JPEG to the output Uri off the main thread.
     */
    public void cropAndSaveImage(final BitmapCropCallback callback) {
        cancelAllAnimations();
        if (mBitmap == null || mImageOutputUri == null || mCropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("Nothing to crop"));
            return;
        }
        final Matrix matrix = computeCoveringMatrix();
        setMatrix(matrix);
        final Bitmap source = mBitmap;
        final RectF crop = new RectF(mCropRect);
        final RectF inImage = cropBoundsInImage(matrix);
        final float scale = getCurrentScale();
        final String outputPath = mImageOutputUri.getPath();
        new Thread(() -> {
            try {
                float k = 1f / scale;
                int width = Math.round(crop.width() * k);
                int height = Math.round(crop.height() * k);
                float limit = Math.max(width, height) > MAX_OUTPUT_SIZE ? (float) MAX_OUTPUT_SIZE / Math.max(width, height) : 1f;
                k *= limit;
                width = Math.max(1, Math.round(crop.width() * k));
                height = Math.max(1, Math.round(crop.height() * k));
                Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                canvas.scale(k, k);
                canvas.translate(-crop.left, -crop.top);
                canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
                File file = new File(outputPath);
                try (OutputStream os = new FileOutputStream(file)) {
                    out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                }
                out.recycle();
                final int w = width;
                final int h = height;
                mMainHandler.post(() -> callback.onBitmapCropped(android.net.Uri.fromFile(file),
                        Math.round(inImage.left), Math.round(inImage.top), w, h));
            } catch (Exception | OutOfMemoryError e) {
                mMainHandler.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }
}
