/*
 * Clips drawing to a path rebuilt on each draw from the view size, the border width, and either
 * oval mode or the corner radius, then strokes the border along the same path. With
 * mutateBackground off, only onDraw clips, so the image is shaped while the background stays
 * square. With it on, draw clips the whole view including the background, and onDraw skips its own
 * clipping so the border is not drawn twice. Each setter invalidates so the change shows on the
 * next frame.
 */
package com.business.core.libs.libraries.clui.image.roundimg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that clips its image (and, with mutateBackground, its background) to an oval or a
 * rounded rectangle, and can draw a border along that outline.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float borderWidth;
    private boolean oval;
    private boolean mutateBackground;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * When true the background is clipped to the same shape as the image.
     */
    public void mutateBackground(boolean mutate) {
        this.mutateBackground = mutate;
        invalidate();
    }

    private void updatePath() {
        // Insetting by half the border width keeps the stroke, which is centred on the path,
        // inside the view; e.g. width 4 on a 100x100 view gives bounds 2 to 98.
        float inset = borderWidth / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mutateBackground) {
            updatePath();
            int save = canvas.save();
            // The clip is restored before drawBorder so the outer half of the stroke, which lies
            // outside the path, is not cut off.
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
            drawBorder(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mutateBackground) {
            // Already clipped in draw().
            super.onDraw(canvas);
            return;
        }
        updatePath();
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        drawBorder(canvas);
    }

    private void drawBorder(Canvas canvas) {
        if (borderWidth > 0) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
