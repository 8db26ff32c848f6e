/*
 * A loading animation that bobs a car view up and down while scrolling a horizontal background
 * from 0 to a fixed width, with both running on infinite linear loops. The animator set is built
 * lazily on the first start and then reused. It starts when the view is attached or made visible
 * and is cancelled when the view is detached or hidden. The scroll animator drives this view's
 * setScrollTo property, which moves the inner HorizontalScrollView.
 */
package com.business.core.libs.libraries.clui.tips;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.velvotec.club.R;

public class LoadingView extends RelativeLayout {

    private HorizontalScrollView bg;
    private View car;
    private AnimatorSet set = null;
    /**
     * End of the background scroll range in pixels; it is the drawable's intrinsic width, or a
     * fixed fallback when the drawable cannot be loaded.
     */
    private int width = 0;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.tgui_loading_layout, this);
        bg = (HorizontalScrollView) findViewById(R.id.clui_sroll_bg);
        car = findViewById(R.id.clui_car);

        Drawable bgSource = null;
        // Any failure while loading the drawable is swallowed after requesting garbage collection,
        // which leaves bgSource null so the fallback width is used.
        try {
            bgSource = getResources().getDrawable(R.drawable.img_common_replace);
        } catch (Throwable e) {
            System.gc();
        }
        width = bgSource == null ? (int) Math
                .round(1534.5) : bgSource.getIntrinsicWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    private void start() {
        // Does nothing while the set is already running, so repeated attach or visibility calls
        // don't restart it partway through a cycle.
        if (set == null || !set.isStarted()) {
            if (set == null) {
                // 车
                ObjectAnimator carDonghua =
                        ObjectAnimator.ofFloat(car, "translationY", 5, -5);
                // 背景往前走的位移
                ObjectAnimator scrollDonghua =
                        ObjectAnimator.ofInt(this, "scrollTo", 0, width);

                carDonghua.setDuration(500);
                // REVERSE moves the car from 5 to -5 and back over two 500 ms legs, giving a
                // smooth bob.
                carDonghua.setRepeatMode(ValueAnimator.REVERSE);
                carDonghua.setRepeatCount(ValueAnimator.INFINITE);
                carDonghua.setInterpolator(new LinearInterpolator());

                scrollDonghua.setDuration(3000);
                // RESTART jumps back to 0 after reaching width every 3000 ms, so the background
                // loops forward instead of swinging back.
                scrollDonghua.setRepeatMode(ValueAnimator.RESTART);
                scrollDonghua.setRepeatCount(ValueAnimator.INFINITE);
                scrollDonghua.setInterpolator(new LinearInterpolator());

                set = new AnimatorSet();
                set.playTogether(carDonghua, scrollDonghua);
            }
            set.start();
        }
    }

    /**
     * Animator target: it scrolls the background only horizontally and invalidates so the new
     * offset is drawn.
     */
    public void setScrollTo(int x) {
        bg.scrollTo(x, 0);
        bg.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled on detach so the infinite animators stop updating a view that is no longer in
        // a window.
        if (set != null && set.isStarted()) {
            set.cancel();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // VISIBLE starts the set again through start(); INVISIBLE and GONE both cancel it.
        if (visibility == View.VISIBLE)
            start();
        else {
            if (set != null && set.isStarted())
                set.cancel();
        }
    }
}
