/*
 * Draws a white round-capped ring in one of three states: idle draws nothing, loading spins a
 * 270-degree arc, and success grows a full circle from the top and then a check mark. setLoading()
 * and setSuccess() each cancel any running animator first, set mState and start a ValueAnimator.
 * Its updates store one value and call invalidate(). onDraw reads mState together with mStartAngle
 * or mSuccessFraction to paint the frame. Only a success animation that reaches its end calls
 * OnAnimationOverListener.
 */
package com.common.bis.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.common.bis.utils.DipUtils;

/**
 * Round loading indicator: setLoading() spins an arc, setSuccess() closes the ring, draws a tick
 * and then reports the end through OnAnimationOverListener.
 */
public class CircularProgress extends View {

    public interface OnAnimationOverListener {
        void onAnimationOver();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * The one Paint used for the arc, the ring and the tick. Its stroke width also sets the inset
     * that onDraw subtracts from the ring's size.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mTick = new Path();
    private int mState = STATE_IDLE;
    /**
     * Start of the spinning arc in degrees, 0..360, written by the loading animator.
     */
    private float mStartAngle;
    /**
     * 0..1 progress of the success animation: first half closes the ring, second half draws the
     * tick.
     */
    private float mSuccessFraction;
    private ValueAnimator mLoadingAnimator;
    private ValueAnimator mSuccessAnimator;
    private OnAnimationOverListener mListener;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DipUtils.dpToPx(3));
        mPaint.setColor(Color.WHITE);
    }

    public void setAnimationOverListener(OnAnimationOverListener listener) {
        mListener = listener;
    }

    public void setLoading() {
        cancelAnimators();
        mState = STATE_LOADING;
        // One full turn per second at constant speed, repeated until cancelAnimators() or
        // detaching from the window cancels it.
        mLoadingAnimator = ValueAnimator.ofFloat(0f, 360f);
        mLoadingAnimator.setDuration(1000);
        mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimator.setInterpolator(new LinearInterpolator());
        mLoadingAnimator.addUpdateListener(animation -> {
            mStartAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mLoadingAnimator.start();
    }

    public void setSuccess() {
        cancelAnimators();
        mState = STATE_SUCCESS;
        mSuccessAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Over 800 ms the ring closes during the first 400 ms and the tick is drawn during the
        // last 400 ms.
        mSuccessAnimator.setDuration(800);
        mSuccessAnimator.addUpdateListener(animation -> {
            mSuccessFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSuccessAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationOver();
                }
            }
        });
        mSuccessAnimator.start();
    }

    private void cancelAnimators() {
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        if (mSuccessAnimator != null) {
            // cancel() still delivers onAnimationEnd, so the listeners are removed first.
            // Otherwise a success animation that is replaced would report onAnimationOver without
            // having finished.
            mSuccessAnimator.removeAllListeners();
            mSuccessAnimator.cancel();
            mSuccessAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the endlessly repeating loading animator is cancelled here. The field keeps its
        // reference, and cancelAnimators() cancels it again later.
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // Ring diameter is the smaller padded side minus one stroke width, so the stroke, centered
        // on the oval's edge, stays inside the padding. For example, a 48x40 view without padding
        // and a 3 px stroke gives 37.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view no larger than the stroke draws nothing.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        if (mState == STATE_LOADING) {
            // The start moves with mStartAngle while the length stays 270 degrees, so a 90-degree
            // gap travels round the ring.
            canvas.drawArc(mOval, mStartAngle, 270f, false, mPaint);
        } else if (mState == STATE_SUCCESS) {
            // ring reaches 1 at fraction 0.5 and then holds. tick stays 0 up to 0.5 and then runs
            // 0..1 over the second half, so at fraction 0.75, ring = 1 and tick = 0.5.
            float ring = Math.min(1f, mSuccessFraction * 2f);
            canvas.drawArc(mOval, -90f, 360f * ring, false, mPaint);
            float tick = Math.max(0f, mSuccessFraction * 2f - 1f);
            if (tick > 0) {
                // The tick runs from the left point down to the bottom and then up to the right.
                float r = size / 2f;
                float x1 = cx - r * 0.45f, y1 = cy;
                float x2 = cx - r * 0.1f, y2 = cy + r * 0.35f;
                float x3 = cx + r * 0.5f, y3 = cy - r * 0.3f;
                // The path is rebuilt on each frame from the current tick value.
                mTick.reset();
                mTick.moveTo(x1, y1);
                // The first 40% of tick draws the short downward stroke, and the rest draws the
                // long upward one. At tick = 0.7 the down stroke is complete and f = 0.5, so the
                // up stroke is half drawn.
                if (tick <= 0.4f) {
                    float f = tick / 0.4f;
                    mTick.lineTo(x1 + (x2 - x1) * f, y1 + (y2 - y1) * f);
                } else {
                    float f = (tick - 0.4f) / 0.6f;
                    mTick.lineTo(x2, y2);
                    mTick.lineTo(x2 + (x3 - x2) * f, y2 + (y3 - y2) * f);
                }
                canvas.drawPath(mTick, mPaint);
            }
        }
    }
}
