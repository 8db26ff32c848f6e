package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month calendar of the exam-plan header (ExamPlanHeaderView); the platform calendar widget.
 */
public class CalendarView extends android.widget.CalendarView {

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
