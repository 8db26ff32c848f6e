/*
 * A status overlay that switches between a looping loading animation and an empty-content panel,
 * both inflated from one layout and bound with ButterKnife. loading shows the loading part and
 * starts a ValueAnimator whose updates cycle an image through a frame table. empty, hidden,
 * dismiss and detachment all stop and discard the animator through stopAnim, so the next call to
 * loading builds a new one. setEmptyText only changes the message.
 */
package com.common.widget.status;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;
import com.common.assistant.CommonLoadingDialog;
import com.common.widget.SuperTextView;

/**
 * 内容空显示、加载
 */

public class MMStatusView extends FrameLayout {

    @BindView(R.id.anim_image_view)
    ImageView animImageView;
    @BindView(R.id.loading_text_view)
    TextView loadingTextView;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;

    @BindView(R.id.empty_icon_view)
    ImageView emptyIconView;
    @BindView(R.id.empty_text_view)
    TextView emptyTextView;
    @BindView(R.id.button_view)
    SuperTextView buttonView;
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;

    private ValueAnimator mValueAnimator;

    public MMStatusView(Context context) {
        this(context, null);
    }

    public MMStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MMStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.more_status_view, this);
        ButterKnife.bind(this);
    }


    public void loading() {
        setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        emptyLayout.setVisibility(GONE);
        // The animator is created once and reused until stopAnim clears it; calling loading again
        // restarts it from 0.
        if (mValueAnimator == null) {
            // Counts linearly from 0 to 65 over 1500 ms, restarting forever. The value picks the
            // frame shown.
            mValueAnimator = ValueAnimator.ofInt(0, 65);
            mValueAnimator.setDuration(1500);
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(animation -> {
                if (null != animImageView ) {
                    // The modulo lets any table length work: with 20 images, a value of 45 shows
                    // image 5.
                    int frame = (int) animation.getAnimatedValue();
                    animImageView.setImageResource(
                            CommonLoadingDialog.mResIds[frame % CommonLoadingDialog.mResIds.length]);
                }
            });
        }
        mValueAnimator.start();
    }

    public void hidden() {
        stopAnim();
        setVisibility(GONE);
    }

    public void stopAnim() {
        // Does nothing when no animator exists, so it can be called any number of times.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    public void empty() {
        stopAnim();
        setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    public void setEmptyText(String tips) {
        if(emptyTextView!=null)
            emptyTextView.setText(tips);
    }

    /**
     * Stops the animation but leaves visibility unchanged, unlike hidden.
     */
    public void dismiss() {
        stopAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
