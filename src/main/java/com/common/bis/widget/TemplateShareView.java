/*
 * Hosts a full-width ImageView and forwards taps on the whole frame to OnTSVListener.onClicked.
 * setVisibilityWithAnimation plays a 250 ms view animation that scales between 0.8 and 1 around
 * the center while fading. When showing, the view becomes VISIBLE before the animation starts.
 * When hiding, it keeps its visibility until the animation ends and then takes the requested
 * value.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Preview of a share picture. A tap anywhere reports onClicked; setVisibilityWithAnimation shows
 * or hides it with a scale and fade, and reports onAnimationEnd(visible, animation) afterwards.
 */
public class TemplateShareView extends FrameLayout {

    public interface OnTSVListener {
        void onClicked(View view);

        /**
         * @param boo true when the view has just been shown, false when it has been hidden
         */
        void onAnimationEnd(boolean boo, Animation animation);
    }

    private static final long DURATION = 250;

    private final ImageView mImageView;
    private OnTSVListener mListener;

    public TemplateShareView(Context context) {
        this(context, null);
    }

    public TemplateShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mImageView = new ImageView(context);
        // With adjustViewBounds and a WRAP_CONTENT height, the image's height follows the bitmap's
        // proportions at full width.
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener is on the frame. An ImageView is not clickable by default, so taps on the
        // picture reach it too.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClicked(v);
            }
        });
    }

    public void setOnAnimaListener(OnTSVListener listener) {
        mListener = listener;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setBitmapSrc(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setVisibilityWithAnimation(final int visibility) {
        // Any value other than VISIBLE counts as hiding, so INVISIBLE and GONE both shrink and
        // fade, and the value is applied at the end.
        final boolean show = visibility == VISIBLE;
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;
        // true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        // The pivot sits at half the view's own width and height, so the view grows from 0.8 to 1
        // about its center when shown and shrinks back the same way when hidden.
        set.addAnimation(new ScaleAnimation(show ? 0.8f : 1f, show ? 1f : 0.8f, show ? 0.8f : 1f, show ? 1f : 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(from, to));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation only changes how the view is drawn. The hide is applied here so
                // the view stays on screen for the whole fade-out.
                if (!show) {
                    setVisibility(visibility);
                }
                if (mListener != null) {
                    mListener.onAnimationEnd(show, animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (show) {
            // Made visible before startAnimation so the fade-in shows from its first frame.
            setVisibility(VISIBLE);
        }
        startAnimation(set);
    }
}
