/*
 * A header that inflates a layout holding a CalendarView, binds it with ButterKnife and exposes it
 * through getCalendarView.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvotec.club.R;

public class ExamPlanHeaderView extends LinearLayout {
    @BindView(R.id.calendar)
    CalendarView calendar;

    /**
     * Non-null after construction, since every constructor binds and the binding requires the
     * view.
     */
    public CalendarView getCalendarView() {
        return calendar;
    }

    public ExamPlanHeaderView(Context context) {
        super(context);
        init();
    }

    public ExamPlanHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExamPlanHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * ButterKnife.bind finds ExamPlanHeaderView_ViewBinding for this class, and that binder fills
     * calendar.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.examplan_header_view, this);
        ButterKnife.bind(this);
    }
}
