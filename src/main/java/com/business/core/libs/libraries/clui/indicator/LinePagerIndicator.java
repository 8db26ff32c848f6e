/*
 * Draws one rounded bar along the bottom of the view. Its geometry is worked out in onPageScrolled
 * from the PositionData list supplied by the owner and stored in mLineRect, and onDraw only paints
 * that rectangle. The left edge eases in with an accelerate curve and the right edge with a
 * decelerate curve, so during a swipe the bar stretches toward the next slot before its left edge
 * catches up. Selection and scroll-state callbacks are ignored.
 */
package com.business.core.libs.libraries.clui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.business.core.libs.clutils.utils.DipUtils;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    private List<PositionData> mPositionDataList;

    private Paint mPaint;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new AccelerateInterpolator();
    private Interpolator mEndInterpolator = new DecelerateInterpolator(2.0f);

    /**
     * Copied into the paint only in onPageScrolled, so a new color appears after the next scroll
     * call, not on the invalidate alone.
     */
    private int mColors;
    /**
     * Reused for every frame; onPageScrolled rewrites all four edges.
     */
    private RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        init();
    }

    public void setIndicatorColor(int color) {
        if (mColors != color) {
            mColors = color;
            invalidate();
        }
    }

    public int getIndicatorColor() {
        return mColors;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = DipUtils.dip2px(3);
        mLineWidth = DipUtils.dip2px(12);
        // Defaults are 3 dp by 12 dp and white, with a zero corner radius until setRoundRadius is
        // called.
        mColors = Color.WHITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }

        // Positions outside the list are extrapolated, so the last page still has a next slot to
        // ease toward.
        mPaint.setColor(mColors);

        PositionData current = getImitativePositionData(mPositionDataList, position);
        PositionData next = getImitativePositionData(mPositionDataList, position + 1);

        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;

        // The bar is centered in each slot. For example, a slot at left 100 and width 20 with a
        // 16-wide line gives edges 102 and 118, and a next slot at 130 gives 132 and 148.
        leftX = current.getMLeft() + (current.width() - mLineWidth) / 2;
        nextLeftX = next.getMLeft() + (next.width() - mLineWidth) / 2;
        rightX = current.getMLeft() + (current.width() + mLineWidth) / 2;
        nextRightX = next.getMLeft() + (next.width() + mLineWidth) / 2;


        // With the default curves and an offset of 0.5, the left edge moves 0.5^2 = 0.25 of the
        // way (102 + 30 * 0.25 = 109.5). The right edge moves 1 - 0.5^4 = 0.9375 of the way (118 +
        // 30 * 0.9375 = 146.125), which widens the bar mid-swipe.
        float finalLeftX = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        // Keeps the bar from starting left of the view's own edge.
        if (finalLeftX < 0) {
            finalLeftX = 0f;
        }
        mLineRect.left = finalLeftX;
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // Bottom-aligned, using the view's current height.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        // This setter and the other size setters do not invalidate; new values take effect on the
        // next onPageScrolled.
        mLineHeight = lineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
        // A null interpolator falls back to linear motion, and setEndInterpolator below does the
        // same.
        if (mStartInterpolator == null) {
            mStartInterpolator = new LinearInterpolator();
        }
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
        if (mEndInterpolator == null) {
            mEndInterpolator = new LinearInterpolator();
        }
    }


    /**
     * 获取模拟 PositionData（支持索引越界）
     */
    public static PositionData getImitativePositionData(List<PositionData> dataList, int index) {
        // An index inside the list returns the real entry. Otherwise a copy of the nearest end
        // entry is shifted by whole widths of that entry. For example, with 3 entries, index 4
        // gives offset 2 from the last entry, and index -1 gives offset -1 from the first. An
        // empty list is not handled here; onPageScrolled returns before calling it.
        if (index >= 0 && index <= dataList.size() - 1) {
            return dataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData referenceData;
        int offset;
        if (index < 0) {
            offset = index;
            referenceData = dataList.get(0);
        } else {
            offset = index - dataList.size() + 1;
            referenceData = dataList.get(dataList.size() - 1);
        }
        result.setMLeft(referenceData.getMLeft() + offset * referenceData.width());
        result.setMTop(referenceData.getMTop());
        result.setMRight(referenceData.getMRight() + offset * referenceData.width());
        result.setMBottom(referenceData.getMBottom());
        result.setMContentLeft(referenceData.getMContentLeft() + offset * referenceData.width());
        result.setMContentTop(referenceData.getMContentTop());
        result.setMContentRight(referenceData.getMContentRight() + offset * referenceData.width());
        result.setMContentBottom(referenceData.getMContentBottom());
        return result;
    }
}
