/*
 * LinearLayout whose children come from layout_sexual_item. The shorter constructors chain to the
 * three-argument one, with null attrs and style 0 as defaults, so every construction path inflates
 * the layout exactly once.
 */
package com.common.bis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velvotec.club.R;

public class SexualItem extends LinearLayout {

    public SexualItem(Context context) {
        this(context, null);
    }

    public SexualItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexualItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_sexual_item, this);
    }
}
