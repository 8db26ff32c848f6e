/*
 * Data-binding list adapter for calendar days. Each DateTime cell has its whole view tree enabled
 * when it falls in the month given to setCurrMonth, and disabled (with a log line) when it does
 * not. Subclasses supply the layout through getViewId and fill it in through onSetView.
 */
package com.business.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.business.core.common.ViewUtils;
import com.business.core.common.ui.adapter.ListDataBindingAdapter;
import com.business.core.common.util.LOGGER;

import hirondelle.date4j.DateTime;

/**
 * 日历适配器
 */
public abstract class CalendarAdapter extends ListDataBindingAdapter<DateTime> {

    private static final String TAG = "CalendarAdapter";
    private DateTime mCurrDate;

    public CalendarAdapter(Context context) {
        super(context);
    }

    @Override
    protected DataBindingViewHolder createDataBindingViewHolder(int viewType) {
        return new DataBindingViewHolder() {
            @Override
            protected int getViewId() {
                return CalendarAdapter.this.getViewId();
            }

            @Override
            public void onReceiveData(DateTime item, ViewDataBinding binding, int position) {
                // A null item skips the enable step but is still passed to onSetView, so
                // implementations must accept a null date.
                if (item != null) {
                    if (isCurrMonthDay(item)) {
                        ViewUtils.setEnabledAll(binding.getRoot(), true);
                    } else {
                        LOGGER.i(TAG, "DATE = " + item.getMonth() + " " + item.getDay());
                        ViewUtils.setEnabledAll(binding.getRoot(), false);
                    }
                }
                // Runs after the enabled state is set, so a subclass can still override it for a
                // given cell.
                CalendarAdapter.this.onSetView(binding, item);
            }

            @Override
            protected void reset(ViewDataBinding binding) {

            }
        };
    }

    protected abstract int getViewId();

    protected abstract void onSetView(ViewDataBinding binding, DateTime date);

    public void setCurrMonth(DateTime date) {
        mCurrDate = date;
    }

    /**
     * Compares only year and month, so every day of the set month counts whatever its day number.
     * setCurrMonth must be called before any non-null day is bound, because mCurrDate starts out
     * null.
     */
    public boolean isCurrMonthDay(DateTime day) {
        return mCurrDate.getYear().equals(day.getYear()) && mCurrDate.getMonth().equals(day.getMonth());
    }
}
