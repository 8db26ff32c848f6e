/*
 * A summary tab with a subject title, a dot view yuandian and a marker view hengxian, all looked
 * up in onFinishAddView. setSelected shows or hides hengxian and passes the state to the subject
 * title, and setPush toggles yuandian.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.business.core.common.ui.view.BaseCustomLayout;
import com.velvotec.club.R;

public class ExamSummaryTab extends BaseCustomLayout  {

    private TextView subject;
    private View yuandian;
    private View hengxian;

    public ExamSummaryTab(Context context) {
        super(context);
    }


    public ExamSummaryTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishAddView() {
        subject = (TextView) findViewById(R.id.exam_subject);
        yuandian = findViewById(R.id.exam_summary_yuandian);
        hengxian = findViewById(R.id.exam_flag);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_summary_tab;
    }

    public void setSubject(String subjectStr){
        subject.setText(subjectStr);
    }

    @Override
    public void setSelected(boolean isSelect) {
        // super.setSelected is not called. hengxian goes INVISIBLE rather than GONE, so its space
        // stays and the tab does not shift when the selection moves.
        if(isSelect) {
            hengxian.setVisibility(View.VISIBLE);
            subject.setSelected(true);

        }else {
            hengxian.setVisibility(View.INVISIBLE);
            subject.setSelected(false);
        }
    }

    public void setPush(boolean push){
        if(push){
            yuandian.setVisibility(View.VISIBLE);
        }
        else{
            yuandian.setVisibility(View.GONE);

        }
    }
}
