/*
 * Shows a summary row for one question type: a title, a count line and an accuracy line. init
 * inflates the layout with this view as parent, so its children belong to this LinearLayout and
 * are looked up directly. bindData then fills the three TextViews from a QueTypeModel, and it has
 * to be called after construction.
 */
package com.common.bis.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvotec.club.R;
import com.common.model.QueTypeModel;

public class QueTypeView extends LinearLayout {
    private TextView tvRate;
    private TextView tvTitle;
    private TextView tvRateSure;

    public QueTypeView(Context context) {
        super(context);
        init(context);
    }

    public QueTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QueTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context ctx) {
        LayoutInflater.from(ctx).inflate(R.layout.layout_quetypeview, this);
        tvTitle = findViewById(R.id.tvTitle);
        tvRate = findViewById(R.id.tvRate);
        tvRateSure = findViewById(R.id.tvRate_sure);
    }

    public void bindData(QueTypeModel typeModel, boolean danxuan) {
        tvTitle.setText(typeModel.title);
        // Each number is wrapped in a font tag so that Html.fromHtml colors it. With danxuan true,
        // only the total and wrong counts are shown; otherwise the not-done count is appended, so
        // 20, 3 and 5 all appear.
        if (danxuan) {
            tvRate.setText(Html.fromHtml("共<font color='#FF4866'>" + typeModel.totalCount + "</font>题," + "&nbsp;&nbsp;做错<font color='#FF4866'>" + typeModel.wrongCount + "</font>题"));
        } else {
            tvRate.setText(Html.fromHtml("共<font color='#FF4866'>" + typeModel.totalCount + "</font>题," + "&nbsp;&nbsp;做错<font color='#FF4866'>" + typeModel.wrongCount + "</font>题&nbsp;&nbsp;未做<font color='#FF4866'>" + typeModel.notDoCount + "</font>题"));
        }
        // rightRate is printed as given before a percent sign, so 85 shows as 85%.
        tvRateSure.setText(Html.fromHtml("正确率 <font color='#FF4866'>" + typeModel.rightRate + "</font>%"));
    }
}
