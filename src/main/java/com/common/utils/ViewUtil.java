/*
 * Styles unread-count badges, measures views outside a layout pass and animates rotation.
 * updateRedTip sizes and colours the badge by digit count, hides it for zero or less and caps the
 * text at "99+". updateRedTipNew applies that first and then, for a positive count in dot mode,
 * overwrites it with a small blank dot. The measuring helpers call measure directly, so they
 * replace whatever measured size the view had before.
 */
package com.common.utils;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvotec.club.R;

public class ViewUtil {

    public static void updateRedTip(int tip, TextView v_redcount) {
        if (v_redcount == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = v_redcount.getLayoutParams();
        // Integer division: tip / 10 > 0 only for 10 and above, so 9 gets the fixed 16dp circle
        // and 10 gets the wrap-content pill. Zero and negative counts fall to the else branch.
        if (tip / 10 > 0) { // two or more digits
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v_redcount.setMinHeight(DipUtils.dip2px(v_redcount.getContext(), 16));
                v_redcount.setMinWidth(DipUtils.dip2px(v_redcount.getContext(), 16));
                v_redcount.setLayoutParams(layoutParams);
            }
            v_redcount.setBackgroundResource(R.drawable.message_title_count_bg_circle);
            // These padding values are raw pixels, not dp.
            v_redcount.setPadding(8, 0, 8, 0);
        } else { // one digit number
            if (layoutParams != null) {
                layoutParams.width = DipUtils.dip2px(v_redcount.getContext(), 16);
                layoutParams.height = DipUtils.dip2px(v_redcount.getContext(), 16);
                v_redcount.setLayoutParams(layoutParams);
            }
            v_redcount.setBackgroundResource(R.drawable.red_circle_bg);
            v_redcount.setPadding(0, 0, 0, 0);
        }
        if (tip <= 0) {
            v_redcount.setVisibility(View.GONE);
        } else {
            v_redcount.setVisibility(View.VISIBLE);
            String msg;
            // Counts from 1 to 99 show as they are at 10sp; 100 and above show "99+" at 9sp.
            if (tip < 100) {
                v_redcount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                msg = String.valueOf(tip);
            } else {
                msg = "99+";
                v_redcount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
            v_redcount.setText(msg);
        }
    }

    public static void updateRedTipNew(int tip, TextView v_redcount, boolean isRedDot) {
        updateRedTip(tip, v_redcount);

        // Runs after updateRedTip so its 7dp size, 10dp left margin and empty text override the
        // number styling. A count of zero or less stays hidden.
        if (tip > 0 && isRedDot) {
            if (v_redcount != null) {
                ViewGroup.LayoutParams layoutParams = v_redcount.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = DipUtils.dip2px(v_redcount.getContext(), 7);
                    layoutParams.height = DipUtils.dip2px(v_redcount.getContext(), 7);
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).leftMargin = DipUtils.dip2px(v_redcount.getContext(), 10);
                    }
                    v_redcount.setLayoutParams(layoutParams);
                }
                v_redcount.setText("");
                v_redcount.setBackgroundResource(R.drawable.shape_generic_circle_red);
            }
        }
    }

    public static int getMeasureHeight(View v) {
        // UNSPECIFIED in both directions lets the view report its full desired size, for example a
        // single unwrapped line of text.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredHeight();
    }

    public static int getMeasureWidth(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        return v.getMeasuredWidth();
    }

    public static void rotateView(final View view, int start, int end, int duration){
        if (view == null){
            return;
        }
        // Steps through whole-degree values from start to end and applies each one through
        // setRotation over duration milliseconds.
        ValueAnimator scaleAnimator = ValueAnimator.ofInt(start, end);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.setRotation(value);
            }
        });
        scaleAnimator.setDuration(duration);
        scaleAnimator.start();

    }

    /**
     * 在给定最大宽度下测量view的高度
     */
    public static int getMeasureHeight(View view, int width) {
        // AT_MOST lets wrapping text break lines within the given width. The height is
        // unconstrained, so the result covers every wrapped line.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
