/*
 * A row with two texts. The layout is inflated once in the three-argument constructor, which the
 * other constructors chain into, and setText fills the tag and detail views together.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvotec.club.R;

public class ExamDetailItem extends LinearLayout {


    private TextView tagView;
    private TextView detailView;

    public ExamDetailItem(Context context) {
        this(context,null);
    }

    public ExamDetailItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ExamDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.exam_detail_item_view,this);
        tagView = (TextView) findViewById(R.id.tag_view);
        detailView = (TextView) findViewById(R.id.detail_view);
    }

    /**
     * Both views are always written, so passing null for either one leaves that view with empty
     * text.
     */
    public void setText(String tag,String detail){
        tagView.setText(tag);
        detailView.setText(detail);
    }
}
