/*
 * Overrides setVisibility so the view fades. VISIBLE from a hidden state sets alpha to 0 and
 * animates it to 1 over 200 ms. GONE animates alpha to 0, and only then hides the view through the
 * superclass and calls OnGoneEndListener. Any call other than GONE cancels a pending fade-out
 * together with its listener, so the view stays up and goneEnd is not reported. The ProgressBar
 * child is created and centered in the constructor.
 */
package com.common.bis.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Centered spinner for loading dialogs. Becoming VISIBLE fades it in; GONE fades it out first and
 * then reports the end through OnGoneEndListener, so the owner can close its window afterwards.
 */
public class LoadingView extends FrameLayout {

    public interface OnGoneEndListener {
        void goneEnd();
    }

    private static final long FADE_DURATION = 200;

    private OnGoneEndListener mGoneEndListener;
    /**
     * Set while the fade-out runs, so a second GONE does not start another one.
     */
    private boolean mHiding;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setGoneEndListener(OnGoneEndListener listener) {
        mGoneEndListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            // A GONE while already gone or already fading out is ignored, so each fade-out reports
            // goneEnd once.
            if (getVisibility() == GONE || mHiding) {
                return;
            }
            mHiding = true;
            // Stops a running fade-in so it does not compete with the fade-out for alpha.
            animate().cancel();
            animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // ViewPropertyAnimator keeps its listener for later animations, so it is
                    // cleared before a fade-in can reuse it.
                    animate().setListener(null);
                    mHiding = false;
                    // Calls the superclass directly, since this override would start another fade.
                    LoadingView.super.setVisibility(GONE);
                    if (mGoneEndListener != null) {
                        mGoneEndListener.goneEnd();
                    }
                }
            }).start();
        } else {
            mHiding = false;
            // The listener is removed before cancel(), because cancel() would otherwise run
            // onAnimationEnd and hide the view that is being shown.
            animate().setListener(null);
            animate().cancel();
            boolean wasShown = getVisibility() == VISIBLE;
            super.setVisibility(visibility);
            // A fade-in runs only when the view was not visible before. Otherwise alpha is reset
            // to 1, which also undoes a half-finished fade-out.
            if (visibility == VISIBLE && !wasShown) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(FADE_DURATION).start();
            } else {
                setAlpha(1f);
            }
        }
    }
}
