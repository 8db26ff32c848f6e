/*
 * Draws a translucent black rounded badge with white "GIF" text over the bottom-right of the
 * image, but only after setShowGif(true). The badge is laid out on every onDraw from the measured
 * 10 sp text and a 4 dp pad, so it follows the view's current size.
 */
package com.common.bis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.bis.utils.DipUtils;

/**
 * ImageView that marks GIF pictures with a small "GIF" badge in its bottom-right corner.
 */
public class CustomGifImageView extends AppCompatImageView {

    private boolean mShowGif;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadge = new RectF();

    public CustomGifImageView(Context context) {
        this(context, null);
    }

    public CustomGifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.parseColor("#80000000"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowGif(boolean showGif) {
        // Redraws only when the value actually changes.
        if (mShowGif != showGif) {
            mShowGif = showGif;
            invalidate();
        }
    }

    public boolean isShowGif() {
        return mShowGif;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowGif) {
            return;
        }
        int pad = DipUtils.dpToPx(4);
        float textW = mTextPaint.measureText("GIF");
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textH = fm.descent - fm.ascent;
        // The badge is textW + 2 pads wide and textH + 1 pad high, set one pad in from the right
        // and bottom edges. With an 8 px pad and 20x14 px text on a 200x100 view, it spans x
        // 156..192 and y 70..92.
        mBadge.set(getWidth() - textW - pad * 3, getHeight() - textH - pad * 2, getWidth() - pad, getHeight() - pad);
        // The corner radius is half a pad.
        canvas.drawRoundRect(mBadge, pad / 2f, pad / 2f, mBgPaint);
        // With center alignment, x is the badge's center. Moving the baseline down by half of
        // (ascent + descent) centers the glyphs vertically in the badge.
        canvas.drawText("GIF", mBadge.centerX(), mBadge.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
