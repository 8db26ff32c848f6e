package com.business.core.libs.photomaster.crop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.business.core.libs.photomaster.crop.callback.OverlayViewChangeListener;

/**
 * Dims everything outside the crop rectangle and draws its frame, an optional grid and an
 * optional guide drawable (crop box) inside it. The rectangle is centred in the view, keeps the
 * target aspect ratio and leaves a margin at the edges.
 */
public class OverlayView extends View {
    private static final int DIM_COLOR = 0x8c000000;

    private final RectF mCropViewRect = new RectF();
    private final Path mClipPath = new Path();
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OverlayViewChangeListener mCallback;
    private float mTargetAspectRatio;
    private boolean mShowCropGrid = true;
    private boolean mShowCropFrame = true;
    private int mCropGridRowCount = 2;
    private int mCropGridColumnCount = 2;
    private Drawable mCropBox;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(1);
        mGridPaint.setColor(0x80ffffff);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
        mFramePaint.setColor(Color.WHITE);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener callback) {
        mCallback = callback;
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        mGridPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCropGridRowCount(int count) {
        mCropGridRowCount = count;
        invalidate();
    }

    public void setCropGridColumnCount(int count) {
        mCropGridColumnCount = count;
        invalidate();
    }

    public void setCropGridColor(int color) {
        mGridPaint.setColor(color);
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
        invalidate();
    }

    /**
     * Guide drawable shown inside the crop rectangle; 0 removes it.
     */
    public void setCropBoxResource(int resourceId) {
        mCropBox = resourceId != 0 ? ContextCompat.getDrawable(getContext(), resourceId) : null;
        invalidate();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (getWidth() > 0) {
            setupCropBounds();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || mCropViewRect.isEmpty()) {
            setupCropBounds();
        }
    }

    private void setupCropBounds() {
        float margin = 16 * getResources().getDisplayMetrics().density;
        float maxWidth = getWidth() - 2 * margin;
        float maxHeight = getHeight() - 2 * margin;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return;
        }
        float ratio = mTargetAspectRatio > 0 ? mTargetAspectRatio : maxWidth / maxHeight;
        float width = maxWidth;
        float height = width / ratio;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * ratio;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        mCropViewRect.set(left, top, left + width, top + height);
        if (mCallback != null) {
            mCallback.onCropRectUpdated(mCropViewRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        mClipPath.reset();
        mClipPath.addRect(mCropViewRect, Path.Direction.CW);
        canvas.clipPath(mClipPath, Region.Op.DIFFERENCE);
        canvas.drawColor(DIM_COLOR);
        canvas.restore();

        if (mCropBox != null) {
            mCropBox.setBounds((int) mCropViewRect.left, (int) mCropViewRect.top, (int) mCropViewRect.right, (int) mCropViewRect.bottom);
            mCropBox.draw(canvas);
        }
        if (mShowCropGrid) {
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mGridPaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }
}
