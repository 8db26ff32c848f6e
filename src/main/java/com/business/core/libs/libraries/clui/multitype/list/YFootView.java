/*
 * Footer row for a list: a horizontal, centred row holding a small spinner followed by grey 12sp
 * text. setLoading shows the spinner with its text and setEnd hides it, leaving only the text; a
 * new footer starts in the loading state.
 */
package com.business.core.libs.libraries.clui.multitype.list;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer: a small spinner with a line of text. While loading the spinner shows; otherwise
 * only the text (for example "没有更多了").
 */
public class YFootView extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mText;

    public YFootView(Context context) {
        this(context, null);
    }

    public YFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12dp to pixels for the screen density; the same value is used for all four
        // paddings and, halved, for the gap between spinner and text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // The spinner is a 16dp square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mProgress = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding / 2;
        addView(mProgress, progressParams);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mText.setTextColor(0xFF999999);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the loading state up front so the footer shows the spinner before either setter is
        // called.
        setLoading("加载中...");
    }

    public void setLoading(CharSequence text) {
        mProgress.setVisibility(View.VISIBLE);
        mText.setText(text);
    }

    public void setEnd(CharSequence text) {
        // GONE rather than INVISIBLE, so the spinner takes no space and the text stays centred on
        // its own.
        mProgress.setVisibility(View.GONE);
        mText.setText(text);
    }
}
