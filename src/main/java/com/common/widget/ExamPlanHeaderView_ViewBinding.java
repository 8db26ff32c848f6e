/*
 * ButterKnife binder that sets calendar on ExamPlanHeaderView from the source view and clears it
 * again in unbind.
 */
package com.common.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvotec.club.R;

public class ExamPlanHeaderView_ViewBinding implements Unbinder {
	private ExamPlanHeaderView target;

	public ExamPlanHeaderView_ViewBinding(ExamPlanHeaderView target) {
		this(target, target);
	}

	public ExamPlanHeaderView_ViewBinding(ExamPlanHeaderView target, View source) {
		this.target = target;

		target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarView.class);
	}

	@Override
	public void unbind() {
		ExamPlanHeaderView target = this.target;
		// Unbinding twice throws; the target reference is dropped before the field is cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.calendar = null;
	}
}
